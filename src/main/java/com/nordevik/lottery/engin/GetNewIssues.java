package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Returns issue numbers as a String array, so its length and order are set by the implementation.
 */
public interface GetNewIssues {
	/**
	 * 获取最新期号
	 *
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	String[] getNewIssues(Map<String, Object> paramMap) throws MsgException;
}
