/*
 * Posts the exit request through the shared client and returns the BaseEngin verdict: true on
 * success, false on an empty or malformed reply, and MsgException for a failure code.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.ExitGameEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * 退出游戏
 */
public class ExitGameEnginImpl extends BaseEngin implements ExitGameEngin {

	@Override
	public boolean exitGame(Map<String, Object> params) throws MsgException {
		
		String returnStr = httpUtil.sendPost(params);
		return isSuccess(returnStr);

	}

}
