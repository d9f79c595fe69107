/*
 * Posts the caller's map and, when isSuccess accepts the reply, maps the reply's "body" string
 * onto a User with fastjson.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.UserInfoEngin;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.util.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEnginImpl extends BaseEngin implements UserInfoEngin {

	/* (non-Javadoc)
	 * @see com.nordevik.lottery.engin.UserInfoEngin#userInfo(java.util.Map)
	 */
	@Override
	public User userInfo(Map<String, Object> map) throws MsgException {
		String result = httpUtil.sendPost(map);
		User user = null;
		try {
			if(isSuccess(result)){
				JSONObject obj = new JSONObject(result);
				String message = obj.getString("body");
				user = JSON.parseObject(message, User.class);
				// Logs the bank value of each user parsed from an accepted reply.
				LogUtil.info(UserInfoEnginImpl.class, user.getBank());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

}
