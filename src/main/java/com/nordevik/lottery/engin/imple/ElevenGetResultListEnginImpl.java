/*
 * Posts to a fixed address and turns the array inside the reply body into Result objects with
 * fastjson. The body is cut down to its outermost brackets before parsing. The method returns null
 * when the check fails, the body is the text null, or a JSON error occurs.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.engin.GetResultListEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询开奖结果列表
 */
public class ElevenGetResultListEnginImpl extends ElevenBaseEngin implements GetResultListEngin {

	@Override
	public List<Result> getResultList(Map<String, Object> params) throws MsgException {
		String url = "http://app.lottery.example:8108";
		List<Result> results = null;
		String returnStr = httpUtil.sendPost(url, params);
		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
				// A body given as the literal text null means there are no results, so results
				// stays null.
				if (body != null && !body.equals("null")) {
					// 截取其中的JSON数组部分
					body = body.subSequence(body.indexOf("["), body.lastIndexOf("]") +1).toString();
					results = JSON.parseArray(body, Result.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;
	}

}
