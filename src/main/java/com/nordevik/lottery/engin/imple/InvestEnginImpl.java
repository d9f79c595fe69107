/*
 * Posts the parameters and returns true when isSuccess accepts the reply. A rejected reply throws
 * MsgException if serverTimeout is set. Otherwise one retry follows after five seconds, and false
 * is returned if the retry is also rejected or the wait is interrupted.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.InvestEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class InvestEnginImpl extends BaseEngin implements InvestEngin {



    @Override
    public boolean invest(Map<String, Object> params) throws MsgException {
        boolean reulst = true;
        boolean isFirst = true;
        String returnStr = httpUtil.sendPost(params);
        if (!isSuccess(returnStr) && isFirst) {
            if (serverTimeout) {
                throw new MsgException("服务器回复超时，投注结果请查看投注记录！");
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return false;
            }

            returnStr = httpUtil.sendPost(params);
            if (!isSuccess(returnStr)) {
                reulst = false;
            }
        }

        return reulst;
    }
}
