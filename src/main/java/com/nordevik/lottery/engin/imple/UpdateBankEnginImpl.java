/*
 * Posts the caller's map through the inherited HTTP helper and returns whether the inherited
 * isSuccess check accepts the reply text, with nothing else read.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.UpdateBankEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class UpdateBankEnginImpl extends BaseEngin implements UpdateBankEngin {
	
	/* (non-Javadoc)
	 * @see com.nordevik.lottery.engin.UpdateBankEngin#updateBank(java.util.Map)
	 */
	@Override
	public boolean updateBank(Map<String, Object> rechargeMap)
			throws MsgException {
		String message = httpUtil.sendPost(rechargeMap);
		return isSuccess(message);
	}

}
