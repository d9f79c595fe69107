/*
 * Robolectric tests of the app's entry screens: StartActivity's routing on first and later runs,
 * MainActivity's tab host with tabs that need a login and its back handling, and SplashActivity's
 * ad gallery that leads on to the main screen. Each test starts a screen with the shared AppTest
 * helpers and reads the intent that screen starts next. Where a screen waits on a timer, the test
 * advances time before it looks.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.host.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends AppTest {

	@Test
	public void firstRunSeedsManagersAndOpensSplashThenLaterRunsOpenMain() {
		StartActivity start = start(StartActivity.class);
		// Nothing is started before the delay runs out; the check after 2100 ms expects the jump
		// to have happened by then.
		assertNull(next(start));
		advance(2100);
		Intent splash = next(start);
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(start.isFinishing());
		// The first run stores the install flag as 1 and seeds the manager list as JSON in the
		// main preferences. A second StartActivity in the same test therefore takes the later-run
		// path and opens MainActivity, not the splash.
		assertEquals(1, Utility.getIntFromMainSP(start, ComParams.KEY_FIRST_INSTALL, 0));
		assertTrue(Utility.getStringFromMainSP(start, ComParams.SP_MAIN_MANAGER_JSON).contains("联系人A"));

		StartActivity again = start(StartActivity.class);
		advance(2100);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void mainTabsShowHomeAndHelpAndAskLoginForBillsAndMessages() {
		// With no current account, the bill and message tabs ask for a login instead of opening.
		Utility.setCurrentAccount(RuntimeEnvironment.getApplication(), null);
		MainActivity main = start(MainActivity.class);
		assertTrue(main.findViewById(R.id.main_tab_line).isSelected());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof PayCostActivity);
		main.findViewById(R.id.main_tab_forth).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HelpActivity);
		main.findViewById(R.id.main_tab_plan).performClick();
		// The plan tab asks for a login with request code 1 and the station (bills) tab with code
		// 0. Neither switches the tab, so help stays selected.
		assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
		main.findViewById(R.id.main_tab_station).performClick();
		ShadowActivity.IntentForResult bills = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), bills.intent.getComponent().getClassName());
		assertEquals(0, bills.requestCode);
		assertTrue("still on help", main.findViewById(R.id.main_tab_forth).isSelected());

		AccountLoginTest.login("13800138000", "123456");
		// Returning RESULT_OK for the request-0 login after a real login switches to the bills tab
		// that asked for it.
		shadowOf(main).receiveResult(bills.intent, Activity.RESULT_OK, null);
		assertTrue(main.findViewById(R.id.main_tab_station).isSelected());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof BillActivity);
		// back from another tab returns to home
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.findViewById(R.id.main_tab_line).isSelected());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof PayCostActivity);
		// Back on a tab other than home is consumed by the switch, so the activity keeps running.
		assertFalse(main.isFinishing());
	}

	/** Moves the ad gallery to a page (as a swipe does) and lets the selection be reported. */
	private static void swipeTo(Gallery gallery, int page) {
		// setSelection fires the same selection callback as a swipe; the short advance lets that
		// posted report run.
		gallery.setSelection(page);
		advance(100);
	}

	@Test
	public void splashOpensMainOnlyAfterRestingOnTheLastAdPage() {
		SplashActivity splash = start(SplashActivity.class);
		Gallery ads = splash.findViewById(R.id.mygallery);
		assertEquals(3, ads.getCount());
		swipeTo(ads, 1);
		swipeTo(ads, 2);
		swipeTo(ads, 1);
		// Going back to page 1 before the wait ends cancels the pending jump, so nothing has
		// started even 3000 ms later.
		advance(3000);
		assertNull("swiping back cancels", next(splash));
		swipeTo(ads, 2);
		// Resting on the last page for 100 + 1800 ms is not enough; 200 ms more is, and
		// MainActivity then starts.
		advance(1800);
		assertNull(next(splash));
		advance(200);
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
