/*
 * Takes a parameter map and answers with a boolean, or throws MsgException.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface SetUserSettingEngin {
	boolean setUserSetting(Map<String, Object> paramMap) throws MsgException;
}
