/*
 * Single-method contract that reads a parameter map and yields one Bank object, with MsgException
 * as its failure path.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Bank;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface GetBankEngin {
	/**
	 * 获取银行卡信息
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	Bank getBank(Map<String, Object> paramMap) throws MsgException;
}
