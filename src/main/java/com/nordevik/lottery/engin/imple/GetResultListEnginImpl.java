/*
 * Posts the parameters and builds a list of Result objects from the reply's nested "body" JSON.
 * org.json checks the "results" array first, then fastjson binds a substring cut from the raw body
 * text.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.engin.GetResultListEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetResultListEnginImpl extends BaseEngin implements GetResultListEngin {


    @Override
    public List<Result> getResultList(Map<String, Object> params) throws MsgException {

        List<Result> resutlList = null;
        String returnStr = httpUtil.sendPost(params);

        try {
            if (isSuccess(returnStr)) {
                JSONObject jsonObject = new JSONObject(returnStr);
                String bodyString = jsonObject.getString("body");
                JSONObject bodyObject = new JSONObject(bodyString);
                JSONArray resulJSONArray = (JSONArray) bodyObject.get("results");
                // A single JSON null element means no results, so the method returns an empty list
                // rather than null.
                if (resulJSONArray.toString().equals("[null]")) {
                    resutlList = new ArrayList<>();
                } else {
                    // Keeps the text from the first '[' to the last ']' inclusive, so results must
                    // be the only array in body. For example, {"results":[{"a":1}]} becomes
                    // [{"a":1}].
                    bodyString = (String) bodyString.subSequence(bodyString.indexOf("["), bodyString.lastIndexOf("]") + 1);
                    resutlList = JSON.parseArray(bodyString, Result.class);
                }
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }

        return  resutlList;
    }
}
