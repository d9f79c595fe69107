/*
 * Takes a parameter map and answers with a boolean, or throws MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface WithDrawEngin {
	boolean withDraw(Map<String, Object> paramMap) throws MsgException;
}
