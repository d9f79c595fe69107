/*
 * A football match and its odds, filled by fastjson from the getRate data. Plain fields hold the
 * teams, the match number and the deadline. String arrays hold the total-goals and half/full-time
 * odds, and the nested Points and Wdl types hold the score and win/draw/lose odds. One Wdl type
 * serves both the plain and the handicap market; only the field it sits in, wdl or swdl, tells
 * them apart. No field is checked or defaulted, so arrays and nested objects stay null when the
 * JSON lacks them.
 */
package com.nordevik.lottery.domain;

/**
 * 足球赛事及赔率（fastjson解析 getRate 返回的 data）
 */
public class Match {

	private int id;
	private String type;// 赛事类型
	private String gameColor;// 赛事颜色
	private String matchNumber;// 赛事编号，如"周四 001"
	/**
	 * fastjson binds this property through the getter and setter named after mainTean, so renaming
	 * the accessors changes which JSON key is read.
	 */
	private String mainTean;// 主队
	private String guestTeam;// 客队
	private String endTime;// 截止时间，如"2014-06-18 23:00:00.0"，显示时去掉末尾两位
	private String[] total;// 总进球赔率
	private String[] doubleRes;// 半全场赔率
	/**
	 * Points and Wdl are static nested classes, so fastjson can create them without an outer Match
	 * instance.
	 */
	private Points points;// 比分赔率
	private Wdl wdl;// 胜平负赔率
	private Wdl swdl;// 让球胜平负赔率

	/**
	 * 比分赔率：主胜、平、主负各比分
	 */
	public static class Points {
		/**
		 * The three arrays are independent; nothing here ties their lengths or orders together.
		 */
		private String[] win;
		private String[] draw;
		private String[] lose;

		public String[] getWin() {
			return win;
		}

		public void setWin(String[] win) {
			this.win = win;
		}

		public String[] getDraw() {
			return draw;
		}

		public void setDraw(String[] draw) {
			this.draw = draw;
		}

		public String[] getLose() {
			return lose;
		}

		public void setLose(String[] lose) {
			this.lose = lose;
		}
	}

	/**
	 * 胜平负赔率；spread 为让球数（整数串），只有让球胜平负有
	 */
	public static class Wdl {
		/**
		 * Odds are kept as strings, so callers must parse them before doing any arithmetic.
		 */
		private String win;
		private String draw;
		private String lose;
		private String spread;

		public String getWin() {
			return win;
		}

		public void setWin(String win) {
			this.win = win;
		}

		public String getDraw() {
			return draw;
		}

		public void setDraw(String draw) {
			this.draw = draw;
		}

		public String getLose() {
			return lose;
		}

		public void setLose(String lose) {
			this.lose = lose;
		}

		public String getSpread() {
			return spread;
		}

		public void setSpread(String spread) {
			this.spread = spread;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGameColor() {
		return gameColor;
	}

	public void setGameColor(String gameColor) {
		this.gameColor = gameColor;
	}

	public String getMatchNumber() {
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

	public String getMainTean() {
		return mainTean;
	}

	public void setMainTean(String mainTean) {
		this.mainTean = mainTean;
	}

	public String getGuestTeam() {
		return guestTeam;
	}

	public void setGuestTeam(String guestTeam) {
		this.guestTeam = guestTeam;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String[] getTotal() {
		return total;
	}

	public void setTotal(String[] total) {
		this.total = total;
	}

	public String[] getDoubleRes() {
		return doubleRes;
	}

	public void setDoubleRes(String[] doubleRes) {
		this.doubleRes = doubleRes;
	}

	public Points getPoints() {
		return points;
	}

	public void setPoints(Points points) {
		this.points = points;
	}

	public Wdl getWdl() {
		return wdl;
	}

	public void setWdl(Wdl wdl) {
		this.wdl = wdl;
	}

	public Wdl getSwdl() {
		return swdl;
	}

	public void setSwdl(Wdl swdl) {
		this.swdl = swdl;
	}
}
