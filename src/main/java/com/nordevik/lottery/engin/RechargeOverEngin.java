package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Reports completion as a boolean, separate from the recharge call.
 */
public interface RechargeOverEngin {

	/**
	 * 充值完成
	 * 
	 * @param params
	 * @return
	 * @throws MsgException
	 */
	boolean rechargeOver(Map<String, Object> params) throws MsgException;
}
