/*
 * Posts the parameters and, on an accepted reply, joins the top-level "content" and "remark"
 * strings with a dash. It returns null when the reply is rejected or parsing fails.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.GetNoticeContent;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeContentImpl extends BaseEngin implements GetNoticeContent {


    @Override
    public String getNoticeContent(Map<String, Object> params) throws MsgException {
        String noticeContent = null;
        String reuturnStr = httpUtil.sendPost(params);
        try {
            if (isSuccess(reuturnStr)){
                JSONObject jsonObject = new JSONObject(reuturnStr);
                // These fields come from the top-level reply, not from a nested body; for example
                // content "A" and remark "B" give "A-B".
                noticeContent = jsonObject.getString("content") + "-" +jsonObject.getString("remark");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  noticeContent;
    }
}
