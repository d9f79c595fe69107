/*
 * Drives the account screens end to end: the static helpers log out and log in, register a user
 * through the SMS code screen, and wait for toasts, and AccountManageTest reuses them by static
 * import. Each test starts from MainActivity, then types into EditText fields, clicks buttons and
 * waits for a screen to finish or a toast to appear, because server replies arrive asynchronously.
 * The assertions afterwards read shared state: the account stored through Utility, the main and
 * "config" preferences, GlobalParams and the lottery User singleton.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.UtilityServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4: log in (with the lottery account behind it), register, forgotten password. */
public class AccountLoginTest extends AppTest {

	/**
	 * One shared generator with no fixed seed, so each run registers different phone numbers.
	 */
	private static final Random RANDOM = new Random();

	/** The app's first screen (it sets up the lottery client the login screens use). */
	@Before
	public void appStarted() {
		start(MainActivity.class);
	}

	/** A number no one has registered (139…, which the bound-phone rule accepts too). */
	static String freshPhone() {
		// nextInt(100000000) gives 0 to 99999999, zero-padded to eight digits after the
		// three-digit prefix, so 4211 becomes 13900004211, always 11 digits.
		return "139" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The cast assumes the view with that id is an EditText in the given activity's layout.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void waitToast(String text) {
		// Only the latest toast counts, so an older toast with the same text does not end the wait
		// once another has replaced it; calling equals on text also copes with null before any
		// toast.
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs out, then logs in on LoginActivity; returns it once it and the lottery login are done. */
	static LoginActivity login(String phone, String password) {
		// Clearing the stored account makes each call start logged out, whatever an earlier flow
		// left behind.
		Utility.setCurrentAccount(app(), null);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil("login closes", login::isFinishing);
		// the screen closes once the lottery login (or register, then login) is done
		String priv = Utility.getCurrentAccount(login).getContent().getPRIV_NUMBER();
		// The lottery user name saved in the "config" preferences must equal the account's
		// PRIV_NUMBER, which ties the account to its lottery account.
		assertEquals(priv, login.getSharedPreferences("config", 0).getString("userName", null));
		return login;
	}

	/** Registers a new user through the login screen's 注册 link. */
	static void register(String phone, String password) {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.tv_register).performClick();
		// The register screen is built from the intent that next(login) returns after the click.
		RegisterActivity reg = start(RegisterActivity.class, next(login));
		type(reg, R.id.et_phonenum, phone);
		reg.findViewById(R.id.btn_get_verification_code).performClick();
		// The code can be typed only after this toast, because UtilityServer.sentCode is read for
		// the phone that was just sent a code.
		waitToast("验证码已发送");
		type(reg, R.id.et_verification_code, UtilityServer.sentCode(phone));
		type(reg, R.id.et_password, password);
		type(reg, R.id.et_confirm_password, password);
		type(reg, R.id.et_name, "张三");
		type(reg, R.id.et_id_number, "11010519491231002X");
		type(reg, R.id.et_email, "zs@example.com");
		reg.findViewById(R.id.btn_register).performClick();
		waitUntil("registered", reg::isFinishing);
		// Read after the wait, so this is the toast shown when the screen finished.
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginChecksPhoneAndPasswordFirstThenShowsServerRefusal() {
		// Starting logged out lets the last assertion prove that a refused login stores no
		// account.
		Utility.setCurrentAccount(app(), null);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_username, "1380013800");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// The 10-digit number fails the phone check at once, so the toast is read without waiting.
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_username, "13800138000");
		type(login, R.id.et_password, "12345");
		login.findViewById(R.id.btn_login).performClick();
		// Five characters fail the rule of at least six.
		assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// Well-formed input reaches the server, whose refusal comes asynchronously; the screen
		// stays open.
		waitToast("密码错误");
		assertFalse(login.isFinishing());
		assertNull(Utility.getCurrentAccount(login));
	}

	@Test
	public void loginStoresAccountAndLogsIntoTheLotteryAccount() {
		LoginActivity login = login("13800138000", "123456");
		// RESULT_OK tells the screen that opened the login screen that it succeeded.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("王小明", Utility.getCurrentAccount(login).getContent().getNAME());
		assertEquals("13800138000", Utility.getStringFromMainSP(login, "SP_MAIN_USERNAME"));
		String priv = Utility.getCurrentAccount(login).getContent().getPRIV_NUMBER();
		// The lottery side takes the account's PRIV_NUMBER as its user name, in GlobalParams and
		// in the User singleton alike.
		assertEquals(priv, GlobalParams.USERNAME);
		assertEquals(priv, User.getUser().getUserName());
		// the login screen fills in the last number
		assertEquals("13800138000", ((EditText) start(LoginActivity.class).findViewById(R.id.et_username)).getText().toString());
	}

	@Test
	public void registeredUserLogsInAndGetsALotteryAccountRegistered() {
		String phone = freshPhone();
		RegisterActivity reg = start(RegisterActivity.class);
		type(reg, R.id.et_phonenum, phone);
		// The letters-only password fails the letter-and-digit rule before the code is ever
		// checked, as the toast shows.
		type(reg, R.id.et_verification_code, "000000");
		type(reg, R.id.et_password, "abcdef");
		type(reg, R.id.et_confirm_password, "abcdef");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("密码须同时包含字母和数字", ShadowToast.getTextOfLatestToast());

		register(phone, "abc123");
		// Clearing the lottery user id makes the final assertNotNull prove that this login itself
		// logged the lottery account in.
		User.getUser().setUserId(null);
		login(phone, "abc123");
		assertEquals("张三", Utility.getCurrentAccount(app()).getContent().getNAME());
		assertEquals(phone, GlobalParams.USERNAME);
		assertNotNull("lottery account logged in after registering", User.getUser().getUserId());
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() {
		String phone = freshPhone();
		register(phone, "abc123");
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.tv_forget).performClick();
		ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, next(login));
		type(forget, R.id.et_phonenum, phone);
		forget.findViewById(R.id.btn_get_verification_code).performClick();
		waitToast("验证码已发送");
		// The "x" prefix makes the code wrong, so the refusal is seen before the real code is
		// tried.
		type(forget, R.id.et_verification_code, "x" + UtilityServer.sentCode(phone));
		type(forget, R.id.et_new_password, "new456");
		forget.findViewById(R.id.btn_submit).performClick();
		waitToast("验证码错误");
		forget.findViewById(R.id.btn_get_verification_code).performClick();
		waitToast("验证码已发送");
		// sentCode is read again after the second send, so the code typed belongs to the latest
		// request.
		type(forget, R.id.et_verification_code, UtilityServer.sentCode(phone));
		forget.findViewById(R.id.btn_submit).performClick();
		waitUntil("reset", forget::isFinishing);
		assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password shows the server took the reset.
		login(phone, "new456");
		assertEquals(phone, Utility.getCurrentAccount(app()).getContent().getTELEPHONE());
	}
}
