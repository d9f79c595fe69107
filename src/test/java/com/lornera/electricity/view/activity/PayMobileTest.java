/*
 * Tests phone recharge from the home tile. Two drop-down menus set the carrier and the amount, and
 * a ten-digit number is refused. An eleven-digit number opens a custom confirm dialog whose pay
 * button runs payment, first unpaid and then paid. The paid run opens the success screen with the
 * order number kept in main preferences, and the recharged number is remembered there too.
 */
package com.lornera.electricity.view.activity;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 4: phone recharge — type and amount menus, the confirm dialog, payment unpaid then paid. */
public class PayMobileTest extends PayScreensTest {

	@Test
	public void menusThenConfirmDialogThenPayingUnpaidThenPaid() {
		freshUser();
		ActivityController<PayMobileActivity> c = open(PayMobileActivity.class, home(R.id.linLay_fixed_line_payment));
		PayMobileActivity m = c.get();
		click(m, R.id.pay_mobile_type);
		// Row 1 of each menu is picked, and the asserts pin the carrier and the amount that row
		// maps to.
		pick(1);
		assertEquals("联通", text(m, R.id.pay_mobile_type));
		click(m, R.id.pay_mobile_money_arrow);
		pick(1);
		assertEquals("50", text(m, R.id.pay_mobile_amount));
		// Ten digits is one short of a phone number, so commit must refuse it with the format
		// toast.
		type(m, R.id.pay_mobile_num, "1391234567");
		((CheckBox) m.findViewById(R.id.pay_mobile_cb)).setChecked(true);
		click(m, R.id.pay_mobile_commit);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(m, R.id.pay_mobile_num, "13912345678");

		click(m, R.id.pay_mobile_commit);
		Dialog sure = confirmDialog();
		assertEquals("联通", ((TextView) sure.findViewById(R.id.tv3)).getText().toString());
		assertEquals("50.00", ((TextView) sure.findViewById(R.id.tv4)).getText().toString());
		sure.findViewById(R.id.gopayBtn).performClick();
		// The unpaid run leaves no success Intent, so pay returns null.
		assertNull("unpaid: no success screen", pay(c));
		assertEquals("交易未完成，订单未支付", ShadowToast.getTextOfLatestToast());

		Utils.setNextPaid(true);
		// Each commit opens a new confirm dialog, which confirmDialog tells apart from the one
		// before.
		click(m, R.id.pay_mobile_commit);
		confirmDialog().findViewById(R.id.gopayBtn).performClick();
		PayTVSuccessActivity s = open(PayTVSuccessActivity.class, pay(c)).get();
		assertEquals("话费充值", text(s, R.id.common_title_text));
		assertEquals("50.00", text(s, R.id.tv_payment_amount));
		assertEquals(Utility.getStringFromMainSP(s, ComParams.SP_MAIN_ORDER_NUMBER), text(s, R.id.tv_order_number));
		// the number is remembered for the number menu
		assertEquals("13912345678", Utility.getStringFromMainSP(m, ComParams.SP_TELEPHONE).trim());
	}

	/** Picks a row of the drop-down menu that is showing. */
	private static void pick(int position) {
		ListView menu = (ListView) ((LinearLayout) Utility.pw.getContentView()).getChildAt(0);
		// The row view is built from the adapter and passed to the click, so a listener that reads
		// the clicked view gets a real one.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
	}

	private static Dialog confirmDialog() {
		// The previous latest dialog is remembered so the wait skips it, and requiring gopayBtn
		// rejects any other newly shown dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		waitUntil("confirm dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.gopayBtn) != null);
		return ShadowDialog.getLatestDialog();
	}
}
