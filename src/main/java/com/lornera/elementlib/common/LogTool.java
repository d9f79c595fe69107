/*
 * Writes an exception at error level with its message and stack trace.
 */
package com.lornera.elementlib.common;

import android.util.Log;

/**
 * 日志工具
 */
public class LogTool {

	public static void e(String tag, Exception e) {
		// String.valueOf turns a null message into the text "null".
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
