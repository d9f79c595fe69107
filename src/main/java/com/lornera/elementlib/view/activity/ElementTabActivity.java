/*
 * Hosts tab modules as child activities inside one screen. On creation it hides the title bar,
 * records itself as the static instance and calls initView then initData. A subclass must assign
 * contentLayout in one of those hooks, because showView writes into it. Switching a tab deselects
 * the old tab's UI, selects the new one, starts the module through the local activity manager and
 * puts its root view into contentLayout. The back key finishes the screen only when pressed twice
 * within two seconds.
 */
package com.lornera.elementlib.view.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornera.elementlib.common.ElementUtil;
import com.lornera.elementlib.common.LogTool;

/**
 * 所有底部带tab菜单模块界面的基类
 */
public abstract class ElementTabActivity extends ActivityGroup implements View.OnClickListener{
	
	protected static final String TAG = ElementTabActivity.class.getSimpleName();

	/**
	 * Holds the most recently created tab screen; getInstance returns null until onCreate has run
	 * once.
	 */
	private static ElementTabActivity instance;
	
	/**
	 * -1 means no tab has been shown yet, which is why the previous tab's UI is only reset when
	 * the value is zero or more.
	 */
	protected int currentTabId = -1;
	
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and shows the hint.
	 */
	protected long exitTime = 0;  //退出时间
	
	protected RelativeLayout contentLayout;

		
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//没有标题头
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		initView();
		initData();
	}
	
	/**
	 * 初始化界面元素
	 */
	protected abstract void initView();
	/**
	 * 初始化基本数据
	 */
	protected abstract void initData();
	/**
	 * 切换菜单触发
	 * @param tabId
	 */
	public abstract void showTab(int tabId);
	/**
	 * 变换界面的ui
	 * @param tabId
	 * @param select
	 */
	protected abstract void changeTabUI(int tabId, boolean select);
	
	public static ElementTabActivity getInstance(){
		return instance;
	}
	
	/**
	 * 工具方法
	 * @param tabId
	 * @param clazz
	 */
	public void showTab(int tabId, Class clazz){
		showTab(tabId, clazz, null, null);
	}
	
	/**
	 * 根据菜单ID切换不同的模块触发
	 * @param tabId
	 * @param clazz
	 * @param putPath
	 * @param path
	 */
	public void showTab(int tabId, Class clazz, String putPath,String path){
		try {
			// Selecting the tab already on screen does nothing, so the module is not started
			// again.
			if(tabId != currentTabId){
				if(currentTabId >= 0){
					changeTabUI(currentTabId, false);  //切换前一个界面ui
				}
				currentTabId = tabId;	
				changeTabUI(currentTabId, true);   //切换当前界面ui
				Intent intent = new Intent(this, clazz).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The extra is added only when putPath passes ElementUtil.isNotNull; otherwise the
				// intent carries no extra.
				if(ElementUtil.isNotNull(putPath)){
					intent.putExtra(putPath, path);
				}			
				// The id is fixed per class, which lets the manager match a module it already
				// holds; the window's decor view becomes the tab's content.
				View view = this.getLocalActivityManager().startActivity("com.lornera.elementlib.view.activity." + clazz.getSimpleName(), intent).getDecorView();
				showView(view);  //切换到当前界面
			}
		} catch (Exception e) {
			// An exception here is only logged, and currentTabId and the tab UI have already been
			// changed by then.
			LogTool.e(TAG, e);
		}
	}
	
	/**
	 * Follows the same flow as the String overload but stores an int extra.
	 */
	public void showTab(int tabId, Class clazz, String putPath,int path){
		try {
			if(tabId != currentTabId){
				if(currentTabId >= 0){
					changeTabUI(currentTabId, false);  //切换前一个界面ui
				}
				currentTabId = tabId;	
				changeTabUI(currentTabId, true);   //切换当前界面ui
				Intent intent = new Intent(this, clazz).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if(ElementUtil.isNotNull(putPath)){
					intent.putExtra(putPath, path);
				}			
				View view = this.getLocalActivityManager().startActivity("com.lornera.elementlib.view.activity." + clazz.getSimpleName(), intent).getDecorView();
				showView(view);  //切换到当前界面
			}
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	/**
	 * 根据view对象切换界面
	 * @param view
	 */
	public void showView(View view){
		// Clears the previous module's view so only one module is ever attached.
		contentLayout.removeAllViews();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.addView(view,params);
	}
	
	/**
	 * 返回事件
	 */
	public void back() {
		// Example: with exitTime 0, a press at 10000 ms shows the hint and sets exitTime to 10000.
		// A press at 11500 ms (1500 apart) finishes, while a press at 12500 ms (2500 apart) shows
		// the hint again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {   
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();                                
			exitTime = System.currentTimeMillis();   
		} else {
			finish();
			Log.i(TAG, TAG + "===> exit from main...");
		}
	}
	
	/**
	 * 退出系统
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		Log.i("onKeyDown","keyCode:"+keyCode);
		boolean flag = false;
	    // Back is handled here and true is returned, so the default behaviour of finishing at once
	    // never runs.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	back();
	    	flag = true;   
	    } else {
	        flag = super.onKeyDown(keyCode, event);
	    }
	    return flag;
	}
}
