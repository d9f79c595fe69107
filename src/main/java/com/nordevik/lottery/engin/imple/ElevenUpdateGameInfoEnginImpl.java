/*
 * Asks a fixed address for the latest issue and builds a Game from the reply body. The raw reply
 * goes through the inherited isSuccess, so failure codes surface as MsgException. A false check,
 * or a body missing issueNum, countdown or delay, returns null.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.engin.UpdateGameInfoEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 11选5更新游戏期数信息
 */
public class ElevenUpdateGameInfoEnginImpl extends ElevenBaseEngin implements UpdateGameInfoEngin {

	@Override
	public Game updateGameInfo(Map<String, Object> params) throws MsgException {
		String url = "http://app.lottery.example:8108";
		String returnStr = httpUtil.sendPost(url, params);
		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
				// The cast needs issueNum to arrive as a JSON string.
				String issueNum = (String) new JSONObject(body).get("issueNum");
				int countdown = new JSONObject(body).getInt("countdown");
				int delay = new JSONObject(body).getInt("delay");
				// The wait passed to Game is the sum: countdown 120 and delay 15 give 135.
				Game  game = new Game(issueNum, countdown+delay);
				return game;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

}
