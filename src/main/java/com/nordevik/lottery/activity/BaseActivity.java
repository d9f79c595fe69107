/*
 * Abstract base for every screen. onCreate installs a fresh HTTP client and the application
 * context in GlobalParams, loads the "config" preferences, lets the subclass build its views and
 * listeners, and adds the activity to a global list that onDestroy removes it from. It also builds
 * a ServerDataManager whose listeners show a progress dialog, close it on success, and on failure
 * offer a dialog that opens the wireless settings. MyHttpTask runs a request only when the network
 * check passes. onResume and onPause are forwarded to JPush.
 */
package com.nordevik.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.net.HttpClientUtil;
import com.nordevik.lottery.net.NetUtil;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.lornera.electricity.view.custom.CustomDialog;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.model.ServerDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Activity父类
 * Activity共同做的事情写入该类中
 */
public abstract class BaseActivity extends Activity implements OnClickListener{
	//输入法控制
	public InputMethodManager imm;
	public  List<Activity> activities;
	public Context context;
	public SharedPreferences sp;
	public ServerDataManager serverDataManager;

	/**
	 * 消除获得焦点情况下点击Editext或ListView导致输入法不消失的问题
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity itself receives hides the soft keyboard of the focused view, if
		// there is one.
		View view = getCurrentFocus();
		if(null != view){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
	}

	abstract public void initView();
	
	abstract public void initListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// Runs before super.onCreate, so each new screen replaces the shared client before its own
		// setup starts.
		GlobalParams.httpClient = new HttpClientUtil();
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which subclasses call inside initView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The application context is stored rather than the activity, so GlobalParams does not
		// hold a finished screen.
		context = this.getApplication();
		GlobalParams.CONTEXT = context;

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		initView();
		initListener();
		// Assigned after initView and initListener, so subclass setup code cannot use imm yet.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// 记录所有Activity
		if(GlobalParams.ACTIVITES == null){
			// Only the first activity creates the shared list and keeps it in its own field; later
			// activities only append to GlobalParams.ACTIVITES.
			activities = new ArrayList<Activity>();
			GlobalParams.ACTIVITES = activities;
		}
		GlobalParams.ACTIVITES.add(this);

		// 初始化网络连接类
		serverDataManager = new ServerDataManager(this, getResources().getString(R.string.host_url),
				new ProgressDialogListener() {
					@Override
					public void show(String msg) {
						// The message argument is not used; the dialog is shown with the
						// application context.
						PromptManager.showProgressDialog(context);
					}
					@Override
					public void dismiss() {
					}
				},
				new NetConnectListener() {
					@Override
					public void onSuccess() {
						// Closes the dialog opened by show above.
						PromptManager.closeProgressDialog();
					}

					@Override
					public void onFailure() {
						// The failure dialog is tied to this activity, not the application
						// context.
						final CustomDialog customDialog = new CustomDialog(BaseActivity.this);
						customDialog.showNormalDialog(getResources().getString(R.string.net_not_connect),
								getResources().getString(R.string.btn_str_cancel),
								getResources().getString(R.string.btn_str_net_setting),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										customDialog.dismiss();
									}
								},
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// 打开网络设置界面
										Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
										startActivity(intent);
										customDialog.dismiss();
									}
								});
					}
				});
	}
	
	/**
	 * 将当前Activity从记录中删除
	 */
	@Override
	protected void onDestroy() {
		// Relies on onCreate having created the list.
		GlobalParams.ACTIVITES.remove(this);
		super.onDestroy();
	}

	/**
	 * 判断清空输入框按钮是否显示
	 */
	public void deleteInput(EditText et,ImageView iv){
		// The clear icon is shown while the field has text and hidden (it still takes space) when
		// the field is empty.
		if(!TextUtils.isEmpty(et.getText())){
			iv.setVisibility(View.VISIBLE);
		}else{
			iv.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 封装的异步类， 如果无网络弹出提示，有网络直接执行
	 */
	public  abstract  class MyHttpTask<Params, Result> extends AsyncTask<Params, Void, Result>{

		/**
		 * Returns null when there is no network and shows a notice instead, so callers must not
		 * assume a task came back.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(Params... params) {
			AsyncTask<Params, Void, Result> task = null;
			// 判断有无网络
			if(NetUtil.checkNet(context)){
				task = super.execute(params);
			}else{
				PromptManager.showNoNetWork(context);
			}
			return task;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
