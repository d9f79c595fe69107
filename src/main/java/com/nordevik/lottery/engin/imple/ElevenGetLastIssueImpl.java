/*
 * Posts to a fixed address and maps the reply body onto a single Result with fastjson. A false
 * check or a JSON error returns null. Failure codes from isSuccess propagate as MsgException.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.engin.GetLastIssue;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 11选5上期开奖数据
 */
public class ElevenGetLastIssueImpl extends ElevenBaseEngin implements GetLastIssue {

	@Override
	public Result getLastIssue(Map<String, Object> params) throws MsgException {
		String url = "http://app.lottery.example:8108";
		String returnStr = httpUtil.sendPost(url, params);
		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
				// fastjson matches body keys to Result fields by name.
				Result result = JSON.parseObject(body, Result.class);
				return result;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

}
