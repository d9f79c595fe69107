/*
 * Posts the parameters and maps the reply's "body" JSON array onto a list of Msg objects. org.json
 * extracts the body and fastjson binds it.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Msg;
import com.nordevik.lottery.engin.GetNoticeListEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeListEnginImpl extends BaseEngin implements GetNoticeListEngin {


    @Override
    public List<Msg> getNotice(Map<String, Object> params) throws MsgException {

        // Stays null when isSuccess rejects the reply or org.json throws, so callers must handle
        // null as well as an empty list.
        List<Msg> nolticeList = null;
        String returnStr = httpUtil.sendPost(params);

        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                // fastjson raises its own exception type, which the org.json handler below does
                // not catch.
                nolticeList = JSON.parseArray(bodyString, Msg.class);
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }

        return  nolticeList;
    }
}
