/*
 * Contract that produces a User from a parameter map, with MsgException as the failure path.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface LoginEngin {

	/**
	 * 获取用户信息
	 * 
	 * @param params
	 * @return
	 * @throws MsgException
	 */
	User getUserInfo(Map<String, Object> params) throws MsgException;
}
