/*
 * Callback through which KtBaseEngin.checkResult reports a failed response's message text.
 */
package com.nordevik.lottery.engin.imple;

public interface OnHttpResult {
    void onHttpError(String result);
}
