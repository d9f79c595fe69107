/*
 * Groups match lists by date: data holds Match groups and basketData BasketBall groups, with
 * MatchDate and MatchType as String arrays. Nothing here checks that either array has as many
 * entries as data has groups, so callers must keep indexes aligned.
 */
package com.nordevik.lottery.domain;

import java.util.List;

public class MatchData {

	private String[] MatchDate;

	public List<List<BasketBall>> getBasketData() {
		return basketData;
	}

	public void setBasketData(List<List<BasketBall>> basketData) {
		this.basketData = basketData;
	}

	public String[] getMatchDate(){
		return MatchDate;
	}
	public void setMatchDate(String[] MatchDate){
		this.MatchDate=MatchDate;
	}
	private String[] MatchType;

	public String[] getMatchType() {
		return MatchType;
	}

	public void setMatchType(String[] matchType) {
		MatchType = matchType;
	}

	/**
	 * 该数据表示赛事数据，按照时间分为几个二维数组，一维数组代表对应时间下的赛事
	 */
	private List<List<Match>> data;
	/**
	 * 篮球赛事数据
	 */
	private List<List<BasketBall>> basketData;

	public List<List<Match>> getData() {
		return data;
	}

	public void setData(List<List<Match>> data) {
		this.data = data;
	}
}
