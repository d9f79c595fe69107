/*
 * Part of the stand-in for the lottery server (see LotteryServer), which can't be had: the games'
 * clock, their draws and the prize check of a ticket.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Every game cuts each local day into issues of a fixed length, numbered yyyyMMdd + three digits
 * from 001 ("20261216001"); an issue is open until its end and is drawn at that instant. Draws are
 * computed when asked, from a seed chosen when the server starts, so an issue keeps its numbers for
 * the life of the server.
 */
final class LotteryGames {

	/** Days of past draws that the result lists reach back. */
	static final int KEEP_DAYS = 3;

	/** Issue length in seconds per game id. */
	private static final Map<String, Integer> PERIOD = new HashMap<String, Integer>();
	static {
		PERIOD.put("06", 300); // 快乐十分: 8 of 1-20, in draw order
		PERIOD.put("K520", 300); // 刮刮乐 (the scratch screen's game): drawn like 快乐十分
		PERIOD.put("110", 360); // 11选5: 5 of 1-11, in draw order
		PERIOD.put("111", 480); // 泳坛夺金: 4 positions of 1-8
		PERIOD.put("05", 600); // 时时彩: 5 digits
		PERIOD.put("02", 10800); // 3D: 3 digits
		PERIOD.put("03", 14400); // 七乐彩: 7 of 1-30 sorted + 1 special
		PERIOD.put("01", 21600); // 双色球: 6 red of 1-33 sorted + 1 blue of 1-16
	}

	private final long salt = new Random().nextLong();

	boolean known(String gameId) {
		return gameId != null && PERIOD.containsKey(gameId);
	}

	private static long day(long t, int add) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, add);
		return c.getTimeInMillis();
	}

	/** The issue open at time t. */
	String issueAt(String g, long t) {
		long d = day(t, 0);
		return new SimpleDateFormat("yyyyMMdd").format(new Date(d))
				+ String.format("%03d", (t - d) / (PERIOD.get(g) * 1000L) + 1);
	}

	/** When the issue closes and is drawn (ms), or -1 when the number is no issue of the game. */
	long closeOf(String g, String issue) {
		return bounds(g, issue)[1];
	}

	/** {opening, closing} of the issue (ms), {-1, -1} when the number is no issue of the game. */
	private long[] bounds(String g, String issue) {
		long[] none = { -1, -1 };
		if (!known(g) || issue == null || !issue.matches("\\d{11}")) {
			return none;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			long d = f.parse(issue.substring(0, 8)).getTime();
			long p = PERIOD.get(g) * 1000L, end = day(d, 1);
			int n = Integer.parseInt(issue.substring(8));
			long open = d + (n - 1) * p;
			return n < 1 || open >= end ? none : new long[] { open, Math.min(open + p, end) };
		} catch (ParseException e) {
			return none;
		}
	}

	/** Seconds left of the issue open now. */
	int countdown(String g, long now) {
		return (int) ((closeOf(g, issueAt(g, now)) - now + 999) / 1000);
	}

	String next(String g, String issue) {
		return issueAt(g, closeOf(g, issue));
	}

	String previous(String g, String issue) {
		return issueAt(g, bounds(g, issue)[0] - 1);
	}

	/** The latest issue drawn by now. */
	String lastDrawn(String g, long now) {
		return previous(g, issueAt(g, now));
	}

	/** The numbers drawn for the issue, or null while it is open (or no issue of the game). */
	int[] draw(String g, String issue, long now) {
		long close = closeOf(g, issue);
		if (close < 0 || close > now) {
			return null;
		}
		Random r = new Random(salt ^ ((g + "/" + issue).hashCode() * 0x9E3779B97F4A7C15L));
		if (g.equals("01")) {
			int[] red = distinct(r, 6, 33);
			Arrays.sort(red);
			int[] all = Arrays.copyOf(red, 7);
			all[6] = 1 + r.nextInt(16);
			return all;
		} else if (g.equals("03")) {
			int[] all = distinct(r, 8, 30);
			Arrays.sort(all, 0, 7);
			return all;
		} else if (g.equals("06") || g.equals("K520")) {
			return distinct(r, 8, 20);
		} else if (g.equals("110")) {
			return distinct(r, 5, 11);
		}
		int n = g.equals("02") ? 3 : g.equals("05") ? 5 : 4;
		int[] digits = new int[n];
		for (int i = 0; i < n; i++) {
			digits[i] = g.equals("111") ? 1 + r.nextInt(8) : r.nextInt(10);
		}
		return digits;
	}

	private static int[] distinct(Random r, int count, int max) {
		List<Integer> pool = new ArrayList<Integer>();
		for (int i = 1; i <= max; i++) {
			pool.add(i);
		}
		int[] out = new int[count];
		for (int i = 0; i < count; i++) {
			out[i] = pool.remove(r.nextInt(pool.size()));
		}
		return out;
	}

	/** Drawn issues closing after from and by to (ms), newest first, no older than KEEP_DAYS. */
	List<String> drawnBetween(String g, long from, long to, long now) {
		List<String> out = new ArrayList<String>();
		long oldest = Math.max(from, now - KEEP_DAYS * 86400000L);
		for (String i = lastDrawn(g, now); closeOf(g, i) > oldest; i = previous(g, i)) {
			if (closeOf(g, i) <= to) {
				out.add(i);
			}
		}
		return out;
	}

	// ---- prize check: yuan won by one ticket (multiple bet) on a drawn issue ----

	/** 快乐十分 prize of one bet per play (typeId 0-9). */
	private static final int[] HAPPY = { 5, 25, 62, 31, 8000, 1300, 8, 24, 80, 320 };
	/** 11选5 prize of one bet for 任选一 .. 任选八. */
	private static final int[] ELEVEN = { 0, 13, 6, 19, 78, 540, 90, 26, 9 };

	/**
	 * 06/K520 (快乐十分), 110 (11选5, any-N) and 01 (双色球) are checked; the other games win nothing
	 * here. nums is the ticket's wire string (FormatNums).
	 */
	static long prize(String g, int typeId, String nums, int bet, int[] d) {
		if (nums == null || d == null) {
			return 0;
		}
		long wins = 0, each = 0;
		if (g.equals("06") || g.equals("K520")) {
			int[] p = ints(nums);
			if (typeId < 0 || typeId > 9) {
				return 0;
			}
			each = HAPPY[typeId];
			switch (typeId) {
			case 0: // 首位红投
				wins = d[0] >= 19 ? 1 : 0;
				break;
			case 1: // 首位数投
				wins = has(p, d[0]) ? 1 : 0;
				break;
			case 2: // 二连直: with two numbers the order picked counts
			case 3: // 二连组
				for (int i = 0; i + 1 < d.length; i++) {
					if (typeId == 2 && p.length == 2 ? d[i] == p[0] && d[i + 1] == p[1]
							: has(p, d[i]) && has(p, d[i + 1])) {
						wins++;
					}
				}
				break;
			case 4: // 前三直
			case 5: // 前三组
				wins = typeId == 4 && p.length == 3 ? (d[0] == p[0] && d[1] == p[1] && d[2] == p[2] ? 1 : 0)
						: (has(p, d[0]) && has(p, d[1]) && has(p, d[2]) ? 1 : 0);
				break;
			default: // 快乐二..快乐五
				wins = choose(hits(p, d), typeId - 4);
			}
		} else if (g.equals("110")) {
			int bar = nums.indexOf('|');
			int[] p = ints(bar < 0 ? nums : nums.substring(bar + 1));
			int n = bar < 0 ? p.length : Integer.parseInt(nums.substring(0, bar).trim());
			if (n < 1 || n > 8) {
				return 0;
			}
			each = ELEVEN[n];
			int h = hits(p, d);
			wins = n == 1 ? (has(p, d[0]) ? 1 : 0) : n <= 5 ? choose(h, n) : (h == 5 ? choose(p.length - 5, n - 5) : 0);
		} else if (g.equals("01")) {
			String[] parts = nums.split("\\|");
			if (parts.length != 2) {
				return 0;
			}
			int star = parts[0].indexOf('*');
			int[] dans = star < 0 ? new int[0] : ints(parts[0].substring(0, star));
			int[] tuo = ints(star < 0 ? parts[0] : parts[0].substring(star + 1));
			int[] blue = ints(parts[1]);
			int[] red = Arrays.copyOf(d, 6);
			int dh = hits(dans, red), th = hits(tuo, red), k = 6 - dans.length;
			int bh = has(blue, d[6]) ? 1 : 0;
			long yuan = 0;
			for (int h = dh; h <= 6; h++) {
				// 6-red sets with h red hits: the dans plus k of the tuo numbers
				long sets = choose(th, h - dh) * choose(tuo.length - th, k - (h - dh));
				yuan += sets * (bh * doubleBall(h, true) + (blue.length - bh) * doubleBall(h, false));
			}
			return yuan * bet;
		}
		return wins * each * bet;
	}

	private static long doubleBall(int red, boolean blue) {
		if (red == 6) {
			return blue ? 5000000 : 100000;
		}
		if (red == 5) {
			return blue ? 3000 : 200;
		}
		if (red == 4) {
			return blue ? 200 : 10;
		}
		if (red == 3) {
			return blue ? 10 : 0;
		}
		return blue ? 5 : 0;
	}

	static int[] ints(String s) {
		List<Integer> out = new ArrayList<Integer>();
		for (String part : s.split("[^0-9]+")) {
			if (!part.isEmpty()) {
				out.add(Integer.parseInt(part));
			}
		}
		int[] a = new int[out.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = out.get(i);
		}
		return a;
	}

	private static boolean has(int[] a, int v) {
		for (int x : a) {
			if (x == v) {
				return true;
			}
		}
		return false;
	}

	private static int hits(int[] picks, int[] drawn) {
		int h = 0;
		for (int x : picks) {
			if (has(drawn, x)) {
				h++;
			}
		}
		return h;
	}

	private static long choose(int n, int k) {
		if (k < 0 || n < k) {
			return 0;
		}
		long c = 1;
		for (int i = 1; i <= k; i++) {
			c = c * (n - k + i) / i;
		}
		return c;
	}
}
