/*
 * Checks ThreeSumUtil's count of 3D bets for each sum in the direct, group-3 and group-6 plays
 * against fixed tables, and that bubbleSort orders picks by place without changing its argument.
 */
package com.nordevik.lottery.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 3D和值注数（期望值由三重循环穷举0-9得出）和直选号码的排序. */
public class ThreeSumUtilTest {

	/**
	 * The 28 entries cover sums 0 to 27; counts mirror around 13.5, since digits d map to 9 - d
	 * with sum 27 - s.
	 */
	private static final int[] DIRECT = { 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 63, 69, 73, 75, 75, 73, 69, 63, 55, 45,
			36, 28, 21, 15, 10, 6, 3, 1 };
	private static final int[] GROUP3 = { 0, 1, 2, 1, 3, 3, 3, 4, 5, 4, 5, 5, 4, 5, 5, 4, 5, 5, 4, 5, 4, 3, 3, 3, 1, 2,
			1, 0 };
	private static final int[] GROUP6 = { 0, 0, 0, 1, 1, 2, 3, 4, 5, 7, 8, 9, 10, 10, 10, 10, 9, 8, 7, 5, 4, 3, 2, 1, 1,
			0, 0, 0 };

	@Test
	public void countsEverySum() {
		for (int sum = 0; sum <= 27; sum++) {
			// Play codes 5, 6 and 7 select direct, group-3 and group-6 counting.
			assertEquals("直选和值 " + sum, DIRECT[sum], ThreeSumUtil.getThreeSum(sum, 5));
			assertEquals("组三和值 " + sum, GROUP3[sum], ThreeSumUtil.getThreeSum(sum, 6));
			assertEquals("组六和值 " + sum, GROUP6[sum], ThreeSumUtil.getThreeSum(sum, 7));
		}
	}

	@Test
	public void sortPutsHundredsThenTensThenUnits() {
		int[] picked = { 7, 103, 15 };
		// Three-digit values rank before two-digit ones before single digits, and picked keeps its
		// order afterwards, so the result is a separate array.
		assertArrayEquals(new int[] { 103, 15, 7 }, ThreeSumUtil.bubbleSort(picked));
		assertArrayEquals(new int[] { 7, 103, 15 }, picked);
	}
}
