/*
 * Exercises the saved-account list for each account kind: the list for a kind is opened, one
 * account added through the add form, and the new row tapped to hand the account back as the
 * list's result. The kind travels as KEY_TYPE, the add form's result is delivered to the list by
 * hand, and the list then reloads its rows from the server, hence the waits on the row count.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: saved accounts of every kind — add, list, pick back; delete in edit mode; at most 3 traffic accounts. */
public class ElecAccountTest extends PayScreensTest {

	@Test
	public void everyKindIsAddedListedAndPickedBack() {
		// The tail from index 5 of the new user's phone (u) makes the account numbers unique for
		// this run.
		String phone = freshUser();
		String u = phone.substring(5);
		// Each entry holds the kind, the field ids, the typed values, and the expected start of
		// the picked value, which joins fields with commas; kind 2 returns the plate upper-cased
		// ("津c" becomes "津C") and kind 6 gains ",8270".
		Object[][] kinds = {
				{ 0, new int[] { R.id.add_ele_account_num, R.id.add_ele_account_name, R.id.add_ele_account_jd },
						new String[] { "1201" + u, "王五", "9900" + u }, "王五,1201" + u + ",9900" + u },
				{ 1, new int[] { R.id.add_ele_account_num }, new String[] { "03" + u }, "03" + u },
				{ 2, new int[] { R.id.et_Id_card, R.id.et_number_plate, R.id.ed_name, R.id.et_six_number },
						new String[] { "1202" + u, "津c" + u.substring(1), "王五", u.substring(0, 6) },
						"1202" + u + ",津C" + u.substring(1) + "," + u.substring(0, 6) },
				{ 6, new int[] { R.id.add_ele_account_customer_num }, new String[] { "3" + u }, "3" + u + ",8270" },
				{ 7, new int[] { R.id.add_ele_account_customer_num }, new String[] { phone }, phone },
				{ 8, new int[] { R.id.add_ele_account_num, R.id.add_ele_account_customer_num },
						new String[] { "6222" + u, phone }, "6222" + u + "," + phone } };
		for (Object[] k : kinds) {
			ElecAccountActivity list = accounts((Integer) k[0]);
			add(list, (int[]) k[1], (String[]) k[2]);
			ViewGroup rows = list.findViewById(R.id.elec_account_content);
			// A new user's list starts empty, so exactly one row means the added account arrived.
			waitUntil("row of kind " + k[0], () -> rows.getChildCount() == 1);
			assertEquals(((String[]) k[2])[0], ((TextView) rows.getChildAt(0).findViewById(R.id.ele_account_row_num)).getText().toString());
			rows.getChildAt(0).performClick();
			assertTrue(list.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
			String picked = shadowOf(list).getResultIntent().getStringExtra(ComParams.KEY_VALUE);
			// startsWith allows more fields after the expected prefix; the message names the kind
			// that failed.
			assertTrue(k[0] + ": " + picked, picked.startsWith((String) k[3]));
		}
	}

	@Test
	public void editModeDeletesAndTrafficAccountsStopAtThree() {
		// Only the tail is used, to keep the three traffic account numbers unique.
		String u = freshUser().substring(5);
		ElecAccountActivity list = accounts(0);
		int[] ids = { R.id.add_ele_account_num, R.id.add_ele_account_name, R.id.add_ele_account_jd };
		ViewGroup rows = list.findViewById(R.id.elec_account_content);
		for (int i = 1; i <= 3; i++) {
			add(list, ids, i + u, "赵" + i, "88" + i);
			// n copies the loop variable because the lambda can capture only effectively final
			// locals.
			int n = i;
			waitUntil(n + " rows", () -> rows.getChildCount() == n);
		}
		click(list, R.id.ele_account_btn_add);
		// The fourth add is refused at once, without a wait.
		assertEquals("只能添加3个账户", ShadowToast.getTextOfLatestToast());

		click(list, R.id.common_title_btn_right);// 编 辑
		// In edit mode a tap deletes the first row, the "1"+u account, instead of picking it, so
		// "2"+u moves to the top.
		rows.getChildAt(0).performClick();
		waitUntil("2 rows", () -> rows.getChildCount() == 2);
		assertEquals("删除账户成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("2" + u, ((TextView) rows.getChildAt(0).findViewById(R.id.ele_account_row_num)).getText().toString());
		// the reload leaves edit mode: a tap picks again
		rows.getChildAt(0).performClick();
		// The picked value joins name, number and third field with commas.
		assertEquals("赵2,2" + u + ",882", shadowOf(list).getResultIntent().getStringExtra(ComParams.KEY_VALUE));
	}

	private static ElecAccountActivity accounts(int kind) {
		return open(ElecAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), ElecAccountActivity.class)
				.putExtra(ComParams.KEY_TYPE, kind)).get();
	}

	/** The add button, the add form of the list's kind, 完成, and the list told of the result. */
	private static void add(ElecAccountActivity list, int[] ids, String... values) {
		click(list, R.id.ele_account_btn_add);
		Intent toAdd = next(list);
		AddEleAccountActivity add = open(AddEleAccountActivity.class, toAdd).get();
		for (int i = 0; i < ids.length; i++) {
			type(add, ids[i], values[i]);
		}
		click(add, R.id.common_title_btn_right);
		waitUntil("account added", add::isFinishing);
		assertEquals("添加账户成功", ShadowToast.getTextOfLatestToast());
		// The code is forwarded with no data intent; toAdd is the request the list made, so its
		// shadow can match the result.
		shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
	}
}
