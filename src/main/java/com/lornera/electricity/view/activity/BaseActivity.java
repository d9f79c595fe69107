/*
 * Base screen that builds two server request managers in onCreate, one on the plain host URL (the
 * inherited serverDataManager) and one on the HTTPS host URL. Both share the same progress dialog
 * callbacks and the same offline dialog, which offers a jump to wireless settings. onCreate then
 * calls initView and initData in that order, so subclass setup can already use both managers. The
 * title-bar helpers look up common_title_* views in whatever layout initView set. Resume and pause
 * are forwarded to JPush, and phone validation plus the SMS verify-code request are shared by
 * registration and password-reset screens.
 */
package com.lornera.electricity.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashMap;

import cn.jpush.android.api.JPushInterface;

import com.nordevik.lottery.net.NetUtil;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.lornera.electricity.view.custom.CustomDialog;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.domain.RequestBean;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.common.ElementNetUtil;
import com.lornera.electricity.domain.GetVerifyCodeParserBean;
import com.lornera.electricity.common.Utility;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.model.ServerDataManager;
import com.lornera.elementlib.view.activity.ElementActivity;

/**
 * Subclasses implement initView and initData, and also onClick, because the class declares
 * OnClickListener without implementing it.
 */
public abstract class BaseActivity extends ElementActivity implements OnClickListener {
	/**
	 * Called from onCreate after both request managers exist; the title helpers below need the
	 * layout it sets.
	 */
	protected abstract void initView();

	/**
	 * Runs right after initView, so any view it looks up is already inflated.
	 */
	protected abstract void initData();
	/**
	 * Second request manager on host_url_https, wired to the same progress and offline callbacks
	 * as serverDataManager.
	 */
	public ServerDataManager serverDataManagerhttps;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 业务后台请求管理对象
		serverDataManager = new ServerDataManager(BaseActivity.this, getResources().getString(R.string.host_url),
				new ProgressDialogListener() {
					@Override
					public void show(String progress) {
						BaseActivity.this.showProgressDialog(progress);
					}

					@Override
					public void dismiss() {
						BaseActivity.this.dismissProgressDialog();
					}
				}, new NetConnectListener() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure() {
						// Each failure builds its own dialog; the final local lets both button
						// listeners dismiss that same instance.
						final CustomDialog customDialog = new CustomDialog(BaseActivity.this);
						customDialog.showNormalDialog(getResources().getString(R.string.net_not_connect),
								getResources().getString(R.string.btn_str_cancel), getResources().getString(R.string.btn_str_net_setting), new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										customDialog.dismiss();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Opens the system wireless settings screen first, then
										// closes the dialog.
										startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
										customDialog.dismiss();
									}
								});
					}
				});
		// Same wiring as the plain manager, so an offline failure on either shows the same
		// settings prompt.
		serverDataManagerhttps = new ServerDataManager(BaseActivity.this, getResources().getString(R.string.host_url_https),
				new ProgressDialogListener() {
					@Override
					public void show(String progress) {
						BaseActivity.this.showProgressDialog(progress);
					}

					@Override
					public void dismiss() {
						BaseActivity.this.dismissProgressDialog();
					}
				}, new NetConnectListener() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure() {
						final CustomDialog customDialog = new CustomDialog(BaseActivity.this);
						customDialog.showNormalDialog(getResources().getString(R.string.net_not_connect),
								getResources().getString(R.string.btn_str_cancel), getResources().getString(R.string.btn_str_net_setting), new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										customDialog.dismiss();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
										customDialog.dismiss();
									}
								});
					}
				});
		// The order matters: initData may read views that only exist once initView has set the
		// content view.
		initView();
		initData();
	}

	/**
	 * 获取带网络请求状态的AsyncTask
	 * @param <Params>
	 * @param <Result>
	 */
	public abstract class MyHttpTask<Params, Result> extends
			AsyncTask<Params, Void, Result> 
	{	
		/**
		 * Checks connectivity before starting; when offline it shows the no-network prompt and
		 * returns null instead of a running task, so callers must handle null.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(
				Params... params) 
		{
			AsyncTask<Params, Void, Result> task = null;
			if (NetUtil.checkNet(getApplicationContext()))//判断是否有网络
			{
				// AsyncTask.execute is final, so super.execute is the normal execute path and runs
				// the task with the given params.
				task = super.execute(params);			
			
			}else
			{
				//提示没有网络
				PromptManager.showNoNetWork(getApplicationContext());
			}
			return task;
		}
	}
	/**
	 * 展示进度条
	 * 
	 * @param progress
	 */
	@Override
	public void showProgressDialog(String progress) {
		try {
			// The dialog is built once and reused on later calls. If the activity is already
			// finishing before any dialog exists, progressDialog stays null, the lookup below
			// throws, and the catch only logs it.
			if (!this.isFinishing() && progressDialog == null) {
				progressDialog = new Dialog(BaseActivity.this, R.style.dialog_common);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setContentView(R.layout.common_dialog_progress);
			}

			TextView msgTV = (TextView) progressDialog.findViewById(R.id.common_dialog_progress_msg);
			// A null or empty message hides the text view, so the dialog shows with no message
			// line.
			if (progress != null && progress.length() > 0) {
				msgTV.setVisibility(View.VISIBLE);
				msgTV.setText(progress);
			} else {
				msgTV.setVisibility(View.GONE);
			}

			if (this != null && progressDialog != null) {
				progressDialog.show();
			}
		} catch (Exception e) {
			// Any exception while building or showing the dialog is logged and swallowed.
			LogTool.e(TAG, e);
		}
	}

	/**
	 * 显示返回按钮
	 */
	public void showBackBtn() {
		// Needs common_title_btn_back in the current layout; a click calls back() from
		// ElementActivity.
		Button backBtn = (Button) findViewById(R.id.common_title_btn_back);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.this.back();
			}

		});
		backBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Overrides Activity.setTitle so the text goes into the custom title view rather than the
		// window title.
		TextView textTV = (TextView) findViewById(R.id.common_title_text);
		textTV.setText(title);
	}

	/**
	 * 显示右边按钮（文字）
	 * 
	 * @param rightResId
	 * @param txt
	 * @param listener
	 */
	public void showRightBtn(int rightResId, String txt, OnClickListener listener) {
		Button rightBtn = (Button) findViewById(R.id.common_title_btn_right);
		// A value of 0 means no drawable for that side, so only the right side shows rightResId,
		// after the text.
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightResId, 0);
		rightBtn.setText(txt);
		rightBtn.setOnClickListener(listener);
		rightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示左边按钮（也是在右边的位置）
	 * 
	 * @param rightResId
	 * @param txt
	 * @param listener
	 */
	public void showRightLeftDrawableBtn(int rightResId, String txt, OnClickListener listener) {
		Button rightBtn = (Button) findViewById(R.id.common_title_btn_right);
		// Same right-hand button, but the drawable sits on the left of the text.
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(rightResId, 0, 0, 0);
		rightBtn.setText(txt);
		rightBtn.setOnClickListener(listener);
		rightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示右边按钮（文字）
	 * 
	 * @param rightBtnText
	 * @param listener
	 */
	public void showRightBtn(String rightBtnText, OnClickListener listener) {
		// Compound drawables are left untouched, so a drawable set by an earlier call stays
		// visible.
		Button rightBtn = (Button) findViewById(R.id.common_title_btn_right);
		rightBtn.setText(rightBtnText);
		rightBtn.setOnClickListener(listener);
		rightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏右边按钮
	 */
	public void hideRightBtn() {
		Button rightBtn = (Button) findViewById(R.id.common_title_btn_right);
		rightBtn.setVisibility(View.GONE);
	}

	/**
	 * activity resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	/**
	 * pause
	 */
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 手机号码非空且为11位，否则提示（注册、找回密码）
	 */
	protected boolean validatePhone(String telephone) {
		// Only emptiness and an exact length of 11 are checked. For example, a 10-character input
		// fails with the format toast, and 11 non-digit characters would pass.
		if (Utility.isNull(telephone)) {
			showToastShort("请输入手机号码");
			return false;
		} else if (telephone.length() != 11) {
			showToastShort("手机号码格式错误");
			return false;
		}
		return true;
	}

	/**
	 * 获取短信验证码（注册、找回密码）
	 */
	protected void getVerifyCode(String telephone) {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// The phone number is the only request parameter.
			map.put("telephone", telephone);
			requestBean.setRequestDataMap(map);
			requestBean.setContext(this);
			requestBean.setRequestUrl("getVerifyCode");
			requestBean.setParseClass(GetVerifyCodeParserBean.class);

			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<GetVerifyCodeParserBean>() {

						@Override
						public void processData(GetVerifyCodeParserBean tParserBean,
								String result, boolean isLoadedFromCache) {
							if (tParserBean != null) {
								// Error code "0" means the code was sent. A non-empty JSESSIONID
								// in the content is handed to ElementNetUtil.setCookie.
								if ("0".equals(tParserBean.getErrorCode())) {
									if (tParserBean.getContent() != null
											&& Utility.isNotNull(tParserBean.getContent().getJSESSIONID())) {
										ElementNetUtil.setCookie(tParserBean.getContent().getJSESSIONID());
									}
									showToastShort("验证码已发送");
								} else {
									showToastShort(tParserBean.getErrorMessage());
								}
							} else {
								// A null parsed bean gets a generic server-error toast instead of
								// the server's own message.
								showToastShort("服务器错误");
							}
						}
					}, false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
}
