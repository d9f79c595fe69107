/*
 * Takes a parameter map and returns an int; no checked exception is declared.
 */
package com.nordevik.lottery.engin;

import java.util.Map;

public interface RetrievePasswordEngin {
	/**
	 * 找回密码
	 * 
	 * @param params
	 */
	int retrievePassword(Map<String, Object> params);
}
