/*
 * Posts the caller's map through the inherited HTTP helper and returns whether the inherited
 * isSuccess check accepts the reply text.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.RegisterEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class RegisterEnginImpl extends BaseEngin implements RegisterEngin {

	@Override
	public boolean register(Map<String, Object> rechargeMap)
			throws MsgException {
		String message = httpUtil.sendPost(rechargeMap);
		return isSuccess(message);
	}

}
