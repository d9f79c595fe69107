package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.MatchData;
import com.nordevik.lottery.engin.imple.OnHttpResult;

import java.util.Map;

/**
 * 足彩竞猜数据接口
 *
 */
public interface FootBallDataEngin {
	/**
	 * 获取足彩数据
	 * @param userMap
	 * @param listener
	 * @return
	 */
	MatchData getMatchData(Map<String, String> userMap, OnHttpResult listener);
}
