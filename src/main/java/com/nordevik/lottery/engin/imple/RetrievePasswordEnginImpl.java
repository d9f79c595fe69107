/*
 * Posts the caller's map and returns the reply's integer "code" field as is, without isSuccess and
 * without throwing MsgException.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.RetrievePasswordEngin;
import com.nordevik.lottery.util.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordEnginImpl extends BaseEngin implements RetrievePasswordEngin{

	/* (non-Javadoc)
	 * @see com.nordevik.lottery.engin.RetrievePasswordEngin#retrievePassword(java.util.Map)
	 */
	@Override
	public int retrievePassword(Map<String, Object> map) {
		String result = httpUtil.sendPost(map);
		int code;
		// A null or empty reply and an unparseable reply both map to 402, so callers cannot tell a
		// missing reply from a bad one.
		if(null != result && !result.equals("")){
			try {
				JSONObject obj = new JSONObject(result);
				code = Integer.valueOf(obj.getInt("code"));
				// The int and the text are joined without a separator, so code 200 logs as "200"
				// followed by the raw reply.
				LogUtil.info(BaseEngin.class, code+result);
			} catch (JSONException e) {
				code = 402;
				e.printStackTrace();
			}
		}else{
			code = 402;
			LogUtil.info(BaseEngin.class, "无数据返回，服务器繁忙请稍后~");
		}
		return code;
	}

}
