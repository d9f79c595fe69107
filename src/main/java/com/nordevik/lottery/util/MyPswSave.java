/*
 * Converts a password to and from a stored string: it prefixes a word chosen by the user name's
 * length, then Base64-encodes the UTF-8 bytes. decode must get the same user name as encode, or
 * the wrong number of leading characters is removed.
 */
package com.nordevik.lottery.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class MyPswSave {
	/*
	 * 对密码进行加密，因为密码是直接保存在SharePreference当中的与Base64类似编码，防止其他人直接看到密码
	 * @param pwd 待加密的密码
	 * @return 加密之后的密码
	 */
	public static String encode(String psw,String userName){
		String newStr=null;
		if(psw!=null){
			// Even-length user names use "orchid", odd-length ones "juniper"; userName must be
			// non-null. e.g. user "ab" with password "x" encodes the string "orchidx".
			String temp ="juniper"; 
			if(userName.length()%2==0){
				temp = "orchid";
			}
			psw = temp + psw;
			try {         	
				byte[]  strByte = psw.getBytes("UTF-8");
				byte[] encryptByte =Base64.encodeBase64(strByte);
				newStr = new String(encryptByte,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		// null when psw is null.
		return newStr;

	}

	/*
	 * 对加密的密码进行解密
	 */
	public static String decode(String psw,String userName){

		String str=null;
		if(psw!=null){
			String temp ="juniper";
			if(userName.length()%2==0){
				temp = "orchid";
			}
			try {
				byte[] encryptByte = Base64.decodeBase64(psw.getBytes("UTF-8"));
				String temStr = new String(encryptByte,"UTF-8");
				// Strips as many characters as the prefix is long (6 or 7); a decoded string
				// shorter than that throws StringIndexOutOfBoundsException.
				str = temStr.substring(temp.length());

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
				System.out.println(temp.length());
			}
		}
		return str;

	}
}
