/*
 * Posts the parameters and converts the "result" array of the reply's nested "body" JSON into an
 * int array. A list printed as [null] gives a zero-length array. A rejected reply or a
 * JSONException gives null.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.GetResultEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetResultEnginImpl extends BaseEngin implements GetResultEngin {



    @Override
    public int[] getResult(Map<String, Object> params) throws MsgException {
        int[] results;
        String returnStr = httpUtil.sendPost(params);

        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                JSONObject bodyJsonObject = new JSONObject(bodyString);
                JSONArray  jsonArray = (JSONArray)bodyJsonObject.get("result");
                if (jsonArray.toString().equals("[null]")){
                    // A zero-length array rather than null lets callers tell an empty result from
                    // a failed call.
                    results = new int[0];
                    return results;
                }
                results = new int[jsonArray.length()];
                for (int i = 0;i<jsonArray.length();i++){
                    // Each element must be held by org.json as an Integer. A large number stored
                    // as Long, a decimal or a string makes this cast throw ClassCastException,
                    // which is not caught.
                    results[i] = (Integer)jsonArray.get(i);
                }
                return results;
            }
        } catch (JSONException e) {
            do {
                e.printStackTrace();
                return  null;
            } while (true);
        }

        return null;
    }
}
