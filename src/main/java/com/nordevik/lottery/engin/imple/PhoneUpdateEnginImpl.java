/*
 * Sends the given parameters in one post and reports only whether isSuccess accepts the reply,
 * without parsing it.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.PhoneUpdateEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class PhoneUpdateEnginImpl extends BaseEngin implements PhoneUpdateEngin {


    @Override
    public boolean phoneUpdate(Map<String, Object> params) throws MsgException {
        String returnStr = httpUtil.sendPost(params);
        return isSuccess(returnStr);
    }
}
