/*
 * Produces a User from a parameter map, throwing MsgException on failure.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.exception.MsgException;

import java.util.Map;

public interface UserInfoEngin {

	User userInfo(Map<String, Object> paramMap)throws MsgException;
}
