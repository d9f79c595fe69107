/*
 * Submits a bet through the shared client and reports whether the server accepted it. A reply that
 * is present but unparseable leads to one resubmission.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.FootBallBetEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

/**
 * 足彩投注
 */
public class FootBallBetEnginImp extends BaseEngin implements FootBallBetEngin {

	@Override
	public boolean Invest(Map<String, Object> params) throws MsgException {
		boolean isFirst = true;
		String returnStr = httpUtil.sendPost(params);
		// 首次失败时再提交一次, 服务器无返回则直接提示
		if (!isSuccess(returnStr) && isFirst) {
			// serverTimeout means isSuccess got no reply at all; instead of resubmitting, the user
			// is told to check the bet records.
			if (serverTimeout) {
				throw new MsgException("服务器回复超时，投注结果请查看投注记录！");
			}
			returnStr = httpUtil.sendPost(params);
			if (isSuccess(returnStr)) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
