package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * A false return and a thrown MsgException are separate outcomes that callers handle apart.
 */
public interface LogoutEngin {
	/**
	 * 退出登录
	 * 
	 * @param params
	 * @return
	 * @throws MsgException
	 */
	boolean userLogout(Map<String, Object> params) throws MsgException;
}
