/*
 * Posts the given parameters and returns whether isSuccess accepts the reply, without reading any
 * body content.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.GetVerifyCodeEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class GetVerifyCodeEnginImpl extends BaseEngin implements GetVerifyCodeEngin {

    @Override
    public boolean getVerifyCode(Map<String, Object> params) throws MsgException {
        String returnStr = httpUtil.sendPost(params);
        return isSuccess(returnStr);
    }

}
