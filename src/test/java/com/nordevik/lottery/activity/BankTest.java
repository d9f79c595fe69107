/*
 * Binds a bank card through the bank, province and city pickers, then checks the withdraw limits.
 * pick drives a startActivityForResult round trip by hand. It takes the recorded for-result start,
 * builds the picker from that intent, clicks the matching list row, and passes the picker's result
 * code and intent back to the caller.
 */
package com.nordevik.lottery.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.nordevik.lottery.domain.Bank;
import com.nordevik.lottery.fragment.HomeFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Binding a bank card (bank, province and city pickers) and withdrawing. */
public class BankTest extends AccountTestBase {

	/** Opens the picker the view starts, taps the row of that bank or place and hands its answer back. */
	private static void pick(Activity a, int view, Class<? extends Activity> picker, int list, String row) {
		click(a, view);
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// The same start is also queued as a plain one; taking it here keeps later next() calls
		// from returning it.
		next(a); // the same start, as a plain one
		Activity p = start(picker, asked.intent);
		ListView lv = p.findViewById(list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			// Bank lists hold Bank objects, matched by name; the place lists hold strings, matched
			// directly. If no row matches, nothing is clicked and whatever result the picker holds
			// is passed back.
			if (row.equals(item instanceof Bank ? ((Bank) item).getBankName() : item)) {
				lv.performItemClick(null, i, i);
			}
		}
		// receiveResult routes the answer to the caller's onActivityResult under the original
		// request code.
		shadowOf(a).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	@Test
	public void cardIsBoundWithBankProvinceAndCityThenShownInTheUserInfo() {
		newWinner("bank" + unique(), "abc123");
		UserInfoActivity info = start(UserInfoActivity.class);
		waitUntil("info", () -> "张三".equals(text(info, R.id.tv_home_realname)));
		click(info, R.id.btn_modify_bank);
		BindingBankActivity bind = open(BindingBankActivity.class, info);
		pick(bind, R.id.ll_binding_bank_bank_pic, SelectBank.class, R.id.lv_banks, "招商银行");
		pick(bind, R.id.ll_binding_province, SelectProvince.class, R.id.lv_provinces, "广东");
		// Picking 广东 alone already sets the city field to 东莞市.
		assertEquals("东莞市", text(bind, R.id.tv_binding_city));
		// The city picker reuses SelectProvince and its lv_provinces list.
		pick(bind, R.id.ll_binding_city, SelectProvince.class, R.id.lv_provinces, "深圳市");
		type(bind, R.id.tv_binding_bank_count, "622588001234");
		click(bind, R.id.btn_binding_bank_submit);
		// A 12-digit number is refused; the 16-digit one below is accepted, and the other test
		// binds a 19-digit one.
		waitToast("请输入19位或16位银行卡号");
		type(bind, R.id.tv_binding_bank_count, "6225880012341234");
		click(bind, R.id.btn_binding_bank_submit);
		waitUntil("bound", bind::isFinishing);

		UserInfoActivity again = start(UserInfoActivity.class);
		waitUntil("bank", () -> "招商银行".equals(text(again, R.id.withdraw_bank)));
		assertEquals("广东 深圳市", text(again, R.id.tv_kaihudi));
		// The number is shown masked as the first four digits, eight stars and the last four. The
		// full number is kept under bankNum in the config preferences.
		assertEquals("6225********1234", text(again, R.id.tv_info_banknum));
		SharedPreferences sp = again.getSharedPreferences("config", 0);
		assertEquals("6225880012341234", sp.getString("bankNum", null));
	}

	@Test
	public void withdrawNeedsTenAndNoMoreThanTheWinnings() {
		newWinner("draw" + unique(), "abc123");
		BindingBankActivity bind = start(BindingBankActivity.class);
		pick(bind, R.id.ll_binding_bank_bank_pic, SelectBank.class, R.id.lv_banks, "中国银行");
		type(bind, R.id.tv_binding_bank_count, "6013820012345678901");
		click(bind, R.id.btn_binding_bank_submit);
		waitUntil("bound", bind::isFinishing);

		// Built without an intent; home() first destroys any earlier home screen.
		HomeFragmentActivity home = home(null);
		click(home, R.id.btn_home_withdraw);
		WithDrawActivity draw = open(WithDrawActivity.class, home);
		assertEquals("0", text(draw, R.id.tv_withdraw_available));
		click(draw, R.id.btn_withdraw_submit); // no amount typed yet: below ten
		assertNull(next(draw));
		type(draw, R.id.et_withdraw_money, "5");
		click(draw, R.id.btn_withdraw_submit);
		// An amount of 5 is below ten, so nothing starts and the prompt text turns red.
		assertEquals(draw.getResources().getColor(R.color.red), ((TextView) draw.findViewById(R.id.tv_prompt)).getCurrentTextColor());
		type(draw, R.id.et_withdraw_money, "20");
		click(draw, R.id.btn_withdraw_submit);
		// 20 passes the minimum but is more than the available 0, so a balance toast comes and no
		// screen opens.
		waitToast("购彩余额不足");
		assertNull(next(draw));
	}
}
