/*
 * Builds bet slips from picks on the football and basketball match lists. It checks the slip's
 * match count, notes, money, prize range, pass modes, multiple limits and submission against
 * account balances. Each test logs in a fresh user with a known balance and picks results with
 * FootBallTest's helpers. It then opens the slip directly with slip(), which shows the picks the
 * list left behind, so picks must be made before slip() is called. After submitting, a test waits
 * for the success toast and compares the balance the server reports.
 */
package com.nordevik.lottery.ball;

import static com.nordevik.lottery.ball.FootBallTest.click;
import static com.nordevik.lottery.ball.FootBallTest.match;
import static com.nordevik.lottery.ball.FootBallTest.open;
import static com.nordevik.lottery.ball.FootBallTest.play;
import static com.nordevik.lottery.ball.FootBallTest.popup;
import static com.nordevik.lottery.ball.FootBallTest.row;
import static com.nordevik.lottery.ball.FootBallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lornera.electricity.R;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.activity.FootBallRecordActivity;
import com.nordevik.lottery.view.MyPullDownView;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.fragment.BallBetFragment;
import com.nordevik.lottery.fragment.BasketballFragment;
import com.nordevik.lottery.fragment.GuessBallFragment;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.lottery.record.Lottery;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 投注单：选场、删除、N串1、倍数、注数、金额、奖金范围、余额、提交(Sport_invest). */
public class BetSlipTest extends AppTest {

	/** Opens the slip with the bundle GuessBallFragment.goBet gives it (nothing calls goBet). */
	static View slip(String gameType, int methodType, int modeType) {
		// The slip is created bare and gets only the bundle below. The matches it lists therefore
		// come from the picks made on the match list, not from these arguments.
		BallBetFragment<?> slip = new BallBetFragment<Object>();
		Bundle bundle = new Bundle();
		bundle.putString("gameType", gameType);
		bundle.putInt("methodtype", methodType);
		bundle.putInt("methodModeType", modeType);
		UIFragmentManager.getInstance().changeFragment(slip, true, bundle, R.id.content_frame);
		// Running the main looper carries out the fragment change, so getView returns the slip's
		// built view.
		ShadowLooper.idleMainLooper();
		return slip.getView();
	}

	/** {min, max} of "奖金范围:min~max元". */
	static float[] range(View s) {
		// Strips the label and the unit, then splits at the tilde. For example, "奖金范围:3.20~7.50元"
		// gives {3.2, 7.5}.
		String[] r = text(s, R.id.reword_range).replace("奖金范围:", "").replace("元", "").split("~");
		return new float[] { odds(r[0]), odds(r[1]) };
	}

	static float odds(String s) {
		return Float.parseFloat(s);
	}

	static void multiple(View s, String m) {
		((EditText) s.findViewById(R.id.bet_edit)).setText(m);
		// Idling the looper lets the slip react to the new text before the caller reads the money
		// or the toast.
		ShadowLooper.idleMainLooper();
	}

	static void delete(View s, int pos) {
		ListView list = s.findViewById(R.id.ball_bet_list);
		// Builds the row at pos through the adapter and clicks its delete button, as tapping that
		// row would.
		list.getAdapter().getView(pos, null, list).findViewById(R.id.bet_item_delete).performClick();
	}

	static long balance(String user) throws Exception {
		// Logging in again loads User.userinfo. The balance is its charged part plus its
		// withdrawable part.
		Lottery.login(user, "123456");
		return User.userinfo.getChargePart() + User.userinfo.getWithdrawPart();
	}

	@Test
	public void passSlipDeleteChosenPassModeMultipleSubmit() throws Exception {
		String user = Lottery.freshUser(100);
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		GuessBallFragment f = open(home, null);
		// Cell 1 of the pass grid is the play whose title, checked on the slip, is 胜平负.
		play(f, R.id.pass_grid, 1); // 胜平负
		FootBall a = (FootBall) match(f, 0), b = (FootBall) match(f, 1), c = (FootBall) match(f, 2);
		row(f, 0).findViewById(R.id.spf_win).performClick();
		row(f, 1).findViewById(R.id.spf_win).performClick();
		row(f, 1).findViewById(R.id.spf_ping).performClick();
		row(f, 2).findViewById(R.id.spf_lose).performClick();
		row(f, 3).findViewById(R.id.spf_win).performClick();

		// Four matches are picked and b has two results. One 4串1 combination therefore splits into
		// 1×2×1×1 = 2 notes, and at 2 yuan a note that is 4 yuan.
		View s = slip("201", 2, 1);
		assertEquals("共4场赛事", text(s, R.id.bet_title_count));
		assertEquals("胜平负", text(s, R.id.bet_title_method));
		assertEquals("4串1", text(s, R.id.bet_pass_mode_text));
		assertEquals("2注", text(s, R.id.bet_count_text));
		assertEquals("4元", text(s, R.id.bet_money_text));
		assertEquals("可用余额100元", text(s, R.id.bet_balance_text));
		ListView list = s.findViewById(R.id.ball_bet_list);
		assertEquals("主胜|平", text(list.getAdapter().getView(1, null, list), R.id.bet_item_info));

		// Deleting the fourth row leaves a, b and c. 3串1 is still 1×2×1 = 2 notes.
		delete(s, 3);
		assertEquals("共3场赛事", text(s, R.id.bet_title_count));
		assertEquals("3串1", text(s, R.id.bet_pass_mode_text));
		assertEquals("2注", text(s, R.id.bet_count_text));
		float wa = odds(a.getSpf1().getWinLPC()), wb = odds(b.getSpf1().getWinLPC()), db = odds(b.getSpf1().getPingLPC()),
				lc = odds(c.getSpf1().getLoseLPC());
		// Each note pays its 2-yuan stake times the product of its odds, so the range runs from
		// the note with b's lower odd to the note with the higher one. For example, odds 1.5, 2.0
		// or 3.1, and 1.8 give 10.80~16.74.
		assertEquals(2 * wa * Math.min(wb, db) * lc, range(s)[0], 0.05);
		assertEquals(2 * wa * Math.max(wb, db) * lc, range(s)[1], 0.05);
		s.findViewById(R.id.bet_pass_mode_linear).performClick();
		AdapterView<?> modes = popup().findViewById(R.id.pass_type_grid);
		// With three matches left, the mode popup offers two choices.
		assertEquals(2, modes.getAdapter().getCount());
		click(modes, 0); // 2串1 of the three: ab 2, ac 1, bc 2
		assertEquals("2串1", text(s, R.id.bet_pass_mode_text));
		assertEquals("5注", text(s, R.id.bet_count_text));

		// Zero is refused with a toast and the previous multiple of 1 stays, so the money stays at
		// 5 notes × 2 yuan = 10 yuan.
		multiple(s, "0");
		assertEquals("倍数必须大于0", ShadowToast.getTextOfLatestToast());
		assertEquals("10元", text(s, R.id.bet_money_text));
		// 100 is capped at 99, giving 5 × 2 × 99 = 990 yuan.
		multiple(s, "100");
		assertEquals("最大倍数为99", ShadowToast.getTextOfLatestToast());
		assertEquals("990元", text(s, R.id.bet_money_text));
		multiple(s, "3");
		assertEquals("30元", text(s, R.id.bet_money_text));

		// Submitting 30 yuan should bring the 100 balance down to 70 and return to the same match
		// fragment, f.
		s.findViewById(R.id.bet_ok_text).performClick();
		waitUntil("submitted", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		waitUntil("back to the matches", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) == f);
		assertEquals(70, balance(user));
		FootBallRecordActivity records = start(FootBallRecordActivity.class);
		ListView rows = ((MyPullDownView) records.findViewById(R.id.pulldownview)).getListView();
		waitUntil("records", () -> rows.getAdapter().getCount() > 1);
		String sent = text(rows.getAdapter().getView(0, null, rows), R.id.record_description);
		// The newest record's description begins with the mode, multiple and notes as sent. That
		// proves the mode picked in the popup reached the server.
		assertTrue(sent, sent.startsWith("2串1 3倍 5注")); // the chosen pass mode is what was sent
	}

	@Test
	public void emptySingleSlipSendsNothing() throws Exception {
		String user = Lottery.freshUser(50);
		GuessBallFragment f = open(start(HomeFragmentActivity.class), null);
		play(f, R.id.single_grid, 0); // 单关 胜平负
		FootBall a = (FootBall) match(f, 0);
		row(f, 0).findViewById(R.id.spf_win).performClick();
		row(f, 0).findViewById(R.id.spf_lose).performClick();

		// In single mode each pick is its own note, so win and lose on one match make 2 notes.
		// Only one of them can come true, so the top of the range is 2 times the larger odd.
		View s = slip("201", 2, 2);
		assertEquals("单关", text(s, R.id.bet_pass_mode_text));
		assertEquals("2注", text(s, R.id.bet_count_text));
		float w = odds(a.getSpf1().getWinLPC()), l = odds(a.getSpf1().getLoseLPC());
		assertEquals(2 * Math.max(w, l), range(s)[1], 0.02);

		delete(s, 0);
		assertEquals("共0场赛事", text(s, R.id.bet_title_count));
		// A request would open a progress dialog. An unchanged latest dialog therefore means the
		// empty slip sent nothing, and the balance of 50 stays as it was.
		Dialog before = ShadowDialog.getLatestDialog();
		s.findViewById(R.id.bet_ok_text).performClick();
		assertSame("no request (it would show its progress dialog)", before, ShadowDialog.getLatestDialog());
		assertEquals(50, balance(user));
	}

	@Test
	public void basketballSlipSubmits() throws Exception {
		String user = Lottery.freshUser(50);
		GuessBallFragment f = open(start(HomeFragmentActivity.class), new BasketballFragment());
		play(f, R.id.single_grid, 0); // 单关 胜负
		row(f, 0).findViewById(R.id.spf_win).performClick();
		View s = slip("202", 2, 2);
		assertEquals("竞彩篮球", text(s, R.id.bet_title));
		assertEquals("1注", text(s, R.id.bet_count_text));
		s.findViewById(R.id.bet_ok_text).performClick();
		waitUntil("submitted", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// One note costs 2 yuan, leaving 48 of the 50.
		assertEquals(48, balance(user));
	}
}
