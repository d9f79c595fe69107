/*
 * Turns a parameter map into a single String, or throws MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface GetNoticeContent {
	String getNoticeContent(Map<String, Object> paramMap) throws MsgException;
}
