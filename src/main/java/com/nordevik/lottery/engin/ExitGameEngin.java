package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * A false return and a thrown MsgException are separate outcomes that callers handle apart.
 */
public interface ExitGameEngin {
	/**
	 * 退出游戏
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	boolean exitGame(Map<String, Object> paramMap) throws MsgException;
}
