/*
 * Contract mapping a parameter map to a Game object, with MsgException reported on failure.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface UpdateGameInfoEngin {
	/**
	 * 更新游戏信息
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	Game updateGameInfo(Map<String, Object> paramMap) throws MsgException;
}
