/*
 * Covers buying electricity with PayScreensTest's helpers. A fresh user adds a meter, opens the
 * bills screen from the home tile, submits to the details screen and pays 50. The first payment is
 * left unpaid, and the second is paid after Utils.setNextPaid(true). The second test types amounts
 * the details screen must refuse, each with its own toast and no screen started. The third submits
 * while logged out, returns a login result, then passes the details screen's result back so the
 * bills screen shows the subscription tip.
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
import com.lornera.electricity.common.Utility;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: own meters and buying electricity; the amounts the details screen refuses; the subscription tip. */
public class PayElectricityTest extends PayScreensTest {

	@Test
	public void ownMetersThenBuyingUnpaidThenPaid() {
		String phone = freshUser();
		// The meter is derived from the phone so each run gets its own. For example, phone
		// 13712345678 gives substring(3) 12345678 and meter 0212345678, ten digits.
		String meter = "02" + phone.substring(3);
		// The title bar's right button saves the meter, and the screen finishing is the sign the
		// save went through.
		AddEleAccountActivity add = start(AddEleAccountActivity.class, new Intent().putExtra(ComParams.KEY_TYPE, 1));
		type(add, R.id.add_ele_account_num, meter);
		click(add, R.id.common_title_btn_right);
		waitUntil("meter added", add::isFinishing);

		PayElectricityBillsActivity bills = open(PayElectricityBillsActivity.class, home(R.id.linLay_pay_electricity_bills)).get();
		// The balance is read before paying so the later check can subtract the amount paid.
		String before = ownMeterBalance(bills, meter);
		// The phone field comes prefilled with the logged-in user's number.
		assertEquals(phone, text(bills, R.id.et_tel));
		type(bills, R.id.et_user_id, meter);
		((CheckBox) bills.findViewById(R.id.cb_agree)).setChecked(true);
		click(bills, R.id.btn_submit);
		ActivityController<ElectricityBillDetailsActivity> c = open(ElectricityBillDetailsActivity.class, next(bills));
		ElectricityBillDetailsActivity d = c.get();
		waitUntil("bill details", () -> d.findViewById(R.id.electricity_bill_details_content).getVisibility() == View.VISIBLE);
		assertEquals(meter, text(d, R.id.tv_user_id));
		assertTrue(text(d, R.id.tv_name).startsWith("***"));
		// The list row shows the balance with the 元 suffix and the details screen shows it
		// without, hence the suffix appended here.
		assertEquals(before, text(d, R.id.tv_money) + "元");

		type(d, R.id.et_power_purchase_amount, "50");
		click(d, R.id.btn_pay_cost);
		// pay() runs the payment screen and resumes the details screen. When unpaid, no success
		// Intent follows, so pay returns null and the unpaid toast is shown.
		assertNull("unpaid: no success screen", pay(c));
		assertEquals("交易未完成，订单未支付", ShadowToast.getTextOfLatestToast());

		Utils.setNextPaid(true);
		click(d, R.id.btn_pay_cost);
		Intent success = pay(c);
		PaymentSuccessActivity s = open(PaymentSuccessActivity.class, success).get();
		assertEquals("50.00", text(s, R.id.tv_payment_amount));
		// The order number is generated, so only its length is checked.
		assertTrue(text(s, R.id.tv_order_number).length() > 10);
		click(s, R.id.btn_share);
		assertEquals(s.getString(R.string.share_electrict), next(s).getStringExtra("KEY_MESSAGE"));
		// The success screen's OK result is delivered by hand, after which the details screen must
		// finish.
		shadowOf(d).receiveResult(success, Activity.RESULT_OK, null);
		assertTrue(d.isFinishing());

		// the meter's balance fell by the amount paid; a second purchase by list tap asks first
		PayElectricityBillsActivity again = open(PayElectricityBillsActivity.class, home(R.id.linLay_pay_electricity_bills)).get();
		// BigDecimal keeps the listed scale. For example, 120.50元 minus 50 gives 70.50元, which
		// must match the reloaded row exactly.
		assertEquals(new BigDecimal(before.replace("元", "")).subtract(new BigDecimal(50)) + "元", ownMeterBalance(again, meter));
		ListView lv = again.findViewById(R.id.custom_list_view);
		lv.performItemClick(null, 0, 0);
		ElectricityBillDetailsActivity d2 = open(ElectricityBillDetailsActivity.class, next(again)).get();
		assertEquals(meter, text(d2, R.id.tv_user_id));
		type(d2, R.id.et_power_purchase_amount, "20");
		// Paying the same meter again brings up a confirmation about the earlier payment instead
		// of going straight to payment.
		click(d2, R.id.btn_pay_cost);
		waitUntil("already-paid dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("您已经缴过一笔，是否再次缴费", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(android.R.id.message)).getText().toString());
	}

	private static String ownMeterBalance(PayElectricityBillsActivity bills, String meter) {
		ListView lv = bills.findViewById(R.id.custom_list_view);
		// The own-meter list loads asynchronously, and a fresh user is expected to have exactly
		// one meter.
		waitUntil("own meter listed", () -> lv.getAdapter().getCount() == 1);
		// Row 0 is built straight from the adapter, where tv_time holds the meter number and
		// tv_fines the balance string.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(meter, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		return ((TextView) row.findViewById(R.id.tv_fines)).getText().toString();
	}

	@Test
	public void detailsRefuseAmountsOutsideTheRules() {
		login("13800138000", "123456");
		ElectricityBillDetailsActivity d = start(ElectricityBillDetailsActivity.class, new Intent()
				.putExtra(ComParams.KEY_VALUE, "0100000001,13800138000").putExtra(ComParams.KEY_FROM, 0));
		// Waiting for the maximum of 1000 to show means the limits have loaded before any amount
		// is tried.
		waitUntil("bill details", () -> "1000".equals(text(d, R.id.tv_biggest_power)));
		// Each pair is an input and its expected toast: empty, zero, a leading zero, below the
		// minimum, above 1000, and 999, which is within the limits but beyond the available
		// balance.
		String[][] refused = { { "", "请输入购电金额" }, { "0", "缴费金额应大于0" }, { "05", "缴费金额格式不正确" },
				{ "5", "缴费金额不能低于最小购电值" }, { "1001", "缴费金额不能高于最大购电值" }, { "999", "可用余额不足" } };
		for (String[] r : refused) {
			type(d, R.id.et_power_purchase_amount, r[0]);
			click(d, R.id.btn_pay_cost);
			assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
		}
		// After advancing 1000, no refused attempt may have started any screen.
		advance(1000);
		assertNull(next(d));
	}

	/** The login asked for on submit goes on to the details (KEY_FROM 0); a phone without SMS subscription brings the tip back. */
	@Test
	public void submitBeforeLoginThenUnsubscribedPhoneShowsTheTip() {
		// With no current account, submit goes to LoginActivity first.
		Utility.setCurrentAccount(RuntimeEnvironment.getApplication(), null);
		PayElectricityBillsActivity bills = start(PayElectricityBillsActivity.class);
		type(bills, R.id.et_user_id, "0100000001");
		type(bills, R.id.et_tel, "13900000000");
		((CheckBox) bills.findViewById(R.id.cb_agree)).setChecked(true);
		click(bills, R.id.btn_submit);
		Intent toLogin = next(bills);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		login("13800138000", "123456");
		// The login result is delivered by hand, and the bills screen then continues to the
		// details screen that submit asked for.
		shadowOf(bills).receiveResult(toLogin, Activity.RESULT_OK, null);

		Intent toDetails = next(bills);
		ElectricityBillDetailsActivity d = open(ElectricityBillDetailsActivity.class, toDetails).get();
		// For a phone without SMS subscription the details screen closes itself with a toast, and
		// its result code and Intent are passed back so the bills screen can show the tip.
		waitUntil("details close", d::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("未办理短信订阅服务"));
		shadowOf(bills).receiveResult(toDetails, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertTrue(text(bills, R.id.tip_tv).startsWith("您尚未办理短信订阅服务"));
	}
}
