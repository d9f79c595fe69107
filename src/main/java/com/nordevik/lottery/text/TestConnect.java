/*
 * Drives each client engine of the lottery app against its remote API, one JUnit method per
 * engine, and prints what comes back. Most methods ask BasicFactory for an engine by its interface
 * and cast it to the concrete implementation; the last three build their engine with new instead.
 * Every call takes the same two-level map: "api" names the remote operation and "body" holds that
 * operation's fields. Results are printed, not asserted, and a caught MsgException is printed too,
 * so those methods end normally either way. Only the football-record test reads shared state, the
 * static GlobalParams.token.
 */
package com.nordevik.lottery.text;

import android.test.AndroidTestCase;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Bank;
import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.domain.GameInfo;
import com.nordevik.lottery.domain.Msg;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.UPay;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.domain.Version;
import com.nordevik.lottery.engin.EnterGameEngin;
import com.nordevik.lottery.engin.ExitGameEngin;
import com.nordevik.lottery.engin.GetBankEngin;
import com.nordevik.lottery.engin.GetLastIssue;
import com.nordevik.lottery.engin.GetNewIssues;
import com.nordevik.lottery.engin.GetNoticeContent;
import com.nordevik.lottery.engin.GetNoticeEngin;
import com.nordevik.lottery.engin.GetNoticeListEngin;
import com.nordevik.lottery.engin.GetRecordesByDateEngin;
import com.nordevik.lottery.engin.GetRecordsByIssueEngin;
import com.nordevik.lottery.engin.GetResultEngin;
import com.nordevik.lottery.engin.GetResultListEngin;
import com.nordevik.lottery.engin.GetRewardsByIssueEngin;
import com.nordevik.lottery.engin.GetVerifyCodeEngin;
import com.nordevik.lottery.engin.InvestEngin;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.LogoutEngin;
import com.nordevik.lottery.engin.PhoneUpdateEngin;
import com.nordevik.lottery.engin.PswUpdateEngin;
import com.nordevik.lottery.engin.RechargeEngin;
import com.nordevik.lottery.engin.RechargeOverEngin;
import com.nordevik.lottery.engin.RegisterEngin;
import com.nordevik.lottery.engin.ResetPasswordEngin;
import com.nordevik.lottery.engin.RetrievePasswordEngin;
import com.nordevik.lottery.engin.SetUserSettingEngin;
import com.nordevik.lottery.engin.SetWithdrawInfoEngin;
import com.nordevik.lottery.engin.UpdateBankEngin;
import com.nordevik.lottery.engin.UpdateGameInfoEngin;
import com.nordevik.lottery.engin.UserInfoEngin;
import com.nordevik.lottery.engin.VersionEngin;
import com.nordevik.lottery.engin.WithDrawEngin;
import com.nordevik.lottery.engin.imple.EnterGameEnginImpl;
import com.nordevik.lottery.engin.imple.ExitGameEnginImpl;
import com.nordevik.lottery.engin.imple.GetAllGameInfoImpl;
import com.nordevik.lottery.engin.imple.GetBankEnginImpl;
import com.nordevik.lottery.engin.imple.GetFootBallRecordEnginImp;
import com.nordevik.lottery.engin.imple.GetLastIssueImpl;
import com.nordevik.lottery.engin.imple.GetNewIssuesImpl;
import com.nordevik.lottery.engin.imple.GetNoticeContentImpl;
import com.nordevik.lottery.engin.imple.GetNoticeEnginImpl;
import com.nordevik.lottery.engin.imple.GetNoticeListEnginImpl;
import com.nordevik.lottery.engin.imple.GetRecordesByDateEnginImpl;
import com.nordevik.lottery.engin.imple.GetRecordsByIssueEnginImpl;
import com.nordevik.lottery.engin.imple.GetResultEnginImpl;
import com.nordevik.lottery.engin.imple.GetResultListEnginImpl;
import com.nordevik.lottery.engin.imple.GetRewardsByIssueEnginImpl;
import com.nordevik.lottery.engin.imple.GetVerifyCodeEnginImpl;
import com.nordevik.lottery.engin.imple.InvestEnginImpl;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.LogoutEnginImpl;
import com.nordevik.lottery.engin.imple.PhoneUpdateEnginImpl;
import com.nordevik.lottery.engin.imple.PswUpdateEnginImpl;
import com.nordevik.lottery.engin.imple.RechargeEnginImpl;
import com.nordevik.lottery.engin.imple.RechargeOverEnginImpl;
import com.nordevik.lottery.engin.imple.RechargeUPay;
import com.nordevik.lottery.engin.imple.RegisterEnginImpl;
import com.nordevik.lottery.engin.imple.ResetPasswordEnginImpl;
import com.nordevik.lottery.engin.imple.RetrievePasswordEnginImpl;
import com.nordevik.lottery.engin.imple.SetUserSettingEnginImpl;
import com.nordevik.lottery.engin.imple.SetWithdrawInfoEnginImpl;
import com.nordevik.lottery.engin.imple.UpdateBankEnginImpl;
import com.nordevik.lottery.engin.imple.UpdateGameInfoEnginImpl;
import com.nordevik.lottery.engin.imple.UserInfoEnginImpl;
import com.nordevik.lottery.engin.imple.VersionEnginImpl;
import com.nordevik.lottery.engin.imple.WithDrawEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.MD5Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Extends AndroidTestCase so that getContext() supplies the Context that CommonUtils needs to read
 * the MAC address and app version and to build a flow code; the test runner injects that context
 * before the test methods run.
 */
public class TestConnect extends AndroidTestCase {

	/**
	 * Logs in as a fixed user with the device MAC address and a hashed password, then prints the
	 * returned user or a line saying it was null.
	 */
	public void testLogi() {
		try {
			// The factory resolves the LoginEngin interface, and the cast fixes the implementation
			// class; if another class were registered, ClassCastException would escape the
			// MsgException handler and fail the test.
			LoginEnginImpl loginEngin = (LoginEnginImpl) BasicFactory
					.getFactory().getInstance(LoginEngin.class);

			// params is the outer request map, and body is the inner map of operation fields that
			// every later test builds the same way.
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			body.put("macAddress", new CommonUtils(getContext())
					.getLocalMacAddress());
			// The password goes through MD5Utils.encodeMD5 before it is stored, so the engine
			// receives the digest rather than the plain text.
			body.put("password", MD5Utils.encodeMD5("<password>"));
			params.put("api", "login");
			params.put("body", body);
			// A null user is reported with a printed line, not a failure, so this method passes
			// whenever no unchecked exception escapes.
			User userInfo = loginEngin.getUserInfo(params);
			if (userInfo == null) {
				System.out.println(" userinfo  is  null ");
			} else {
				System.out.println(userInfo.toString());
			}

		} catch (MsgException e) {
			// The stack trace is printed and the method returns normally, so JUnit records a pass
			// even when the engine throws MsgException.
			e.printStackTrace();
		}

	}

	/**
	 * Logs out the same user and MAC address that the login test uses; the engine reports the
	 * outcome only as a boolean.
	 */
	public void testLogo() {
		LogoutEnginImpl logoutEngin = (LogoutEnginImpl) BasicFactory
				.getFactory().getInstance(LogoutEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			body.put("macAddress", new CommonUtils(getContext())
					.getLocalMacAddress());
			params.put("api", "logout");
			params.put("body", body);
			boolean result = logoutEngin.userLogout(params);
			System.out.println("LogoutEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}

	}

	public void testRegist() {
		RegisterEnginImpl impl = (RegisterEnginImpl) BasicFactory.getFactory()
				.getInstance(RegisterEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser2");
			// The password is put in as given, without the MD5 step applied in the login and
			// password-update tests.
			body.put("password", "<password2>");
			params.put("api", "register");
			params.put("body", body);
			boolean result = impl.register(params);
			System.out.println("RegisterEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testVersionEngin() {
		VersionEnginImpl impl = (VersionEnginImpl) BasicFactory.getFactory()
				.getInstance(VersionEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			// versionNum is the installed app's own version as read through CommonUtils, so the
			// check compares the running build.
			body.put("versionNum", new CommonUtils(getContext()).getVersion());
			params.put("api", "version");
			params.put("body", body);
			Version result = impl.checkVersion(params);
			// A Version that needs an update yields its download link, and otherwise a fixed "no
			// upgrade needed" message; a null Version would throw NullPointerException here,
			// outside the MsgException handler.
			String s = result.isNeedUpdate() ? result.getUpdateLink() : "不需要升级";
			System.out.println("testVersionEngin=======" + s);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testPswUpdateEngin() {
		PswUpdateEnginImpl impl = (PswUpdateEnginImpl) BasicFactory
				.getFactory().getInstance(PswUpdateEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			// Both the old and new passwords are MD5-hashed, matching the form the login test
			// sends.
			body.put("oldPassword", MD5Utils.encodeMD5("<old_password>"));
			body.put("newPassword", MD5Utils.encodeMD5("<password>"));
			params.put("api", "pswUpdate");
			params.put("body", body);
			boolean result = impl.pswUpdate(params);
			System.out.println("PswUpdateEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testPhoneUpdateEngin() {
		PhoneUpdateEnginImpl impl = (PhoneUpdateEnginImpl) BasicFactory
				.getFactory().getInstance(PhoneUpdateEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("newPhoneNum", "13800000001");
			body.put("userName", "testuser");
			// The verification code is a fixed literal; nothing earlier in this method requests
			// one.
			body.put("verifyCode", "305318");
			params.put("api", "phoneUpdate");
			params.put("body", body);
			boolean result = impl.phoneUpdate(params);
			System.out.println("PhoneUpdateEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks the server to send a verification code for the given phone and user, and prints only
	 * whether the request succeeded.
	 */
	public void testGetVerifyCodeEngin() {
		GetVerifyCodeEnginImpl impl = (GetVerifyCodeEnginImpl) BasicFactory
				.getFactory().getInstance(GetVerifyCodeEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("phone", "13800000000");
			body.put("userName", "testuser");
			params.put("api", "sendVerifyCode");
			params.put("body", body);
			boolean result = impl.getVerifyCode(params);
			System.out.println("GetVerifyCodeEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testUpdateBankEngin() {
		UpdateBankEnginImpl impl = (UpdateBankEnginImpl) BasicFactory
				.getFactory().getInstance(UpdateBankEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			// All four fields are strings: the card number, the bank name, the user and the
			// account location.
			body.put("bankNum", "6200000000000000000");
			body.put("bankName", "中国建设银行");
			body.put("userName", "testuser3");
			body.put("locale", "北京");
			params.put("api", "updateBank");
			params.put("body", body);
			boolean result = impl.updateBank(params);
			System.out.println("UpdateBankEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testRechargeEngin() {
		RechargeEnginImpl impl = (RechargeEnginImpl) BasicFactory.getFactory()
				.getInstance(RechargeEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// This body is a Map<String,Object> because money and typeId go in as autoboxed
			// Integer values, unlike the all-String bodies used for login or notices.
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser4");
			body.put("money", 11);
			body.put("typeId", 1);
			params.put("api", "recharge");
			params.put("body", body);
			boolean result = impl.recharge(params);
			System.out.println("RechargeEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same request shape as recharge, minus typeId, with its own money amount and user.
	 */
	public void testRechargeOverEngin() {
		RechargeOverEnginImpl impl = (RechargeOverEnginImpl) BasicFactory
				.getFactory().getInstance(RechargeOverEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser");
			body.put("money", 12);
			params.put("api", "rechargeOver");
			params.put("body", body);
			boolean result = impl.rechargeOver(params);
			System.out.println("RechargeOverEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testWithDrawEngin() {
		WithDrawEnginImpl impl = (WithDrawEnginImpl) BasicFactory.getFactory()
				.getInstance(WithDrawEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser");
			// money is the Integer 123, not a string, so the body map again has to be typed
			// Map<String,Object>.
			body.put("money", 123);
			params.put("api", "withdraw");
			params.put("body", body);
			boolean result = impl.withDraw(params);
			System.out.println("WithDrawEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}

	}

	public void testGetNotice() {
		GetNoticeEnginImpl getNoticeEngin = (GetNoticeEnginImpl) BasicFactory
				.getFactory().getInstance(GetNoticeEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			params.put("api", "getNotice");
			params.put("body", body);
			String notice = getNoticeEngin.getNotice(params);
			// A null notice and an empty notice are both reported as a failure to fetch the push
			// message.
			if (notice == null || notice.equals("")) {
				System.out.println("获取消息推送失败");
			} else {
				System.out.println(notice);

			}

		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testGetNoticeList() {
		GetNoticeListEnginImpl engin = (GetNoticeListEnginImpl) BasicFactory
				.getFactory().getInstance(GetNoticeListEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			body.put("lastId", "");

			params.put("api", "getNoticeList");
			params.put("body", body);
			List<Msg> list = engin.getNotice(params);
			// A null list is reported as failure; otherwise only the count is printed, so an empty
			// list prints a length of 0.
			if (list == null) {

				System.out.println("获取消息推送列表失败");

			} else {
				System.out.println("获得的消息列表长度为" + list.size());
			}

		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testGetNoticeContent() {
		GetNoticeContentImpl engin = (GetNoticeContentImpl) BasicFactory
				.getFactory().getInstance(GetNoticeContent.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			// The notice id is a fixed literal, so the result depends on that id existing on the
			// server side.
			body.put("noticeId", "15916543aasd");
			params.put("api", "getNoticeContent");
			params.put("body", body);
			String notice = engin.getNoticeContent(params);
			if (notice == null || notice.equals("")) {
				System.out.println("获取消息推送内容失败");
			} else {
				System.out.println(notice);
			}

		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testEnterGameEngin() {
		EnterGameEnginImpl impl = (EnterGameEnginImpl) BasicFactory
				.getFactory().getInstance(EnterGameEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			body.put("gameId", "K520");
			params.put("api", "enterGame");
			params.put("body", body);
			// enterGame returns a Game whose issue number is printed; a null Game is reported as
			// an error line.
			Game result = impl.enterGame(params);
			if (result == null) {
				System.out.println("EnterGameEnginImpl=======  错误");
			} else {
				System.out.println("EnterGameEnginImpl=======" + result.getIssueNum());
			}

		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testExitGameEngin() {
		ExitGameEnginImpl impl = (ExitGameEnginImpl) BasicFactory.getFactory()
				.getInstance(ExitGameEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			// Uses the same user and gameId as the enter-game test, so the pair forms the exit
			// half of that session.
			body.put("gameId", "K520");
			params.put("api", "exitGame");
			params.put("body", body);
			boolean result = impl.exitGame(params);
			System.out.println("ExitGameEnginImpl=======" + result);
		} catch (MsgException e) {
			e.printStackTrace();
		}

	}

	public void testUpdateGameInfoEngin() {
		UpdateGameInfoEnginImpl impl = (UpdateGameInfoEnginImpl) BasicFactory
				.getFactory().getInstance(UpdateGameInfoEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			body.put("gameId", "K520");
			params.put("api", "updateGameInfo");
			params.put("body", body);
			// updateGameInfo takes the same body as enterGame and likewise returns a Game, checked
			// for null before getIssueNum is read.
			Game result = impl.updateGameInfo(params);
			if(result==null){
				System.out.println("UpdateGameInfoEnginImpl=======  错误");
			}else{
				System.out.println("UpdateGameInfoEnginImpl=======" + result.getIssueNum());
			}
			
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testGetResult() {
		GetResultEnginImpl getResuleEngin = (GetResultEnginImpl) BasicFactory
				.getFactory().getInstance(GetResultEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("gameId", "K520");
			body.put("issueNum", "0404016");
			params.put("api", "getResult");
			params.put("body", body);
			// The result is an int array; only element 0 is printed, so an empty array would throw
			// ArrayIndexOutOfBoundsException, which escapes the MsgException handler.
			int[] result = getResuleEngin.getResult(params);
			if (result == null) {
				System.out.println("获取结果失败");
			} else {
				System.out.println(result[0]);
			}
		} catch (MsgException e) {
			e.printStackTrace();
		}

	}

	public void testGetResultList() {
		GetResultListEnginImpl getRlEngin = (GetResultListEnginImpl) BasicFactory
				.getFactory().getInstance(GetResultListEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("gameId", "K520");

			// The window runs from now minus 1641443 ms up to now, both in the same pattern with
			// Locale.CHINA and the default time zone; if now is 12:00:00.000, the start is
			// 11:32:38.557, which formats as "11:32:38" because the pattern drops milliseconds.
			body.put("startDate", DateFormatUtils.format(new Date(System.currentTimeMillis() - 1641443L), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			body.put("endDate", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			params.put("api", "getResultList");
			params.put("body", body);
			List<Result> resultList = getRlEngin.getResultList(params);

			// size() is called directly on the returned list, so a null result ends the test with
			// NullPointerException rather than a printed message.
			System.out.println("testGetResultList()==========size"
					+ resultList.size());
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testInvest() {
		InvestEnginImpl investEngin = (InvestEnginImpl) BasicFactory
				.getFactory().getInstance(InvestEngin.class);

		List<Ticket> investList = new ArrayList<Ticket>();
		List<Ticket> list = new ArrayList<Ticket>();
		// Positional constructor call: id "00", numbers {1}, no dans or special, typeId 1, current
		// issue "0404035", continuous issues {"0404036"}, then 0, 1, 2 and the long 4.
		Ticket ticket = new Ticket("00", new int[]{1}, null, null, 1, "0404035", new String[]{"0404036"}, 0, 1, 2, 4L);
		
		list.add(ticket);

		// Each ticket is rebuilt through the same eleven-argument constructor from its getters, so
		// investList holds new Ticket objects, not the instances in list.
		for (Ticket t : list) {
			investList.add(new Ticket(t.getId(), t.getNumss(), t.getDans(), t
					.getSpecial(), t.getTypeId(), t.getCurIssue(), t
					.getContinuous(), t.getAutoStop(), t.getBet(), t
					.getAmount(), t.getMoney()));
		}
		// The flow code is generated once, before the request is built, and is sent inside the
		// body alongside the tickets.
		String flowCode = new CommonUtils(getContext()).createFlowCode();

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser");
			body.put("gameId", "K520");
			body.put("investList", investList);
			// total is a fixed 4 and is not computed from investList, so adding tickets leaves it
			// unchanged.
			body.put("total", 4);
			body.put("flowCode", flowCode);
			params.put("api", "Interface_invest");
			params.put("body", body);

			boolean result = investEngin.invest(params);
			if (result) {
				System.out.println("投注时 InvestEnginImpl" + result);

			} else {

				System.out.println("投注时 -----失败 ");
			}
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testGetRecordByIssue() {
		GetRecordsByIssueEnginImpl impl = (GetRecordsByIssueEnginImpl) BasicFactory
				.getFactory().getInstance(GetRecordsByIssueEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// Mixed value types: startIssue is a string, while amount 2 and type 4 go in as
			// Integers.
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser");
			body.put("gameId", "K520");
			body.put("startIssue", "0404035");
			body.put("amount", 2);
			body.put("type", 4);
			params.put("api", "getRecordsByIssue");
			params.put("body", body);
			List<Ticket> recodesByIssue = impl.getRecodesByIssue(params);
			// A non-null list prints its size, so an empty list prints 0 rather than the failure
			// line.
			if (recodesByIssue != null) {
				 System.out.println("是否投注========" + recodesByIssue.size());
			} else {

				System.out.println("按照期次查询 -----失败 ");
			}
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testGetRecordesByDateEngin() {
		GetRecordesByDateEnginImpl impl = (GetRecordesByDateEnginImpl) BasicFactory
				.getFactory().getInstance(GetRecordesByDateEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser");
			body.put("gameId", "K520");
			// The start is 889200000 ms, exactly 247 hours (10 days 7 hours), before now; this
			// call and the end date pass no Locale, so the default locale applies.
			body.put("startDate",
					DateFormatUtils.format(new Date(System.currentTimeMillis() - 889200000L), "yyyy-MM-dd HH:mm:ss"));
			body.put("endDate", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// type is the Integer 0; the engine receives it as a number, not a string.
			body.put("type", 0);
			params.put("api", "getRecordsByDate");
			params.put("body", body);
			List<Ticket> recodesByIssue = impl.getRecodesByDate(params);
			if (recodesByIssue != null) {

				System.out.println("投注记录条数" + recodesByIssue.size());

			} else {

				System.out.println("按照日期查询 -----失败 ");
			}
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}


	public void testUserInfoEngin() {
		UserInfoEnginImpl engin = (UserInfoEnginImpl) BasicFactory
				.getFactory().getInstance(UserInfoEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			params.put("api", "userInfo");
			params.put("body", body);
			User userInfo = engin.userInfo(params);

			// As in the login test, a null user is printed, not failed.
			if (null == userInfo) {
				System.out.println(" userinfo  is  null ");
			} else {
				System.out.println(userInfo.toString());
			}

		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testGetBankEngin() {
		GetBankEnginImpl engin = (GetBankEnginImpl) BasicFactory
				.getFactory().getInstance(GetBankEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			params.put("api", "getBank");
			params.put("body", body);
			Bank bank = engin.getBank(params);

			// A null Bank is reported as "not bound"; otherwise the account location is printed
			// before a label.
			if (null == bank) {
				System.out.println(" 未绑定 ");
			} else {
				System.out.println(bank.getLocale()+"绑定银行的 开户地为");
			}

		} catch (MsgException e) {
			e.printStackTrace();
		}
	}
	public void testSetWithdrawInfoEngin() {
		SetWithdrawInfoEnginImpl engin = (SetWithdrawInfoEnginImpl) BasicFactory
				.getFactory().getInstance(SetWithdrawInfoEngin.class);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			body.put("realName", "张三");
			// All five fields are strings, including the identity number and a fixed verification
			// code that no earlier call in this method obtains.
			body.put("idNumber", "000000199001010000");
			body.put("phone", "13800000000");
			body.put("verifyCode", "828795");
			params.put("api", "setWithdrawInfo");
			params.put("body", body);
			boolean result = engin.setWithDrawInfo(params);

			System.out.println("SetWithdrawInfoEnginImpl=======" + result);

		} catch (MsgException e) {
			e.printStackTrace();
		}
	}

	public void testGetRewardByIssue() {
		GetRewardsByIssueEnginImpl impl = (GetRewardsByIssueEnginImpl) BasicFactory
				.getFactory().getInstance(GetRewardsByIssueEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", "testuser");
			body.put("issueNum", "0404035");
			body.put("gameId", "K520");
			params.put("api", "getRewardsByIssue");
			params.put("body", body);

			// The reward comes back as a primitive long and is printed as is, so no null case
			// exists for it.
			long rewardsByIssue = impl.getRewardsByIssue(params);

			System.out.println(rewardsByIssue);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}
	
	public void testLastIssue(){
		
		GetLastIssueImpl impl = (GetLastIssueImpl) BasicFactory
				.getFactory().getInstance(GetLastIssue.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			// This gameId is "06" rather than the "K520" used by most other tests, so it queries a
			// different game's last issue.
			body.put("gameId", "06");
			params.put("api", "getLastIssue");
			params.put("body", body);

			Result result = impl.getLastIssue(params);
			if(result!=null){
			
			System.out.println("GetLastIssueImpl~~~~~~~~~上一期期号"+result.getIssueNum());
			}else{
				System.out.println("GetLastIssueImpl未能获得结果~~~~~~~~~");
			}
			
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}
	
	public void testNewIssues(){
		GetNewIssuesImpl impl = (GetNewIssuesImpl) BasicFactory
				.getFactory().getInstance(GetNewIssues.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("gameId", "K520");
			// amount is the Integer 2; the returned issue array is printed through
			// Arrays.toString, and a null result gets its own message.
			body.put("amount", 2);
			params.put("api", "getNewIssues");
			params.put("body", body);

			String[] result = impl.getNewIssues(params);
			if(result!=null){
			
			
			 System.out.println("GetNewIssuesImpl~~~~~~~~~新期号"+Arrays.toString(result));
			
			}else{
				System.out.println("GetNewIssuesImpl未能获得结果~~~~~~~~~");
			}
			
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}
	
	public void testRetrievePassword(){
		RetrievePasswordEnginImpl impl = (RetrievePasswordEnginImpl) BasicFactory
				.getFactory().getInstance(RetrievePasswordEngin.class);

		
			// No try block surrounds this call, so any exception from retrievePassword propagates
			// and fails the test.
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser");
			body.put("realName", "张三");
			params.put("api", "retrievePassword");
			params.put("body", body);

			// The result is an int return code printed as is, with no mapping of its values here.
			int result = impl.retrievePassword(params);
			
			
			System.out.println("RetrievePasswordEnginImpl获得返回码~~~~~~~~~"+result);
			
			
		
	}
	
	public void testSetUserSetting(){
		SetUserSettingEnginImpl impl = (SetUserSettingEnginImpl) BasicFactory
				.getFactory().getInstance(SetUserSettingEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userName", "testuser");
			// isInfo and isReward are autoboxed Boolean values, so the body is typed
			// Map<String,Object>.
			body.put("isInfo", true);
			body.put("isReward",true);
			params.put("api", "setUserSetting");
			params.put("body", body);

			boolean result = impl.setUserSetting(params);
			System.out.println("SetUserSettingEnginImpl=======" +result);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}
	
	public void testResetPassword(){
		ResetPasswordEnginImpl impl = (ResetPasswordEnginImpl) BasicFactory
				.getFactory().getInstance(ResetPasswordEngin.class);

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			// All three fields are sent with empty values; the boolean result is printed and
			// MsgException is caught as in the other tests.
			body.put("userName", "");
			body.put("verifyCode", "");
			body.put("newPsw",""); 
			params.put("api", "resetPassword");
			params.put("body", body);

			boolean result = impl.resetPassword(params);
			System.out.println("ResetPasswordEnginImpl=======" +result);
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}
	
	public void testRechargeUP(){
		// Built with new, so BasicFactory plays no part in choosing this implementation.
		RechargeUPay pay=new RechargeUPay();
		
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", "testuser5");
		params.put("api", "rechargeUPay");
		params.put("body", body);
		try {
			// p.toString() runs without a null check, so a null UPay throws NullPointerException
			// outside the MsgException handler.
			UPay p=pay.getUnionInfo(params);
			System.out.println("ResetPasswordEnginImpl=======" +p.toString());

		} catch (MsgException e) {
			e.printStackTrace();
		}
		
		
	}
	
	public void testFootBallRecord(){
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", "testuser6");
		// Reads whatever GlobalParams.token holds when this test runs; nothing in this method sets
		// it.
		body.put("token",GlobalParams.token);
		// Both dates are preformatted strings with a +08:00 offset, not produced by
		// DateFormatUtils as in the other date-range tests.
		body.put("startDate", "2014-06-18T00:00+08:00");
		body.put("endDate", "2014-06-19T00:00+08:00");
		body.put("gameid", "201");
	    body.put("type",0);
		params.put("api", "getRecordsByDate");
		params.put("body", body);
		GetFootBallRecordEnginImp imp=new GetFootBallRecordEnginImp();
		try {
			// The return value of getRecord is ignored, so only a thrown MsgException or the
			// engine's own output shows anything.
			imp.getRecord(params);
		} catch (MsgException e) {
			e.printStackTrace();
		}
		
	}
	
	public void testGetAllGameInfo(){
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		// gameId is a String array of three ids here, not a single string, which is why the body
		// holds Object values.
		body.put("gameId", new String[]{"06","01","110"});
		params.put("api", "updateGameInfoMulil");
		params.put("body", body);
		GetAllGameInfoImpl imp=new GetAllGameInfoImpl();
		try {
			List<GameInfo> list= imp.getAllGameInfo(params);
			// The list size is printed without a null check, so a null list would throw
			// NullPointerException outside the handler.
			System.out.println(list.size());
		} catch (MsgException e) {
			e.printStackTrace();
		}
	}
}
