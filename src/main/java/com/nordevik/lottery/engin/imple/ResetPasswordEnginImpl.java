/*
 * Posts the caller's map through the inherited HTTP helper and returns whether the inherited
 * isSuccess check accepts the reply text.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.ResetPasswordEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class ResetPasswordEnginImpl extends BaseEngin implements ResetPasswordEngin{

	@Override
	public boolean resetPassword(Map<String, Object> map) throws MsgException {
		String message = httpUtil.sendPost(map);
		return isSuccess(message);
	}

}
