/*
 * Abstract base activity holding the shared ServerDataManager, progress dialog, list and popup
 * fields, plus short and long toast helpers. The back key is routed into back(), which finishes by
 * default, so overriding back() changes both the key and every direct caller. Subclasses supply
 * showProgressDialog.
 */
package com.lornera.elementlib.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lornera.elementlib.model.ServerDataManager;

/**
 * 所有普通界面的基类
 */
public abstract class ElementActivity extends Activity {

	protected static final String TAG = ElementActivity.class.getSimpleName();

	public ServerDataManager serverDataManager;	//服务器数据管理，由子类创建
	protected Dialog progressDialog;			//进度框，由子类的 showProgressDialog 创建
	protected ListView listView;
	protected PopupWindow popupWindow;			//下拉菜单

	/**
	 * 显示进度框
	 * @param tips 提示文字
	 */
	public abstract void showProgressDialog(String tips);

	/**
	 * 关闭进度框
	 */
	public void dismissProgressDialog() {
		// A null or already hidden dialog is skipped, so calling this twice or before any show
		// does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToastShort(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 返回事件
	 */
	protected void back() {
		finish();
	}

	/**
	 * 返回键交给 back()，子类可重写 back()
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Returning true consumes the key so the default handling does not also finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
