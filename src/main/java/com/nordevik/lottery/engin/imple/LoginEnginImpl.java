/*
 * Posts the parameters and, on an accepted reply, binds the "body" JSON string to a User with
 * fastjson. It returns null when the reply is rejected or org.json cannot read body.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEnginImpl extends BaseEngin implements LoginEngin {


    @Override
    public User getUserInfo(Map<String, Object> params) throws MsgException {

        String returnStr = httpUtil.sendPost(params);
        User user = null;
        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                // Body is bound straight to User with no second org.json parse; fastjson errors
                // are not caught here.
                user = JSON.parseObject(bodyString, User.class);
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }

        return  user;
    }
}
