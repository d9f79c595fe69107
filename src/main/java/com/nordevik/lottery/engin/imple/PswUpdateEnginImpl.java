/*
 * Posts the parameters once and returns the isSuccess verdict on the reply; there is no retry and
 * no reply field is read.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.PswUpdateEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class PswUpdateEnginImpl extends BaseEngin implements PswUpdateEngin {

    @Override
    public boolean pswUpdate(Map<String, Object> params) throws MsgException {
        String returnStr = httpUtil.sendPost(params);
        return isSuccess(returnStr);
    }
}
