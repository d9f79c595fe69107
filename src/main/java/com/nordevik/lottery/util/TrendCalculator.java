/*
 * Static helpers that summarise an int array: a big/small count ratio against a threshold, an
 * odd/even count ratio, the sum, and the number of adjacent pairs that differ by one.
 */
package com.nordevik.lottery.util;

public class TrendCalculator {

	// 大小
	public static String getBigSmall(int[] number, int standard_n) {
		// Values at or above standard_n count as big and the result reads "big:small", so {1,5,8}
		// with standard 5 gives "2:1".
		int small_n = 0;
		int all_n = number.length;
		for (int i : number) {
			if (i < standard_n) {
				small_n += 1;
			}
		}
		StringBuilder bigSmall = new StringBuilder();
		bigSmall.append(all_n - small_n).append(":").append(small_n);
		return bigSmall.toString();
	}

	// 奇偶
	public static String getOddEvent(int[] number) {
		int odd_n = 0;
		int all_n = number.length;
		for (int i : number) {
			// A nonzero remainder also counts negative odd values such as -3 (remainder -1) as
			// odd; the result reads "odd:even".
			if (i % 2 != 0) {
				odd_n += 1;
			}
		}
		StringBuilder oddEvent = new StringBuilder();
		oddEvent.append(odd_n).append(":").append(all_n - odd_n);
		return oddEvent.toString();
	}

	// 和值
	public static int getSum(int[] number) {
		// The int sum wraps on overflow.
		int sum = 0;
		for (int i : number) {
			sum += i;
		}
		return sum;
	}

	// 计算连号对数
	public static int getContinuous(int[] number) {
		int temp = 0;
		int continuous = 0;

		// 将第一个值赋予标准值
		temp = number[0];
		for (int i = 1, len = number.length; i < len; i++) {
			int value = temp - number[i];
			if (Math.abs(value) == 1) {
				continuous += 1;
			}
			temp = number[i];
		}

		return continuous;
	}

}
