/*
 * Logs at info level through android.util.Log. A null class uses the tag LogUtil, and a null
 * message prints as "null".
 */
package com.nordevik.lottery.util;

import android.util.Log;

/**
 * 日志工具：以类名为tag输出info日志，消息可以为null
 */
public class LogUtil {

	public static void info(Class<?> clazz, String msg) {
		Log.i(clazz == null ? "LogUtil" : clazz.getSimpleName(), String.valueOf(msg));
	}
}
