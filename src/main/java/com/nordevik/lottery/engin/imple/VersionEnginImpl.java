/*
 * Posts the caller's map and, for an accepted reply, maps the "body" string onto a Version with
 * fastjson; otherwise, or on a JSONException, returns null.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Version;
import com.nordevik.lottery.engin.VersionEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionEnginImpl extends BaseEngin implements VersionEngin {

	@Override
	public Version checkVersion(Map<String, Object> map) throws MsgException {
		String result = httpUtil.sendPost(map);
		Version version = null;
		try {
			if (isSuccess(result)){
				JSONObject obj = new JSONObject(result);
				String message = obj.getString("body");
				version = JSON.parseObject(message, Version.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return version;
	}

}
