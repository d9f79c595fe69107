/*
 * Stand-in for the lottery server (http://app2.lottery.example:8108, ConstantValues.URI, and
 * http://app.lottery.example:8108, where the 11-choose-5 engines post) and for the football odds
 * service (http://203.0.113.5:8080/PELottery/getRate), none of which can be had. A small working
 * replacement with its state in memory: accounts that register, log in and hold a balance, games
 * whose issues follow the clock and are drawn at their close, bets that are paid, listed and settled,
 * the money moves, notices, and the matches with their odds.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Lottery apis: POST {"api": name, "body": {...}}, answered {"isSuccessed", "code", "body"} with the
 * codes BaseEngin / ElevenBaseEngin map (402 wrong password, 405 wrong code, 407 token, 408 unknown
 * user, 426 balance, 427 bad parameter, ...). Money is in yuan. A demo user "demo" / "123456" holds
 * 1000 yuan. Verify codes are printed to stdout.
 */
public class LotteryServer implements HttpHandler {

	private static final long CODE_LIFE = 10 * 60 * 1000L;

	/**
	 * A bet: one ticket over one or more issues, costing cost per issue (money is echoed as sent);
	 * rewards[i] is -1 until issue i is drawn, -2 when stop-on-win cancelled it.
	 */
	private static final class Bet {
		String gameId, nums, ticketId;
		long time, money, cost;
		int typeId, bet, amount, autoStop, multilssues;
		String[] issues;
		long[] rewards;
	}

	private static final class Account {
		String userName, password, userId, token, code, codePhone;
		String realName = "", idNumber = "", phone = "", bankName = "", locale = "", bankNum = "";
		long chargePart, frozingPart, withdrawPart, codeTime;
		boolean isInfo = true, isReward = true;
		final List<long[]> bills = new ArrayList<long[]>(); // {time, type, money, balance}
		final List<Bet> bets = new ArrayList<Bet>();
		final List<JSONObject> sport = new ArrayList<JSONObject>();
		final Map<String, Object> orders = new HashMap<String, Object>(); // flowCode -> reply body
		final List<long[]> recharges = new ArrayList<long[]>(); // {money, over}
	}

	/** A refused call: answered with isSuccessed false and this code. */
	private static final class Fail extends RuntimeException {
		final int code;

		Fail(int code) {
			super("code " + code, null, false, false);
			this.code = code;
		}
	}

	private final Map<String, Account> users = new LinkedHashMap<String, Account>();
	private final List<String[]> notices = new ArrayList<String[]>(); // {noticeId, title, content, remark}
	private final LotteryGames games = new LotteryGames();
	private final LotteryOdds odds = new LotteryOdds();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 10000;

	/** The last verify code sent per user name; static, so tests can read what the SMS would say. */
	private static final Map<String, String> SENT_CODES = new HashMap<String, String>();

	public static String sentCode(String userName) {
		synchronized (SENT_CODES) {
			return SENT_CODES.get(userName);
		}
	}

	public LotteryServer() {
		long now = System.currentTimeMillis();
		Account demo = newAccount("demo", md5("123456"));
		demo.chargePart = 1000;
		bill(demo, now, 8, 1000);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
		notices.add(new String[] { "1", "欢迎使用", "注册登录后即可购彩，投注记录和账户明细可在个人中心查看。", today });
		notices.add(new String[] { "2", "开奖时间", "快乐十分每5分钟一期，11选5每6分钟一期，泳坛夺金每8分钟一期，时时彩每10分钟一期，"
				+ "3D每3小时、七乐彩每4小时、双色球每6小时开奖一期。", today });
		notices.add(new String[] { "3", "提现说明", "提现前请完善个人信息并绑定银行卡，奖金计入可提现余额。", today });
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String text = new String(readAll(ex.getRequestBody()), "UTF-8");
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
		host = host.replaceAll(":\\d+$", "");
		int status = 200;
		String reply;
		synchronized (this) {
			long now = System.currentTimeMillis();
			if (host.equals("203.0.113.5")) {
				JSONObject rate = null;
				if ("/PELottery/getRate".equals(uri.getPath())) {
					try {
						rate = odds.rate(JSON.parseObject(text), now);
					} catch (RuntimeException e) {
						rate = null;
					}
				}
				status = rate != null ? 200 : "/PELottery/getRate".equals(uri.getPath()) ? 409 : 404;
				reply = rate != null ? rate.toJSONString() : "";
			} else {
				reply = api(text, now);
			}
		}
		byte[] out = reply.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private String api(String text, long now) {
		JSONObject out = new JSONObject(true);
		Object body;
		int code = 200;
		try {
			JSONObject in = JSON.parseObject(text);
			JSONObject b = in.getJSONObject("body");
			body = call(in.getString("api").trim(), b == null ? new JSONObject() : b, now, out);
		} catch (Fail f) {
			code = f.code;
			body = new JSONObject();
		} catch (RuntimeException e) {
			// unreadable JSON, a missing api or a value of the wrong type
			System.err.println("lottery stand-in: " + e);
			code = 427;
			body = new JSONObject();
		}
		out.put("isSuccessed", code == 200);
		out.put("code", code);
		out.put("body", body);
		return out.toJSONString();
	}

	private Object call(String api, JSONObject b, long now, JSONObject out) {
		switch (api) {
		case "register":
			return register(b);
		case "login":
			return login(b, now);
		case "logout":
			auth(b, true).token = null;
			return new JSONObject();
		case "version":
			return version(b);
		case "userInfo":
			return userJson(settle(auth(b, true), now));
		case "getBank":
			return bank(auth(b, true));
		case "updateBank":
			return updateBank(auth(b, true), b);
		case "sendVerifyCode":
			return sendCode(auth(b, true), b.getString("phone"), now);
		case "setWithdrawInfo":
			return setWithdrawInfo(auth(b, true), b, now);
		case "phoneUpdate":
			return phoneUpdate(auth(b, true), b, now);
		case "pswUpdate":
			return pswUpdate(auth(b, true), b);
		case "retrievePassword":
			return retrievePassword(b, now);
		case "resetPassword":
			return resetPassword(b, now);
		case "withdraw":
			return withdraw(settle(auth(b, true), now), b, now);
		case "recharge":
			return recharge(auth(b, false), b, now);
		case "rechargeOver":
			return rechargeOver(auth(b, false), b);
		case "rechargeUPay":
		case "rechargeAliPay":
			return payOrder(api, auth(b, false), b);
		case "setUserSetting":
			return setUserSetting(auth(b, false), b);
		case "getBillByDate":
			return bills(settle(auth(b, true), now), b);
		case "updateGameInfo":
		case "enterGame":
			optionalAuth(b);
			return gameInfo(game(b), now);
		case "exitGame":
			auth(b, true);
			game(b);
			return new JSONObject();
		case "updateGameInfoMulil":
			return allGameInfo(b, now);
		case "getLastIssue":
			return lastIssue(game(b), now);
		case "getNewIssues":
			return newIssues(game(b), b.getIntValue("amount"), now);
		case "getResultList":
			return resultList(game(b), b, now);
		case "getResult":
			return result(game(b), b.getString("issueNum"), now);
		case "Interface_invest":
			return invest(auth(b, false), b, now);
		case "continuous":
			return continuous(auth(b, true), b, now);
		case "Sport_invest":
			return sportInvest(auth(b, true), b, now);
		case "getRecordsByDate":
			return recordsByDate(settle(auth(b, true), now), b, now);
		case "getRecordsByIssue":
			return recordsByIssue(settle(auth(b, true), now), b, now);
		case "getRewardsByIssue":
			return rewardsByIssue(settle(auth(b, true), now), b, now);
		case "getNotice":
			optionalAuth(b);
			return notice();
		case "getNoticeList":
			optionalAuth(b);
			return noticeList(b);
		case "getNoticeContent":
			return noticeContent(b, out);
		default:
			throw new Fail(404);
		}
	}

	// ---- accounts ----

	private Account newAccount(String userName, String password) {
		Account a = new Account();
		a.userName = userName;
		a.password = password;
		a.userId = String.valueOf(nextUserId++);
		users.put(userName, a);
		return a;
	}

	/**
	 * The caller's account. A token that is sent must be the one of the last login (407); where the
	 * screens always send one (needToken), a missing token means not logged in (401).
	 */
	private Account auth(JSONObject b, boolean needToken) {
		String name = b.getString("userName");
		if (blank(name)) {
			throw new Fail(401);
		}
		Account a = users.get(name);
		if (a == null) {
			throw new Fail(408);
		}
		String token = b.getString("token");
		if (token == null ? needToken : !token.equals(a.token)) {
			throw new Fail(token == null ? 401 : 407);
		}
		return a;
	}

	private void optionalAuth(JSONObject b) {
		if (b.containsKey("userName")) {
			auth(b, false);
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String need(JSONObject b, String key) {
		String v = b.getString(key);
		if (blank(v)) {
			throw new Fail(427);
		}
		return v.trim();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Object register(JSONObject b) {
		String name = need(b, "userName");
		if (users.containsKey(name)) {
			throw new Fail(404); // the screens show 用户名已经被占用 for any refusal
		}
		newAccount(name, md5(need(b, "password")));
		return new JSONObject();
	}

	private Object login(JSONObject b, long now) {
		Account a = users.get(need(b, "userName"));
		if (a == null) {
			throw new Fail(408);
		}
		if (!a.password.equalsIgnoreCase(need(b, "password"))) {
			throw new Fail(402);
		}
		a.token = UUID.randomUUID().toString().replace("-", "");
		JSONObject user = userJson(settle(a, now));
		user.put("token", a.token);
		return user;
	}

	private static JSONObject userJson(Account a) {
		JSONObject u = new JSONObject(true);
		u.put("userName", a.userName);
		u.put("password", a.password);
		u.put("chargePart", a.chargePart);
		u.put("frozingPart", a.frozingPart);
		u.put("withdrawPart", a.withdrawPart);
		u.put("realName", a.realName);
		u.put("idNumber", a.idNumber);
		u.put("phone", a.phone);
		u.put("userId", a.userId);
		u.put("bank", a.bankNum); // the screens take a bank longer than 5 characters as a bound card
		return u;
	}

	/** The release the server offers: the system property standin.lottery.version, default 1.0 (the app's own). */
	private static Object version(JSONObject b) {
		String release = System.getProperty("standin.lottery.version", "1.0");
		String[] sent = String.valueOf(b.getString("versionNum")).split("\\.");
		String[] now = release.split("\\.");
		int cmp = 0;
		for (int i = 0; cmp == 0 && i < Math.max(sent.length, now.length); i++) {
			cmp = Integer.compare(i < sent.length && sent[i].matches("\\d+") ? Integer.parseInt(sent[i]) : 0,
					i < now.length ? Integer.parseInt(now[i]) : 0);
		}
		JSONObject v = new JSONObject(true);
		v.put("needUpdate", cmp < 0);
		v.put("updateLink", "http://app2.lottery.example:8108/download/lottery-" + release + ".apk");
		v.put("version", release);
		return v;
	}

	private static Object bank(Account a) {
		JSONObject j = new JSONObject(true);
		j.put("bankName", a.bankName);
		j.put("locale", a.locale);
		j.put("bankNum", a.bankNum);
		j.put("picId", 0);
		return j;
	}

	private static Object updateBank(Account a, JSONObject b) {
		String num = need(b, "bankNum"), name = need(b, "bankName"), locale = need(b, "locale");
		a.bankNum = num;
		a.bankName = name;
		a.locale = locale;
		return new JSONObject();
	}

	private static String phone(String p) {
		if (p == null || !p.trim().matches("1\\d{10}")) {
			throw new Fail(429);
		}
		return p.trim();
	}

	private Object sendCode(Account a, String phone, long now) {
		phone = phone(phone);
		a.code = String.format("%06d", random.nextInt(1000000));
		a.codeTime = now;
		a.codePhone = phone;
		System.out.println("[lottery stand-in] verify code for " + a.userName + " to " + phone + ": " + a.code);
		synchronized (SENT_CODES) {
			SENT_CODES.put(a.userName, a.code);
		}
		return new JSONObject();
	}

	private static void checkCode(Account a, String code, long now) {
		if (a.code == null || !a.code.equals(code == null ? null : code.trim())) {
			throw new Fail(405);
		}
		if (now - a.codeTime > CODE_LIFE) {
			throw new Fail(406);
		}
		a.code = null;
	}

	/** As checkCode, for a code that must have been sent to phone. */
	private static void checkCode(Account a, String code, String phone, long now) {
		if (!phone.equals(a.codePhone)) {
			throw new Fail(405);
		}
		checkCode(a, code, now);
	}

	private Account holder(String field, String value) {
		for (Account o : users.values()) {
			if (value.equals(field.equals("phone") ? o.phone : o.idNumber)) {
				return o;
			}
		}
		return null;
	}

	private Object setWithdrawInfo(Account a, JSONObject b, long now) {
		String realName = need(b, "realName"), idNumber = need(b, "idNumber"), phone = phone(b.getString("phone"));
		checkCode(a, b.getString("verifyCode"), phone, now);
		Account other = holder("phone", phone);
		if (other != null && other != a) {
			throw new Fail(433);
		}
		other = holder("idNumber", idNumber);
		if (other != null && other != a) {
			throw new Fail(434);
		}
		a.realName = realName;
		a.idNumber = idNumber;
		a.phone = phone;
		return new JSONObject();
	}

	private Object phoneUpdate(Account a, JSONObject b, long now) {
		String phone = phone(b.getString("newPhoneNum"));
		checkCode(a, b.getString("verifyCode"), phone, now);
		Account other = holder("phone", phone);
		if (other != null && other != a) {
			throw new Fail(433);
		}
		a.phone = phone;
		return new JSONObject();
	}

	private static Object pswUpdate(Account a, JSONObject b) {
		if (!a.password.equalsIgnoreCase(need(b, "oldPassword"))) {
			throw new Fail(402);
		}
		a.password = need(b, "newPassword").toLowerCase();
		return new JSONObject();
	}

	/** Checks the real name (FindPswActivity reads 402 / 431 / 432) and sends a code to the stored phone. */
	private Object retrievePassword(JSONObject b, long now) {
		Account a = users.get(need(b, "userName"));
		if (a == null) {
			throw new Fail(402);
		}
		if (blank(a.realName) || blank(a.phone)) {
			throw new Fail(431);
		}
		if (!a.realName.equals(need(b, "realName"))) {
			throw new Fail(432);
		}
		return sendCode(a, a.phone, now);
	}

	private Object resetPassword(JSONObject b, long now) {
		Account a = users.get(need(b, "userName"));
		if (a == null) {
			throw new Fail(408);
		}
		checkCode(a, b.getString("verifyCode"), now);
		a.password = need(b, "newPsw").toLowerCase();
		return new JSONObject();
	}

	private static Object setUserSetting(Account a, JSONObject b) {
		if (b.containsKey("isInfo")) {
			a.isInfo = b.getBooleanValue("isInfo");
		}
		if (b.containsKey("isReward")) {
			a.isReward = b.getBooleanValue("isReward");
		}
		return new JSONObject();
	}

	// ---- money ----

	private static void bill(Account a, long now, int type, long money) {
		a.bills.add(new long[] { now, type, money, a.chargePart + a.withdrawPart });
	}

	/** Takes the stake, from the charged part first, then from the winnings. */
	private static void pay(Account a, long total, long now) {
		if (total <= 0) {
			throw new Fail(427);
		}
		if (total > a.chargePart + a.withdrawPart) {
			throw new Fail(426);
		}
		long fromCharge = Math.min(total, a.chargePart);
		a.chargePart -= fromCharge;
		a.withdrawPart -= total - fromCharge;
		bill(a, now, 0, total);
	}

	private static Object withdraw(Account a, JSONObject b, long now) {
		long money = b.getLongValue("money");
		if (money <= 0) {
			throw new Fail(427);
		}
		if (blank(a.bankNum)) {
			throw new Fail(430);
		}
		if (blank(a.realName) || blank(a.idNumber) || blank(a.phone)) {
			throw new Fail(431);
		}
		if (money > a.withdrawPart) {
			throw new Fail(426);
		}
		a.withdrawPart -= money;
		bill(a, now, 3, money);
		return new JSONObject();
	}

	private static Object recharge(Account a, JSONObject b, long now) {
		long money = b.getLongValue("money");
		if (money <= 0) {
			throw new Fail(427);
		}
		a.chargePart += money;
		a.recharges.add(new long[] { money, 0 });
		bill(a, now, 1, money);
		return new JSONObject();
	}

	/** Confirms the latest open recharge of that amount. */
	private static Object rechargeOver(Account a, JSONObject b) {
		long money = b.getLongValue("money");
		for (int i = a.recharges.size() - 1; i >= 0; i--) {
			long[] r = a.recharges.get(i);
			if (r[0] == money && r[1] == 0) {
				r[1] = 1;
				return new JSONObject();
			}
		}
		throw new Fail(427);
	}

	/** An order for the card or Alipay payment; nothing is credited until recharge reports it paid. */
	private static Object payOrder(String api, Account a, JSONObject b) {
		String id = UUID.randomUUID().toString().replace("-", "");
		JSONObject j = new JSONObject(true);
		if (api.equals("rechargeUPay")) {
			j.put("merOrderId", id);
			j.put("tranId", a.userId + id.substring(0, 12));
		} else {
			j.put("orderId", id);
			j.put("orderInfo", "out_trade_no=" + id + "&total_fee=" + b.getLongValue("money") + "&subject=" + a.userName);
		}
		return j;
	}

	private static Object bills(Account a, JSONObject b) {
		long from = date(b.getString("startDate"), Long.MIN_VALUE), to = date(b.getString("endDate"), Long.MAX_VALUE);
		Set<Integer> types = new HashSet<Integer>();
		JSONArray filters = b.getJSONArray("typeFilters");
		if (filters != null) {
			for (int i = 0; i < filters.size(); i++) {
				types.add(filters.getIntValue(i));
			}
		}
		boolean all = types.isEmpty() || types.contains(100);
		JSONArray list = new JSONArray();
		for (int i = a.bills.size() - 1; i >= 0; i--) {
			long[] x = a.bills.get(i);
			if (x[0] >= from && x[0] <= to && (all || types.contains((int) x[1]))) {
				JSONObject j = new JSONObject(true);
				j.put("date", format(x[0]));
				j.put("type", (int) x[1]);
				j.put("money", x[2]);
				j.put("balance", x[3]);
				list.add(j);
			}
		}
		JSONObject out = new JSONObject();
		out.put("bill", list);
		return out;
	}

	private static String format(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t);
	}

	private static long date(String s, long otherwise) {
		if (blank(s)) {
			return otherwise;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.trim()).getTime();
		} catch (ParseException e) {
			throw new Fail(427);
		}
	}

	// ---- games ----

	private String game(JSONObject b) {
		String g = b.getString("gameId");
		if (!games.known(g)) {
			throw new Fail(427);
		}
		return g;
	}

	private JSONObject gameInfo(String g, long now) {
		JSONObject j = new JSONObject(true);
		j.put("gameId", g);
		j.put("issueNum", games.issueAt(g, now));
		j.put("countdown", games.countdown(g, now)); // seconds until the issue closes and is drawn
		j.put("delay", 0);
		return j;
	}

	private Object allGameInfo(JSONObject b, long now) {
		JSONArray ids = b.getJSONArray("gameId"), infos = new JSONArray();
		for (int i = 0; ids != null && i < ids.size(); i++) {
			if (games.known(ids.getString(i))) {
				infos.add(gameInfo(ids.getString(i), now));
			}
		}
		JSONObject out = new JSONObject();
		out.put("gameInfos", infos);
		return out;
	}

	private JSONObject result(String g, String issue, long now) {
		if (games.closeOf(g, issue) < 0) {
			throw new Fail(427);
		}
		int[] d = games.draw(g, issue, now);
		JSONObject j = new JSONObject(true);
		j.put("issueNum", issue);
		j.put("result", d == null ? new int[0] : d);
		return j;
	}

	private Object lastIssue(String g, long now) {
		return result(g, games.lastDrawn(g, now), now);
	}

	private Object newIssues(String g, int amount, long now) {
		if (amount < 0 || amount > 1000) {
			throw new Fail(427);
		}
		JSONArray issues = new JSONArray();
		for (String i = games.issueAt(g, now); issues.size() < amount; i = games.next(g, i)) {
			issues.add(i);
		}
		JSONObject out = new JSONObject();
		out.put("issueNums", issues);
		return out;
	}

	private Object resultList(String g, JSONObject b, long now) {
		JSONArray results = new JSONArray();
		for (String i : games.drawnBetween(g, date(b.getString("startDate"), 0), date(b.getString("endDate"), now), now)) {
			results.add(result(g, i, now));
		}
		JSONObject out = new JSONObject();
		out.put("results", results); // the engines cut the array out of the body text: keep it the only one
		return out;
	}

	// ---- bets ----

	/**
	 * Interface_invest: investList (tickets with curIssue and the follow-up issues in continuous) or
	 * investCart (tickets for body.issue and, with baseNum over 1, the issues after it; the order costs
	 * each ticket's money times its issues). One order per flowCode; an order whose planId names a paid
	 * continuous plan is part of that plan and costs nothing more.
	 */
	private Object invest(Account a, JSONObject b, long now) {
		String flowCode = need(b, "flowCode");
		if (a.orders.containsKey(flowCode)) {
			return a.orders.get(flowCode);
		}
		String g = game(b), planId = b.getString("planId");
		boolean cart = b.containsKey("investCart");
		JSONArray tickets = b.getJSONArray(cart ? "investCart" : "investList");
		if (tickets == null || tickets.isEmpty()) {
			throw new Fail(427);
		}
		JSONArray ids = new JSONArray();
		if (planId != null && !planId.equals(flowCode) && a.orders.containsKey(planId)) {
			for (int i = 0; i < tickets.size(); i++) {
				ids.add(planId + "-" + (i + 1));
			}
		} else {
			List<Bet> bets = new ArrayList<Bet>();
			long cost = 0;
			for (int i = 0; i < tickets.size(); i++) {
				JSONObject t = tickets.getJSONObject(i);
				List<String> issues = new ArrayList<String>();
				String first = cart ? b.getString("issue") : null;
				issues.add(first != null ? first : t.getString("curIssue") != null ? t.getString("curIssue") : games.issueAt(g, now));
				JSONArray more = cart ? null : t.getJSONArray("continuous");
				for (int k = 0; more != null && k < more.size(); k++) {
					issues.add(more.getString(k));
				}
				for (int k = 1; cart && k < t.getIntValue("baseNum"); k++) { // 追期: baseNum issues from body.issue
					issues.add(games.next(g, issues.get(k - 1)));
				}
				Bet bet = bet(g, t, issues, flowCode + "-" + (i + 1), now);
				bet.money = t.getLongValue("money");
				bet.cost = bet.money;
				cost += bet.money * issues.size();
				bets.add(bet);
				ids.add(bet.ticketId);
			}
			pay(a, cart ? cost : b.getLongValue("total"), now);
			a.bets.addAll(bets);
		}
		JSONObject out = new JSONObject();
		out.put("successList", ids);
		a.orders.put(flowCode, out);
		return out;
	}

	/** A ticket over open issues of the game; nums is the wire string, made from numss when absent. */
	private Bet bet(String g, JSONObject t, List<String> issues, String ticketId, long now) {
		for (String issue : issues) {
			if (games.closeOf(g, issue) <= now) {
				throw new Fail(427); // no issue of the game, or its sale has closed
			}
		}
		Bet bet = new Bet();
		bet.gameId = g;
		bet.ticketId = ticketId;
		bet.time = now;
		bet.nums = t.getString("nums");
		if (bet.nums == null && t.getJSONArray("numss") != null) {
			bet.nums = t.getJSONArray("numss").toJSONString().replaceAll("[\\[\\] ]", "");
		}
		bet.typeId = t.getIntValue("typeId");
		bet.bet = Math.max(1, t.getIntValue("bet"));
		bet.amount = t.getIntValue("amount");
		bet.autoStop = Math.max(t.getIntValue("autoStop"), t.getIntValue("autoMoney"));
		bet.multilssues = t.getIntValue("multilssues");
		bet.issues = issues.toArray(new String[0]);
		bet.rewards = new long[bet.issues.length];
		java.util.Arrays.fill(bet.rewards, -1);
		return bet;
	}

	/** A chase plan: the same numbers over the given issues, paid at once. */
	private Object continuous(Account a, JSONObject b, long now) {
		String flowCode = need(b, "flowCode");
		if (!a.orders.containsKey(flowCode)) {
			JSONArray issues = b.getJSONArray("issues");
			if (issues == null || issues.isEmpty()) {
				throw new Fail(427);
			}
			Bet bet = bet(game(b), b, issues.toJavaList(String.class), flowCode + "-1", now);
			bet.money = b.getLongValue("total");
			bet.cost = bet.money / issues.size();
			bet.multilssues = issues.size();
			pay(a, bet.money, now);
			a.bets.add(bet);
			a.orders.put(flowCode, new JSONObject());
		}
		return new JSONObject();
	}

	private static final String[] PLAYS = { "胜平负", "让球胜平负", "总进球", "比分", "半全场", "混合过关" };

	/** Football bet: the stake is "sum"; kept as a record until the matches are played. */
	private Object sportInvest(Account a, JSONObject b, long now) {
		String flowCode = need(b, "flowCode");
		if (!a.orders.containsKey(flowCode)) {
			JSONArray cart = b.getJSONArray("investCart");
			if (cart == null || cart.isEmpty()) {
				throw new Fail(427);
			}
			StringBuilder d = new StringBuilder();
			JSONArray n = b.getJSONArray("N");
			d.append(cart.size() == 1 ? "单关" : (n != null && !n.isEmpty() ? n.getIntValue(0) : cart.size()) + "串1");
			d.append(" ").append(Math.max(1, b.getIntValue("bet"))).append("倍 ").append(b.getIntValue("amount")).append("注");
			long first = Long.MAX_VALUE;
			int play = -1;
			for (int i = 0; i < cart.size(); i++) {
				JSONObject m = cart.getJSONObject(i);
				int weekday = m.getIntValue("event_indexOfDate");
				d.append("\n周").append(weekday >= 1 && weekday <= 7 ? "一二三四五六日".charAt(weekday - 1) : '?')
						.append(m.getString("event_num")).append(" ").append(m.getString("host_team")).append(" VS ")
						.append(m.getString("juest_team")).append(": ");
				JSONArray picks = m.getJSONArray("play_invest"), lpc = m.getJSONArray("game_odds");
				for (int k = 0; picks != null && k < picks.size(); k++) {
					d.append(k > 0 ? " " : "").append(picks.getString(k)).append("@")
							.append(lpc != null && k < lpc.size() ? lpc.getString(k) : "-");
				}
				first = Math.min(first, date(m.getString("game_time"), now));
				play = play < 0 || play == m.getIntValue("play_state") ? m.getIntValue("play_state") : 5;
			}
			long sum = b.getLongValue("sum");
			pay(a, sum, now);
			JSONObject r = new JSONObject(true);
			r.put("date", format(now));
			r.put("type", play >= 0 && play < PLAYS.length ? PLAYS[play] : "竞彩足球");
			r.put("description", d.toString());
			r.put("money", sum);
			r.put("gameid", b.containsKey("gameid") ? b.getString("gameid") : "201");
			r.put("start", first);
			a.sport.add(r);
			a.orders.put(flowCode, new JSONObject());
		}
		return new JSONObject();
	}

	/** Draws what has closed of the account's bets and pays the prizes (and refunds what stop-on-win cancels). */
	private Account settle(Account a, long now) {
		for (Bet bet : a.bets) {
			for (int i = 0; i < bet.issues.length; i++) {
				if (bet.rewards[i] != -1) {
					continue;
				}
				int[] d = games.draw(bet.gameId, bet.issues[i], now);
				if (d == null) {
					break;
				}
				long won = LotteryGames.prize(bet.gameId, bet.typeId, bet.nums, bet.bet, d);
				bet.rewards[i] = won;
				if (won > 0) {
					a.withdrawPart += won;
					bill(a, now, 2, won);
					if (bet.autoStop > 0) {
						long refund = 0;
						for (int k = i + 1; k < bet.issues.length; k++) {
							bet.rewards[k] = -2;
							refund += bet.cost;
						}
						if (refund > 0) {
							a.chargePart += refund;
							bill(a, now, 4, refund);
						}
					}
				}
			}
		}
		return a;
	}

	private static Set<String> gameIds(Object sent) {
		Set<String> ids = new HashSet<String>();
		if (sent instanceof JSONArray) {
			for (Object o : (JSONArray) sent) {
				ids.add(String.valueOf(o));
			}
		} else if (sent != null) {
			ids.add(String.valueOf(sent));
		}
		return ids;
	}

	/** One record: the whole bet (index -1) or its issue at index i. */
	private JSONObject ticket(Bet bet, int i, long now) {
		int at = Math.max(i, 0);
		long reward = 0;
		int remain = 0;
		for (int k = 0; k < bet.issues.length; k++) {
			if ((i < 0 || k == i) && bet.rewards[k] > 0) {
				reward += bet.rewards[k];
			}
			if (k > at && bet.rewards[k] == -1) {
				remain++;
			}
		}
		int[] d = games.draw(bet.gameId, bet.issues[at], now);
		JSONObject j = new JSONObject(true);
		j.put("ticketId", bet.ticketId);
		j.put("gameId", bet.gameId);
		j.put("issueNum", bet.issues[at]);
		j.put("date", format(bet.time));
		j.put("nums", bet.nums);
		j.put("typeId", bet.typeId);
		j.put("bet", bet.bet);
		j.put("amount", bet.amount);
		j.put("money", bet.money);
		j.put("multilssues", bet.multilssues);
		j.put("autoStop", bet.autoStop);
		j.put("autoMoney", bet.autoStop);
		j.put("iskaijiang", d != null);
		j.put("result", d == null ? new int[0] : d);
		j.put("reward", reward);
		j.put("remainIssues", remain);
		return j;
	}

	private Object recordsByDate(Account a, JSONObject b, long now) {
		long from = date(b.getString("startDate"), Long.MIN_VALUE), to = date(b.getString("endDate"), Long.MAX_VALUE);
		boolean winning = b.getIntValue("type") == 2;
		JSONArray list = new JSONArray();
		JSONObject out = new JSONObject();
		if (b.containsKey("gameid")) { // football records
			Set<String> ids = gameIds(b.get("gameid"));
			for (int i = a.sport.size() - 1; i >= 0; i--) {
				JSONObject r = a.sport.get(i);
				long t = date(r.getString("date"), 0);
				if (t >= from && t <= to && ids.contains(r.getString("gameid")) && !winning) {
					JSONObject j = new JSONObject(true);
					j.put("date", r.getString("date"));
					j.put("type", r.getString("type"));
					j.put("description", r.getString("description"));
					j.put("money", r.getLongValue("money"));
					j.put("state", now < r.getLongValue("start") ? "等待开赛" : "等待开奖");
					list.add(j);
				}
			}
			out.put("investList", list);
			return out;
		}
		Set<String> ids = gameIds(b.get("gameId"));
		for (int i = a.bets.size() - 1; i >= 0; i--) {
			Bet bet = a.bets.get(i);
			if (bet.time >= from && bet.time <= to && (ids.isEmpty() || ids.contains(bet.gameId))) {
				JSONObject j = ticket(bet, -1, now);
				if (!winning || j.getLongValue("reward") > 0) {
					list.add(j);
				}
			}
		}
		out.put("recordList", list);
		return out;
	}

	/** The bets on startIssue and the amount - 1 issues after it, one record per bet and issue. */
	private Object recordsByIssue(Account a, JSONObject b, long now) {
		String g = game(b), issue = need(b, "startIssue");
		if (games.closeOf(g, issue) < 0) {
			throw new Fail(427);
		}
		List<String> issues = new ArrayList<String>();
		for (int n = Math.max(1, b.getIntValue("amount")); issues.size() < n; issue = games.next(g, issue)) {
			issues.add(issue);
		}
		boolean winning = b.getIntValue("type") == 2;
		JSONArray list = new JSONArray();
		for (Bet bet : a.bets) {
			for (int i = 0; bet.gameId.equals(g) && i < bet.issues.length; i++) {
				if (issues.contains(bet.issues[i]) && bet.rewards[i] != -2 && (!winning || bet.rewards[i] > 0)) {
					list.add(ticket(bet, i, now));
				}
			}
		}
		JSONObject out = new JSONObject();
		out.put("recordList", list);
		return out;
	}

	/** The user's rewards on the issue; K520 (the scratch card) counts that issue in whichever games were bet on. */
	private Object rewardsByIssue(Account a, JSONObject b, long now) {
		String g = game(b), issue = need(b, "issueNum");
		long rewards = 0;
		for (Bet bet : a.bets) {
			for (int i = 0; (g.equals("K520") || bet.gameId.equals(g)) && i < bet.issues.length; i++) {
				if (bet.issues[i].equals(issue) && bet.rewards[i] > 0) {
					rewards += bet.rewards[i];
				}
			}
		}
		JSONObject out = new JSONObject();
		out.put("rewards", rewards);
		return out;
	}

	// ---- notices ----

	private Object notice() {
		StringBuilder sb = new StringBuilder();
		for (int i = notices.size() - 1; i >= 0; i--) {
			String[] n = notices.get(i);
			sb.append(sb.length() > 0 ? "\n\n" : "").append(n[1]).append("（").append(n[3]).append("）\n").append(n[2]);
		}
		JSONObject out = new JSONObject();
		out.put("notice", sb.toString());
		return out;
	}

	/** The notices after lastId, as the array GetNoticeListEnginImpl parses (its BaseEngin wants an object). */
	private Object noticeList(JSONObject b) {
		int lastId = b.getIntValue("lastId");
		JSONArray list = new JSONArray();
		for (String[] n : notices) {
			if (Integer.parseInt(n[0]) > lastId) {
				JSONObject j = new JSONObject(true);
				j.put("noticeId", n[0]);
				j.put("title", n[1]);
				list.add(j);
			}
		}
		return list;
	}

	/** GetNoticeContentImpl reads content and remark beside the body. */
	private Object noticeContent(JSONObject b, JSONObject out) {
		String id = need(b, "noticeId");
		for (String[] n : notices) {
			if (n[0].equals(id)) {
				JSONObject j = new JSONObject(true);
				j.put("title", n[1]);
				j.put("content", n[2]);
				j.put("remark", n[3]);
				out.put("content", n[2]);
				out.put("remark", n[3]);
				return j;
			}
		}
		throw new Fail(427);
	}
}
