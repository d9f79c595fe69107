package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.SportInvestEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class SportInvestImpl extends BaseEngin implements SportInvestEngin {

	/* (non-Javadoc)
	 * @see com.nordevik.lottery.engin.SportInvestEngin#investC(java.util.Map)
	 */
	@Override
	public boolean investC(Map<String, Object> map) throws MsgException {
		String message = httpUtil.sendPost(map);
		boolean a = isSuccess(message);
		// One retry after a fixed five-second pause; the second result is final, so the request
		// may be sent twice.
		if(!a){
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return a;
			}
			message = httpUtil.sendPost(map);
			a = isSuccess(message);
		}
		return a;
	}

}
