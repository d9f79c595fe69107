package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Reports whether the bank card info update succeeded, as a boolean.
 */
public interface UpdateBankEngin {
	/**
	 * 更新银行卡信息
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	boolean updateBank(Map<String, Object> paramMap) throws MsgException;
}
