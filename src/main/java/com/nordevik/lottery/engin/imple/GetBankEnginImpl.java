/*
 * Fetches bank card data through the shared client and maps the whole reply body onto Bank with
 * fastjson. A false check or a JSON error returns null, and failure codes propagate as
 * MsgException.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Bank;
import com.nordevik.lottery.engin.GetBankEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从后台服务查询获取银行卡信息.<br>
 */

public class GetBankEnginImpl extends BaseEngin implements GetBankEngin {

	@Override
	public Bank getBank(Map<String, Object> params) throws MsgException {

		String returnStr = httpUtil.sendPost(params);

		try {
			if (isSuccess(returnStr)) {
				String bank = new JSONObject(returnStr).getString("body");

				return JSON.parseObject(bank, Bank.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return null;
	}
}
