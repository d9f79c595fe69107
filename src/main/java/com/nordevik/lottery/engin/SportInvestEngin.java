/*
 * Declares investC returning boolean, unlike InvestCEngin's investC, which returns int.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface SportInvestEngin {
	boolean investC(Map<String, Object> paramMap) throws MsgException;
}
