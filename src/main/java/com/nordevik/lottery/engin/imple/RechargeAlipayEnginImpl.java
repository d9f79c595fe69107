/*
 * Posts the parameters and, on an accepted reply, binds the "body" JSON string to an AliPayOrder
 * with fastjson.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.AliPayOrder;
import com.nordevik.lottery.engin.RechargeAlipayEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeAlipayEnginImpl extends BaseEngin implements RechargeAlipayEngin {


    @Override
    public AliPayOrder recharge(Map<String, Object> params) throws MsgException {
        String returnStr = httpUtil.sendPost(params);
        // Remains null when isSuccess rejects the reply or org.json cannot read body. fastjson
        // errors are not caught here and propagate to the caller.
        AliPayOrder aliPayOrder = null;
        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                aliPayOrder = JSON.parseObject(bodyString, AliPayOrder.class);
            }
        } catch (JSONException e) {
           e.printStackTrace();
        }
        return aliPayOrder;
    }

}
