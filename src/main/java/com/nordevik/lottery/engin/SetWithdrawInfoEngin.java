package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Reports whether the withdrawal info was stored, as a boolean.
 */
public interface SetWithdrawInfoEngin {
	/**
	 * 设置提款信息
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	boolean setWithDrawInfo(Map<String, Object> paramMap) throws MsgException;
}
