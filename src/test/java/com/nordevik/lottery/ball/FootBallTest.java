/*
 * Drives the football and basketball match lists and holds the helpers BetSlipTest shares. open()
 * shows a list and waits for its data through loaded(), which spots the end of each load by the
 * notice dialog the load shows. play() switches plays through the method popup, and row() and
 * match() read the last day's group through the adapter. The tests check the day headers, each
 * play's row content, the "已选择N场" count of picked matches, and the clear button. They also cover
 * the single-mode and competition filters, the mixed and score dialogs, and the basketball
 * variants.
 */
package com.nordevik.lottery.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.domain.BasketBall;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.fragment.BasketballFragment;
import com.nordevik.lottery.fragment.GuessBallFragment;
import com.nordevik.lottery.fragment.HomeFragment;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.lottery.record.Lottery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 竞彩足球/篮球的赛事列表：按日期分组、各玩法、过关/单关、赛事筛选、混合与比分对话框、"已选择N场". */
public class FootBallTest extends AppTest {

	/** Taps item pos of a list or grid, with the view its adapter makes. */
	static void click(AdapterView<?> list, int pos) {
		// The view built fresh by the adapter, with the position reused as the id, lets a tap work
		// even when the list has laid out no children.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	static View popup() {
		// Robolectric keeps the most recently shown popup window, and its content view holds the
		// popup's grids.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for getRate (each load ends with the not-open notice) and closes the notice. */
	static void loaded(Dialog before) {
		// Comparing with the dialog seen before the action stops an earlier notice from passing as
		// the new load. The dialog_info check skips dialogs that lack the notice text.
		waitUntil("match data", () -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info) != null);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("目前仅支持数据浏览，投注暂时未开放", text(notice.getWindow().getDecorView(), R.id.dialog_info));
		// The notice is closed with its own OK button, as a user would close it.
		notice.findViewById(R.id.dialog_ok).performClick();
	}

	/** Opens the home grid's 竞彩足球 (or, when given, shows that fragment instead). */
	static GuessBallFragment open(HomeFragmentActivity home, GuessBallFragment other) {
		Dialog before = ShadowDialog.getLatestDialog();
		if (other == null) {
			// Cell 5 of the home grid is the football tile.
			click(home.findViewById(R.id.home_grid), 5);
		} else {
			// Other lists are shown directly, since the basketball tile only shows a toast, as
			// basketballPlays checks.
			UIFragmentManager.getInstance().changeFragment(other, true, null, R.id.content_frame);
		}
		loaded(before);
		// The fragment left in the content frame is the list to drive. The cast fails if anything
		// else is shown there.
		return (GuessBallFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static HomeFragmentActivity home() throws Exception {
		Lottery.login("demo", "123456");
		return start(HomeFragmentActivity.class);
	}

	/** Row c of the last day (the day after tomorrow always has all its matches). */
	static View row(GuessBallFragment f, int c) {
		// Builds the child view through the adapter, so it works whether or not the row is on
		// screen. The last group's index is group.length - 1.
		return f.expandableList.getExpandableListAdapter().getChildView(f.group.length - 1, c, false, null, f.expandableList);
	}

	static Object match(GuessBallFragment f, int c) {
		// Uses the same group and position as row(), giving the domain object behind that row.
		return f.childs.get(f.group.length - 1).get(c);
	}

	/** Picks a play in the method popup: grid R.id.pass_grid or R.id.single_grid. */
	static void play(GuessBallFragment f, int grid, int pos) {
		f.getView().findViewById(R.id.football_linearlayout_method).performClick();
		// The popup opened from the method bar holds both grids. The tests use pass_grid positions
		// 1 to 5 and single_grid positions 0 and 1.
		click(popup().findViewById(grid), pos);
	}

	static String selected(GuessBallFragment f) {
		return text(f.getView(), R.id.football_select_info);
	}

	@Test
	public void matchesByDateInEachPlay() throws Exception {
		GuessBallFragment f = open(home(), null);
		ExpandableListAdapter a = f.expandableList.getExpandableListAdapter();
		assertTrue(a.getGroupCount() >= 2);
		// The header is the group's date followed by the number of matches in that group.
		assertEquals(f.group[0] + "   共" + a.getChildrenCount(0) + "场比赛可以投注",
				text(a.getGroupView(0, true, null, f.expandableList), R.id.football_saishi_time));
		assertEquals("选择注码", text(row(f, 0), R.id.select_zhuma_text));
		FootBall first = (FootBall) match(f, 0);

		play(f, R.id.pass_grid, 1);
		assertEquals("胜平负", text(f.getView(), R.id.football_textview_method));
		assertEquals("主胜" + first.getSpf1().getWinLPC(), text(row(f, 0), R.id.spf_win));
		// Picks on two rows count as two matches, and tapping the same result again removes that
		// pick.
		row(f, 0).findViewById(R.id.spf_win).performClick();
		row(f, 1).findViewById(R.id.spf_lose).performClick();
		assertEquals("已选择2场", selected(f));
		row(f, 1).findViewById(R.id.spf_lose).performClick();
		assertEquals("已选择1场", selected(f));

		// Play 2 shows the match's handicap. Play 3 has a goals grid of 9 cells, and a pick there
		// counts 1 within that play.
		play(f, R.id.pass_grid, 2);
		assertEquals(String.valueOf(first.getSpf2().getRang()), text(row(f, 0), R.id.rang_count));
		play(f, R.id.pass_grid, 3);
		AdapterView<?> goals = row(f, 0).findViewById(R.id.item_child_jinqiu_gridview);
		assertEquals(9, goals.getAdapter().getCount());
		click(goals, 2);
		assertEquals("已选择1场", selected(f));
		play(f, R.id.pass_grid, 4);
		assertEquals(10, ((AdapterView<?>) row(f, 0).findViewById(R.id.item_child_half_gridview)).getAdapter().getCount());
		// Play 5 shows 0 picked even though rows were picked in other plays, so the count is per
		// play.
		play(f, R.id.pass_grid, 5);
		assertEquals("选择注码", text(row(f, 0), R.id.select_zhuma_text));
		assertEquals("已选择0场", selected(f));

		// 清空 drops the picks of the shown play only
		play(f, R.id.pass_grid, 1);
		// Clearing in play 1 empties only that play. Back in play 3 the goals pick is still there,
		// so the count reads 1.
		f.getView().findViewById(R.id.football_delete).performClick();
		row(f, 0);
		assertEquals("已选择0场", selected(f));
		play(f, R.id.pass_grid, 3);
		row(f, 0);
		assertEquals("已选择1场", selected(f));
	}

	@Test
	public void singleModeAndCompetitionFilter() throws Exception {
		GuessBallFragment f = open(home(), null);
		// The total is taken before any filter, to compare with the filtered list.
		int all = count(f);
		play(f, R.id.single_grid, 0);
		assertEquals("胜平负", text(f.getView(), R.id.football_textview_method));
		// choosing a competition reloads; in single mode only the matches open to single bets come
		f.getView().findViewById(R.id.football_linearlayout_saishi).performClick();
		// Each competition choice reloads the list, so the latest dialog is taken just before the
		// tap to feed loaded().
		Dialog before = ShadowDialog.getLatestDialog();
		click(popup().findViewById(R.id.saishi_grid), 0);
		loaded(before);
		assertTrue(count(f) < all);
		// Entry 1 of saishiName is the name for grid cell 1, and every remaining match must belong
		// to it.
		String league = f.saishiName.get(1);
		f.getView().findViewById(R.id.football_linearlayout_saishi).performClick();
		before = ShadowDialog.getLatestDialog();
		click(popup().findViewById(R.id.saishi_grid), 1);
		loaded(before);
		assertEquals(league, text(f.getView(), R.id.football_textview_saishi));
		assertTrue(count(f) > 0);
		f.childs.forEach(day -> day.forEach(m -> assertEquals(league, ((FootBall) m).getCompetitionType())));
	}

	static int count(GuessBallFragment f) {
		return f.childs.stream().mapToInt(java.util.List::size).sum();
	}

	@Test
	public void mixAndScoreDialogs() throws Exception {
		GuessBallFragment f = open(home(), null);
		// The row's mixed button opens the dialog held in f.mixview. Its OK writes the picks into
		// the row, joined with "|".
		row(f, 0).findViewById(R.id.hunhe_quanchang).performClick();
		f.mixview.findViewById(R.id.mix_spf_win).performClick();
		click(f.mixview.findViewById(R.id.mix_win_gridview), 0);
		f.mixview.findViewById(R.id.method_mix_title_ok).performClick();
		assertEquals("主胜|1:0", text(row(f, 0), R.id.select_zhuma_text));
		assertEquals("已选择1场", selected(f));
		// cancel keeps nothing of what was tapped
		row(f, 1).findViewById(R.id.hunhe_quanchang).performClick();
		f.mixview.findViewById(R.id.mix_spf_lose).performClick();
		f.mixview.findViewById(R.id.method_mix_title_cancel).performClick();
		assertEquals("选择注码", text(row(f, 1), R.id.select_zhuma_text));

		play(f, R.id.pass_grid, 5);
		// In play 5 the same button opens the score dialog, f.scoreview, instead.
		row(f, 1).findViewById(R.id.hunhe_quanchang).performClick();
		click(f.scoreview.findViewById(R.id.score_ping_gridview), 1);
		click(f.scoreview.findViewById(R.id.score_lose_gridview), 0);
		f.scoreview.findViewById(R.id.method_score_title_ok).performClick();
		assertEquals("1:1|0:1", text(row(f, 1), R.id.select_zhuma_text));
		assertEquals("已选择1场", selected(f));
	}

	@Test
	public void basketballPlays() throws Exception {
		HomeFragmentActivity home = home();
		click(home.findViewById(R.id.home_grid), 7); // the 竞彩篮球 tile opens nothing
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		// The basketball tile only shows a toast, so the home fragment stays in the content frame.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

		GuessBallFragment f = open(home, new BasketballFragment());
		assertEquals("竞彩篮球", text(f.getView(), R.id.guess_ball_title));
		BasketBall first = (BasketBall) match(f, 0);
		// The basketball mixed dialog offers big and small. Picking only big shows "大" on the row.
		row(f, 0).findViewById(R.id.hunhe_quanchang).performClick();
		f.mixview.findViewById(R.id.mix_big).performClick();
		f.mixview.findViewById(R.id.method_mix_title_ok).performClick();
		assertEquals("大", text(row(f, 0), R.id.select_zhuma_text));

		play(f, R.id.pass_grid, 1);
		assertEquals("主胜" + first.getSf().getWin(), text(row(f, 0), R.id.spf_win));
		row(f, 0).findViewById(R.id.spf_win).performClick();
		assertEquals("已选择1场", selected(f));
		play(f, R.id.single_grid, 1);
		assertEquals("让分胜负", text(f.getView(), R.id.football_textview_method));
		// The let score is compared as text as it stands, whereas football's handicap is passed
		// through String.valueOf.
		assertEquals(first.getRfsf().getLetScore(), text(row(f, 0), R.id.rang_count));

		play(f, R.id.pass_grid, 3);
		row(f, 0).findViewById(R.id.hunhe_quanchang).performClick();
		click(f.scoreview.findViewById(R.id.scroewin_gridview), 1);
		f.scoreview.findViewById(R.id.method_score_title_ok).performClick();
		// Cell 1 of the home-win grid shows in the row as the 6-10 margin.
		assertEquals("主胜6-10", text(row(f, 0), R.id.select_zhuma_text));
		play(f, R.id.pass_grid, 4);
		// Play 4 shows the big/small odds, prefixed with "大".
		assertEquals("大" + first.getDx().getBig(), text(row(f, 0), R.id.bs_big));
	}
}
