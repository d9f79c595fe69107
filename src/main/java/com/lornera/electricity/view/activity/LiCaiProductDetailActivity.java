/*
 * Shows one wealth-management product, passed as ProductsBean.Products under "KEY_OBJECT", as
 * labelled text lines, then runs a chain of yes/no dialogs when buy is pressed. Answering no to
 * holding the bank's card opens CustomManagerActivity. Answering yes asks, through
 * Utility.showDialag, whether this is a first purchase. One answer shows a risk-assessment toast
 * and opens CustomManagerActivity; the other asks whether a transfer from another bank's card is
 * needed, leading to CustomKnownActivity or to WebViewActivity with KEY_FROM 4.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.ProductsBean;

public class LiCaiProductDetailActivity extends BaseActivity {

	private TextView detail_tv;
	private Button btn_buy;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.licai_detail);
		detail_tv=(TextView) findViewById(R.id.detail_tv);
		btn_buy=(Button) findViewById(R.id.btn_buy);
		showBackBtn();
		setTitle("理财产品详情");
	}

	@Override
	protected void initData() {
		// The key must match what LicaiActivity puts on the intent when a list item is tapped.
		ProductsBean.Products products=(ProductsBean.Products) getIntent().getSerializableExtra("KEY_OBJECT");
		// Each field becomes one "label：value" line ending in a newline, for example "产品名称："
		// followed by the product name.
		StringBuffer buffer=new StringBuffer();
		buffer.append("产品名称："+products.getPRODUCTS_NAME()+"\n");
		buffer.append("预期收益："+products.getPRODUCTS_RATE()+"\n");
		buffer.append("发售日期："+products.getPRODUCTS_TIME()+"\n");
		buffer.append("起存金额："+products.getPRODUCTS_AMOUNT()+"\n");
		buffer.append("期        限："+products.getPRODUCTS_DATE()+"\n");
		detail_tv.setText(buffer.toString());
		btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(LiCaiProductDetailActivity.this);
				builder.setTitle("友情提醒");
				builder.setMessage("您是否有云杉银行卡？");
				builder.setPositiveButton("有",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Utility.showDialag gets two button labels followed by two listeners. The
						// first listener sends the user to a customer manager; the second opens
						// the next question.
						Utility.showDialag(LiCaiProductDetailActivity.this, "友情提醒", "是否首次购买？","不是", "是的",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										showToastLong("请到网点办理风险评估");
										startActivity(new Intent(LiCaiProductDetailActivity.this,CustomManagerActivity.class));
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Utility.showDialag(LiCaiProductDetailActivity.this, "友情提醒", "是否需要他行卡转账","不需要", "需要",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														startActivity(new Intent(LiCaiProductDetailActivity.this,CustomKnownActivity.class));
													}
												}, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// KEY_FROM 4 tells WebViewActivity which page to
														// load.
														startActivity(new Intent(LiCaiProductDetailActivity.this,WebViewActivity.class).putExtra(ComParams.KEY_FROM, 4));
													}
												});
									}
								});
					}
				});
				builder.setNegativeButton("没有", 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(LiCaiProductDetailActivity.this,CustomManagerActivity.class));
							}
						});
				builder.show();
			}
		});
	}
}
