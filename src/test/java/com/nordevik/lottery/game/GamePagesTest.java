/*
 * Covers the pages around a game: happy-ten's cart with its records and trend tabs, the
 * double-ball rules pager and draw history, and the scratch card. Each test starts from a GameTest
 * login and a home-grid position, using 0 for happy-ten and 4 for double ball. Server replies
 * arrive asynchronously, so checks wait with waitUntil. Where no view changes, they watch
 * Robolectric's log for BaseEngin lines that carry a reply field. scratch clears that log first so
 * only the new card's requests count.
 */
package com.nordevik.lottery.game;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.GameInstroduce;
import com.nordevik.lottery.activity.GameRecordActivity;
import com.nordevik.lottery.activity.RewordInfoDiaog;
import com.nordevik.lottery.activity.ScratchActivity2;
import com.nordevik.lottery.fragment.GameFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages around a game: happy-ten cart, records and trend tabs, rules, draw history, scratch card. */
public class GamePagesTest extends GameTest {

	@Test
	public void happyTenCartPaysThenRecordsAndTrendTabs() throws Exception {
		login(100);
		open(0);
		pick(R.id.gv_happy_ten_num, 0, 1, 2);
		GameFragment game = game();
		game.selectFragment.addCart(); // no control calls it: fill the cart as addCart does
		// Runs the posted UI updates so the cart total is shown before it is read.
		ShadowLooper.idleMainLooper();
		// Three balls are one 快乐三 注, which costs 2元.
		assertEquals("合计2元", text(R.id.tv_cart_total));
		whileClosed(() -> game.stopInvest);
		click(R.id.btn_pay);
		dialog().findViewById(R.id.btn_dialog_confirm_positive).performClick();
		waitUntil("paid", () -> toast().equals("提交成功，结果请查看投注记录。"));
		// 100 − 2 = 98.
		balance(98);

		game.setTabSelection(game.RECORD);
		// The record tab loads from the server, and exactly one row means the bet just paid.
		waitUntil("records", () -> home.findViewById(R.id.lv_record_info) != null
				&& ((ListView) home.findViewById(R.id.lv_record_info)).getAdapter().getCount() == 1);
		ListView records = home.findViewById(R.id.lv_record_info);
		String issue = GameFragment.game.getIssueNum();
		View r = records.getAdapter().getView(0, null, records);
		assertTrue(((TextView) r.findViewById(R.id.tv_item_record_info)).getText().toString().startsWith("期号：" + issue));
		// The bet's issue has not been drawn, so its status is " 未开奖", with its leading space.
		assertEquals(" 未开奖", ((TextView) r.findViewById(R.id.tv_item_descrip)).getText().toString());

		game.setTabSelection(game.TREND);
		ShadowLooper.idleMainLooper();
		// Robolectric's WebView shadow keeps the last URL loaded, which carries the current issue.
		String url = shadowOf((WebView) home.findViewById(R.id.wv_reward)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("hap10Trend.html?curIssue=" + issue + "&needOpen=true"));
	}

	@Test
	public void happyTenCartEmptiesWhenItsLastTicketIsDeleted() throws Exception {
		login(100);
		open(0);
		pick(R.id.gv_happy_ten_num, 0, 1, 2);
		game().selectFragment.addCart();
		ShadowLooper.idleMainLooper();
		ListView cart = home.findViewById(R.id.lv_cart_info);
		// Deleting the only ticket brings the total to 0 and hides the cart as INVISIBLE rather
		// than GONE.
		cart.getAdapter().getView(0, null, cart).findViewById(R.id.btn_cart_delete).performClick();
		assertEquals("合计0元", text(R.id.tv_cart_total));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_cart).getVisibility());
	}

	@Test
	public void rulesAndDrawHistoryOfDoubleBall() throws Exception {
		login(100);
		open(4);
		// The help button starts GameInstroduce, and iv_detail moves its pager from page 0 to page
		// 1.
		click(R.id.btn_happy_ten_game_help);
		GameInstroduce rules = start(GameInstroduce.class, next(home));
		ViewPager pager = rules.findViewById(R.id.game_viewpager);
		ViewGroup page = (ViewGroup) pager.getChildAt(0);
		assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("双色球"));
		rules.findViewById(R.id.iv_detail).performClick();
		assertEquals(1, pager.getCurrentItem());

		// This tab starts the draw history, and each row's inner list shows the 7 numbers of one
		// double-ball draw.
		click(R.id.btn_tab_record);
		GameRecordActivity draws = start(GameRecordActivity.class, next(home));
		ListView list = draws.findViewById(R.id.draw_list);
		waitUntil("draws", () -> list.getAdapter() != null);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("第" + GlobalParams.doubleLastIssue + "期", ((TextView) first.findViewById(R.id.issue)).getText());
		assertEquals(7, ((AdapterView<?>) first.findViewById(R.id.h_list)).getAdapter().getCount());
	}

	@Test
	public void scratchCardOpensTheRewardOnlyWhenTheIssueWasBet() throws Exception {
		login(100);
		open(0);
		String issue = GameFragment.game.getIssueNum();
		// Before any bet on the issue, closing the card only finishes it and starts no other
		// screen.
		ScratchActivity2 card = scratch(issue);
		card.findViewById(R.id.guagua_back).performClick();
		assertTrue(card.isFinishing());
		assertNull(next(card));

		click(R.id.tv_happyten_random);
		bet();
		// The issue is read again because bet may have waited out a closed minute into the next
		// issue.
		issue = GameFragment.game.getIssueNum();
		card = scratch(issue);
		assertEquals("第" + issue + "期", ((TextView) card.findViewById(R.id.guagua_text)).getText());
		// Only after the "rewards" reply does closing the card open RewordInfoDiaog.
		waitUntil("reward", () -> ShadowLog.getLogsForTag("BaseEngin").stream().anyMatch(l -> l.msg.contains("\"rewards\"")));
		card.findViewById(R.id.guagua_back).performClick();
		Intent reward = next(card);
		assertEquals(RewordInfoDiaog.class.getName(), reward.getComponent().getClassName());
		RewordInfoDiaog info = start(RewordInfoDiaog.class, reward);
		assertEquals(View.GONE, info.findViewById(R.id.reword_info_text).getVisibility()); // nothing won yet
	}

	/** The scratch card for an issue, once its bets on the issue have been asked for. */
	private static ScratchActivity2 scratch(String issue) {
		// Clearing the log means the wait below matches only this card's request.
		ShadowLog.clear();
		GlobalParams.lastResult = GlobalParams.happyTenLastResult; // as getLastIssueInfo leaves it before the card
		ScratchActivity2 card = start(ScratchActivity2.class, new Intent().putExtra("lastIssueNum", issue));
		waitUntil("records", () -> ShadowLog.getLogsForTag("BaseEngin").stream().anyMatch(l -> l.msg.contains("recordList")));
		// Applies the queued reply to the card's views before returning it.
		ShadowLooper.idleMainLooper();
		return card;
	}
}
