/*
 * Fetches bet records through the shared client and turns the investList array inside the reply
 * body into FootBallRecord objects with fastjson. The list stays null when the check fails or
 * investList is missing. Failure codes throw MsgException from isSuccess.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.FootBallRecord;
import com.nordevik.lottery.engin.GetFootBallRecordEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取足球投注记录
 */
public class GetFootBallRecordEnginImp extends BaseEngin implements GetFootBallRecordEngin {

	@Override
	public List<FootBallRecord> getRecord(Map<String, Object> params) throws MsgException {
		List<FootBallRecord> mFootBallRecords = null;
		
		String returnStr = httpUtil.sendPost(params);
		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
				// investList is read as an org.json value and turned back into text for fastjson.
				Object ticketsJson = new JSONObject(body).get("investList");

				mFootBallRecords = JSON.parseArray(ticketsJson.toString(), FootBallRecord.class);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mFootBallRecords;
	}

}
