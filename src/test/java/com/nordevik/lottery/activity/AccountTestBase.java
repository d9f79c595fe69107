package com.nordevik.lottery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.fragment.HomeFragmentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import standin.LotteryServer;

import static org.junit.Assert.assertEquals;

/** Steps of the lottery account screens shared by the account, bank, home and menu tests. */
public abstract class AccountTestBase extends AppTest {

	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);

	/** A number no other test of this JVM gets: fresh user names, phones and ID numbers. */
	protected static long unique() {
		return SEQ.incrementAndGet();
	}

	protected static String newPhone() {
		return String.format("13%09d", unique() % 1000000000L);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Builds the screen the activity has just started, which must be of that class. */
	protected static <T extends Activity> T open(Class<T> cls, Activity from) {
		Intent intent = next(from);
		assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Waits for the screen the activity starts next. */
	protected static Intent waitNext(Activity a) {
		Intent[] next = new Intent[1];
		waitUntil("next screen of " + a.getLocalClassName(), () -> (next[0] = next(a)) != null);
		return next[0];
	}

	protected static void waitToast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a new SMS code to the user and returns it. */
	protected static String waitCode(String user, String before) {
		waitUntil("code", () -> LotteryServer.sentCode(user) != null && !LotteryServer.sentCode(user).equals(before));
		return LotteryServer.sentCode(user);
	}

	private static ActivityController<HomeFragmentActivity> lastHome;

	@Before
	public void noHomeYet() {
		lastHome = null;
	}

	/** A lottery home screen; the one before is closed (destroyed) first, as the app reuses its fragments. */
	protected static HomeFragmentActivity home(Intent intent) {
		if (lastHome != null) {
			lastHome.pause().stop().destroy();
		}
		lastHome = Robolectric.buildActivity(HomeFragmentActivity.class, intent).setup();
		return lastHome.get();
	}

	/** Logs in on the login screen (opened as after a logout: no auto-login); the intent of the home screen. */
	protected static Intent login(String name, String psw) {
		LoginActivity login = start(LoginActivity.class, new Intent().putExtra("from", "注销"));
		type(login, R.id.et_login_user, name);
		type(login, R.id.et_login_psw, psw);
		click(login, R.id.btn_login_login);
		return waitNext(login);
	}

	/** Registers a new user (logged in after it); the intent of the winner's details screen. */
	protected static Intent register(String name, String psw) {
		RegistActivity regist = start(RegistActivity.class);
		type(regist, R.id.et_register_user, name);
		type(regist, R.id.et_register_psw, psw);
		type(regist, R.id.et_register_psw_again, psw);
		click(regist, R.id.tv_register_protocal);
		next(regist); // the agreement screen
		click(regist, R.id.btn_register_register);
		return waitNext(regist);
	}

	/** On RegistOK or FillUserInfo: fills the winner's details with the SMS code and confirms them. */
	protected static void fillWinner(Activity a, String user, String realName, String phone) {
		type(a, R.id.et_register_ok_user, realName);
		type(a, R.id.et_register_ok_id, String.format("110101%012d", unique()));
		type(a, R.id.et_register_ok_phone, phone);
		String before = LotteryServer.sentCode(user);
		click(a, R.id.btn_register_ok__verification);
		type(a, R.id.et_register_ok_verification, waitCode(user, before));
		click(a, R.id.btn_register_ok_submit);
		dialog().findViewById(R.id.btn_dialog_confirm_positive).performClick();
	}

	/** A new user with the winner's details (real name 张三) filled in, logged in; returns the phone. */
	protected static String newWinner(String user, String psw) {
		RegistOKActivity ok = start(RegistOKActivity.class, register(user, psw));
		String phone = newPhone();
		fillWinner(ok, user, "张三", phone);
		waitNext(ok);
		return phone;
	}
}
