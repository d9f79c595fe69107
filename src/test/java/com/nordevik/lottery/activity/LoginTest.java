/*
 * Drives the login screens through the shared account helpers and checks where each start leads
 * and what the "config" preferences keep. The first test shows the splash choosing between the
 * login screen and the home screen from what an earlier login remembered. The second shows that
 * turning auto-login off keeps only the name. The third shows that a refused login only shows a
 * toast and starts nothing.
 */
package com.nordevik.lottery.activity;

import android.content.SharedPreferences;

import com.lornera.electricity.R;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.fragment.HomeFragmentActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class LoginTest extends AccountTestBase {

	@Test
	public void splashOpensLoginUntilALoginIsRememberedThenLogsInByItself() {
		// With nothing remembered yet, the splash's next activity is the login screen.
		assertEquals(LoginActivity.class.getName(), next(start(Splash.class)).getComponent().getClassName());
		login("demo", "123456");
		// Clearing the static name first means the check below can only pass if the splash's own
		// automatic login sets it again from what was remembered.
		GlobalParams.USERNAME = null;
		Splash splash = start(Splash.class);
		assertEquals(HomeFragmentActivity.class.getName(), waitNext(splash).getComponent().getClassName());
		assertEquals("demo", GlobalParams.USERNAME);
	}

	@Test
	public void loginKeepsTheNameButNotThePasswordWhenAutoLoginIsOff() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_login_user, "demo");
		type(login, R.id.et_login_psw, "123456");
		// The auto-login box starts ticked, so this click turns it off before logging in.
		click(login, R.id.cb_login_auto_login);
		click(login, R.id.btn_login_login);
		assertEquals(HomeFragmentActivity.class.getName(), waitNext(login).getComponent().getClassName());
		SharedPreferences sp = login.getSharedPreferences("config", 0);
		assertEquals("demo", sp.getString("userName", null));
		assertNull(sp.getString("psw", null));
		assertFalse(sp.getBoolean("autoLogin", true));

		// A second login screen reads the same preferences, so it fills in the name and leaves the
		// password empty.
		LoginActivity again = start(LoginActivity.class);
		assertEquals("demo", text(again, R.id.et_login_user));
		assertEquals("", text(again, R.id.et_login_psw));
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_login_user, "demo");
		type(login, R.id.et_login_psw, "654321");
		click(login, R.id.btn_login_login);
		waitToast("用户名或密码不正确");
		// A refused login opens no next activity, so next() has nothing to return.
		assertNull(next(login));
	}
}
