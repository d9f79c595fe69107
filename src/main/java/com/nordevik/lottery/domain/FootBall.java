/*
 * Holds one football match for a selection screen: team names, time, colour and countdown strings,
 * two FootBallSPF odds blocks, several score arrays and per-match selection holders, plus a count
 * and text summary of what was picked. The no-argument constructor fills spf1, spf2, scoreDemo and
 * mixDemo with new objects and takes demo and halfDemo from FootBallData, while the String arrays
 * stay null until their setters run. Identity for equals and hashCode rests on id alone, so id
 * should be set before an instance is stored in a set or map.
 */
package com.nordevik.lottery.domain;

import com.nordevik.football.calculator.FootballSelObject;
import com.nordevik.lottery.util.FootBallData;

import java.util.List;

public class FootBall implements Ball {

	private String gameColor;

	private String game_time;
	private String main_team;
	private String guest_team;

	private FootBallSPF spf1;
	private FootBallSPF spf2;
	private int id;

	private FootballSelObject selObj;

	/**
	 * Getters hand back this same list, so a caller that flips an entry changes this match's
	 * stored selection directly.
	 */
	private List<Boolean> demo;
	//下半场赛果
	private List<Boolean> halfDemo;
	//比分
	private ScoreSelectInfo scoreDemo;
	//混投
	private MixSelectInfo mixDemo;

	/**
	 * Not derived from the selection lists here; it holds only what a caller last passed to
	 * setSelectCount, so code that changes a list must update it too.
	 */
	private int selectCount;

	private String selectInfoString;

	/**
	 * Starts false on every new instance and changes only through setInvalid.
	 */
	private boolean invalid = false;

	public boolean isInvalid() {
		return invalid;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public String getGameColor() {
		return gameColor;
	}

	public void setGameColor(String gameColor) {
		this.gameColor = gameColor;
	}

	public FootballSelObject getSelObj() {
		return selObj;
	}

	public void setSelObj(FootballSelObject selObj) {
		this.selObj = selObj;
	}

	public int getSelectCount() {
		return selectCount;
	}

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public String getGame_time() {
		return game_time;
	}

	public void setGame_time(String game_time) {
		this.game_time = game_time;
	}

	public String getMain_team() {
		return main_team;
	}

	public void setMain_team(String main_team) {
		this.main_team = main_team;
	}

	public String getGuest_team() {
		return guest_team;
	}

	public void setGuest_team(String guest_team) {
		this.guest_team = guest_team;
	}

	public String getSelectInfoString() {
		return selectInfoString;
	}

	public void setSelectInfoString(String selectInfoString) {
		this.selectInfoString = selectInfoString;
	}

	/**
	 * Uses only id, matching equals; ids 5 and 7 give 36 and 38, and changing id while the object
	 * sits in a hash-based set or map leaves it filed under the old hash.
	 */
	@Override
	public int hashCode() {
		return id + 31;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means an instance of a subclass never equals a plain FootBall,
		// even with the same id.
		if (getClass() != obj.getClass()) {
			return false;
		}
		FootBall other = (FootBall) obj;
		// Teams, time and selections are ignored, so two objects describing different matches with
		// one id compare equal.
		if (id != other.id) {
			return false;
		}
		return true;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MixSelectInfo getMixDemo() {
		return mixDemo;
	}

	public void setMixDemo(MixSelectInfo mixDemo) {
		this.mixDemo = mixDemo;
	}

	public ScoreSelectInfo getScoreDemo() {
		return scoreDemo;
	}

	public void setScoreDemo(ScoreSelectInfo scoreDemo) {
		this.scoreDemo = scoreDemo;
	}

	public List<Boolean> getHalfDemo() {
		return halfDemo;
	}

	public void setHalfDemo(List<Boolean> halfDemo) {
		this.halfDemo = halfDemo;
	}

	public List<Boolean> getDemo() {
		return demo;
	}

	public void setDemo(List<Boolean> demo) {
		this.demo = demo;
	}

	/**
	 * None of these arrays is created by the constructor; unlike the selection holders they read
	 * as null until set.
	 */
	private String[] mainWinScoreLPC;
	private String[] mainPingScoreLPC;
	private String[] mainLoseScoreLPC;

	public String[] getMainWinScoreLPC() {
		return mainWinScoreLPC;
	}

	public void setMainWinScoreLPC(String[] mainWinScoreLPC) {
		this.mainWinScoreLPC = mainWinScoreLPC;
	}

	public String[] getMainPingScoreLPC() {
		return mainPingScoreLPC;
	}

	public void setMainPingScoreLPC(String[] mainPingScoreLPC) {
		this.mainPingScoreLPC = mainPingScoreLPC;
	}

	public String[] getMainLoseScoreLPC() {
		return mainLoseScoreLPC;
	}

	public void setMainLoseScoreLPC(String[] mainLoseScoreLPC) {
		this.mainLoseScoreLPC = mainLoseScoreLPC;
	}

	private String[] goals;

	public String[] getGoals() {
		return goals;
	}

	public void setGoals(String[] goals) {
		this.goals = goals;
	}

	private String[] halfResult;

	public String[] getHalfResult() {
		return halfResult;
	}

	public void setHalfResult(String[] halfResult) {
		this.halfResult = halfResult;
	}

	private String VS_team;

	private String competitionType;

	private String date;

	private String countDown;

	public String getVS_team() {
		return VS_team;
	}

	public void setVS_team(String vS_team) {
		VS_team = vS_team;
	}

	public String getCompetitionType() {
		return competitionType;
	}

	public void setCompetitionType(String competitionType) {
		this.competitionType = competitionType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCountDown() {
		return countDown;
	}

	public void setCountDown(String countDown) {
		this.countDown = countDown;
	}

	public FootBallSPF getSpf1() {
		return spf1;
	}

	public void setSpf1(FootBallSPF spf1) {
		this.spf1 = spf1;
	}

	public FootBallSPF getSpf2() {
		return spf2;
	}

	public void setSpf2(FootBallSPF spf2) {
		this.spf2 = spf2;
	}

	/**
	 * Each call builds new FootBallSPF, ScoreSelectInfo and MixSelectInfo objects, so two matches
	 * never share those selection holders.
	 */
	public FootBall() {
		setSpf1(new FootBallSPF());
		setSpf2(new FootBallSPF());
		// demo and halfDemo come from the same helper and differ only in the argument passed, 9
		// versus 10.
		setDemo(FootBallData.getDemoList(9));
		setHalfDemo(FootBallData.getDemoList(10));
		// ScoreSelectInfo.getImp returns a new object with 14 win, 6 ping and 14 lose flags, all
		// false.
		setScoreDemo(ScoreSelectInfo.getImp());
		setMixDemo(MixSelectInfo.getImp());
	}

}
