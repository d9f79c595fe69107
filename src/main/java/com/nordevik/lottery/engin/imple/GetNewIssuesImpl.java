/*
 * Posts the given parameters and, when isSuccess accepts the reply, reads its "body" string,
 * parses that again as JSON and copies the "issueNums" array into a String array. A rejected reply
 * or any org.json failure returns null.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.GetNewIssues;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewIssuesImpl extends BaseEngin implements GetNewIssues {


    @Override
    public String[] getNewIssues(Map<String, Object> params) throws MsgException {
        String reuturnStr = httpUtil.sendPost(params);
        try {
            if (isSuccess(reuturnStr)){
                String body = new JSONObject(reuturnStr).getString("body");
                // The body is itself JSON text, so it needs a second parse; a missing "issueNums"
                // throws JSONException, while a non-array value throws an uncaught
                // ClassCastException at the cast.
                JSONArray jsonArray = (JSONArray) new JSONObject(body).get("issueNums");
                String[] newIssues = new String[jsonArray.length()];
                for (int i = 0;i<newIssues.length;i++){
                    newIssues[i] = jsonArray.getString(i);
                }
                return newIssues;
            }
        } catch (JSONException e) {
            do {
                e.printStackTrace();
                return null;
            } while (true);
        }
        return null;
    }
}
