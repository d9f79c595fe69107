/*
 * Fetches match data from a fixed address with its own HYHttpClientUtil2 and parses the result
 * text into MatchData with fastjson. Errors go to the OnHttpResult callback rather than being
 * thrown. The method returns null when checkResult rejects the response or when parsing yields
 * nothing.
 */
package com.nordevik.lottery.engin.imple;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.domain.HttpResult;
import com.nordevik.lottery.domain.MatchData;
import com.nordevik.lottery.engin.FootBallDataEngin;
import com.nordevik.lottery.net.HYHttpClientUtil2;

import java.util.Map;

/**
 * 获取竞彩取数据
 */
public class FootBallDataEnginImp extends KtBaseEngin implements
		FootBallDataEngin {

	@Override
	public MatchData getMatchData(Map<String, String> params,
			OnHttpResult httperror) {
		String LinkTypeUrl = "http://203.0.113.5:8080/PELottery/getRate";
		HYHttpClientUtil2 mHttpUtil = new HYHttpClientUtil2();
		HttpResult mHttpResult = mHttpUtil.sendPost(LinkTypeUrl, params, false,
				null);

		MatchData mMatchData = null;
		if (checkResult(mHttpResult, httperror)) {

			mMatchData = JSON.parseObject(mHttpResult.getResult(),
					MatchData.class);
			// An empty result parses to null; the callback then gets the data-fetch failure
			// message, so the caller learns why null came back.
			if (mMatchData == null) {
				httperror.onHttpError("获取数据失败");
				return null;
			}

		}
		return mMatchData;

	}
}
