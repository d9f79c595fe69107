package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * Only a boolean comes back, so any code value itself is not returned to the caller.
 */
public interface GetVerifyCodeEngin {
	/**
	 * 获取验证码
	 * 
	 * @param params
	 * @return
	 * @throws MsgException
	 */
	boolean getVerifyCode(Map<String, Object> params) throws MsgException;
}
