/*
 * Posts the caller's map and, when isSuccess accepts the reply, reads the reply's "body" string
 * and maps it onto a UPay with fastjson.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.UPay;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeUPay extends BaseEngin {
	public UPay getUnionInfo(Map<String, Object> unionMap) throws MsgException {
		String message = httpUtil.sendPost(unionMap);
		UPay uPay = null;
		try {
			if (isSuccess(message)) {
				JSONObject jb = new JSONObject(message);
				String body = jb.getString("body");
				uPay = JSON.parseObject(body, UPay.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uPay;
	}

}
