/*
 * Drives four record screens under Robolectric after real bets and reads their list rows, detail
 * dialogs and toasts. Each test starts from Lottery.freshUser(100), places bets, opens the screen
 * with start and polls with waitUntil, because the lists fill asynchronously. The helpers read a
 * row's TextView, build a row from the adapter, drive a date picker, and filter by spinner before
 * searching. Game ids "110" (11选5) and "06" (快乐十分) are the ones LotteryGames times.
 */
package com.nordevik.lottery.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.BuyTicketRecordActivity;
import com.nordevik.lottery.activity.ConsumeRecordActivity;
import com.nordevik.lottery.activity.ElevenBuyTicketRecordActivity;
import com.nordevik.lottery.activity.ElevenRecordActivity;
import com.nordevik.lottery.activity.FootBallRecordActivity;
import com.nordevik.lottery.view.MyPullDownView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 购彩记录、11选5记录、竞彩记录、账户交易明细；先用应用自己的引擎下注. */
public class RecordsTest extends AppTest {

	/**
	 * The cast is unchecked, so id must name a TextView inside root; an id that is not found ends
	 * in a NullPointerException on getText.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row at pos straight from the adapter with no recycled view, so it works without a
	 * layout pass of the list.
	 */
	static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/** Picks the day daysAgo in the picker the date label opens. */
	static void pickDate(View label, int daysAgo) {
		// The click must open a DatePickerDialog, since the latest dialog is cast to one. The day
		// is counted back from today, and idling the main looper runs the work the positive button
		// posts before the caller asserts.
		label.performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysAgo);
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void search(android.app.Activity a, int spinnerPos) {
		((Spinner) a.findViewById(R.id.sp_select)).setSelection(spinnerPos);
		// Selection callbacks of a Spinner are posted, so the looper is idled for the new filter
		// to take hold before the search button reads it.
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.btn_record_search).performClick();
	}

	@Test
	public void betRecordsByGameAndWinning() throws Exception {
		Lottery.freshUser(100);
		// One 2-yuan bet per game gives the list exactly two rows, both still undrawn.
		Lottery.bet("110");
		Lottery.bet("06");
		BuyTicketRecordActivity a = start(BuyTicketRecordActivity.class); // as the menu's 购彩记录 row
		ListView list = a.findViewById(R.id.lv_record_info);
		waitUntil("records", () -> list.getAdapter().getCount() == 2);
		String games = "";
		for (int i = 0; i < 2; i++) {
			games += text(row(list, i), R.id.tv_item_record_game);
			assertEquals("消费2元", text(row(list, i), R.id.tv_item_record_money));
			assertEquals("未开奖", text(row(list, i), R.id.tv_item_descrip));
		}
		// The two rows may come in either order, so both joins of the game names are accepted.
		assertTrue(games, games.equals("快乐十分11选5") || games.equals("11选5快乐十分"));

		// Position 0 keeps only that game's bet, so the count drops from 2 to 1.
		search(a, 0); // 快乐十分
		waitUntil("one game", () -> list.getAdapter().getCount() == 1);
		row(list, 0).findViewById(R.id.tv_item_record_info).performClick();
		View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("游戏:快乐十分", text(detail, R.id.dialog_game));
		assertTrue(text(detail, R.id.dialog_info).startsWith("详情:首位数投\t07\n1倍 1注 2元"));
		// An issue number is 11 digits: yyyyMMdd plus the three-digit issue of that day, as
		// LotteryGames numbers them.
		assertTrue(text(detail, R.id.dialog_iusse).matches("期号:\\d{11}"));

		a.findViewById(R.id.rb_awards).performClick(); // nothing is drawn yet, so nothing won
		waitUntil("no wins", () -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		// An end date 45 days back falls before the start date, so the search is refused with a
		// toast instead of reloading.
		pickDate(a.findViewById(R.id.tv_calendar_end), 45);
		a.findViewById(R.id.btn_record_search).performClick();
		assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void elevenRecords() throws Exception {
		Lottery.freshUser(100);
		Lottery.bet("110");
		Lottery.bet("06");
		ElevenRecordActivity a = start(ElevenRecordActivity.class); // the menu passes no gameId
		assertEquals("十一选五", text(a.getWindow().getDecorView(), R.id.tv_title));
		ListView list = ((MyPullDownView) a.findViewById(R.id.pulldownview)).getListView();
		// The pull-down list adds a load-more footer, so more than one item means the first record
		// has arrived.
		waitUntil("records", () -> list.getAdapter().getCount() > 1);
		assertEquals(2, list.getAdapter().getCount()); // its row and the load-more footer
		View row = row(list, 0);
		// The row text holds the issue line, the play with its numbers, then multiple, bet count
		// and amount, ending in a space.
		assertTrue(text(row, R.id.tv_item_record_info).matches("期号：\\d{11}\n任选3单式\t3,5,8\n1倍 1注 2元 "));
		list.performItemClick(row, 0, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		// The row text must equal the dialog's date line plus its info with the spent-amount line
		// removed, so both views show one record.
		assertEquals(text(row, R.id.tv_item_record_info), text(detail.getWindow().getDecorView(), R.id.detial_date) + "\n"
				+ text(detail.getWindow().getDecorView(), R.id.detail_info).replace("\n消费2元", ""));
		assertEquals("十一选五", text(detail.getWindow().getDecorView(), R.id.detail_method));
		assertEquals("未开奖", text(detail.getWindow().getDecorView(), R.id.detail_state));
		detail.dismiss();

		// nothing starts this one: it stays startable with the game id
		ElevenBuyTicketRecordActivity b = start(ElevenBuyTicketRecordActivity.class, new Intent().putExtra("gameId", "110"));
		ListView list2 = b.findViewById(R.id.lv_record_info);
		// With gameId "110" only the 11选5 bet is listed, one of the user's two bets.
		waitUntil("its records", () -> list2.getAdapter().getCount() == 1);
		assertEquals("十一选五", text(row(list2, 0), R.id.tv_item_record_game));
	}

	@Test
	public void footballRecords() throws Exception {
		Lottery.freshUser(100);
		Lottery.sportBet("阿森纳", "切尔西", "2.37");
		FootBallRecordActivity a = start(FootBallRecordActivity.class);
		ListView list = ((MyPullDownView) a.findViewById(R.id.pulldownview)).getListView();
		waitUntil("records", () -> list.getAdapter().getCount() > 1);
		View row = row(list, 0);
		assertEquals("胜平负", text(row, R.id.record_type));
		assertEquals("2元", text(row, R.id.record_money));
		assertEquals("等待开赛", text(row, R.id.record_state));
		assertTrue(text(row, R.id.record_description).contains("阿森纳 VS 切尔西: 03@2.37"));
		// Forty days back puts the end before the start; the picker's own check shows the toast at
		// once, with no search button pressed.
		pickDate(a.findViewById(R.id.bet_enddate_linear), 40);
		assertEquals("结束日期必须大于等于开始日期", ShadowToast.getTextOfLatestToast());
		// a picked day reloads at once: up to yesterday there is nothing
		pickDate(a.findViewById(R.id.bet_enddate_linear), 1);
		waitUntil("nothing", () -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void accountTransactions() throws Exception {
		// The user name is kept for the second login further down.
		String user = Lottery.freshUser(100);
		Lottery.bet("06");
		ConsumeRecordActivity a = start(ConsumeRecordActivity.class); // the menu's 账户交易明细 row
		ListView list = a.findViewById(R.id.lv_record);
		// Two bills: the 100-yuan recharge that freshUser made and the 2-yuan bet.
		waitUntil("bills", () -> list.getAdapter().getCount() == 2);
		// The bet is row 0, newest first, and its balance is 100 - 2 = 98.
		View bet = row(list, 0);
		assertEquals("购彩", text(bet, R.id.tv_item_consume_operation));
		assertEquals("2", text(bet, R.id.tv_item_consume_money));
		assertEquals("98", text(bet, R.id.tv_item_consume_balance));
		assertEquals("充值", text(row(list, 1), R.id.tv_item_consume_operation));
		search(a, 1); // 充值
		waitUntil("recharges", () -> list.getAdapter().getCount() == 1);
		assertEquals("100", text(row(list, 0), R.id.tv_item_consume_money));
		// signed in again elsewhere: this session's token is refused
		String token = GlobalParams.token;
		// The second login replaces GlobalParams.token; writing the earlier value back makes the
		// next search send the superseded token.
		Lottery.login(user, "123456");
		GlobalParams.token = token;
		a.findViewById(R.id.btn_record_search).performClick();
		waitUntil("refused", () -> "token过期".equals(ShadowToast.getTextOfLatestToast()));
	}
}
