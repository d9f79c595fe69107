/*
 * Maps an HttpResult's response code to success or failure and, on failure, passes a user-facing
 * message to an optional OnHttpResult callback. The class holds no state and sends no requests; it
 * only judges an HttpResult it is given.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.domain.HttpResult;

public   class KtBaseEngin {

    /**
     * Returns true only for codes 200 and 204. A null result returns false without calling the
     * callback. Every other code returns false after at most one onHttpError call, skipped when
     * onHttpresult is null. For example, code 413 sends the do-not-bet-twice message and returns
     * false, while code 418 hits the default branch.
     */
    public boolean checkResult(HttpResult result,OnHttpResult onHttpresult) {
        if (result == null) {
            return false;
        }
        // The raw result text goes to standard output before the code is checked, whatever the
        // code is.
        if (result.getResult() != null) {
            System.out.println("result::" + result.getResult());
        }
        switch (result.getResponseCode()) {
            case 200:
            case 204:
                return true;
            // For 401 the callback receives the literal code "401" instead of readable text.
            case 401:
                String error = "401";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error );
                }
                break;
            case 402:
                String error1 = "用户名或者密码不正确";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error1);
                }
                break;
            case 403:
                String error2 = "账户被锁定或者被禁用";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error2);
                }
                break;
            case 404:
                String error3 = "没有找到服务器";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error3);
                }
                break;
            // 405 and 429 pass the same insufficient-balance text, so a listener cannot tell them
            // apart by message.
            case 405:
                String error4 = "余额不足";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error4);
                }
                break;
            case 409:
                String error5 = "信息填写错误";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error5);
                }
                break;
            case 411:
                String error6 = "没有找到相应游戏期号";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error6);
                }
                break;
            case 412:
                String error7 = "找不到相应id的票";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error7);
                }
                break;
            case 413:
                String error8 = "不要重复下注";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error8);
                }
                break;
            case 420:
                String error9 = "请求投注中含有无效参数";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error9);
                }
                break;
            case 421:
                String error10 = "您的操作不能被取消";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error10);
                }
                break;
            // 422 and 423 also share one message text.
            case 422:
                String error11 = "福彩终端不能处理您的数据";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error11);
                }
                break;
            case 423:
                String error12 = "福彩终端不能处理您的数据";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error12);
                }
                break;
            case 427:
                String error13 = "区域信息无效";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error13);
                }
                break;
            case 428:
                String error14 = "MAC地址无效";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error14);
                }
                break;
            case 429:
                String error15 = "余额不足";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error15);
                }
                break;
            case 430:
                String error16 = "没有找到期号id对应的游戏";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error16);
                }
                break;
            case 431:
                String error17 = "投注含有无效号码";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error17);
                }
                break;
            case 441:
                String error18 = "充值限额不够";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error18);
                }
                break;
            case 442:
                String error19 = "无法格式化金额";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error19);
                }
                break;
            case 445:
                String error20 = "修改失败，请联系管理员";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error20);
                }
                break;
            case 446:
                String error21 = "此电话号码已被另一个用户绑定使用";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error21);
                }
                break;
            // The 500 text and the default text differ only by the trailing "!!", the one way a
            // listener can tell a 500 from an unlisted code.
            case 500:
                String error22 = "服务器繁忙";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error22);
                }
                break;
            // Any code not listed lands here and counts as failure, including other 2xx codes such
            // as 201.
            default:
                String error23 = "服务器繁忙!!";
                if(onHttpresult != null){
                    onHttpresult.onHttpError(error23);
                }
                break;
        }
        // Every error case breaks to this line, so every code other than 200 and 204 yields false.
        return false;
    }
}
