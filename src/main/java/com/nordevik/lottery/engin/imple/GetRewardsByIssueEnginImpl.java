/*
 * Posts the parameters and returns the "rewards" number, read as a long from the reply's nested
 * "body" JSON.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.GetRewardsByIssueEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRewardsByIssueEnginImpl extends BaseEngin implements GetRewardsByIssueEngin {


    @Override
    public long getRewardsByIssue(Map<String, Object> params) throws MsgException {

        // Defaults to 0, so a rejected reply or a JSONException returns the same value as a
        // genuine zero reward.
        long rewards = 0;
        String returnStr = httpUtil.sendPost(params);

        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                JSONObject bodyObject = new JSONObject(bodyString);
                 rewards = bodyObject.getLong("rewards");
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }

        return  rewards;
    }
}
