/*
 * Covers cable-TV payment. A fresh user adds a TV account, and the cable-TV tile lists it with a
 * zero balance. Tapping the row opens TVDetailActivity, which refuses amounts below 10 and above
 * 1000. A payment of 100 runs unpaid and then paid. A second visit by typed number shows the
 * credited 100.00 balance.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: cable TV — own accounts listed, paying from a row (unpaid, then paid), the balance seen again by number. */
public class PayTVTest extends PayScreensTest {

	@Test
	public void ownTvAccountThenPayingUnpaidThenPaid() {
		// The TV number is derived from the phone. For example, 13712345678 gives substring(4)
		// 2345678 and number 22345678, eight digits.
		String tv = "2" + freshUser().substring(4);
		AddEleAccountActivity add = start(AddEleAccountActivity.class, new Intent().putExtra(ComParams.KEY_TYPE, 6));
		type(add, R.id.add_ele_account_customer_num, tv);
		click(add, R.id.common_title_btn_right);
		waitUntil("tv account added", add::isFinishing);

		PayTVActivity payTv = open(PayTVActivity.class, home(R.id.linLay_cable_tv)).get();
		ListView lv = payTv.findViewById(R.id.custom_list_view);
		// Exactly one row is expected, since a new user has just added this account.
		waitUntil("own tv account listed", () -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(tv, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("0.00元", ((TextView) row.findViewById(R.id.tv_fines)).getText().toString());
		lv.performItemClick(row, 0, 0);

		ActivityController<TVDetailActivity> c = open(TVDetailActivity.class, next(payTv));
		TVDetailActivity d = c.get();
		assertEquals(tv, text(d, R.id.tv_detail_customer_num));
		assertTrue(text(d, R.id.tv_detail_name).startsWith("*"));
		// 9 and 1001 probe both limits just outside the accepted 10 to 1000 range.
		type(d, R.id.tv_detail_amount, "9");
		click(d, R.id.tv_detail_pay);
		assertEquals("缴费金额不能低于10元", ShadowToast.getTextOfLatestToast());
		type(d, R.id.tv_detail_amount, "1001");
		click(d, R.id.tv_detail_pay);
		assertEquals("缴费金额不能高于1000元", ShadowToast.getTextOfLatestToast());

		type(d, R.id.tv_detail_amount, "100");
		click(d, R.id.tv_detail_pay);
		// With the payment left unpaid, pay finds no success Intent and returns null.
		assertNull("unpaid: no success screen", pay(c));
		assertEquals("交易未完成，订单未支付", ShadowToast.getTextOfLatestToast());
		Utils.setNextPaid(true);
		click(d, R.id.tv_detail_pay);
		Intent success = pay(c);
		PayTVSuccessActivity s = open(PayTVSuccessActivity.class, success).get();
		assertEquals("有线电视缴费", text(s, R.id.common_title_text));
		assertEquals("100.00", text(s, R.id.tv_payment_amount));
		// Delivering the success result back by hand finishes the details screen.
		shadowOf(d).receiveResult(success, Activity.RESULT_OK, null);
		assertTrue(d.isFinishing());

		// the order's status query (merId 17, as the order) credited the account: typed number shows it
		PayTVActivity again = open(PayTVActivity.class, home(R.id.linLay_cable_tv)).get();
		type(again, R.id.pay_tv_customer_num, tv);
		((CheckBox) again.findViewById(R.id.pay_tv_cb)).setChecked(true);
		click(again, R.id.pay_tv_commit);
		// Submitting by number starts the details screen asynchronously, so the started Intent is
		// polled for.
		waitUntil("details by number", () -> shadowOf(again).peekNextStartedActivity() != null);
		// yfzbye_tv must show the balance after the paid 100.
		assertEquals("100.00元", text(open(TVDetailActivity.class, next(again)).get(), R.id.yfzbye_tv));
	}
}
