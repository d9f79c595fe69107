/*
 * Holds a basketball match listing: arrays of match dates and match types, plus a list of match
 * groups, each a list of BasketBall objects.
 */
package com.nordevik.lottery.domain;

import java.util.List;

public class BasketData {
	private String[] MatchDate;
	private String[] MatchType;
	private List<List<BasketBall>> data;
	public String[] getMatchDate() {
		return MatchDate;
	}
	public void setMatchDate(String[] matchDate) {
		MatchDate = matchDate;
	}
	public String[] getMatchType() {
		return MatchType;
	}
	public void setMatchType(String[] matchType) {
		MatchType = matchType;
	}
	public List<List<BasketBall>> getData() {
		return data;
	}
	public void setData(List<List<BasketBall>> data) {
		this.data = data;
	}
	
}
