/*
 * Posts the parameters and returns the Ticket records found under "recordList" in the reply's
 * nested "body" JSON. An accepted reply whose list prints as [null] gives an empty list, while a
 * rejected reply or an org.json error gives null.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.GetRecordsByIssueEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecordsByIssueEnginImpl extends BaseEngin implements GetRecordsByIssueEngin {


    @Override
    public List<Ticket> getRecodesByIssue(Map<String, Object> params) throws MsgException {

        List<Ticket> ticketeds = null;
        String returnStr = httpUtil.sendPost(params);

        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                JSONObject ticketJson = new JSONObject(bodyString);
                Object  recordList = ticketJson.get("recordList");
                // The text form is compared, so only a single JSON null element matches; an empty
                // array [] goes on to fastjson instead.
                if (recordList.toString().equals("[null]")){
                    ticketeds = new ArrayList<>();
                   return ticketeds;
                }
                // fastjson binds each element to a Ticket; its exceptions are not the org.json
                // type caught below.
                ticketeds = JSON.parseArray(recordList.toString(), Ticket.class);
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }

        return  ticketeds;
    }
}
