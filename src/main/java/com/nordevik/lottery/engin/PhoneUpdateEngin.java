package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Reports success as a boolean; new phone details are passed in the map.
 */
public interface PhoneUpdateEngin {
	/**
	 * 修改手机号
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	boolean phoneUpdate(Map<String, Object> paramMap) throws MsgException;
}
