/*
 * Checks that the bill tab merges the user's own orders with the lottery account's bets, and that
 * a tap on either kind shows its details. The test first creates one unpaid order through the
 * payment confirm screen and one bet through the lottery's recharge and invest engines, then opens
 * the bill tab from MainActivity and finds one row of each kind. A ticket row answers with a
 * dialog in place, an order row with its own detail screen.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.domain.BillParserBean.BillContentParserBean;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.InvestEngin;
import com.nordevik.lottery.engin.RechargeEngin;
import com.nordevik.lottery.engin.imple.InvestEnginImpl;
import com.nordevik.lottery.engin.imple.RechargeEnginImpl;
import com.nordevik.lottery.factory.BasicFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 账单：订单记录并入上月的彩票投注；订单详情与彩票详情. */
public class BillTest extends LoginFirst {

	/**
	 * Adds the fixed account's user name and the current lottery token to the body in place, then
	 * wraps it with the api name in the map the engines take.
	 */
	private static Map<String, Object> call(String api, Map<String, Object> body) {
		body.put("userName", "13800138000");
		body.put("token", GlobalParams.token);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api", api);
		params.put("body", body);
		return params;
	}

	@Test
	public void billsListOrdersWithLotteryTicketsAndOpenEachDetail() throws Exception {
		MainActivity main = logIn();
		// an unpaid traffic order, from the confirm screen
		start(DetermineThePaymentActivity.class, new Intent().putExtra("decision_num", "1201011500012340")
				.putExtra("money", "200.00").putExtra(ComParams.KEY_ID, "120101000000")
				.putExtra(ComParams.KEY_JDSBH, "1201011500012340").putExtra(ComParams.KEY_JDBH, "120100123456"));
		loaded();
		// a bet of the lottery account, through the lottery's own engines
		Map<String, Object> money = new HashMap<String, Object>();
		money.put("money", 10);
		money.put("typeId", 1);
		// Recharging 10 first gives the account funds for the bet, whose total is 2.
		assertTrue(((RechargeEnginImpl) BasicFactory.getFactory().getInstance(RechargeEngin.class)).recharge(call("recharge", money)));
		Map<String, Object> bet = new HashMap<String, Object>();
		bet.put("gameId", "06");
		bet.put("investList", Arrays.asList(new Ticket("1", new int[] { 3, 8 }, null, null, 6, null, null, 0, 1, 1, 2L)));
		bet.put("total", 2);
		// nanoTime makes the flow code differ between runs.
		bet.put("flowCode", "t9" + System.nanoTime());
		assertTrue(((InvestEnginImpl) BasicFactory.getFactory().getInstance(InvestEngin.class)).invest(call("Interface_invest", bet)));

		main.findViewById(R.id.main_tab_station).performClick();
		// The tab's screen lives inside MainActivity's LocalActivityManager, so it is reached
		// through getCurrentActivity, not started on its own.
		BillActivity bills = (BillActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView lv = bills.findViewById(R.id.bill_lv);
		waitUntil("orders and tickets", () -> lv.getAdapter() != null);
		// -1 means not found; the < 0 checks keep the first match of each kind. ORDER_TYPE 6 marks
		// the ticket, and ORDER_TYPE at most 2 with ORDER_MONEY 200 matches the "200.00" order
		// made above.
		int ticket = -1, order = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			BillContentParserBean row = (BillContentParserBean) lv.getAdapter().getItem(i);
			if (row.getORDER_TYPE() == 6 && ticket < 0) {
				ticket = i;
			} else if (row.getORDER_TYPE() <= 2 && row.getORDER_MONEY() == 200f && order < 0) {
				order = i;
			}
		}
		assertTrue(ticket >= 0 && order >= 0);

		lv.performItemClick(null, ticket, ticket);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏:快乐十分", ((TextView) dialog.findViewById(R.id.dialog_game)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString().contains("快乐二"));

		// An order row opens a separate screen, hence the await, unlike the dialog above.
		lv.performItemClick(null, order, order);
		BillDetailActivity detail = await(bills, BillDetailActivity.class);
		waitUntil("detail", () -> text(detail, R.id.bill_detail_content_1).contains("处罚决定书编号：1201011500012340"));
		assertTrue(text(detail, R.id.bill_detail_content_1).contains("驾档编号：120100123456"));
	}
}
