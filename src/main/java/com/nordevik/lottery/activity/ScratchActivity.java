/*
 * Shows eight scratch cards on a full-screen page. onCreate inflates the layout, reads the screen
 * metrics, binds the views through initView, and then gives each card its own cover drawable.
 * Every card gets the same arguments 20 and 1.0f plus the screen density. initListener registers
 * nothing, so this activity handles no clicks.
 */
package com.nordevik.lottery.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.view.ScratchTextView;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class ScratchActivity extends BaseActivity {
	private ScratchTextView guagua_1;
	private ScratchTextView guagua_2;
	private ScratchTextView guagua_3;
	private ScratchTextView guagua_4;
	private ScratchTextView guagua_5;
	private ScratchTextView guagua_6;
	private ScratchTextView guagua_7;
	private ScratchTextView guagua_8;
	private TextView guagua_text;
	/**
	 * Page name reported to the analytics agent from onResume and onPause.
	 */
	private  String mPageName="lottery.ScratchActivity";
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guagua);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 获取屏幕的长宽
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		// Metrics are read once. Width and height are only logged; the density is the value passed
		// on to each card.
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		int H = mDisplayMetrics.heightPixels;
		
		LogUtil.info(ScratchActivity.class, "Width = " + W);
		LogUtil.info(ScratchActivity.class, "Height = " + H);
		LogUtil.info(ScratchActivity.class, "densityDpi = " + mDisplayMetrics.densityDpi);
		
		
		// initView must run before the initScratchCard calls below, because those calls use the
		// fields it fills.
		initView();
		initListener();

		// 设置提示语加粗
		guagua_text.getPaint().setFakeBoldText(true);
		
		// Each card gets the before_N drawable matching its position, 1 to 8. Apart from that, all
		// eight calls are identical.
		guagua_1.initScratchCard(R.drawable.before_1,20,1.0f,mDisplayMetrics.densityDpi);
		guagua_2.initScratchCard(R.drawable.before_2,20,1.0f,mDisplayMetrics.densityDpi);
		guagua_3.initScratchCard(R.drawable.before_3,20,1.0f,mDisplayMetrics.densityDpi);
		guagua_4.initScratchCard(R.drawable.before_4,20,1.0f,mDisplayMetrics.densityDpi);
		guagua_5.initScratchCard(R.drawable.before_5,20,1.0f,mDisplayMetrics.densityDpi);
		guagua_6.initScratchCard(R.drawable.before_6,20,1.0f,mDisplayMetrics.densityDpi);
		guagua_7.initScratchCard(R.drawable.before_7,20,1.0f,mDisplayMetrics.densityDpi);
		guagua_8.initScratchCard(R.drawable.before_8,20,1.0f,mDisplayMetrics.densityDpi);
		
	}

	
	@Override
	public void initView() {
		guagua_text = (TextView) findViewById(R.id.guagua_text);
		guagua_1 = (ScratchTextView) findViewById(R.id.guagua_1);
		guagua_2 = (ScratchTextView) findViewById(R.id.guagua_2);
		guagua_3 = (ScratchTextView) findViewById(R.id.guagua_3);
		guagua_4 = (ScratchTextView) findViewById(R.id.guagua_4);
		guagua_5 = (ScratchTextView) findViewById(R.id.guagua_5);
		guagua_6 = (ScratchTextView) findViewById(R.id.guagua_6);
		guagua_7 = (ScratchTextView) findViewById(R.id.guagua_7);
		guagua_8 = (ScratchTextView) findViewById(R.id.guagua_8);
		
	}

	/**
	 * Registers nothing: no view in this activity gets a listener.
	 */
	@Override
	public void initListener() {
		
		

	}

	

}
