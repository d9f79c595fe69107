package com.nordevik.lottery.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.MatchObj;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.InvestCEngin;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.RechargeEngin;
import com.nordevik.lottery.engin.RegisterEngin;
import com.nordevik.lottery.engin.SportInvestEngin;
import com.nordevik.lottery.engin.imple.ElevenInvestCEnginImp;
import com.nordevik.lottery.engin.imple.InvestCEnginImp;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.RechargeEnginImpl;
import com.nordevik.lottery.engin.imple.RegisterEnginImpl;
import com.nordevik.lottery.engin.imple.SportInvestImpl;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.net.HttpClientUtil;
import com.nordevik.lottery.util.FormatNums;
import com.nordevik.lottery.util.MD5Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/** 彩票账户：按 LoginActivity/RegistActivity/RechargeActivity 的请求登录、注册、充值，按 SelectFragment/ElevenOrder 下注。 */
public final class Lottery {

	/** The engine as the screens get it, after what the lottery BaseActivity sets on every creation. */
	@SuppressWarnings("unchecked")
	private static <T> T engin(Class<?> type) {
		GlobalParams.httpClient = new HttpClientUtil();
		GlobalParams.CONTEXT = RuntimeEnvironment.getApplication();
		return (T) BasicFactory.getFactory().getInstance(type);
	}

	private static Map<String, Object> api(String api, Map<String, Object> body) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api", api);
		params.put("body", body);
		return params;
	}

	private static Map<String, Object> body(Object... kv) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("token", GlobalParams.token);
		for (int i = 0; i < kv.length; i += 2) {
			body.put((String) kv[i], kv[i + 1]);
		}
		return body;
	}

	public static void login(String name, String psw) throws Exception {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", name);
		body.put("macAddress", "00:00:00:00:00:00");
		body.put("password", MD5Utils.encodeMD5(psw));
		User user = Lottery.<LoginEnginImpl> engin(LoginEngin.class).getUserInfo(api("login", body));
		assertNotNull("login " + name, user);
		GlobalParams.USERNAME = name;
		user.setUserName(name);
		user.setPassword(psw);
		User.cloneUserInfo(user);
	}

	/** A new account holding money yuan (recharged), logged in. */
	public static String freshUser(long money) throws Exception {
		String name = "t13" + UUID.randomUUID().toString().substring(0, 8);
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", name);
		body.put("password", "123456");
		body.put("type", 0);
		body.put("agentId", "00");
		assertTrue(Lottery.<RegisterEnginImpl> engin(RegisterEngin.class).register(api("register", body)));
		login(name, "123456");
		assertTrue(Lottery.<RechargeEnginImpl> engin(RechargeEngin.class).recharge(api("recharge", body("money", money, "typeId", 1))));
		login(name, "123456");
		return name;
	}

	/** One ticket of game 06 (快乐十分, 首位数投 on 07) or 110 (11选5, 任选三 3,5,8) for the open issue, 2 元. */
	public static void bet(String gameId) throws Exception {
		Ticket t = new Ticket();
		boolean eleven = gameId.equals("110");
		t.setTypeId(eleven ? 0 : 1);
		t.setNumss(eleven ? new int[] { 3, 5, 8 } : new int[] { 7 });
		t.setId("1");
		t.setBet(1);
		t.setAmount(1);
		t.setMoney(2);
		t.setTotal(2);
		t.setNums(FormatNums.formatNum.formatNums(gameId, t));
		InvestCEngin engin = Lottery.<InvestCEnginImp> engin(InvestCEngin.class);
		if (eleven) {
			engin = new ElevenInvestCEnginImp(); // as ElevenOrder does
		}
		Map<String, Object> params = api("Interface_invest", body("gameId", gameId, "investCart", Arrays.asList(t),
				"total", 2L, "flowCode", UUID.randomUUID().toString().replace("-", ""), "type", 0));
		assertEquals(1, engin.investC(params));
	}

	/** A single 胜平负 bet (主胜 at odds) on a match tomorrow, 2 元, sent as BallBetFragment sends it. */
	public static void sportBet(String host, String guest, String odds) throws Exception {
		MatchObj m = new MatchObj();
		m.setEvent_indexOfDate("3");
		m.setEvent_num("001");
		m.setHost_team(host);
		m.setJuest_team(guest);
		m.setGame_time(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 86400000L));
		m.setPlay_state(0);
		m.setPlay_invest(new String[] { "03" });
		m.setGame_odds(new String[] { odds });
		SportInvestImpl engin = engin(SportInvestEngin.class);
		assertTrue(engin.investC(api("Sport_invest", body("matchNum", 1, "investCart", Arrays.asList(m), "N", new int[] { 1 },
				"M", new int[] { 1 }, "flowCode", UUID.randomUUID().toString().replace("-", ""), "bet", 1, "amount", 1, "sum", 2))));
	}
}
