/*
 * Runs the lottery account flows end to end against LotteryServer, each under a fresh user name
 * from unique() so tests do not clash. Steps use the AccountTestBase helpers to type into fields,
 * click, open the screen started next, and wait for toasts, screens or a new SMS code, because
 * server replies arrive asynchronously. Each test checks its outcome by reopening a later screen:
 * the login result, a Splash redirect or the data UserInfoActivity shows.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;

import com.lornera.electricity.R;
import com.nordevik.lottery.fragment.HomeFragmentActivity;

import org.junit.Test;

import standin.LotteryServer;

import static org.junit.Assert.*;

/** Forgotten, changed password; changed phone; completed winner's details. */
public class AccountTest extends AccountTestBase {

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		String user = "find" + unique();
		newWinner(user, "abc123");
		// The "注销" from-extra opens the login screen as after a logout, so it does not log in by
		// itself.
		LoginActivity login = start(LoginActivity.class, new Intent().putExtra("from", "注销"));
		click(login, R.id.tv_login_find_psw);
		FindPswActivity find = open(FindPswActivity.class, login);
		type(find, R.id.tv_find_pwd_username, user);
		type(find, R.id.et_find_pwd_realname, "李四");
		click(find, R.id.btn_modify_pwd_submit);
		// The wrong real name is refused; newWinner registered this user as 张三.
		waitToast("真实姓名不匹配");
		// The last code sent is kept so waitCode can tell a new code from an older one.
		String before = LotteryServer.sentCode(user);
		type(find, R.id.et_find_pwd_realname, "张三");
		click(find, R.id.btn_modify_pwd_submit);
		ResetPsw reset = start(ResetPsw.class, waitNext(find));
		type(reset, R.id.tv_reset_sms_num, waitCode(user, before));
		type(reset, R.id.et_new_pwd, "xyz789");
		type(reset, R.id.et_confirm_pwd, "xyz789");
		click(reset, R.id.btn_reset_pwd_submit);
		waitToast("修改成功");
		assertTrue(reset.isFinishing());
		// The new password logs in and leads to HomeFragmentActivity.
		assertEquals(HomeFragmentActivity.class.getName(), login(user, "xyz789").getComponent().getClassName());
	}

	@Test
	public void changedPasswordMakesTheRememberedOneFailAtStart() {
		String user = "mpsw" + unique();
		register(user, "abc123");
		login(user, "abc123");
		ModifyPswActivity modify = start(ModifyPswActivity.class);
		type(modify, R.id.tv_modify_pwd_prepwd, "abc123");
		type(modify, R.id.et_modify_pwd_newpwd, "abc456");
		type(modify, R.id.et_modify_pwd_newpwd_again, "abc456");
		click(modify, R.id.btn_modify_pwd_submit);
		waitToast("修改成功");
		Splash splash = start(Splash.class);
		// Splash tries the remembered old password, fails, and goes to LoginActivity with the
		// wrong-password toast.
		assertEquals(LoginActivity.class.getName(), waitNext(splash).getComponent().getClassName());
		waitToast("用户名或密码不正确");
	}

	@Test
	public void phoneIsChangedFromTheUserInfoWithACode() {
		String user = "phone" + unique();
		String phone = newWinner(user, "abc123");
		UserInfoActivity info = start(UserInfoActivity.class);
		// The user info loads asynchronously, so the phone field is waited on.
		waitUntil("phone", () -> phone.equals(text(info, R.id.tv_home_phone)));
		click(info, R.id.btn_modify_phone);
		ModifyPhoneActivity modify = open(ModifyPhoneActivity.class, info);
		String before = LotteryServer.sentCode(user);
		String newPhone = newPhone();
		type(modify, R.id.et_modify_pwd_prepwd, newPhone);
		click(modify, R.id.btn_modify_phone_verification);
		type(modify, R.id.et_modify_phone_verification, waitCode(user, before));
		click(modify, R.id.btn_modify_phone_submit);
		waitUntil("changed", modify::isFinishing);
		UserInfoActivity again = start(UserInfoActivity.class);
		waitUntil("new phone", () -> newPhone.equals(text(again, R.id.tv_home_phone)));
	}

	@Test
	public void winnersDetailsAreCompletedWithACode() {
		String user = "comp" + unique();
		register(user, "abc123");
		CompleteUserInfoActivity complete = start(CompleteUserInfoActivity.class);
		type(complete, R.id.et_complete_user_info_realname, "赵六");
		// The ID number is a fixed six-digit prefix plus unique() zero-padded to 12 digits, 18
		// characters in all and different for each test.
		type(complete, R.id.et_complete_user_info_id, String.format("110101%012d", unique()));
		type(complete, R.id.et_complete_user_info_phone, newPhone());
		String before = LotteryServer.sentCode(user);
		click(complete, R.id.tv_complete_user_info_verificatuion);
		type(complete, R.id.et_complete_user_info_verification, waitCode(user, before));
		click(complete, R.id.btn_complete_user_info_submit);
		// The screen finishing is the sign that the details were saved.
		waitUntil("saved", complete::isFinishing);
		UserInfoActivity info = start(UserInfoActivity.class);
		waitUntil("real name", () -> "赵六".equals(text(info, R.id.tv_home_realname)));
	}
}
