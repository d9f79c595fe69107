package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.host.AppTest;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Base of the fines/bills/messages/help/wealth tests: opens the main screen and logs the demo user in. */
abstract class LoginFirst extends AppTest {

	/** The Intent that await() followed last (for receiveResult). */
	protected static Intent followed;

	/** MainActivity (it sets the lottery's HTTP client), then LoginActivity with the stand-in's demo user. */
	protected static MainActivity logIn() {
		MainActivity main = start(MainActivity.class);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_username, "13800138000");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// the lottery account's login (after registering it the first time) ends by storing its password
		waitUntil("login", () -> login.getSharedPreferences("config", 0).getString("psw", null) != null);
		return main;
	}

	/** Waits for the next started screen, checks its class and builds it. */
	protected static <T extends Activity> T await(Activity from, Class<T> cls) {
		return start(cls, followed = awaitIntent(from, cls));
	}

	/** Waits for the next started Intent and checks the screen it names. */
	protected static Intent awaitIntent(Activity from, Class<?> cls) {
		Intent[] got = new Intent[1];
		waitUntil(cls.getSimpleName(), () -> (got[0] = next(from)) != null);
		assertEquals(cls.getName(), got[0].getComponent().getClassName());
		return got[0];
	}

	/** Waits until the screen's request has come back (its progress dialog is gone). */
	protected static void loaded() {
		waitUntil("answer", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
