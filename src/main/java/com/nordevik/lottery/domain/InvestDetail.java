/*
 * Flat record of one entry for a match: event number, index of date, host and guest team names,
 * and play_state, pay_invset and game_odds strings. Every field is a String with no parsing or
 * validation, so numeric text such as odds stays exactly as given, and any field left unset reads
 * as null.
 */
package com.nordevik.lottery.domain;

public class InvestDetail {
	/**
	 * Getter and setter names keep this field's spelling, so callers must use getEnvet_num and
	 * setEnvet_num.
	 */
	private String envet_num;              //赛事编号
	private String event_indexofdate;
	private String host_Team;
	private String juest_Team;
	private String play_state;
	private String pay_invset;
	private String game_odds;

	public String getEvent_indexofdate() {
		return event_indexofdate;
	}

	public void setEvent_indexofdate(String event_indexofdate){
		this.event_indexofdate=event_indexofdate;
	}

	public String getEnvet_num() {
		return envet_num;
	}

	public void setEnvet_num(String envet_num){
		this.envet_num=envet_num;
	}

	public String getHost_Team() {
		return host_Team;
	}

	public void setHost_Team(String host_Team) {
		this.host_Team = host_Team;
	}

	public String getJuest_Team() {
		return juest_Team;
	}

	public void setJuest_Team(String juest_Team) {
		this.juest_Team = juest_Team;
	}

	public String getPlay_state() {
		return play_state;
	}

	public void setPlay_state(String play_state) {
		this.play_state = play_state;
	}

	public String getPay_invset() {
		return pay_invset;
	}

	public void setPay_invset(String pay_invset) {
		this.pay_invset = pay_invset;
	}

	public String getGame_odds() {
		return game_odds;
	}

	public void setGame_odds(String game_odds) {
		this.game_odds = game_odds;
	}

}
