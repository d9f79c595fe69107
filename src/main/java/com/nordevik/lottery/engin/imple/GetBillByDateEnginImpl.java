/*
 * Queries bills through the shared client and turns the bill array inside the reply body into Bill
 * objects with fastjson. A false check leaves the list null, a JSON error returns null, and
 * failure codes throw MsgException.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Bill;
import com.nordevik.lottery.engin.GetBillByDateEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从后台服务按日期查询账单.<br> 
 */

public class GetBillByDateEnginImpl extends BaseEngin implements GetBillByDateEngin {

	@Override
	public List<Bill> getBillByDate(Map<String, Object> params) throws MsgException {

		List<Bill> bills = null;
		String returnStr = httpUtil.sendPost(params);
		try {
			if (isSuccess(returnStr)) {
				String body = new JSONObject(returnStr).getString("body");
				Object billJson = new JSONObject(body).get("bill");

				// An array holding only null means no bills: it becomes an empty list instead of a
				// one-element list that holds null.
				if (billJson.toString().equals("[null]")) {
					bills = new ArrayList<Bill>();
				} else {
					bills = JSON.parseArray(billJson.toString(), Bill.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return bills;
	}
}
