package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * 足彩竞猜的接口
 *
 */
public interface FootBallBetEngin {
	/**
	 * 竞猜下注
	 * @param userMap
	 * @return
	 * @throws MsgException
	 */
	boolean Invest(Map<String, Object> userMap) throws MsgException;
}
