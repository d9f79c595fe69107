/*
 * Drives the home screen's sliding menu under Robolectric, using accounts from AccountTestBase's
 * register and login helpers. Each test opens HomeFragmentActivity through home and uses waitUntil
 * to wait for replies that arrive asynchronously. It then taps a menu row or button and checks the
 * intent started next, a toast, a dialog or the "config" shared preferences. The row and part
 * helpers reach views that have no usable id. The version test writes a system property and
 * GlobalParams.newVersion, which are static and outlive the test, and restores both in its finally
 * block.
 */
package com.nordevik.lottery.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.R;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.AboutActivity;
import com.nordevik.lottery.activity.AccountTestBase;
import com.nordevik.lottery.activity.BuyTicketRecordActivity;
import com.nordevik.lottery.activity.ConsumeRecordActivity;
import com.nordevik.lottery.activity.FillUserInfoActivity;
import com.nordevik.lottery.activity.LoginActivity;
import com.nordevik.lottery.activity.MsgActivity;
import com.nordevik.lottery.activity.RechargeActivity;
import com.nordevik.lottery.activity.Splash;
import com.nordevik.lottery.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.*;

/** The sliding menu: the user, balances, rows, recharge, withdraw, logout, new version; its screens. */
public class MenuTest extends AccountTestBase {

	/**
	 * Builds the row from the menu list's adapter instead of looking for a laid-out child, so the
	 * row exists whether or not the list has laid out its children. The click passes position as
	 * both position and id. The built row is returned so a caller can read its views, as the
	 * version test does with the version label.
	 */
	private static View row(Activity home, int position) {
		ListView list = home.findViewById(R.id.menu_list);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	/** The views of a screen built in code, without ids, in their order. */
	private static View part(Activity a, int i) {
		// Assumes the content frame holds one root ViewGroup whose children sit in the order the
		// screen's code added them. For example, index 0 is the about screen's version text and
		// index 1 is the recharge amount field. A root that is not a ViewGroup throws
		// ClassCastException.
		return ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}

	private static String nextScreen(Activity a) {
		// Reads the class name of the intent the activity last started.
		return next(a).getComponent().getClassName();
	}

	@Test
	public void menuShowsTheUserAndOpensItsRows() {
		// A newly registered account starts with no money, which is why the balance reads 0元.
		HomeFragmentActivity home = home(register("m_" + unique(), "abc123"));
		// The label is filled once the server answers; the wait ends when it holds only digits.
		waitUntil("user", () -> text(home, R.id.tv_home_user).matches("\\d+"));
		assertEquals("0元", text(home, R.id.user_chargePart));
		row(home, 0);
		assertEquals(BuyTicketRecordActivity.class.getName(), nextScreen(home));
		row(home, 1);
		assertEquals(ConsumeRecordActivity.class.getName(), nextScreen(home));
		// Row 4 starts the about screen, whose first view carries the version text that is checked
		// for "1.0".
		row(home, 4);
		assertTrue(((TextView) part(open(AboutActivity.class, home), 0)).getText().toString().contains("1.0"));

		row(home, 3);
		// The default of true makes this pass only if row 3 actually wrote false to "isShake".
		assertFalse(home.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isShake", true));

		// A new account has no bank card, so withdraw answers with a toast instead of opening a
		// screen.
		click(home, R.id.btn_home_withdraw);
		waitToast("您还没有绑定银行卡信息");
	}

	@Test
	public void winnersRowAsksToFillInTheDetailsFirst() {
		String user = "fill" + unique();
		HomeFragmentActivity home = home(register(user, "abc123"));
		waitUntil("user", () -> text(home, R.id.tv_home_user).equals(user));
		// For an account without winner details, row 2 first shows a confirm dialog, and OK on it
		// leads to FillUserInfoActivity.
		row(home, 2);
		dialog().findViewById(R.id.dialog_ok).performClick();
		FillUserInfoActivity fill = open(FillUserInfoActivity.class, home);
		fillWinner(fill, user, "钱七", newPhone());
		waitToast("补填成功");
		assertTrue(fill.isFinishing());

		// home(null) reopens the home screen on the existing login. Now that the details are
		// filled in, row 2 goes straight to UserInfoActivity.
		HomeFragmentActivity again = home(null);
		waitUntil("user", () -> text(again, R.id.tv_home_user).equals(user));
		row(again, 2);
		assertEquals(UserInfoActivity.class.getName(), nextScreen(again));
	}

	@Test
	public void rechargeCreditsOnlyAPaidCardPayment() {
		HomeFragmentActivity home = home(register("pay" + unique(), "abc123"));
		click(home, R.id.btn_home_recharge);
		// The screen is built through an ActivityController so the test can pause and resume it.
		// Resuming is the point where it learns the payment result after coming back from
		// Initialize.
		ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class, next(home)).setup();
		RechargeActivity recharge = c.get();
		((TextView) part(recharge, 1)).setText("50");
		part(recharge, 2).performClick();
		// Without setNextPaid, this first payment comes back unpaid, so the screen stays open.
		start(Initialize.class, next(recharge));
		c.pause().resume();
		waitToast("交易未完成，订单未支付");
		assertFalse(recharge.isFinishing());

		Utils.setNextPaid(true);
		part(recharge, 2).performClick();
		start(Initialize.class, next(recharge));
		c.pause().resume();
		waitToast("充值成功");
		assertTrue(recharge.isFinishing());
		// The home screen's balance updates on its own, from 0元 to the 50 just paid.
		waitUntil("balance", () -> "50元".equals(text(home, R.id.user_chargePart)));
	}

	@Test
	public void logoutAfterConfirmingForgetsTheLogin() {
		HomeFragmentActivity home = home(login("demo", "123456"));
		click(home, R.id.menu_exit_btn);
		assertEquals("退出", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
		dialog().findViewById(R.id.dialog_ok).performClick();
		waitUntil("logged out", home::isFinishing);
		// The default of true makes this pass only if logout wrote false to "autoLogin".
		assertFalse(home.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("autoLogin", true));
		// With auto-login off, a fresh Splash routes to LoginActivity.
		assertEquals(LoginActivity.class.getName(), nextScreen(start(Splash.class)));
	}

	@Test
	public void aNewerVersionIsOfferedAndItsDownloadCheckedBeforeInstalling() {
		System.setProperty("standin.lottery.version", "1.1"); // the release the stand-in offers
		// The download step needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clearing this first means the wait below can only be satisfied by the version check made
		// during this login.
		GlobalParams.newVersion = null;
		try {
			HomeFragmentActivity home = home(login("demo", "123456"));
			waitUntil("new version", () -> GlobalParams.newVersion != null);
			TextView label = (TextView) row(home, 4).findViewById(R.id.version_num);
			// Tapping row 4 also started the about screen, and next takes that intent so it does
			// not stay pending.
			next(home); // the about screen
			assertEquals("新版本1.1", label.getText().toString());
			label.performClick();
			waitUntil("update dialog", () -> dialog() != null && dialog().findViewById(R.id.btn_version_update_positive) != null);
			dialog().findViewById(R.id.btn_version_update_positive).performClick();
			waitToast("下载失败"); // what came is no package of this app with its signature
		} finally {
			// These values are static, so they are reset even when an assertion fails.
			GlobalParams.newVersion = null;
			System.clearProperty("standin.lottery.version");
		}
	}

	@Test
	public void messagesShowTheServersNotices() {
		login("demo", "123456");
		// MsgActivity uses the login state left by login above, and the notices reach its first
		// view asynchronously.
		MsgActivity msg = start(MsgActivity.class);
		waitUntil("notices", () -> ((TextView) part(msg, 0)).getText().toString().contains("欢迎使用"));
	}
}
