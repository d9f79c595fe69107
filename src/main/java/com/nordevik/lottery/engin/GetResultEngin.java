/*
 * Takes a parameter map and returns an int array, or throws MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface GetResultEngin {
	int[] getResult(Map<String, Object> paramMap) throws MsgException;
}
