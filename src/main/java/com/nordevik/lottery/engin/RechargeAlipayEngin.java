/*
 * Contract that turns a parameter map into an AliPayOrder, raising MsgException when the operation
 * fails.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.AliPayOrder;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface RechargeAlipayEngin {

	/**
	 * 支付宝在线充值
	 * 
	 * @param params
	 * @return
	 * @throws MsgException
	 */
	AliPayOrder recharge(Map<String, Object> params) throws MsgException;
}
