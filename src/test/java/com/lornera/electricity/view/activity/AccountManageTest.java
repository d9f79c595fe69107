/*
 * Covers the account screens of a logged-in user: viewing and logging out, changing the password,
 * the bound phone and the e-mail, and the forced logout that a MyReceiver broadcast sets off.
 * Before each test a fresh phone is registered and logged in with the AccountLoginTest helpers, so
 * every test owns its account. Screens opened by a click are built from the intent returned by
 * next, and a closed screen's result is handed back by hand with returnResult, innermost screen
 * first, which is what makes the account screen reload.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.host.AppTest;
import com.lornera.electricity.view.custom.MyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.UtilityServer;

import static com.lornera.electricity.view.activity.AccountLoginTest.app;
import static com.lornera.electricity.view.activity.AccountLoginTest.freshPhone;
import static com.lornera.electricity.view.activity.AccountLoginTest.login;
import static com.lornera.electricity.view.activity.AccountLoginTest.register;
import static com.lornera.electricity.view.activity.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-9: account view and log out, password, bound phone, e-mail, forced re-login. */
public class AccountManageTest extends AppTest {

	/**
	 * Phone of the user registered before this test; screens and preferences are compared against
	 * it.
	 */
	private String phone;

	/** A new user, registered and logged in. */
	@Before
	public void loggedInNewUser() {
		// As in AccountLoginTest, MainActivity is started before any account screen.
		start(MainActivity.class);
		phone = freshPhone();
		register(phone, "abc123");
		login(phone, "abc123");
	}

	/** The account screen, opened from the help tab's account row. */
	private AccountActivity openAccount() {
		// While logged in, the help tab's account row leads here; logged out, it leads to
		// LoginActivity instead, as the logout test checks.
		HelpActivity help = start(HelpActivity.class);
		help.findViewById(R.id.account_lay).performClick();
		return start(AccountActivity.class, next(help));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Follows a button of the account screen to the screen it opens. */
	private static <T extends Activity> T follow(AccountActivity account, int button, Class<T> cls) {
		// The click must come first so that next(account) has a started intent to return.
		account.findViewById(button).performClick();
		return start(cls, next(account));
	}

	/** Hands a closed screen's result back to the one that opened it. */
	private static void returnResult(Activity from, Activity to, Intent sent) {
		// The code and intent come from the closed screen's shadow; sent must be the intent that
		// opened it, since the receiving shadow matches the result to that request.
		ShadowActivity s = shadowOf(from);
		shadowOf(to).receiveResult(sent, s.getResultCode(), s.getResultIntent());
	}

	@Test
	public void accountShowsStoredAccountAndLogsOut() {
		AccountActivity account = openAccount();
		assertEquals("姓   名：张三", text(account, R.id.tv_name));
		assertEquals("身份证号：11010519491231002X", text(account, R.id.tv_id_number));
		assertEquals("手机号码：" + phone, text(account, R.id.btn_phonenum));
		assertEquals("邮箱地址：zs@example.com", text(account, R.id.btn_email));
		account.findViewById(R.id.account_logout).performClick();
		// Logging out finishes the screen and clears the stored account at once, without a wait.
		assertTrue(account.isFinishing());
		assertNull(Utility.getCurrentAccount(app()));
		// logged out, the account row asks for login first
		HelpActivity help = start(HelpActivity.class);
		help.findViewById(R.id.account_lay).performClick();
		assertEquals(LoginActivity.class.getName(), next(help).getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksOldOneAndSavesNewOne() {
		AccountActivity account = openAccount();
		account.findViewById(R.id.btn_change_password).performClick();
		ChangePasswordActivity change = start(ChangePasswordActivity.class, next(account));
		type(change, R.id.et_old_password, "abc999");
		type(change, R.id.et_new_password, "xyz789");
		type(change, R.id.et_confirm_password, "xyz789");
		change.findViewById(R.id.btn_submit).performClick();
		// A wrong old password is refused at once, before the new one is saved.
		assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_old_password, "abc123");
		change.findViewById(R.id.btn_submit).performClick();
		waitUntil("changed", change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The new password replaces the stored one, and the login below shows the server took it
		// too.
		assertEquals("xyz789", Utility.getStringFromMainSP(change, "SP_MAIN_PASSWORD"));
		login(phone, "xyz789");
	}

	@Test
	public void changeBoundPhoneWithSmsCodeRefreshesAccount() {
		AccountActivity account = openAccount();
		EnterPhoneNumActivity enter = follow(account, R.id.btn_phonenum, EnterPhoneNumActivity.class);
		type(enter, R.id.et_new_phonenum, "15412345678");
		enter.findViewById(R.id.btn_submit).performClick();
		// The 154 prefix fails the bound-phone rule, while the 139 numbers from freshPhone pass.
		assertEquals("输入你正确的手机号", ShadowToast.getTextOfLatestToast());
		String newPhone = freshPhone();
		type(enter, R.id.et_new_phonenum, newPhone);
		enter.findViewById(R.id.btn_submit).performClick();
		// The code screen opens only after the server answers, so the test waits for a started
		// intent before taking it.
		waitUntil("code screen", () -> shadowOf(enter).peekNextStartedActivity() != null);
		Intent sent = next(enter);
		BindingMobilePhoneActivity bind = start(BindingMobilePhoneActivity.class, sent);
		assertEquals(newPhone, text(bind, R.id.tv_phonenum));
		type(bind, R.id.et_verification_code, UtilityServer.sentCode(newPhone));
		bind.findViewById(R.id.btn_submit).performClick();
		waitUntil("bound", bind::isFinishing);
		// The binding screen's result finishes the entry screen, whose own result is then handed
		// to the account screen.
		returnResult(bind, enter, sent);
		assertTrue(enter.isFinishing());
		// The request passed names the same screen that follow opened from the account screen.
		returnResult(enter, account, new Intent(account, EnterPhoneNumActivity.class));
		waitUntil("account refreshed", () -> text(account, R.id.btn_phonenum).equals("手机号码：" + newPhone));
		// The new phone also becomes the stored login user name.
		assertEquals(newPhone, Utility.getStringFromMainSP(account, "SP_MAIN_USERNAME"));
	}

	@Test
	public void changeEmailRefreshesAccount() {
		AccountActivity account = openAccount();
		ModifyEmailActivity modify = follow(account, R.id.btn_email, ModifyEmailActivity.class);
		type(modify, R.id.et_email, "zs@");
		modify.findViewById(R.id.btn_submit).performClick();
		assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.et_email, "new@example.com");
		modify.findViewById(R.id.btn_submit).performClick();
		waitUntil("changed", modify::isFinishing);
		returnResult(modify, account, new Intent(account, ModifyEmailActivity.class));
		waitUntil("account refreshed", () -> text(account, R.id.btn_email).equals("邮箱地址：new@example.com"));
	}

	@Test
	public void forcedLogoutMessageOpensDialogThatLogsInAgain() {
		// setPackage keeps the broadcast to this app's receivers.
		Intent push = new Intent(MyReceiver.ACTION_MESSAGE_RECEIVED).setPackage(app().getPackageName());
		app().sendBroadcast(push);
		// The dialog is started from the application context, so its intent is on the
		// application's shadow, not an activity's.
		waitUntil("dialog", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), opened.getComponent().getClassName());
		DialogActivity dialog = start(DialogActivity.class, opened);
		// The stored account is already gone when the dialog shows, before any click.
		assertNull("logged out", Utility.getCurrentAccount(app()));
		dialog.findViewById(R.id.gologin_btn).performClick();
		waitUntil("logged in again", dialog::isFinishing);
		assertEquals(phone, Utility.getCurrentAccount(app()).getContent().getTELEPHONE());
		// the app was not running (KEY_ISRUNNING false): it starts again
		assertFalse(opened.getBooleanExtra(ComParams.KEY_ISRUNNING, true));
		assertEquals(StartActivity.class.getName(), next(dialog).getComponent().getClassName());
	}
}
