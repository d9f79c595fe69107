/*
 * Posts the caller's map through the inherited HTTP helper and returns the isSuccess verdict on
 * the reply text.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.SetWithdrawInfoEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class SetWithdrawInfoEnginImpl extends BaseEngin implements SetWithdrawInfoEngin {

	@Override
	public boolean setWithDrawInfo(Map<String, Object> map) throws MsgException {
		
		String message = httpUtil.sendPost(map);
		boolean flag = isSuccess(message);
		
		return flag;
	}

}
