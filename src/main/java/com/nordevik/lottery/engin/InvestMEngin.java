/*
 * Same shape as InvestEngin, with a parameter map in, a boolean out, and MsgException on failure.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface InvestMEngin {
	boolean investM(Map<String, Object> paramMap) throws MsgException;
}
