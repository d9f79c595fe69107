/*
 * Contract that turns a parameter map into a Version object, throwing MsgException when it cannot.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Version;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface VersionEngin {
	/**
	 * 版本在检测
	 * 
	 * @param paramMap
	 * @return
	 * @throws MsgException
	 */
	Version checkVersion(Map<String, Object> paramMap) throws MsgException;
}
