/*
 * Exercises the home banner, the update check on the home and help screens, and the lottery tile,
 * with MainActivity started before every test. Without the standin.utility.version property the
 * version row reports the app as current. Setting the property to a newer number makes the home
 * screen offer a download dialog whose positive button opens a VIEW Intent. The lottery tile is
 * tested twice: logged out, going through LoginActivity for a result, and logged in to the app but
 * with no lottery user in memory.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.fragment.HomeFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.lornera.electricity.view.activity.AccountLoginTest.app;
import static com.lornera.electricity.view.activity.AccountLoginTest.freshPhone;
import static com.lornera.electricity.view.activity.AccountLoginTest.login;
import static com.lornera.electricity.view.activity.AccountLoginTest.register;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-11: home banner, version check (home and help), the lottery tile. */
public class HomeTest extends AppTest {

	/**
	 * Each test runs after MainActivity has been created, so its start-up work is in place for the
	 * screens started directly below.
	 */
	@Before
	public void appStarted() {
		start(MainActivity.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until any AlertDialog exists and returns the latest, without telling a new dialog from
	 * an older one that is still recorded.
	 */
	private static AlertDialog waitDialog() {
		waitUntil("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void homeBannerAndHelpVersionRowWhenCurrent() {
		PayCostActivity home = start(PayCostActivity.class);
		waitUntil("banner", () -> text(home, R.id.banner_tv).startsWith("欢迎使用便民缴费"));
		HelpActivity help = start(HelpActivity.class);
		// With no newer release the version row shows 1.0, and tapping it gives the up-to-date
		// message.
		assertEquals("1.0", text(help, R.id.version_tv));
		help.findViewById(R.id.version_lay).performClick();
		assertEquals("当前版本已是最新版", shadowOf(waitDialog()).getMessage().toString());
	}

	@Test
	public void aNewReleaseIsOfferedForDownloadOnHomeAndHelp() {
		// The property is JVM-wide, so the finally block clears it; otherwise later tests would
		// see a pending update.
		System.setProperty("standin.utility.version", "1.1"); // the release the stand-in offers
		try {
			PayCostActivity home = start(PayCostActivity.class);
			AlertDialog dialog = waitDialog();
			assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The positive button starts the download Intent asynchronously, so it is polled for
			// before next() takes it.
			waitUntil("download opened", () -> shadowOf(home).peekNextStartedActivity() != null);
			Intent view = next(home);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://ele.example/download/electricity.apk", view.getDataString());

			HelpActivity help = start(HelpActivity.class);
			help.findViewById(R.id.version_lay).performClick();
			// Waits on identity with the home dialog, because waitDialog alone would return that
			// older dialog at once.
			waitUntil("help dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
			assertEquals("检测到新版本，请立即更新", shadowOf(waitDialog()).getMessage().toString());
		} finally {
			System.clearProperty("standin.utility.version");
		}
	}

	@Test
	public void lotteryTileAsksLoginFirstThenOpensLotteryHome() {
		// With no current account the tile asks for login through startActivityForResult.
		Utility.setCurrentAccount(app(), null);
		PayCostActivity home = start(PayCostActivity.class);
		home.findViewById(R.id.linLay_lottery).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), ask.intent.getComponent().getClassName());
		login("13800138000", "123456");
		// Delivering RESULT_OK with the same Intent acts as the login screen returning, after
		// which the tile goes straight to the lottery home.
		shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null);
		assertEquals(HomeFragmentActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void lotteryTileRegistersMissingLotteryAccountThenOpensLotteryHome() {
		// a new user logged in again after a forced log-out: the utility login alone, no lottery account yet
		String phone = freshPhone();
		// The credentials are stored in main preferences as an earlier login would leave them, and
		// DialogActivity's re-login button logs in with them and moves on to StartActivity.
		register(phone, "abc123");
		Utility.saveStringToMainSP(app(), "SP_MAIN_USERNAME", phone);
		Utility.saveStringToMainSP(app(), "SP_MAIN_PASSWORD", "abc123");
		DialogActivity relogin = start(DialogActivity.class);
		relogin.findViewById(R.id.gologin_btn).performClick();
		waitUntil("logged in", relogin::isFinishing);
		assertEquals(StartActivity.class.getName(), next(relogin).getComponent().getClassName());
		// Clearing GlobalParams.USERNAME leaves no lottery user in memory, so the tile has to set
		// one up itself. The last asserts check that both GlobalParams and the config preferences
		// end up holding the phone.
		GlobalParams.USERNAME = null;

		PayCostActivity home = start(PayCostActivity.class);
		home.findViewById(R.id.linLay_lottery).performClick();
		// The tile's lottery work is asynchronous, so the started Intent is polled for.
		waitUntil("lottery home", () -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(HomeFragmentActivity.class.getName(), next(home).getComponent().getClassName());
		assertEquals(phone, GlobalParams.USERNAME);
		assertEquals(phone, home.getSharedPreferences("config", 0).getString("userName", null));
	}
}
