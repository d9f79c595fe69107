/*
 * Contract mapping a parameter map to a list of FootBallRecord entries; failures surface as
 * MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.FootBallRecord;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

/**
 * 获取足球竞赛记录
 *
 */
public interface GetFootBallRecordEngin {
	List<FootBallRecord> getRecord(Map<String, Object> paramMap) throws MsgException;
	
}
