/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as lowercase hex, wrapping
 * any checked failure in a RuntimeException.
 */
package com.nordevik.lottery.util;

import java.security.MessageDigest;

/**
 * MD5加密：返回32位小写十六进制串
 */
public class MD5Utils {

	public static String encodeMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns negative bytes into 0–255, so each byte gives exactly two hex
				// digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
