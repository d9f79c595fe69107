package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Has the same signature as RechargeAlipayEngin.recharge except for the return type, so one class
 * cannot implement both.
 */
public interface RechargeEngin {

	/**
	 * 充值
	 * 
	 * @param params
	 * @return
	 * @throws MsgException
	 */
	boolean recharge(Map<String, Object> params) throws MsgException;
}
