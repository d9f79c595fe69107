/*
 * Posts the caller's map through the inherited HTTP helper and returns whether the inherited
 * isSuccess check accepts the reply text.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.WithDrawEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class WithDrawEnginImpl extends BaseEngin implements WithDrawEngin {

	/* (non-Javadoc)
	 * @see com.nordevik.lottery.engin.WithDrawEngin#withDraw(java.util.Map)
	 */
	@Override
	public boolean withDraw(Map<String, Object> map) throws MsgException {
		String message = httpUtil.sendPost(map);
		return isSuccess(message);
	}

}
