package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.net.HttpClientUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.UtilityServer;

import static org.junit.Assert.assertEquals;

/** Shared steps of the payment screen tests: a fresh user logged in the app's way, typing, the home tiles, paying. */
public abstract class PayScreensTest extends AppTest {

	private static int users;

	/** Registers a new user on RegisterActivity, then logs in on LoginActivity; returns the phone. */
	static String freshUser() {
		String phone = "137" + String.format("%08d", (System.currentTimeMillis() * 10 + users++) % 100000000);
		RegisterActivity reg = start(RegisterActivity.class);
		type(reg, R.id.et_phonenum, phone);
		click(reg, R.id.btn_get_verification_code);
		waitUntil("sms code", () -> UtilityServer.sentCode(phone) != null);
		type(reg, R.id.et_verification_code, UtilityServer.sentCode(phone));
		type(reg, R.id.et_password, "abc123");
		type(reg, R.id.et_confirm_password, "abc123");
		type(reg, R.id.et_name, "张三丰");
		type(reg, R.id.et_id_number, "11010519491231002X");
		type(reg, R.id.et_email, "zs@example.com");
		click(reg, R.id.btn_register);
		waitUntil("registered", reg::isFinishing);
		login(phone, "abc123");
		return phone;
	}

	static void login(String phone, String password) {
		GlobalParams.httpClient = new HttpClientUtil();// as MainActivity sets it on start (lottery login)
		Utility.setCurrentAccount(RuntimeEnvironment.getApplication(), null);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		waitUntil("login closes", login::isFinishing);
	}

	/** Taps a tile of the home tab (PayCostActivity) and returns the screen it opens. */
	static Intent home(int tile) {
		PayCostActivity home = start(PayCostActivity.class);
		click(home, tile);
		waitUntil("tile opens a screen", () -> shadowOf(home).peekNextStartedActivity() != null);
		return next(home);
	}

	static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The payment screen the activity started runs (the stand-in answers unpaid unless set), then the activity resumes. */
	static Intent pay(ActivityController<? extends Activity> c) {
		Activity a = c.get();
		waitUntil("payment screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		start(Initialize.class, next(a));
		c.pause().resume();
		return next(a);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitToast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static org.robolectric.shadows.ShadowActivity shadowOf(Activity a) {
		return org.robolectric.Shadows.shadowOf(a);
	}
}
