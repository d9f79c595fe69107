/*
 * Fetches the list of all games and turns the gameInfos array inside the reply body into GameInfo
 * objects with fastjson. The reply is checked by BaseEngin, so failure codes throw MsgException
 * and a successful body may refresh the token. A false check or a missing gameInfos key leaves the
 * result null.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.GameInfo;
import com.nordevik.lottery.engin.GetAllGameInfoEngin;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.net.HttpClientUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从后台服务查询获取所有游戏信息.<br>
 */

public class GetAllGameInfoImpl extends BaseEngin implements GetAllGameInfoEngin {

	@Override
	public List<GameInfo> getAllGameInfo(Map<String, Object> params) throws MsgException {

		List<GameInfo> gameInfos = null;
		// This local client shadows the inherited httpUtil, so the request goes through a newly
		// built HttpClientUtil and not through the one taken from GlobalParams.
		HttpClientUtil httpUtil = new HttpClientUtil();
		String returnStr = httpUtil.sendPost(params);
		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
				Object gameInfoJson = new JSONObject(body).get("gameInfos");
				gameInfos = JSON.parseArray(gameInfoJson.toString(), GameInfo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameInfos;
	}
}
