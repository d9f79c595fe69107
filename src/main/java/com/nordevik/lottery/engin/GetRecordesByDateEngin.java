/*
 * Contract returning a list of Ticket objects for a given parameter map, failing with
 * MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

public interface GetRecordesByDateEngin {
	List<Ticket> getRecodesByDate(Map<String, Object> paramMap) throws MsgException;
}
