/*
 * Plays each number game on the home grid once through GameTest's helpers: login(100), open at a
 * grid position, then a pick by ball, by the play dialog, by the random button or by shaking, then
 * bet and the balance check. Each expected sum follows from 注 count × 倍 × 期 × 2元. The balance
 * checked afterwards is 100 minus that sum. One test checks instead that a short pick is refused
 * and leaves the balance at 100元.
 */
package com.nordevik.lottery.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.nordevik.lottery.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each number game from the home grid: its issue and last draw, a pick, the bet and the balance. */
public class NumberGamesTest extends GameTest {

	@Test
	public void happyTenPicksThreeBetsAndExits() throws Exception {
		login(100);
		open(0);
		assertTrue(text(R.id.tv_happy_ten_main_issue).endsWith("期"));
		assertTrue(text(R.id.tv_happy_ten_main_time).matches("\\d\\d:\\d\\d")); // countdown, mm:ss
		// The last draw list shows 8 numbers.
		assertEquals(8, ((AdapterView<?>) home.findViewById(R.id.result_list)).getAdapter().getCount());
		pick(R.id.gv_happy_ten_num, 0, 4, 18); // 快乐三: 01 05 19
		// One 注 at 1 倍 for 1 issue.
		assertEquals("单式 1注 X  1倍 X 1期 =", text(R.id.tv_select_info));
		assertEquals("本次交易金额为2元", bet());
		balance(98);
		// A successful bet clears the picked numbers.
		assertEquals("", text(R.id.tv_select_nums));

		click(R.id.btn_happy_ten_main_back);
		// Back leaves the game only after the server confirms, which the log line shows, and
		// HomeFragment then returns to the content frame.
		waitUntil("exitGame", () -> ShadowLog.getLogsForTag("GameFragment").stream()
				.anyMatch(l -> l.msg.startsWith("退出当前游戏成功")));
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
	}

	@Test
	public void aPickShortOfThePlayIsRefused() throws Exception {
		login(100);
		open(0);
		pick(R.id.gv_happy_ten_num, 0, 1); // 快乐三 needs three
		click(R.id.btn_select_go_cart);
		// Nothing is charged, so the balance stays at 100元.
		assertEquals("不符合规则", toast());
		assertEquals("100元", text(R.id.user_chargePart));
	}

	@Test
	public void elevenChooseTwoAtDoubleStake() throws Exception {
		login(100);
		open(1);
		method(1); // 任选二
		pick(R.id.gv_eleven, 2, 7);
		click(R.id.select_multiple);
		// One add raises the multiplier from 1 to 2 倍: 1 注 × 2 × 2元 = 4元, leaving 96.
		dialog().findViewById(R.id.btn_select_bet_add).performClick();
		dialog().findViewById(R.id.btn_select_bet_ok).performClick();
		// Grid positions 2 and 7 are balls 03 and 08, each followed by a space.
		assertEquals("03 08 ", text(R.id.tv_select_nums));
		assertEquals("单式 1注 X  2倍 X 1期 =", text(R.id.tv_select_info));
		assertEquals("本次交易金额为4元", bet());
		balance(96);
	}

	@Test
	public void shiShiMachinePicksThreePlaces() throws Exception {
		login(100);
		open(2);
		click(R.id.tv_happyten_random);
		ListView list = dialog().findViewById(R.id.random_list);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // 机选三位
		assertEquals("本次交易金额为2元", bet());
		balance(98);
	}

	@Test
	public void swimGoldRandomPick() throws Exception {
		login(100);
		open(3);
		click(R.id.tv_happyten_random);
		// The random button fills in a pick without any ball tapped.
		assertNotEquals("", text(R.id.tv_select_nums));
		assertEquals("本次交易金额为2元", bet());
		balance(98);
	}

	@Test
	public void doubleBallFollowsTwoMoreIssues() throws Exception {
		login(100);
		open(4);
		AdapterView<?> red = home.findViewById(R.id.gv_happy_ten_num); // hints from the recent draws
		// Each red ball carries a hint from recent draws, beginning with 开.
		assertTrue(((TextView) red.getAdapter().getView(0, null, red).findViewById(R.id.tv_ball_info)).getText().toString().startsWith("开"));
		click(R.id.tv_happyten_random);
		click(R.id.select_buy_more);
		dialog().findViewById(R.id.btn_select_m_add).performClick();
		// Two adds give 追2期, so the ticket covers 3 issues: 2元 × 3 = 6元, leaving 94.
		dialog().findViewById(R.id.btn_select_m_add).performClick();
		dialog().findViewById(R.id.btn_dialog_positive).performClick();
		assertEquals("追2期 ", text(R.id.select_buy_more));
		assertEquals("本次交易金额为6元", bet());
		balance(94);
	}

	@Test
	public void sevenPicksByShaking() throws Exception {
		login(100);
		open(6);
		SensorManager sm = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		for (float x : new float[] { 0, 20 }) { // at rest, then a jolt
			// The second reading differs from the first by 20 on x, which the game takes as a
			// shake and answers with a random pick.
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setValues(new float[] { x, 0, 9.8f })
					.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build());
		}
		assertEquals(7, text(R.id.tv_select_nums).trim().split(" ").length); // 七乐彩: 7 of 30
		assertEquals("本次交易金额为2元", bet());
		balance(98);
	}

	@Test
	public void threeDirectSumAndRandomDigits() throws Exception {
		login(100);
		open(8);
		String seen = "";
		// Each pick has 3 digits, so 40 picks give 120 digits. If each digit is uniform over 0-9,
		// the chance that no 9 appears is 0.9^120, about 3 in a million.
		for (int i = 0; i < 40; i++) { // 普通直选 random: each place 0-9
			click(R.id.tv_happyten_random);
			seen += text(R.id.tv_select_nums);
		}
		assertTrue(seen, seen.contains("9"));
		method(5); // 直选和值
		// Sum 1 gives 3 注 (001, 010, 100): 3 × 2元 = 6元, leaving 94.
		pick(R.id.gv_three_sum, 1); // sum 1: 001 010 100
		assertTrue(text(R.id.tv_select_info), text(R.id.tv_select_info).contains("3注"));
		assertEquals("本次交易金额为6元", bet());
		balance(94);
	}
}
