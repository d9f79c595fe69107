/*
 * Implements SetUserSettingEngin by posting the caller's map and returning whether the inherited
 * isSuccess check accepts the reply; SetUserSettingEnginImpl has the same body.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.engin.SetUserSettingEngin;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public class SetUserSettingImpl extends BaseEngin implements SetUserSettingEngin {

	/* (non-Javadoc)
	 * @see com.nordevik.lottery.engin.SetUserSettingEngin#setUserSetting(java.util.Map)
	 */
	@Override
	public boolean setUserSetting(Map<String, Object> map) throws MsgException {
		String message = httpUtil.sendPost(map);
		return isSuccess(message);
	}

}
