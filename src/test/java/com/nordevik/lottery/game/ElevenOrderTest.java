/*
 * Exercises the ElevenFragment path end to end: a 任选二 pick, the ElevenOrder screen with a
 * multiplier and follow-on issues, payment, a server-side check of the stored ticket, and the
 * trend chart. The fragment is put in place through UIFragmentManager. The ticket passed to the
 * order screen is read by reflection before the select button runs and is copied through a Parcel
 * by sent. After paying, the test queries getRecordsByDate itself to check the fields the order
 * page sent.
 */
package com.nordevik.lottery.game;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.ElevenOrder;
import com.nordevik.lottery.activity.ElevenTrend;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.GetRecordesByDateEngin;
import com.nordevik.lottery.engin.imple.GetRecordesByDateEnginImpl;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.ElevenFragment;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.trends.HyScrollTrend;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older 11选5 screen (ElevenFragment), which nothing in the app opens: its order page and trend chart. */
public class ElevenOrderTest extends GameTest {

	@Test
	public void orderKeepsPlayAndElevenFormatThenTrendChart() throws Exception {
		login(100);
		ElevenFragment eleven = new ElevenFragment();
		// login(100) must run first, because it sets home, whose content frame receives the
		// fragment.
		UIFragmentManager.getInstance().changeFragment(eleven, true, null, R.id.content_frame); // as goGame does
		waitUntil("issue", () -> home.findViewById(R.id.tv_current_issue) != null
				&& text(R.id.tv_current_issue).endsWith("期"));
		method(1); // 任选二
		pick(R.id.gv_eleven, 2, 7);
		// a device marshals the extras in startActivity, before the screen clears its ticket
		Field f = ElevenFragment.class.getDeclaredField("ticket");
		f.setAccessible(true);
		// sent marshals the intent through a Parcel, so the order screen gets its own copy of the
		// ticket that the fragment's clearing cannot reach.
		Intent extras = sent(new Intent().putExtra("ticket", (Serializable) f.get(eleven)));
		click(R.id.eleven_selete_ok);
		// The copied extras are merged into the intent the select button started.
		ElevenOrder order = start(ElevenOrder.class, next(home).putExtras(extras));
		((EditText) order.findViewById(R.id.et_bet)).setText("2");
		((EditText) order.findViewById(R.id.et_continue)).setText("3"); // 追期: this issue and the 2 after it
		// 1 注 × 2元 × 2 倍 × 3 issues = 12元.
		assertEquals("12元", ((TextView) order.findViewById(R.id.tv_money)).getText());
		// Paying during an issue's closed last minute would be refused, so the test waits for
		// sales to reopen.
		whileClosed(() -> ElevenFragment.stopInvest);
		order.findViewById(R.id.btn_pay).performClick();
		waitUntil("paid", () -> toast().equals("提交成功，结果请查看投注记录。"));
		// 100 − 12 = 88.
		balance(88);
		// A successful payment empties the order list.
		assertEquals(0, ((ListView) order.findViewById(R.id.lv_eleven_order)).getAdapter().getCount());

		Map<String, Object> p = new HashMap<String, Object>(), b = new HashMap<String, Object>();
		b.put("userName", GlobalParams.USERNAME);
		b.put("token", GlobalParams.token);
		b.put("gameId", "110");
		p.put("api", "getRecordsByDate");
		p.put("body", b);
		// The engine is called directly, with the current login's name and token, to read what the
		// server stored.
		List<Ticket> bets = ((GetRecordesByDateEnginImpl) BasicFactory.getFactory().getInstance(GetRecordesByDateEngin.class))
				.getRecodesByDate(p);
		assertEquals(2, bets.get(0).getRemainIssues()); // placed on this issue and the 2 after it
		assertEquals(1, bets.get(0).getTypeId()); // 任选二, not reset to 0
		assertEquals("3,8", bets.get(0).getNums()); // the 11选5 form, not happy-ten's "03,08"

		// This control on the home screen starts the trend chart screen.
		click(R.id.football_linearlayout_saishi);
		ElevenTrend trend = start(ElevenTrend.class, next(home));
		LinearLayout content = trend.findViewById(R.id.ll_content);
		// The chart is added asynchronously as the single child of ll_content.
		waitUntil("trend", () -> content.getChildCount() == 1);
		assertTrue(content.getChildAt(0) instanceof HyScrollTrend);
		assertEquals("十一选五", ((TextView) trend.findViewById(R.id.tv_title)).getText());
	}
}
