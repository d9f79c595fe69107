/*
 * Submits a bet to a fixed address and returns the number of entries the server lists in
 * successList. A reply that passes isSuccess is counted at once. An empty reply throws
 * MsgException telling the user to check the bet records. A reply that is present but failed to
 * parse inside isSuccess triggers one resubmission with the same params. Failure codes thrown by
 * isSuccess are not caught here, so they end the call without a retry.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.InvestCEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 11选5投注, 返回成功投注的数量
 */
public class ElevenInvestCEnginImp extends ElevenBaseEngin  implements InvestCEngin{

	@Override
	public int investC(Map<String, Object> params) throws MsgException {
		boolean isFirst = true;
		String lotteryUrl = "http://app.lottery.example:8108";
		String returnStr = httpUtil.sendPost(lotteryUrl, params);
		try {
			if (isSuccess(returnStr) || !isFirst) {
				String body = new JSONObject(returnStr).getString("body");// 提示信息或成功列表
				JSONArray jsonArray = (JSONArray) new JSONObject(body).get("successList");
			    String list[] = new String[jsonArray.length()];//定义存放返回字符串的数组  
			    for (int i=0;i<list.length;i++)  
			    {  
			        list[i] = jsonArray.getString(i);  
			    }
			    // The count equals the successList length: three accepted entries return 3.
			    return list.length;

			}else if (returnStr == null || returnStr.equals("")) {
				throw new MsgException("服务器回复超时，投注结果请查看投注记录！");
			}else {
				// Reached only when the reply is non-empty yet isSuccess returned false, which
				// happens when it hit a JSON error internally.
				returnStr = httpUtil.sendPost(lotteryUrl, params);
				if (isSuccess(returnStr)) {
					String body = new JSONObject(returnStr).getString("body");// 提示信息或成功列表
					JSONArray jsonArray = (JSONArray) new JSONObject(body).get("successList");
				    String list[] = new String[jsonArray.length()];//定义存放返回字符串的数组  
				    for (int i=0;i<list.length;i++)  
				    {  
				        list[i] = jsonArray.getString(i);  
				    }
				    return list.length;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Zero covers a second false check and a successful reply whose successList could not be
		// read.
		return 0;
	}

}
