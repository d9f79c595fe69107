package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Reports success as a boolean; the reset values are passed in the params map.
 */
public interface ResetPasswordEngin {

	/**
	 * 重置密码
	 * 
	 * @param params
	 * @return
	 * @throws MsgException
	 */
	boolean resetPassword(Map<String, Object> params) throws MsgException;
}
