/*
 * Checks how the engines judge a server reply. reply() builds the {isSuccessed, code, body}
 * envelope the engines read. The tests cover the token kept on success, the error-code tables of
 * BaseEngin and ElevenBaseEngin, and replies that are empty or malformed. They also check that a
 * bet whose reply never comes is posted once and ends with a message to check the records.
 */
package com.nordevik.lottery.engin.imple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.net.HttpClientUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 服务器应答的判断：成功时记下token，失败码变成提示文字. */
@RunWith(RobolectricTestRunner.class)
public class BaseEnginTest {

	private static String reply(boolean ok, int code, String body) {
		// The body goes in as raw text, so callers pass JSON such as "{}" or "[1,2]".
		return "{\"isSuccessed\":" + ok + ",\"code\":" + code + ",\"body\":" + body + "}";
	}

	private static String message(Object engin, String reply) {
		// Any engine that is not a BaseEngin is cast to ElevenBaseEngin. fail throws an
		// AssertionError that the catch does not take, so only a MsgException yields a message.
		try {
			if (engin instanceof BaseEngin) {
				((BaseEngin) engin).isSuccess(reply);
			} else {
				((ElevenBaseEngin) engin).isSuccess(reply);
			}
			fail("no MsgException for " + reply);
		} catch (MsgException e) {
			return e.getMessage();
		}
		// This line is never reached: either fail throws or the catch returns.
		return null;
	}

	@Test
	public void successKeepsToken() throws MsgException {
		GlobalParams.token = null;
		assertTrue(new BaseEngin().isSuccess(reply(true, 200, "{\"token\":\"t-1\",\"userName\":\"u\"}")));
		assertEquals("t-1", GlobalParams.token);
		// A body without a token leaves the earlier token in place.
		assertTrue(new BaseEngin().isSuccess(reply(true, 200, "{}")));
		assertEquals("t-1", GlobalParams.token);
	}

	@Test
	public void errorCodesBecomeMessages() {
		assertEquals("密码错误", message(new BaseEngin(), reply(false, 402, "{}")));
		assertEquals("token过期", message(new BaseEngin(), reply(false, 407, "{}")));
		assertEquals("购彩余额不足", message(new BaseEngin(), reply(false, 426, "{}")));
		assertEquals("手机号码已被注册", message(new BaseEngin(), reply(false, 433, "{}")));
		assertEquals("服务器繁忙，请稍后", message(new BaseEngin(), reply(false, 102, "{}")));
		// A code missing from the table still throws, with an empty message.
		assertEquals("", message(new BaseEngin(), reply(false, 499, "{}")));
		// 成功标记但码不是200也算失败
		assertEquals("用户未登陆", message(new BaseEngin(), reply(true, 401, "{}")));
		// 11选5的表：402是取数失败，没有407
		assertEquals("获取数据失败", message(new ElevenBaseEngin(), reply(false, 402, "{}")));
		// The same code can mean something else here: ElevenBaseEngin has its own table.
		assertEquals("", message(new ElevenBaseEngin(), reply(false, 407, "{}")));
	}

	@Test
	public void emptyOrMalformedReplyIsFailure() throws MsgException {
		BaseEngin engin = new BaseEngin();
		// An array body fails without setting serverTimeout, and a reply with no body fails too.
		// Only the null reply below sets serverTimeout.
		assertFalse(engin.isSuccess(reply(true, 200, "[1,2]")));
		assertFalse(engin.serverTimeout);
		assertFalse(engin.isSuccess("{\"isSuccessed\":true,\"code\":200}"));
		assertFalse(engin.isSuccess(null));
		assertTrue(engin.serverTimeout);
	}

	/** A bet whose reply timed out may have been placed: it is not sent again, and the user is told to check the records. */
	@Test
	public void betWithNoReplyIsNotSentAgain() throws Exception {
		final int[] posts = new int[1];
		HttpClientUtil silent = new HttpClientUtil() {
			// The HTTP client is replaced by one that counts posts and answers null, the way a
			// reply that never came looks to the engines.
			@Override
			public String sendPost(String url, Map<String, Object> params) {
				posts[0]++;
				return null;
			}
		};
		InvestEnginImpl invest = new InvestEnginImpl();
		InvestMEnginImp investM = new InvestMEnginImp();
		SportInvestImpl sport = new SportInvestImpl();
		ElevenInvestCEnginImp eleven = new ElevenInvestCEnginImp();
		// All four bet engines share this client.
		invest.httpUtil = investM.httpUtil = sport.httpUtil = eleven.httpUtil = silent;
		Map<String, Object> params = new HashMap<String, Object>();
		List<Callable<Object>> bets = Arrays.<Callable<Object>>asList(() -> invest.invest(params),
				() -> investM.investM(params), () -> sport.investC(params), () -> eleven.investC(params));
		for (int i = 0; i < bets.size(); i++) {
			// The counter is reset for each bet. Exactly one post per bet means none of them sends
			// again after the timeout.
			posts[0] = 0;
			try {
				bets.get(i).call();
				fail("no MsgException from bet " + i);
			} catch (MsgException e) {
				assertEquals("服务器回复超时，投注结果请查看投注记录！", e.getMessage());
			}
			assertEquals("posts of bet " + i, 1, posts[0]);
		}
	}
}
