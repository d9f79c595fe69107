/*
 * Takes a parameter map and returns an int; failures throw MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface InvestCEngin {
	int investC(Map<String, Object> paramMap) throws MsgException;
}
