/*
 * Posts the parameters and, on an accepted reply, returns how many entries the "successList" array
 * in the nested "body" JSON holds. On a rejected reply it throws MsgException when serverTimeout
 * is set. Otherwise it waits five seconds, posts the same parameters again and counts that reply's
 * list. Every other outcome returns 0, and MsgException from the posting calls is not caught.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.InvestCEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestCEnginImp extends BaseEngin implements InvestCEngin {



    @Override
    public int investC(Map<String, Object> params) throws MsgException {
         int reulst = 0;

        boolean isFirst = true;
         String returnStr = httpUtil.sendPost(params);
         try {
             // isFirst is never changed from true, so only isSuccess decides this branch.
             if (isSuccess(returnStr) || !isFirst) {
                 String bodyString = new JSONObject(returnStr).getString("body");
                 JSONArray orderJsonArray = (JSONArray) new JSONObject(bodyString).get("successList");
                 // The ids are copied into an array, but only their count is returned.
                 String[] orderIdArray = new String[orderJsonArray.length()];
                 for (int i=0;i<orderIdArray.length;i++){
                     orderIdArray[i] = orderJsonArray.getString(i);
                 }
                 return orderIdArray.length;
             }else if (serverTimeout){
                 throw new MsgException("服务器回复超时，投注结果请查看投注记录！");
             }else {
                 // retry once after a short wait
                 try {
                     Thread.sleep(5000);
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                     // Restores the interrupt flag so callers can still see it, then gives up
                     // without retrying.
                     Thread.currentThread().interrupt();
                     return 0;
                 }
                 // Resends the same params map; if this second reply is rejected too, control
                 // falls through to return 0.
                 returnStr = httpUtil.sendPost(params);
                 if (isSuccess(returnStr)){
                     String bodyString = new JSONObject(returnStr).getString("body");
                     JSONArray orderJsonArray = (JSONArray) new JSONObject(bodyString).get("successList");
                     String[] orderIdArray = new String[orderJsonArray.length()];
                     for (int i=0;i<orderIdArray.length;i++){
                         orderIdArray[i] = orderJsonArray.getString(i);
                     }
                     return  orderIdArray.length;
                 }
             }
         } catch (JSONException e) {
             e.printStackTrace();
         }
         return  reulst;
    }

}
