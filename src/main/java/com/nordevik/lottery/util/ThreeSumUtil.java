/*
 * Pick-three sum helpers: a descending sort that leaves its input untouched, and a brute-force
 * count of how many numbers of a given kind reach a given digit sum.
 */
package com.nordevik.lottery.util;

/**
 * 3D（排列三）和值工具
 */
public class ThreeSumUtil {

	/**
	 * 从大到小排序，返回排好序的新数组（原数组不变）.<br>
	 * 直选号码带位置（百位+100、十位+10、个位），排序后依次是百、十、个位。
	 */
	public static int[] bubbleSort(int[] nums) {
		// Sorting the clone keeps the caller's array in its original order.
		int[] sorted = nums.clone();
		for (int i = 0; i < sorted.length - 1; i++) {
			for (int j = 0; j < sorted.length - 1 - i; j++) {
				if (sorted[j] < sorted[j + 1]) {
					int temp = sorted[j];
					sorted[j] = sorted[j + 1];
					sorted[j + 1] = temp;
				}
			}
		}
		return sorted;
	}

	/**
	 * 和值对应的注数
	 * 
	 * @param sum 和值
	 * @param type 5 直选和值（有序的三位号码）；6 组三和值（两个号码相同）；7 组六和值（三个号码各不相同）
	 */
	public static int getThreeSum(int sum, int type) {
		int count = 0;
		for (int a = 0; a <= 9; a++) {
			for (int b = 0; b <= 9; b++) {
				// The third digit is fixed by the sum, so only a and b are enumerated; e.g. sum 1
				// finds (0,0,1), (0,1,0) and (1,0,0), so type 5 counts 3, while type 6 counts only
				// (0,0,1).
				int c = sum - a - b;
				if (c < 0 || c > 9) {
					continue;
				}
				// A type other than 5, 6 or 7 matches no case, so the method returns 0.
				switch (type) {
				case 5:
					count++;
					break;
				case 6:// 组三：a=b≠c，每个组合只数一次
					if (a == b && b != c) {
						count++;
					}
					break;
				case 7:// 组六：a<b<c，每个组合只数一次
					if (a < b && b < c) {
						count++;
					}
					break;
				}
			}
		}
		return count;
	}
}
