/*
 * Reuses the parent's payment success screen, giving the intent a default type when it arrives
 * without extras and then choosing the title from that type.
 */
package com.lornera.electricity.view.activity;

import com.lornera.electricity.common.ComParams;

/**
 * 有线电视缴费 / 话费充值（KEY_TYPE 7）成功：与民电缴费成功页相同，只换标题
 */
public class PayTVSuccessActivity extends PaymentSuccessActivity {

	@Override
	protected void initView() {
		// 有线电视详情页启动时不带附加数据，分享时用默认分享语
		if (getIntent().getExtras() == null) {
			getIntent().putExtra(ComParams.KEY_TYPE, 4);
		}
		super.initView();
	}

	@Override
	protected void initData() {
		super.initData();
		// Type 7 gets the phone top-up title; any other value, including the 4 set in initView or
		// -1 when absent, gets the cable TV title.
		setTitle(getIntent().getIntExtra(ComParams.KEY_TYPE, -1) == 7 ? "话费充值" : "有线电视缴费");
	}
}
