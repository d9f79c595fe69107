/*
 * Single-method contract with a parameter map in, a list of Result out, and MsgException on
 * failure.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

public interface GetResultListEngin {
	List<Result> getResultList(Map<String, Object> paramMap) throws MsgException;
}
