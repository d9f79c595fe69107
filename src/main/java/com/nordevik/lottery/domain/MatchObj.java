/*
 * One match with its time, index within the day, event number, team names, an int play_state and
 * two String arrays for bets and odds. The arrays are stored and returned as the same references,
 * so edits made by a caller through a getter show up here, and nothing checks that play_invest and
 * game_odds have matching lengths or line up by index.
 */
package com.nordevik.lottery.domain;

public class MatchObj {

	private String game_time;
	private String event_indexOfDate;
	private String event_num;
	private String host_team;
	private String juest_team;
	private String[] play_invest;//每个赛事的投注单多个，例如胜平负，比分，总进球等
	private String[] game_odds;//赔率合集例如主胜平。客，球彩让球等
	/**
	 * Unlike InvestDetail, where play_state is a String, this one is an int and defaults to 0 when
	 * never set.
	 */
	private int play_state;

	public String getGame_time() {
		return game_time;
	}
	public void setGame_time(String game_time) {
		this.game_time = game_time;
	}
	public String getEvent_indexOfDate() {
		return event_indexOfDate;
	}
	public void setEvent_indexOfDate(String event_indexOfDate) {
		this.event_indexOfDate = event_indexOfDate;
	}
	public String getEvent_num() {
		return event_num;
	}
	public void setEvent_num(String event_num) {
		this.event_num = event_num;
	}
	public String getHost_team() {
		return host_team;
	}
	public void setHost_team(String host_team) {
		this.host_team = host_team;
	}
	public String getJuest_team() {
		return juest_team;
	}
	public void setJuest_team(String juest_team) {
		this.juest_team = juest_team;
	}
	public String[] getPlay_invest() {
		return play_invest;
	}
	public void setPlay_invest(String[] play_invest) {
		this.play_invest = play_invest;
	}
	public String[] getGame_odds() {
		return game_odds;
	}
	public void setGame_odds(String[] game_odds) {
		this.game_odds = game_odds;
	}
	public int getPlay_state() {
		return play_state;
	}
	public void setPlay_state(int play_state) {
		this.play_state = play_state;
	}

}
