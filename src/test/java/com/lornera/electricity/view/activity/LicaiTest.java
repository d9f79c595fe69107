/*
 * Walks the wealth-product flow. The home tile only toasts that it is in development, so the
 * product list is started directly, and its first product's buy button drives a chain of yes/no
 * dialogs. A first "no" leads to the customer-manager screen, where an area is chosen from a popup
 * list. The answers yes, no, yes lead to the customer notice screen, where ticking the checkbox
 * shows a personal section.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 理财产品：首页入口只提示开发中；产品列表、详情的问答和客户经理、客户须知仍可由 Intent 打开. */
public class LicaiTest extends LoginFirst {

	/**
	 * Clicks a button of the newest AlertDialog and advances 10, so the next dialog or screen is
	 * posted before the following step.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		advance(10);
	}

	@Test
	public void productsDetailQuestionsLeadToManagerOrNotice() {
		start(StartActivity.class); // first run stores the managers' contacts
		Activity home = start(MainActivity.class).getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.licai_lay).performClick();
		assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());

		LicaiActivity products = start(LicaiActivity.class);
		ListView lv = products.findViewById(R.id.custom_list_view);
		// The adapter is set only once the products load, and exactly three are expected before
		// the first is tapped.
		waitUntil("products", () -> lv.getAdapter() != null && lv.getCount() == 3);
		lv.performItemClick(null, 0, 0);
		LiCaiProductDetailActivity detail = await(products, LiCaiProductDetailActivity.class);
		assertTrue(text(detail, R.id.detail_tv).startsWith("产品名称：稳盈宝90天\n预期收益：4.80%"));

		detail.findViewById(R.id.btn_buy).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE); // 没有云杉银行卡
		CustomManagerActivity manager = await(detail, CustomManagerActivity.class);
		manager.findViewById(R.id.area_spiner).performClick();
		// Utility.pw holds the popup opened by the spinner click. Its first child is the area
		// list, and position 1 picks the second area.
		ListView areas = (ListView) ((LinearLayout) Utility.pw.getContentView()).getChildAt(0);
		areas.performItemClick(null, 1, 1);
		assertEquals("和平区", text(manager, R.id.area_spiner));
		assertTrue(text(manager, R.id.info_manager).contains("所属支行：和平支行"));

		// The same detail screen serves the second path, and each answer() opens the next question
		// in turn.
		detail.findViewById(R.id.btn_buy).performClick();
		answer(DialogInterface.BUTTON_POSITIVE); // 有
		answer(DialogInterface.BUTTON_NEGATIVE); // 不是首次购买
		answer(DialogInterface.BUTTON_POSITIVE); // 需要他行卡转账
		CustomKnownActivity known = await(detail, CustomKnownActivity.class);
		((CheckBox) known.findViewById(R.id.is_check)).setChecked(true);
		assertEquals(View.VISIBLE, known.findViewById(R.id.person_lay).getVisibility());
	}
}
