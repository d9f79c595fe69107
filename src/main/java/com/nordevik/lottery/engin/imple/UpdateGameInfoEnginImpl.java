/*
 * Posts the caller's map and, for an accepted reply, parses the "body" string as a second JSON
 * object and builds a Game from it.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.engin.UpdateGameInfoEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGameInfoEnginImpl extends BaseEngin implements
		UpdateGameInfoEngin {

	@Override
	public Game updateGameInfo(Map<String, Object> map) throws MsgException {
		String result = httpUtil.sendPost(map);
		Game game = null;
		try {
			if (isSuccess(result)) {
				JSONObject obj = new JSONObject(result);
				String body = obj.getString("body");
				obj = new JSONObject(body);
				String issueNum = (String) obj.get("issueNum");
				int countDown = obj.getInt("countdown");
				int delay = obj.getInt("delay");
				// The Game gets countdown plus delay, so countdown 45 with delay 5 gives 50.
				countDown = countDown + delay;
				game = new Game(issueNum, countDown);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return game;
	}

}
