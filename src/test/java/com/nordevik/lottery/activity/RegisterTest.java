/*
 * Registers accounts through the register screens and checks the steps that follow. These cover
 * the agreement gate, the winner's details form, duplicate names, logging out with back, and the
 * password rules that enable the register button. Names get a unique suffix because a name that is
 * already registered is refused, as the first test shows at its end.
 */
package com.nordevik.lottery.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.fragment.HomeFragmentActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class RegisterTest extends AccountTestBase {

	@Test
	public void registerAfterTheAgreementThenFillTheWinnersDetails() {
		String user = "reg" + unique();
		RegistActivity regist = start(RegistActivity.class);
		type(regist, R.id.et_register_user, user);
		type(regist, R.id.et_register_psw, "abc123");
		type(regist, R.id.et_register_psw_again, "abc123");
		// Opening the agreement is what lets this first registration through. The second form
		// below never opens it and is refused until the read box is ticked.
		click(regist, R.id.tv_register_protocal);
		assertEquals(ProtocalActivity.class.getName(), next(regist).getComponent().getClassName());
		click(regist, R.id.btn_register_register);
		// The details screen is started with the intent the register screen asked for, so it gets
		// the same extras a real start would.
		RegistOKActivity ok = start(RegistOKActivity.class, waitNext(regist));
		assertEquals(user, GlobalParams.USERNAME);

		fillWinner(ok, user, "王五", newPhone());
		assertEquals(HomeFragmentActivity.class.getName(), waitNext(ok).getComponent().getClassName());
		waitToast("填写成功");
		UserInfoActivity info = start(UserInfoActivity.class);
		// The name is polled rather than read once because the user info screen can show it after
		// it has started.
		waitUntil("real name", () -> "王五".equals(text(info, R.id.tv_home_realname)));

		RegistActivity again = start(RegistActivity.class);
		type(again, R.id.et_register_user, user);
		type(again, R.id.et_register_psw, "abc123");
		type(again, R.id.et_register_psw_again, "abc123");
		click(again, R.id.btn_register_register);
		waitToast("未阅读协议~");
		click(again, R.id.cb_register_read);
		click(again, R.id.btn_register_register);
		// The agreement is now accepted, so the only thing left to refuse is the name this same
		// test registered above.
		waitToast("用户名已经被占用");
	}

	@Test
	public void backOnTheWinnersDetailsLogsOut() {
		RegistOKActivity ok = start(RegistOKActivity.class, register("out" + unique(), "abc123"));
		// Back on the details screen both finishes it and clears the logged-in name. The test
		// therefore waits for finishing before it checks USERNAME.
		ok.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitUntil("logged out", ok::isFinishing);
		assertNull(GlobalParams.USERNAME);
	}

	@Test
	public void shortOrUnequalPasswordKeepsRegisterOff() {
		RegistActivity regist = start(RegistActivity.class);
		View register = regist.findViewById(R.id.btn_register_register);
		type(regist, R.id.et_register_user, "shorty" + unique());
		// Three characters are too short: the button stays off and the password hint turns red,
		// even though both fields match.
		type(regist, R.id.et_register_psw, "123");
		type(regist, R.id.et_register_psw_again, "123");
		assertFalse(register.isEnabled());
		assertEquals(Color.RED, ((TextView) regist.findViewById(R.id.tv_register_psw_ps)).getCurrentTextColor());
		// The first field is now six characters but the second is still "123". Length is no longer
		// the problem, yet the mismatch error shows and the button stays off until the second
		// field matches.
		type(regist, R.id.et_register_psw, "123456");
		assertFalse(register.isEnabled());
		assertEquals(View.VISIBLE, regist.findViewById(R.id.tv_register_psw_error).getVisibility());
		type(regist, R.id.et_register_psw_again, "123456");
		assertTrue(register.isEnabled());
	}
}
