/*
 * Fetches one Result through the shared client and maps the reply body onto it with fastjson. The
 * check runs through BaseEngin, so a token in the body is stored. A false check or a JSON error
 * returns null.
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
 * 上期开奖数据 
 */
public class GetLastIssueImpl extends BaseEngin implements GetLastIssue {

	@Override
	public Result getLastIssue(Map<String, Object> params) throws MsgException {

		String returnStr = httpUtil.sendPost(params);

		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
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
