/*
 * Formats a millisecond duration as HH:mm:ss, adding a day count in front once at least one full
 * day has passed.
 */
package com.nordevik.lottery.util;

/**
 * 倒计时显示
 */
public class MyDateUtils {

	/**
	 * 毫秒数转成 "HH:mm:ss"，超过一天时前面加 "d天"，如 90061000 → "1天01:01:01"
	 */
	public static String formatDuring(long mss) {
		long seconds = mss / 1000;
		long days = seconds / 86400;
		// Hours are taken from the remainder after whole days, so they stay below 24.
		String time = String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
		return days > 0 ? days + "天" + time : time;
	}
}
