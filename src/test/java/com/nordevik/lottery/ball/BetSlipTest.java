package com.nordevik.lottery.ball;

import static com.nordevik.lottery.ball.FootBallTest.click;
import static com.nordevik.lottery.ball.FootBallTest.football;
import static com.nordevik.lottery.ball.FootBallTest.play;
import static com.nordevik.lottery.ball.FootBallTest.popup;
import static com.nordevik.lottery.ball.FootBallTest.row;
import static com.nordevik.lottery.ball.FootBallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lornera.electricity.R;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.fragment.BallBetFragment;
import com.nordevik.lottery.fragment.FootBallFragment;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.lottery.record.Lottery;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 投注单：选场、删除、N串1、倍数、注数、金额、奖金范围、余额、提交. */
public class BetSlipTest extends AppTest {

	/** The slip as GuessBallFragment.goBet opens it (nothing calls that: it is opened here on its own). */
	static BallBetFragment<?> slip(String gameType, int methodType, int modeType) {
		BallBetFragment<?> slip = new BallBetFragment<Object>();
		Bundle bundle = new Bundle();
		bundle.putString("gameType", gameType);
		bundle.putInt("methodtype", methodType);
		bundle.putInt("methodModeType", modeType);
		UIFragmentManager.getInstance().changeFragment(slip, true, bundle, R.id.content_frame);
		ShadowLooper.idleMainLooper();
		return slip;
	}

	static float odds(String s) {
		return Float.parseFloat(s);
	}

	@Test
	public void passSlipDeleteMultipleSubmit() throws Exception {
		String user = Lottery.freshUser(100);
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		FootBallFragment f = football(home);
		play(f, R.id.pass_grid, 1); // 胜平负
		FootBall a = (FootBall) f.childs.get(0).get(0), b = (FootBall) f.childs.get(0).get(1);
		row(f, 0, 0).findViewById(R.id.spf_win).performClick();
		row(f, 0, 1).findViewById(R.id.spf_win).performClick();
		row(f, 0, 1).findViewById(R.id.spf_ping).performClick();
		row(f, 1, 0).findViewById(R.id.spf_lose).performClick();
		assertEquals("已选择3场", text(f.getView(), R.id.football_select_info));

		View s = slip("201", 2, 1).getView();
		assertEquals("共3场赛事", text(s, R.id.bet_title_count));
		assertEquals("胜平负", text(s, R.id.bet_title_method));
		assertEquals("3串1", text(s, R.id.bet_pass_mode_text));
		assertEquals("2注", text(s, R.id.bet_count_text));
		assertEquals("4元", text(s, R.id.bet_money_text));
		assertEquals("可用余额100元", text(s, R.id.bet_balance_text));
		ListView list = s.findViewById(R.id.ball_bet_list);
		assertEquals(a.getVS_team(), text(list.getAdapter().getView(0, null, list), R.id.bet_item_team));
		assertEquals("主胜|平", text(list.getAdapter().getView(1, null, list), R.id.bet_item_info));

		list.getAdapter().getView(2, null, list).findViewById(R.id.bet_item_delete).performClick();
		assertEquals("共2场赛事", text(s, R.id.bet_title_count));
		assertEquals("2串1", text(s, R.id.bet_pass_mode_text));
		assertEquals("2注", text(s, R.id.bet_count_text));
		// 2 × (A 主胜 × B's dearer or cheaper pick)
		float wa = odds(a.getSpf1().getWinLPC()), wb = odds(b.getSpf1().getWinLPC()), db = odds(b.getSpf1().getPingLPC());
		String[] range = text(s, R.id.reword_range).replace("奖金范围:", "").replace("元", "").split("~");
		assertEquals(2 * wa * Math.min(wb, db), Float.parseFloat(range[0]), 0.02);
		assertEquals(2 * wa * Math.max(wb, db), Float.parseFloat(range[1]), 0.02);
		s.findViewById(R.id.bet_pass_mode_linear).performClick();
		assertEquals(1, ((android.widget.AdapterView<?>) popup().findViewById(R.id.pass_type_grid)).getAdapter().getCount());

		EditText multiple = s.findViewById(R.id.bet_edit);
		multiple.setText("0");
		ShadowLooper.idleMainLooper();
		assertEquals("倍数必须大于0", ShadowToast.getTextOfLatestToast());
		assertEquals("1", multiple.getText().toString());
		multiple.setText("100");
		ShadowLooper.idleMainLooper();
		assertEquals("最大倍数为99", ShadowToast.getTextOfLatestToast());
		assertEquals("198元", text(s, R.id.bet_money_text));
		multiple.setText("3");
		assertEquals("12元", text(s, R.id.bet_money_text));
		range = text(s, R.id.reword_range).replace("奖金范围:", "").replace("元", "").split("~");
		assertEquals(3 * 2 * wa * Math.max(wb, db), Float.parseFloat(range[1]), 0.1);

		s.findViewById(R.id.bet_ok_text).performClick();
		waitUntil("submitted", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		waitUntil("back to the matches", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) == f);
		Lottery.login(user, "123456");
		assertEquals(88, User.userinfo.getChargePart() + User.userinfo.getWithdrawPart());
	}

	@Test
	public void emptySingleSlipSendsNothing() throws Exception {
		String user = Lottery.freshUser(50);
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		FootBallFragment f = football(home);
		play(f, R.id.single_grid, 0); // 单关 胜平负
		FootBall a = (FootBall) f.childs.get(0).get(0);
		row(f, 0, 0).findViewById(R.id.spf_win).performClick();
		row(f, 0, 0).findViewById(R.id.spf_lose).performClick();

		View s = slip("201", 2, 2).getView();
		assertEquals("单关", text(s, R.id.bet_pass_mode_text));
		assertEquals("2注", text(s, R.id.bet_count_text));
		assertEquals("4元", text(s, R.id.bet_money_text));
		float w = odds(a.getSpf1().getWinLPC()), l = odds(a.getSpf1().getLoseLPC());
		String[] range = text(s, R.id.reword_range).replace("奖金范围:", "").replace("元", "").split("~");
		assertEquals(2 * Math.min(w, l), Float.parseFloat(range[0]), 0.02);
		assertEquals(2 * Math.max(w, l), Float.parseFloat(range[1]), 0.02);

		ListView list = s.findViewById(R.id.ball_bet_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.bet_item_delete).performClick();
		assertEquals("共0场赛事", text(s, R.id.bet_title_count));
		ShadowToast.reset();
		s.findViewById(R.id.bet_ok_text).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getTextOfLatestToast());
		Lottery.login(user, "123456");
		assertEquals(50, User.userinfo.getChargePart());
	}

	@Test
	public void basketballSlipSubmits() throws Exception {
		String user = Lottery.freshUser(50);
		HomeFragmentActivity home = start(HomeFragmentActivity.class);
		com.nordevik.lottery.fragment.BasketballFragment f = new com.nordevik.lottery.fragment.BasketballFragment();
		android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		UIFragmentManager.getInstance().changeFragment(f, true, null, R.id.content_frame);
		FootBallTest.loaded(before);
		play(f, R.id.single_grid, 0); // 单关 胜负
		row(f, 0, 0).findViewById(R.id.spf_win).performClick();

		View s = slip("202", 2, 2).getView();
		assertEquals("竞彩篮球", text(s, R.id.bet_title));
		assertEquals("1注", text(s, R.id.bet_count_text));
		s.findViewById(R.id.bet_ok_text).performClick();
		waitUntil("submitted", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		Lottery.login(user, "123456");
		assertEquals(48, User.userinfo.getChargePart());
	}
}
