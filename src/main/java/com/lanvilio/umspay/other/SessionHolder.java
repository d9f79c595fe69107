/*
 * Static slots shared process-wide; the last value written is what every reader sees.
 */
package com.lanvilio.umspay.other;

/**
 * 会话应答中得到的会话ID和配置文件
 */
public class SessionHolder {
	public static String sessionId;
	public static String configFile;
}
