/*
 * Posts the given parameters and returns whether isSuccess accepts the reply; nothing in the reply
 * body is read.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.LogoutEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class LogoutEnginImpl extends BaseEngin implements LogoutEngin {


    @Override
    public boolean userLogout(Map<String, Object> params) throws MsgException {

        String reuturnStr = httpUtil.sendPost(params);

        return isSuccess(reuturnStr);

    }
}
