/*
 * Talks to the server through the app's own engine classes, building the same request maps the
 * screens build. engin sets the globals the engines read. api wraps key-value pairs into {api,
 * body} with the current USERNAME and token. login stores the returned user as the app's current
 * user, so later api calls carry its token. freshUser registers, logs in, recharges and logs in
 * again, and bet and sportBet then place 2元 tickets.
 */
package com.nordevik.lottery.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.MatchObj;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.*;
import com.nordevik.lottery.engin.imple.*;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.net.HttpClientUtil;
import com.nordevik.lottery.util.FormatNums;
import com.nordevik.lottery.util.MD5Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/** 按 Login/Regist/RechargeActivity 的请求登录、注册、充值，按 SelectFragment、ElevenOrder、BallBetFragment 下注. */
public final class Lottery {

	/** The engine as the screens get it, after what the lottery BaseActivity sets on each creation. */
	@SuppressWarnings("unchecked")
	private static <T> T engin(Class<?> type) {
		GlobalParams.httpClient = new HttpClientUtil();
		GlobalParams.CONTEXT = RuntimeEnvironment.getApplication();
		// The cast is unchecked, so a wrong T fails only at the caller's assignment.
		return (T) BasicFactory.getFactory().getInstance(type);
	}

	/** {api, body: userName, token, kv...} */
	private static Map<String, Object> api(String api, Object... kv) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("token", GlobalParams.token);
		// kv alternates key and value. An odd length throws ArrayIndexOutOfBoundsException and a
		// non-String key throws ClassCastException. Later keys overwrite userName and token, as
		// login does with its own name.
		for (int i = 0; i < kv.length; i += 2) {
			body.put((String) kv[i], kv[i + 1]);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api", api);
		params.put("body", body);
		return params;
	}

	public static void login(String name, String psw) throws Exception {
		// The password is sent as its MD5 hash.
		User user = Lottery.<LoginEnginImpl> engin(LoginEngin.class).getUserInfo(api("login", "userName", name,
				"macAddress", "00:00:00:00:00:00", "password", MD5Utils.encodeMD5(psw)));
		assertNotNull("login " + name, user);
		// The plain name and password are set on the user before cloneUserInfo makes it current.
		GlobalParams.USERNAME = name;
		user.setUserName(name);
		user.setPassword(psw);
		User.cloneUserInfo(user);
	}

	/** A new account, logged in, holding money yuan (recharged). */
	public static String freshUser(long money) throws Exception {
		// "t13" plus the first 8 hex characters of a random UUID.
		String name = "t13" + UUID.randomUUID().toString().substring(0, 8);
		assertTrue(Lottery.<RegisterEnginImpl> engin(RegisterEngin.class).register(api("register", "userName", name,
				"password", "123456", "type", 0, "agentId", "00")));
		login(name, "123456");
		assertTrue(Lottery.<RechargeEnginImpl> engin(RechargeEngin.class).recharge(api("recharge", "money", money, "typeId", 1)));
		// Logging in again after the recharge reloads the account.
		login(name, "123456");
		return name;
	}

	static String flowCode() {
		// 32 hex characters: a random UUID without its hyphens.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 2 元 on the open issue: 06 (快乐十分) 首位数投 07, or 110 (11选5) 任选三 3,5,8. */
	public static void bet(String gameId) throws Exception {
		boolean eleven = gameId.equals("110");
		Ticket t = new Ticket("1", eleven ? new int[] { 3, 5, 8 } : new int[] { 7 }, null, null, eleven ? 0 : 1, null, null,
				0, 1, 1, 2);
		t.setTotal(2);
		// nums are written in the game's own format, e.g. "3,5,8" for 110.
		t.setNums(FormatNums.formatNum.formatNums(gameId, t));
		InvestCEngin engin = Lottery.<InvestCEnginImp> engin(InvestCEngin.class);
		if (eleven) {
			engin = new ElevenInvestCEnginImp(); // as ElevenOrder does
		}
		// investC returns 1 for an accepted bet.
		assertEquals(1, engin.investC(api("Interface_invest", "gameId", gameId, "investCart", Arrays.asList(t),
				"total", 2L, "flowCode", flowCode(), "type", 0)));
	}

	/** 单关 胜平负 主胜 at odds on a match tomorrow, 2 元. */
	public static void sportBet(String host, String guest, String odds) throws Exception {
		MatchObj m = new MatchObj();
		m.setEvent_indexOfDate("3");
		m.setEvent_num("001");
		m.setHost_team(host);
		m.setJuest_team(guest);
		// 86400000 ms is 24 hours, so the match starts about this time tomorrow.
		m.setGame_time(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 86400000L));
		m.setPlay_invest(new String[] { "03" });
		m.setGame_odds(new String[] { odds });
		// One match with one option at the given odds, 1 bet for 2元 in all.
		assertTrue(Lottery.<SportInvestImpl> engin(SportInvestEngin.class).investC(api("Sport_invest", "matchNum", 1,
				"investCart", Arrays.asList(m), "N", new int[] { 1 }, "M", new int[] { 1 }, "flowCode", flowCode(),
				"bet", 1, "amount", 1, "sum", 2)));
	}
}
