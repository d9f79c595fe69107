/*
 * Declares one method that maps a parameter map to a list of Msg objects.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Msg;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

public interface GetNoticeListEngin {
	List<Msg> getNotice(Map<String, Object> paramMap) throws MsgException;
}
