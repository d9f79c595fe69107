package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * getNotice has the same parameters as GetNoticeListEngin.getNotice but another return type, so
 * one class cannot implement both.
 */
public interface GetNoticeEngin {
	/**
	 * 获取消息的内容
	 *
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	String getNotice(Map<String, Object> paramMap) throws MsgException;
}
