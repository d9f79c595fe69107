/*
 * Contract returning a list of Ticket objects built from a parameter map, failing with
 * MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

public interface GetRecordsByIssueEngin {
	List<Ticket> getRecodesByIssue(Map<String, Object> paramMap) throws MsgException;
}
