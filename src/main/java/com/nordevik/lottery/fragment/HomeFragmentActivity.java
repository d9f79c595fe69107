/*
 * Hosts the main screen: a right-side sliding menu around a content frame, with MenuFragment in
 * the secondary menu and the application's HomeFragment in the content. onCreate stores the
 * activity, context and application in GlobalParams, builds the layout, registers a screen on/off
 * receiver and gets the input method service; onDestroy unregisters the receiver. The three
 * OnCartSelectedListener callbacks find fragments through the UIFragmentManager singleton and pass
 * the call on to them. Back presses first step back in the reward web view; on the home screen a
 * second press within two seconds logs out and finishes.
 */
package com.nordevik.lottery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.app.HYApplication;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.lottery.util.LogUtil;
import com.lornera.electricity.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class HomeFragmentActivity extends SlidingFragmentActivity implements OnCartSelectedListener {

	private SlidingMenu slidingMenu;
	/**
	 * Set at the end of onCreate and used by onTouchEvent to hide the soft keyboard.
	 */
	public InputMethodManager imm;
	public Context context;
	@Override
	public void onResume(){
	    super.onResume();
	    MobclickAgent.onPageStart(mPageName);
	    MobclickAgent.onResume(this); 
	}
	
	/**
	 * Field initializers run when the object is built, so this is already set when onResume runs,
	 * even though it is declared below it.
	 */
	private String mPageName = "lottery.HomeFragmentActivity"; 

	@Override
	public void onPause(){
	    super.onPause();
	    MobclickAgent.onPageEnd(mPageName);
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		// These statics must be set before initView, which reads GlobalParams.APP to get the
		// HomeFragment.
		GlobalParams.CONTEXT = getApplicationContext();
		GlobalParams.MAINACTIVITY = this;
		GlobalParams.APP = (HYApplication) getApplication();
		initView();
		initListener();
		// Registered against this activity; onDestroy unregisters it with the same context.
		receiver = new ScreenActionReceiver();
		receiver.registerScreenActionReceiver(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initListener() {
	}

	private void initView() {
		manager = UIFragmentManager.getInstance();
		slidingMenu = getSlidingMenu();
		GlobalParams.SLIDINGMENU = slidingMenu;
		setBehindContentView(R.layout.sliding_menu_frame);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width0);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		setContentView(R.layout.sliding_content_frame);
		slidingMenu.setSecondaryMenu(R.layout.sliding_menu_frame_two);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		menu = new MenuFragment();
		// The instance comes from HYApplication.getFragment. It is kept in home because the
		// screen-on receiver and the back-key check both read it.
		home = (HomeFragment) GlobalParams.APP.getFragment(HomeFragment.class);
		GlobalParams.menu = menu;
		manager.changeFragment(menu, false, null, R.id.menu_frame_two);
		manager.changeFragment(home, false, null, R.id.content_frame);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumes reach here; the focused view's keyboard is
		// dismissed before default handling.
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStop() {
		LogUtil.info(HomeFragmentActivity.class, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogUtil.info(HomeFragmentActivity.class, "销毁了");
		// unRegisterScreenActionReceiver also skips the call when the receiver is not registered.
		if (receiver != null) {
			receiver.unRegisterScreenActionReceiver(this);
		}

		super.onDestroy();
	}

	private UIFragmentManager manager;
	private MenuFragment menu;
	private HomeFragment home;

	/**
	 * Whatever sits in content_frame is cast to GameFragment, so this callback requires a game
	 * screen to be showing there; onInvest relies on the same cast.
	 */
	@Override
	public void onCartSelected(int method) {
		GameFragment mfragment = (GameFragment) UIFragmentManager.getInstance()
				.getFragmentManager().findFragmentById(R.id.content_frame);
		mfragment.onCartSelected(method);
	}

	@Override
	public void onGetReward() {
		SelectFragment selectFragment = (SelectFragment) UIFragmentManager
				.getInstance().getFragmentManager()
				.findFragmentByTag("select");
		if (selectFragment != null) {
			selectFragment.getData();
		}
	}

	@Override
	public void onInvest(int num) {
		GameFragment mfragment = (GameFragment) UIFragmentManager.getInstance()
				.getFragmentManager().findFragmentById(R.id.content_frame);
		mfragment.onRecordSelected(num);
	}

	private ScreenActionReceiver receiver;

	/**
	 * A non-static inner class, so it can read the activity's home field. isRegisterReceiver keeps
	 * register and unregister paired, because unregistering a receiver that is not registered
	 * throws IllegalArgumentException.
	 */
	public class ScreenActionReceiver extends BroadcastReceiver {
		private String TAG = "ScreenActionReceiver";
		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				LogUtil.info(HomeFragmentActivity.class, "解锁了");
				// On screen-on only the current game of the home screen is refreshed. Id "06" sets
				// GlobalParams.isunlock, reloads the game info and refreshes its select fragment's
				// data. Id "110" sets the flag and reloads the game info only. Any other id is
				// left unchanged.
				if(home != null && home.getGameFragment() != null){
					GameFragment game = home.getGameFragment();
					if(game.getGameId().equals("06")){
						GlobalParams.isunlock = true;
						LogUtil.info(HomeFragmentActivity.class, GlobalParams.isunlock + "解锁了");
						game.getGameInfo(game.getGameId(), false, true, false);
						game.getSelectFragment().getData();
						LogUtil.info(HomeFragmentActivity.class, "数据刷新成功");
					}else if(game.getGameId().equals("110")){
						GlobalParams.isunlock = true;
						game.getGameInfo(game.getGameId(), false, true, false);
					}
				}
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				LogUtil.info(HomeFragmentActivity.class, "锁屏了");
			}
		}
		
		/**
		 * Screen on/off broadcasts reach only receivers registered in code, which is why this
		 * registers dynamically, and only once.
		 */
		public void registerScreenActionReceiver(Context mContext) {
			if (!isRegisterReceiver) {
				isRegisterReceiver = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction(Intent.ACTION_SCREEN_ON);
				mContext.registerReceiver(this, filter);
			}
		}
		
		public void unRegisterScreenActionReceiver(Context mContext) {
			if (isRegisterReceiver) {
				isRegisterReceiver = false;
				mContext.unregisterReceiver(this);
			}
		}

	}

	/**
	 * Time of the last back press that showed the exit toast. It is 0 until then, so the first
	 * press always starts a new pair.
	 */
	private long mkeyTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checked in order: the reward web view's history, then the double-press exit on the home
		// screen, then default handling.
		HappyTenReward rewardFragment = (HappyTenReward) UIFragmentManager
				.getInstance().getFragmentManager()
				.findFragmentByTag("reward");
		if (keyCode == KeyEvent.KEYCODE_BACK && rewardFragment != null
				&& rewardFragment.isVisible() && (rewardFragment.wv_reward.canGoBack())) {
			rewardFragment.wv_reward.goBack();
			return true;
		}else if (!slidingMenu.isMenuShowing() && home.isVisible()
				&& keyCode == KeyEvent.KEYCODE_BACK) {

			// a second back press within two seconds leaves the app
			if ((System.currentTimeMillis() - mkeyTime) > 2000) {
				mkeyTime = System.currentTimeMillis();
				Toast.makeText(HomeFragmentActivity.this, "再按一次离开娱彩票",
						Toast.LENGTH_LONG).show();
			} else {
				// Reached for a press within 2000 ms of the toast, e.g. 10000 then 11500 ms
				// (difference 1500). A logged-in user (USERNAME set) is logged out before
				// finishing.
				if (GlobalParams.USERNAME != null) {
					menu.logOut(false);
				}
				finish();
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// The first press of a pair is consumed here, so the activity stays open.
		return true;
	}

	/**
	 * Takes a View so a layout's android:onClick can call it; it only shows a coming-soon toast
	 * through GlobalParams.CONTEXT.
	 */
	public void showToast(View v) {
		Toast.makeText(GlobalParams.CONTEXT, "即将推出，敬请期待~", Toast.LENGTH_SHORT)
				.show();
	}
}
