/*
 * Hosts the app's four bottom tabs, and showTab routes each tab id to an activity shown in
 * contentLayout. The bill and message tabs need a current account; without one, LoginActivity is
 * started for result with request code 0 or 1. onActivityResult then opens the matching tab when
 * login returns RESULT_OK. A receiver for the push action shows the unread count from
 * MyReceiver.num, and choosing the message tab resets it. back() first returns to the first tab,
 * then needs two presses within 2 seconds to clear the image folder and exit the process.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.net.HttpClientUtil;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ImageUtil;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.view.custom.MyReceiver;
import com.lornera.elementlib.model.ServerDataManager;
import com.lornera.elementlib.view.activity.ElementTabActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 程序主页，包含四大tab页面
 */
public class MainActivity extends ElementTabActivity implements View.OnClickListener {

	private static final String TAG = MainActivity.class.getName();
	
	public boolean shouldRegetPurse = false;
	public boolean shouldGetDefaultInfo = true;
	/**
	 * Set in initView() and returned by both getInstance methods, so other classes can reach the
	 * running tab host.
	 */
	private static MainActivity instance;
	
	private LinearLayout lineTab = null;
	private LinearLayout stationTab = null;
	private LinearLayout planTab = null;
	private LinearLayout forthTab = null;
	private TextView Right_top;			//新消息条数
	private ServerDataManager serverDataManager;
	private String mPageName="MainActivity";//umeng
	/**
	 * 初始化UI
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_main);
		instance = this;
		
		// Replaces the shared GlobalParams.httpClient each time this activity builds its views.
		GlobalParams.httpClient=new HttpClientUtil();
		contentLayout = (RelativeLayout) findViewById(R.id.main_content_layout);
		lineTab = (LinearLayout)findViewById(R.id.main_tab_line);
		stationTab = (LinearLayout)findViewById(R.id.main_tab_station);
		planTab = (LinearLayout)findViewById(R.id.main_tab_plan);
		forthTab = (LinearLayout)findViewById(R.id.main_tab_forth);
		Right_top = (TextView)findViewById(R.id.Right_top);
		lineTab.setOnClickListener(this);
		stationTab.setOnClickListener(this);
		planTab.setOnClickListener(this);
		forthTab.setOnClickListener(this);
		Utility.storeInSD(
				((BitmapDrawable) getResources().getDrawable(R.drawable.jyf))
						.getBitmap(), "app");

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

		// The receiver is registered here and unregistered in onDestroy(), so the badge only
		// updates while this activity exists.
		IntentFilter mfilter = new IntentFilter();
		mfilter.addAction("com.lornera.electricity.PushAction");
		//注册bdBroadcastReciver
		registerReceiver(myReceiver, mfilter);
		//show first page
		showTab(R.id.main_tab_line);
	}
	
	/**
	 * 广播
	 */
	private BroadcastReceiver myReceiver= new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
				// Only reads MyReceiver.num; the counter is reset to 0 when the message tab is
				// chosen.
				Right_top.setVisibility(View.VISIBLE);
				Right_top.setText(MyReceiver.num+"");
			}
	};
	
	
	@Override
	protected void onDestroy() {
		//注销bdBroadcastReciver
		unregisterReceiver(myReceiver);

		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		showTab(view.getId());
	}

	/**
	 * Returns the same object as getInstance_2(), typed as ElementTabActivity.
	 */
	public static ElementTabActivity getInstance() {
		return getInstance_2();
	}
	
	public static MainActivity getInstance_2() {
		return instance;
	}
	
	// 改变底部导航栏的样式，突出选中的某个模块
	@Override
	protected void changeTabUI(int currentTabId, boolean isChangeTabUISelected) {
		// Marks the tab view with the given id as selected or not.
		findViewById(currentTabId).setSelected(isChangeTabUISelected);
	}
	
	public void backToMainTab() {
		showTab(R.id.main_tab_line, PayCostActivity.class);
	}

	@Override
	public void showTab(int currentTabId) {
		// Tapping the tab that is already showing does nothing; only a different id is routed.
		if (currentTabId != this.currentTabId) {
			switch (currentTabId) {
			case R.id.main_tab_line:
				showTab(currentTabId, PayCostActivity.class);
				break;
			case R.id.main_tab_station:
				if (Utility.getCurrentAccount(this) != null) {
					showTab(currentTabId, BillActivity.class);
					
				} else {
					// Request code 0 pairs with the bill tab here and in onActivityResult; code 1
					// pairs with the message tab.
					startActivityForResult(
							new Intent(this,LoginActivity.class), 0);
				}
				break;
			case R.id.main_tab_plan:
				// The badge is hidden and the counter reset before the account check, so they
				// clear even when login is still required.
				Right_top.setVisibility(View.INVISIBLE);
				MyReceiver.num=0;
				if (Utility.getCurrentAccount(this) != null) {
					showTab(currentTabId, MessageActivity.class);
				} else {
					startActivityForResult(
							new Intent(this,LoginActivity.class), 1);
				}
				break;
			case R.id.main_tab_forth:
				showTab(currentTabId, HelpActivity.class);
				break;
			}
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// The tab opens only if an account now exists, not on RESULT_OK alone.
			if (Utility.getCurrentAccount(this) != null) {
				showTab(R.id.main_tab_station, BillActivity.class);
			}
		} else if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (Utility.getCurrentAccount(this) != null) {
				showTab(R.id.main_tab_plan, MessageActivity.class);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void back() {
		if(currentTabId != R.id.main_tab_line) {
			backToMainTab();
		} else {
			// exitTime holds the time of the last prompting press. Presses at 0 ms and 1500 ms
			// exit; presses at 0 ms and 2500 ms just show the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				//退出软件，收集信息
				String pathdel = ImageUtil.path;
				File dirFile1 = new File(pathdel);
				// Deletes each entry directly under ImageUtil.path. File.delete() removes a
				// subfolder only if it is empty.
				for (String file : dirFile1.list()) {
					File file1 = new File(pathdel + "/" + file);
					if (file1.exists()) {
						file1.delete();
					}
				}
				
				MobclickAgent.onKillProcess(this);
				finish();
				System.exit(0);
				Log.i(TAG, TAG + "===> exit from main...");
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
}
