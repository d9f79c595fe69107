/*
 * Posts a query to a fixed address and turns the recordList array inside the reply body into
 * Ticket objects with fastjson. The list stays null when isSuccess returns false or the body lacks
 * recordList. Failure codes propagate as MsgException.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.GetRecordesByDateEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询彩票下注记录
 */
public class ElevenGetRecordesByDateEnginImpl extends ElevenBaseEngin implements
		GetRecordesByDateEngin {

	@Override
	public List<Ticket> getRecodesByDate(Map<String, Object> params)
			throws MsgException {
		String url = "http://app.lottery.example:8108";
		List<Ticket> tickets = null;
		String returnStr = httpUtil.sendPost(url, params);
		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
				Object ticketsJson = new JSONObject(body).get("recordList");
				// recordList comes back as an org.json value, so it is turned back into text for
				// fastjson to read as an array.
				tickets = JSON.parseArray(ticketsJson.toString(), Ticket.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tickets;
	}

}
