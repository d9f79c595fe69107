/*
 * Contract for one operation that turns a map of named parameters into a Game, signalling failure
 * with MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface EnterGameEngin {
	/**
	 * 进入游戏
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	Game enterGame(Map<String, Object> paramMap) throws MsgException;
}
