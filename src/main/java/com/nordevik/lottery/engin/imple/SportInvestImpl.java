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
		// One retry after a fixed five-second pause when the reply was unreadable; the second
		// result is final. A reply that timed out is not resent, as the bet may have been placed.
		if(!a){
			if (serverTimeout) {
				throw new MsgException("服务器回复超时，投注结果请查看投注记录！");
			}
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
