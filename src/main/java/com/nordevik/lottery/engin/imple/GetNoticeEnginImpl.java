/*
 * Posts the parameters and returns the "notice" string from the JSON held in the reply's "body"
 * field.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.GetNoticeEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeEnginImpl extends BaseEngin implements GetNoticeEngin {


    @Override
    public String getNotice(Map<String, Object> params) throws MsgException {
        // Starts empty rather than null, so a rejected reply or a JSON failure hands the caller an
        // empty string.
        String notice= "";
        String returnStr = httpUtil.sendPost(params);

        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                // Body is JSON text inside a string, so it is parsed a second time before "notice"
                // is read.
                JSONObject noticeJson = new JSONObject(bodyString);
                notice = noticeJson.getString("notice");
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }

        return  notice;
    }
}
