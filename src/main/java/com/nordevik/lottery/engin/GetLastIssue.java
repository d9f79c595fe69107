/*
 * Single-method contract taking a parameter map and returning one Result, with errors reported
 * through MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface GetLastIssue {
	/**
	 * 获取最近的一个开奖信息
	 *
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	Result getLastIssue(Map<String, Object> paramMap) throws MsgException;
}
