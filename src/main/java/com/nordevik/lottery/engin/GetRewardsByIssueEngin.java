/*
 * Maps a parameter map to a long value, throwing MsgException on failure.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface GetRewardsByIssueEngin {
	long getRewardsByIssue(Map<String, Object> paramMap) throws MsgException;
}
