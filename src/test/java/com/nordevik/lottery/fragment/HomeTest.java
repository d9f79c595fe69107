/*
 * Checks the home screen after login: ten game tiles with countdowns, a banner whose pictures must
 * load, the service line's dial intent, and the sliding menu. It also checks which tiles open a
 * game and the ways back leaves the app. shown() runs pending fragment transactions before reading
 * the content frame, so a tap's fragment change is visible at once.
 */
package com.nordevik.lottery.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.AccountTestBase;
import com.nordevik.lottery.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The lottery home: game grid with countdowns, banner, service line, games, menu, leaving. */
public class HomeTest extends AccountTestBase {

	private static String countdown(GridView grid, int cell) {
		// getChildAt reads a laid-out cell, so the grid must already have laid out its children.
		return ((TextView) grid.getChildAt(cell).findViewById(R.id.home2_lottery_countdown)).getText().toString();
	}

	/** Both banner pages show the ad host's 2:1 pictures, not the 8:3 failure picture. */
	private static boolean bannerShown(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			Drawable d = ((ImageView) pager.getChildAt(i)).getDrawable();
			// Allows 2 pixels of rounding. A 400×200 picture passes, while an 8:3 picture of
			// 400×150 is off by 100 and fails.
			if (d == null || Math.abs(d.getIntrinsicWidth() - 2 * d.getIntrinsicHeight()) > 2) {
				return false;
			}
		}
		// Exactly two pages must be present, since a pager with no pages would pass the loop.
		return pager.getChildCount() == 2;
	}

	private static Object shown(HomeFragmentActivity home) {
		home.getSupportFragmentManager().executePendingTransactions();
		return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void homeShowsTheGamesCountdownsBannerServiceLineAndMenu() {
		HomeFragmentActivity home = home(login("demo", "123456"));
		GridView grid = home.findViewById(R.id.home_grid);
		assertEquals(10, grid.getAdapter().getCount());
		// 双色球 (cell 4) has no countdown of its own until the server's answer came
		waitUntil("countdowns", () -> countdown(grid, 4).matches("截止: \\d\\d:\\d\\d:\\d\\d"));
		// Cell 0's countdown must be under six minutes, with its hours and tens of minutes both
		// zero.
		assertTrue(countdown(grid, 0), countdown(grid, 0).matches("截止: 00:0[0-5]:\\d\\d"));
		ViewPager banner = home.findViewById(R.id.viewpager);
		waitUntil("banner pictures", () -> bannerShown(banner));

		click(home, R.id.ll_home_main_call);
		Intent dial = next(home);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Tapping the service line only fills in the dialer, an ACTION_DIAL intent, and places no
		// call.
		assertEquals("tel:400-0000000", dial.getDataString());

		click(home, R.id.rl_home_main_user_info);
		assertTrue(GlobalParams.SLIDINGMENU.isMenuShowing());
	}

	@Test
	public void aGameOpensFromTheGridButBasketballAndDaletouAreToCome() {
		HomeFragmentActivity home = home(login("demo", "123456"));
		GridView grid = home.findViewById(R.id.home_grid);
		// A null view works here because only the position is passed on.
		grid.performItemClick(null, 1, 1);
		assertTrue(shown(home) instanceof ElevenFragment2);
		waitUntil("11选5 issue", () -> text(home, R.id.tv_happy_ten_main_issue).startsWith("第"));
		home.onBackPressed();
		assertTrue(shown(home) instanceof HomeFragment);
		for (int toCome : new int[] { 7, 9 }) {
			// Resetting the toasts makes sure the toast checked comes from this tap.
			ShadowToast.reset();
			grid.performItemClick(null, toCome, toCome);
			assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
			assertTrue(shown(home) instanceof HomeFragment);
		}
	}

	@Test
	public void backLeavesTheLotteryLoggingOutWhoeverIsLoggedIn() {
		// The login screen is opened as after a logout and the static name is cleared, so the home
		// screen below starts with no one logged in.
		start(LoginActivity.class, new Intent().putExtra("from", "注销"));
		GlobalParams.USERNAME = null; // as after a logout
		HomeFragmentActivity anonymous = home(null);
		click(anonymous, R.id.back_btn);
		// With no one logged in, back finishes the screen at once.
		assertTrue(anonymous.isFinishing());

		HomeFragmentActivity home = home(login("demo", "123456"));
		click(home, R.id.back_btn);
		waitUntil("logged out and left", home::isFinishing); // only once the logout is answered

		HomeFragmentActivity again = home(login("demo", "123456"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back key only shows the toast and the screen stays open. A second press right
		// after it finishes the screen.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		waitToast("再按一次离开娱彩票");
		assertFalse(again.isFinishing());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(again.isFinishing());
	}
}
