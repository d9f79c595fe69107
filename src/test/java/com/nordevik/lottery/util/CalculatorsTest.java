/*
 * Pins small calculations used when picking numbers: combination and ordered counts, the wire
 * string of a 双色球 ticket, a number's draw and miss hint, MD5 hex, and the countdown text.
 */
package com.nordevik.lottery.util;

import static org.junit.Assert.assertEquals;

import com.nordevik.lottery.domain.Ticket;

import java.util.ArrayList;

import org.junit.Test;

/** 注数计算和下注号码串：选号投注用到的规则. */
public class CalculatorsTest {

	@Test
	public void multipleCountsCombinationsAndPermutations() {
		// Unordered gives C(33,6) = 1107568 and C(7,6) = 7; with true order counts, so 11 × 10 =
		// 110. The delta 0 makes the double comparison exact.
		assertEquals(1107568, MultipleCalculator.calculateMultiple(6, 33, false), 0);// 双色球红球6选33
		assertEquals(7, MultipleCalculator.calculateMultiple(6, 7, false), 0);// 复式7红
		assertEquals(110, MultipleCalculator.calculateMultiple(2, 11, true), 0);// 11选5前二直选
	}

	@Test
	public void doubleBallNumsAreSortedRedsThenBlue() {
		Ticket ticket = new Ticket();
		ticket.setTypeId(0);
		ticket.setNumss(new int[] { 12, 3, 7, 1, 30, 22 });
		ticket.setSpecial(new int[] { 9 });
		// Reds are sorted ascending and padded to two digits, joined by commas, then "|" and the
		// blue.
		assertEquals("01,03,07,12,22,30|09", FormatNums.formatNum.formatNums("01", ticket));
	}

	@Test
	public void numberHintCountsDrawsAndTheDrawsSinceItLastCame() {
		ArrayList<int[]> draws = new ArrayList<int[]>(); // newest first
		draws.add(new int[] { 1, 2 });
		draws.add(new int[] { 3, 4 });
		draws.add(new int[] { 1, 5 });
		// Number 1 is in the newest draw, so it has missed none, and it came in two of three
		// draws; 3 came only in the second draw, missed once since.
		assertEquals("开2漏0", KlUtil.getResult(1, draws));
		assertEquals("开1漏1", KlUtil.getResult(3, draws));
		assertEquals("开0漏3", KlUtil.getResult(6, draws)); // never drawn: missed in all three
	}

	@Test
	public void mdFiveIsLowerCaseHex() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.encodeMD5("123456"));
	}

	@Test
	public void countdownShowsDaysWhenLonger() {
		assertEquals("00:01:30", MyDateUtils.formatDuring(90 * 1000));
		// 90061 s is one day plus 3661 s, which formats as 1天01:01:01.
		assertEquals("1天01:01:01", MyDateUtils.formatDuring(90061 * 1000L));
	}
}
