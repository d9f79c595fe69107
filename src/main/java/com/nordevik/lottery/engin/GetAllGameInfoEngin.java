/*
 * Contract whose single method receives a parameter map and returns a list of GameInfo, or throws
 * MsgException on failure.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.GameInfo;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

public interface GetAllGameInfoEngin {
	/**
	 * 获取所有游戏信息
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	List<GameInfo> getAllGameInfo(Map<String, Object> paramMap) throws MsgException;
}
