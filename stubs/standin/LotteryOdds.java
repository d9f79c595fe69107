/*
 * Part of the stand-in for the football odds service (http://203.0.113.5:8080/PELottery/getRate),
 * which can't be had: the matches of the coming days and their odds for every play, answered as the
 * raw MatchData JSON that FootBallDataEnginImp reads.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Football matches kick off from 12:00 every two hours, basketball games from 08:00 every three
 * hours, over today and the next two days; a match is on sale until ten minutes before kick-off.
 * Each match is built from a seed of its day and number, so it keeps its teams and odds for the life
 * of the server. Odds are 0.88 / probability, from a Poisson model of the goals (football) or a
 * normal model of the margin and total points (basketball).
 */
final class LotteryOdds {

	static final String ALL = "所有赛事";
	private static final String[] WEEK = { "一", "二", "三", "四", "五", "六", "日" };
	private static final String[][] FOOTBALL = {
			{ "英超", "#3366CC", "阿森纳", "切尔西", "利物浦", "热刺", "埃弗顿", "纽卡斯尔" },
			{ "西甲", "#CC3333", "皇家马德里", "巴塞罗那", "马德里竞技", "塞维利亚", "瓦伦西亚", "皇家社会" },
			{ "德甲", "#996600", "拜仁慕尼黑", "多特蒙德", "勒沃库森", "沃尔夫斯堡", "门兴", "法兰克福" },
			{ "意甲", "#006633", "国际米兰", "AC米兰", "尤文图斯", "那不勒斯", "罗马", "拉齐奥" },
			{ "中超", "#CC6600", "北京国安", "上海申花", "山东泰山", "成都蓉城", "天津津门虎", "长春亚泰" } };
	private static final String[][] BASKETBALL = {
			{ "NBA", "#CC0033", "湖人", "凯尔特人", "勇士", "热火", "公牛", "尼克斯" },
			{ "CBA", "#0066CC", "广东", "辽宁", "新疆", "浙江", "北京", "上海" } };
	/** Score codes in the order of FootBallUtils.winTitles / pingTitles / loseTitles ("90" etc. = other). */
	private static final String[] WIN = { "10", "20", "21", "30", "31", "32", "40", "41", "42", "50", "51", "52", "90" };
	private static final String[] DRAW = { "00", "11", "22", "33", "99" };
	private static final String[] LOSE = { "01", "02", "12", "03", "13", "23", "04", "14", "24", "05", "15", "25", "09" };

	private final long salt = new Random().nextLong();

	/**
	 * gameType "0" football, "1" basketball; passType "1" lists only the matches open to single bets;
	 * matchType names one competition (empty or 所有赛事 for all). Returns null for another gameType.
	 */
	JSONObject rate(JSONObject b, long now) {
		String gameType = b.getString("gameType");
		if (!"0".equals(gameType) && !"1".equals(gameType)) {
			return null;
		}
		boolean basket = gameType.equals("1");
		boolean single = "1".equals(b.getString("passType"));
		String only = b.getString("matchType");
		boolean all = only == null || only.trim().isEmpty() || only.equals(ALL);
		JSONArray dates = new JSONArray(), groups = new JSONArray();
		Set<String> types = new LinkedHashSet<String>();
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int day = 0; day < 3; day++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(now);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			c.add(Calendar.DATE, day);
			long dayStart = c.getTimeInMillis();
			String week = WEEK[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7];
			int dayNo = (int) ((dayStart + c.getTimeZone().getOffset(dayStart)) / 86400000L);
			JSONArray list = new JSONArray();
			int count = basket ? 4 : 6;
			for (int i = 0; i < count; i++) {
				int id = dayNo * 100 + (basket ? 50 : 0) + i + 1;
				Random r = new Random(salt ^ (id * 0x9E3779B97F4A7C15L));
				String[] league = (basket ? BASKETBALL : FOOTBALL)[r.nextInt(basket ? BASKETBALL.length : FOOTBALL.length)];
				int home = 2 + r.nextInt(6), guest = 2 + (home - 1 + r.nextInt(5)) % 6;
				long kickoff = dayStart + ((basket ? 8 : 12) + i * (basket ? 3 : 2)) * 3600000L;
				long end = kickoff - 600000L;
				boolean singleOpen = r.nextInt(3) == 0;
				if (end <= now || single && !singleOpen) {
					continue;
				}
				types.add(league[0]);
				if (!all && !league[0].equals(only)) {
					continue;
				}
				JSONObject m = new JSONObject(true);
				m.put("id", id);
				m.put("type", league[0]);
				m.put("gameColor", league[1]);
				m.put("matchNumber", "周" + week + String.format("%03d", i + 1));
				m.put(basket ? "mainTeam" : "mainTean", league[home]);
				m.put("guestTeam", league[guest]);
				// the app drops the last two characters (".0") to show the time
				m.put("endTime", time.format(new Date(end)) + ".0");
				if (basket) {
					m.put("gameTime", time.format(new Date(kickoff)));
					basketball(r, m);
				} else {
					football(r, m);
				}
				list.add(m);
			}
			if (!list.isEmpty()) {
				dates.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(dayStart)) + " 周" + week);
				groups.add(list);
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("MatchDate", dates);
		out.put("MatchType", new JSONArray(new java.util.ArrayList<Object>(types)));
		out.put("data", basket ? new JSONArray() : groups);
		out.put("basketData", basket ? groups : new JSONArray());
		return out;
	}

	private static String odds(double p) {
		return String.format(Locale.ROOT, "%.2f", p < 0.0009 ? 999.0 : Math.max(1.01, Math.min(999.0, 0.88 / p)));
	}

	private static double[] poisson(double lambda) {
		double[] p = new double[11];
		double term = Math.exp(-lambda);
		for (int k = 0; k < p.length; k++) {
			p[k] = term;
			term = term * lambda / (k + 1);
		}
		return p;
	}

	private static void football(Random r, JSONObject m) {
		double lh = 0.8 + r.nextDouble() * 1.4, la = 0.6 + r.nextDouble() * 1.2;
		double[] h = poisson(lh), a = poisson(la), h1 = poisson(lh / 2), a1 = poisson(la / 2);
		int spread = lh >= la ? -1 : 1;
		double win = 0, draw = 0, rwin = 0, rdraw = 0;
		double[] total = new double[8];
		double[][] score = new double[11][11];
		for (int i = 0; i < 11; i++) {
			for (int j = 0; j < 11; j++) {
				double p = h[i] * a[j];
				score[i][j] = p;
				win += i > j ? p : 0;
				draw += i == j ? p : 0;
				rwin += i + spread > j ? p : 0;
				rdraw += i + spread == j ? p : 0;
				total[Math.min(i + j, 7)] += p;
			}
		}
		m.put("total", oddsOf(total));
		m.put("doubleRes", oddsOf(halfFull(h1, a1)));
		JSONObject points = new JSONObject(true);
		points.put("win", scores(score, WIN, win));
		points.put("draw", scores(score, DRAW, draw));
		points.put("lose", scores(score, LOSE, 1 - win - draw));
		m.put("points", points);
		JSONObject wdl = new JSONObject(true);
		wdl.put("win", odds(win));
		wdl.put("draw", odds(draw));
		wdl.put("lose", odds(1 - win - draw));
		m.put("wdl", wdl);
		JSONObject swdl = new JSONObject(true);
		swdl.put("win", odds(rwin));
		swdl.put("draw", odds(rdraw));
		swdl.put("lose", odds(1 - rwin - rdraw));
		swdl.put("spread", String.valueOf(spread));
		m.put("swdl", swdl);
	}

	/** 半全场 in the order 胜胜, 胜平, 胜负, 平胜, 平平, 平负, 负胜, 负平, 负负 (half-time first). */
	private static double[] halfFull(double[] h1, double[] a1) {
		double[] out = new double[9];
		for (int i1 = 0; i1 < 8; i1++) {
			for (int j1 = 0; j1 < 8; j1++) {
				int half = i1 > j1 ? 0 : i1 == j1 ? 1 : 2;
				for (int i2 = 0; i2 < 8; i2++) {
					for (int j2 = 0; j2 < 8; j2++) {
						int i = i1 + i2, j = j1 + j2;
						out[half * 3 + (i > j ? 0 : i == j ? 1 : 2)] += h1[i1] * a1[j1] * h1[i2] * a1[j2];
					}
				}
			}
		}
		return out;
	}

	private static String[] scores(double[][] score, String[] codes, double outcome) {
		double[] p = new double[codes.length];
		double listed = 0;
		for (int k = 0; k < codes.length - 1; k++) {
			p[k] = score[codes[k].charAt(0) - '0'][codes[k].charAt(1) - '0'];
			listed += p[k];
		}
		p[codes.length - 1] = outcome - listed;
		return oddsOf(p);
	}

	private static String[] oddsOf(double[] p) {
		String[] out = new String[p.length];
		for (int i = 0; i < p.length; i++) {
			out[i] = odds(p[i]);
		}
		return out;
	}

	/** Standard normal distribution function (Abramowitz-Stegun 7.1.26). */
	private static double phi(double x) {
		double z = Math.abs(x) / Math.sqrt(2), t = 1 / (1 + 0.3275911 * z);
		double erf = 1 - t * (0.254829592 + t * (-0.284496736 + t * (1.421413741 + t * (-1.453152027 + t * 1.061405429))))
				* Math.exp(-z * z);
		return x >= 0 ? (1 + erf) / 2 : (1 - erf) / 2;
	}

	private static void basketball(Random r, JSONObject m) {
		double mu = (r.nextDouble() - 0.45) * 16, sd = 12;
		double let = 0.5 - Math.round(mu);
		double line = 195.5 + r.nextInt(40), mean = line + (r.nextDouble() - 0.5) * 8;
		JSONObject sf = new JSONObject(true);
		sf.put("win", odds(phi(mu / sd)));
		sf.put("lose", odds(1 - phi(mu / sd)));
		m.put("sf", sf);
		JSONObject rfsf = new JSONObject(true);
		rfsf.put("letScore", String.format(Locale.ROOT, "%.1f", let));
		rfsf.put("win", odds(phi((mu + let) / sd)));
		rfsf.put("lose", odds(1 - phi((mu + let) / sd)));
		m.put("rfsf", rfsf);
		// 胜分差 bands 1-5, 6-10, 11-15, 16-20, 21-25, 26+ for a home win (main) and a guest win
		String[] main = new String[6], guest = new String[6];
		for (int k = 0; k < 6; k++) {
			double lo = 0.5 + 5 * k, hi = k == 5 ? 1000 : lo + 5;
			main[k] = odds(phi((hi - mu) / sd) - phi((lo - mu) / sd));
			guest[k] = odds(phi((-lo - mu) / sd) - phi((-hi - mu) / sd));
		}
		m.put("sfcMain", main);
		m.put("sfcGuest", guest);
		JSONObject dx = new JSONObject(true);
		dx.put("letScore", String.format(Locale.ROOT, "%.1f", line));
		dx.put("big", odds(1 - phi((line - mean) / 18)));
		dx.put("small", odds(phi((line - mean) / 18)));
		m.put("dx", dx);
	}
}
