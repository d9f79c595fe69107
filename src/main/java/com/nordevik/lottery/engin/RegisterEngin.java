/*
 * Contract taking a parameter map and answering with a boolean or a MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface RegisterEngin {
	/**
	 * 用户注册
	 * 
	 * @param params
	 * @return
	 */
	boolean register(Map<String, Object> params) throws MsgException;
}
