/*
 * Runs the login screen: on creation it records the screen size, restores saved preferences, fills
 * the form and may sign in automatically, then posts the credentials to the server on a background
 * task. A successful login saves the remember and auto-login choices, the user name and an encoded
 * password in the shared preferences, and opens the home screen; the next start reads those same
 * values to fill the form and sign in by itself. It also holds a version check that can download a
 * replacement package, verify its package name and signature, and hand it to the installer, plus a
 * dismissible promotional dialog shown within a fixed time window.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.domain.Version;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.RegisterEngin;
import com.nordevik.lottery.engin.VersionEngin;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.RegisterEnginImpl;
import com.nordevik.lottery.engin.imple.VersionEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.MyDateUtils;
import com.nordevik.lottery.util.MyPswSave;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity
{
	private TextView tv_login_find_psw;
	private Button btn_login_regist;
	private CheckBox cb_login_remember;
	private CheckBox cb_login_auto_login;
	private EditText et_login_user;
	private EditText et_login_psw;
	private Button btn_login_login;

	private String userName;
	private String psw;
	/**
	 * Remember-name and auto-login flags; both read as true when never saved, but auto-login still
	 * needs a stored user name and password before it can fire.
	 */
	private boolean rememberUserName;
	private boolean autoLogin;
	private ImageButton btn_login_back;
	/**
	 * Message captured by a background task when its engine throws MsgException; onPostExecute
	 * reads it to choose the toast and resets it to null.
	 */
	private String error;
	/**
	 * Value of the "from" intent extra; when it equals the logout marker, howToLogin fills the
	 * form but does not sign in.
	 */
	private String from;
	private TextView login_tel;
	private TextView tv_login_version;
	private ImageView iv_login_clear_inpute_psw;
	private ImageView iv_login_clear_inpute;
	private AlertDialog dialog;
	AlertDialog dialogLodaing;
	ProgressBar pb_loading;
	private LinearLayout ll_cb;
	private Dialog rewordsdialog;
	/**
	 * Set once the user dismisses the promotional dialog, and persisted under "isShowAD" so the
	 * dialog is not shown again.
	 */
	private boolean isShowAD = false;
	private String mPageName = "lottery.LoginActivity";

	@Override
	public void onResume()
	{
		super.onResume();
		// The page start/end and resume/pause calls are paired across onResume and onPause so the
		// analytics agent can time this screen.
		MobclickAgent.onPageStart(mPageName); // 手动统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_login_);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 得到屏幕的宽高
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The screen size is published through GlobalParams so code outside this class can read
		// it.
		GlobalParams.WIN_WIDTH = dm.widthPixels;
		GlobalParams.WIN_HEIGH = dm.heightPixels;
		Log.i("LoginActivity", "屏幕宽度" + GlobalParams.WIN_WIDTH
				+ "屏幕高度" + GlobalParams.WIN_HEIGH);

		if (getIntent() != null && getIntent().getStringExtra("from") != null)
		{
			// from stays null when the extra is missing, which howToLogin treats as a normal start
			// that may auto-login.
			from = getIntent().getStringExtra("from");
		}
		// The true defaults apply only to the flags; userName and psw default to null, so a first
		// launch fills nothing and never logs in by itself.
		rememberUserName = sp.getBoolean("rememberUserName", true);
		autoLogin = sp.getBoolean("autoLogin", true);

		userName = sp.getString("userName", null);
		psw = sp.getString("psw", null);
		isShowAD = sp.getBoolean("isShowAD", false);

		btn_login_back = (ImageButton) findViewById(R.id.btn_login_back);

		et_login_user = (EditText) findViewById(R.id.et_login_user);
		iv_login_clear_inpute = (ImageView) findViewById(R.id.iv_login_clear_inpute);
		et_login_psw = (EditText) findViewById(R.id.et_login_psw);
		iv_login_clear_inpute_psw = (ImageView) findViewById(R.id.iv_login_clear_inpute_psw);
		et_login_user.setCursorVisible(true);
		et_login_psw.setCursorVisible(true);

		login_tel = (TextView) findViewById(R.id.login_tel);

		ll_cb = (LinearLayout) findViewById(R.id.ll_cb);

		tv_login_find_psw = (TextView) findViewById(R.id.tv_login_find_psw);
		tv_login_find_psw.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		cb_login_remember = (CheckBox) findViewById(R.id.cb_login_remember);
		cb_login_remember.setChecked(rememberUserName);
		cb_login_remember
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						// Unchecking remember also clears auto-login; that setChecked fires the
						// other listener, which commits autoLogin=false but does not re-check this
						// box, so the two listeners cannot loop.
						Editor edit = LoginActivity.this.sp.edit();
						edit.putBoolean("rememberUserName", isChecked);
						edit.commit();
						if (isChecked == false)
						{
							cb_login_auto_login.setChecked(false);
						}
					}
				});
		cb_login_auto_login = (CheckBox) findViewById(R.id.cb_login_auto_login);
		cb_login_auto_login.setChecked(autoLogin);
		cb_login_auto_login
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						Editor edit = LoginActivity.this.sp.edit();
						edit.putBoolean("autoLogin", isChecked);
						edit.commit();
						// Auto-login implies remembering the name: checking this box forces
						// remember on, whose listener then commits rememberUserName=true without
						// touching this box.
						if (isChecked)
						{
							cb_login_remember.setChecked(true);
						}
					}
				});

		btn_login_regist = (Button) findViewById(R.id.btn_login_regist);
		btn_login_login = (Button) findViewById(R.id.btn_login_login);

		tv_login_version = (TextView) findViewById(R.id.tv_login_version);
		tv_login_version.setText("当前的版本号为" + new CommonUtils(this).getVersion());
		
		long current = System.currentTimeMillis();
		System.out.println("距离======="+MyDateUtils.formatDuring(getTimesByDate() - current));

		// The promotional dialog appears only between the instants from getTimesBeginByDate and
		// getTimesByDate, and only until the user has dismissed it once.
		if (current < getTimesByDate() && current > getTimesBeginByDate() && !isShowAD)
		{
			showRewordsDialog();
		}

		
		// Runs last, after every view is bound, because howToLogin writes into the edit texts and
		// may start login immediately.
		howToLogin();
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> bodyInfo = new HashMap<String, Object>();
		bodyInfo.put("versionNum", new CommonUtils(this).getVersion());
		bodyInfo.put("type", 0);

		params.put("api", "version");
		params.put("body", bodyInfo);

		// The version check runs off the UI thread; a thrown MsgException gives a null result,
		// which falls through to howToLogin just like a version needing no update.
		new MyHttpTask<Map<String, Object>, Version>()
		{
			@Override
			protected Version doInBackground(Map<String, Object>... arg0)
			{
				// 获取版本信息
				VersionEnginImpl engin = (VersionEnginImpl) BasicFactory.getFactory()
						.getInstance(VersionEngin.class);
				Version version;
				try
				{
					version = engin.checkVersion(arg0[0]);
				} catch (MsgException e)
				{
					error = e.getMessage();
					version = null;
				}
				return version;
			}

			@Override
			protected void onPostExecute(Version result)
			{

				if (result != null)
				{
					if (result.isNeedUpdate())
					{
						// Only a required update holds back the normal flow; the dialog's buttons
						// decide whether login continues.
						alertDialogVersion(result.getUpdateLink());
					}
					else
					{
						howToLogin();
					}
				}
				else
				{
					howToLogin();
				}
			}

		}.execute(params);
	}
	
	/**
	 * Restores the form from preferences: the name is filled when remembered, and the password is
	 * decoded and submitted only when auto-login is on, a password is stored and the screen was
	 * not opened with the logout marker.
	 */
	private void howToLogin()
	{
		if (rememberUserName && userName != null)
		{
			et_login_user.setText(userName);

			if (autoLogin && psw != null)
			{
				// The stored value is decoded with the saved user name as key, the same name
				// login() passed to MyPswSave.encode when saving it.
				et_login_psw.setText(MyPswSave.decode(psw, userName));
				if (from != null)
				{
					if (from.equals("注销"))
					{
						// 注销后不自动登陆
					}
					else
					{
						login();
					}
				}
				else
				{
					login();
				}
			}
		}
	}

	/**
	 * Wraps MyPswSave.decode and returns null instead of propagating any exception.
	 */
	private String decodePsw(String pws, String userName)
	{
		String psw = null;
		try
		{
			psw = MyPswSave.decode(pws, userName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return psw;
	}

	/**
	 * Encodes with the userName field as key, not the text in the name box; any exception yields
	 * null.
	 */
	private String encodePsw(String psw)
	{
		String pws = null;
		try
		{
			pws = MyPswSave.encode(psw, userName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return pws;
	}

	@Override
	public void initListener()
	{

		et_login_user.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Each change passes the field and its clear icon to deleteInput.
				deleteInput(et_login_user, iv_login_clear_inpute);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		et_login_psw.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				deleteInput(et_login_psw, iv_login_clear_inpute_psw);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		// Every clickable view routes to this activity's onClick, which dispatches by view id.
		iv_login_clear_inpute.setOnClickListener(this);
		iv_login_clear_inpute_psw.setOnClickListener(this);
		tv_login_find_psw.setOnClickListener(this);
		btn_login_regist.setOnClickListener(this);
		btn_login_login.setOnClickListener(this);
		btn_login_back.setOnClickListener(this);
		login_tel.setOnClickListener(this);
	}

	// 监听button事件
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.btn_login_back:
			this.finish();
			break;
		case R.id.iv_login_clear_inpute:
			et_login_user.setText("");
			break;
		case R.id.iv_login_clear_inpute_psw:
			et_login_psw.setText("");
			break;
		case R.id.tv_login_find_psw:
			goFindPsw();
			break;
		case R.id.btn_login_login:
			login();
			break;

		case R.id.btn_login_regist:
			intent.setClass(LoginActivity.this, RegistActivity.class);
			startActivity(intent);
			break;
		case R.id.login_tel:
			callPhone();
			break;		
		// The promotional dialog's button carries this id and is wired to this listener; pressing
		// it marks the dialog as seen for good and closes it. The update dialog's button with the
		// same id has its own listener, so it does not arrive here.
		case R.id.btn_version_update_negative:
			// 再也不提示了
			sp.edit().putBoolean("isShowAD", true).commit();
			rewordsdialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 拨打电话
	 */
	private void callPhone()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:400-0000000"));
		startActivity(intent);
	}

	/**
	 * 找回密码
	 */
	private void goFindPsw()
	{
		String trim = et_login_user.getText().toString().trim();
		Intent intent = new Intent(this, FindPswActivity.class);
		// The trimmed name, possibly empty, is passed as the "userName" extra.
		intent.putExtra("userName", trim);
		startActivity(intent);
	}

	/**
	 * 登陆
	 */
	private void login()
	{
		// Both fields must be non-empty after trimming; otherwise the wrong-credentials toast is
		// shown and no request is sent.
		if (!TextUtils.isEmpty(et_login_user.getText().toString().trim())
				&& !TextUtils.isEmpty(et_login_psw.getText().toString().trim()))
		{

			// 组装http请求参数
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> bodyInfo = new HashMap<String, String>();
			bodyInfo.put("userName", et_login_user.getText().toString().trim());
			bodyInfo.put("macAddress",
					new CommonUtils(this).getLocalMacAddress());
			// Only an MD5 digest of the trimmed password goes into the request body, next to the
			// name and the device MAC address.
			bodyInfo.put("password", MD5Utils.encodeMD5(et_login_psw.getText()
					.toString().trim()));
			params.put("api", "login");
			params.put("body", bodyInfo);

			new MyHttpTask<Map<String, Object>, User>()
			{
				@Override
				protected void onPreExecute()
				{
					PromptManager.showProgressDialog(LoginActivity.this);
				}

				@Override
				protected User doInBackground(Map<String, Object>... arg0)
				{
					// 获取用户信息
					User userinfo = null;
					try
					{
						LoginEnginImpl loginEngin = (LoginEnginImpl) BasicFactory
								.getFactory().getInstance(LoginEngin.class);
						userinfo = loginEngin.getUserInfo(arg0[0]);
					} catch (MsgException e)
					{
						error = e.getMessage();
						userinfo = null;
					}
					return userinfo;
				}

				@Override
				protected void onPostExecute(User result)
				{
					handler.sendEmptyMessage(0);
					// A null user with error set means the engine threw MsgException, shown as
					// wrong credentials; null without error means it returned nothing, shown as
					// server busy. error is cleared so a later attempt is not misread.
					if (result == null)
					{
						if (error != null)
						{
							Toast.makeText(getApplicationContext(), "用户名或密码不正确",
									Toast.LENGTH_SHORT).show();
							error = null;
							PromptManager.closeProgressDialog();
						}
						else
						{
							Toast.makeText(getApplicationContext(),
									"服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
							PromptManager.closeProgressDialog();
						}
					}
					else
					{
						PromptManager.closeProgressDialog();
						PromptManager.showSuccessDialog(LoginActivity.this);
						// The trimmed name becomes the global user name, and the result is
						// completed with the form values before User.cloneUserInfo takes it.
						GlobalParams.USERNAME = LoginActivity.this.et_login_user
								.getText().toString().trim();
						result.setUserName(LoginActivity.this.et_login_user
								.getText().toString().trim());
						result.setPassword(LoginActivity.this.et_login_psw
								.getText().toString().trim());
						User.cloneUserInfo(result);

						Editor edit = LoginActivity.this.sp.edit();
						// With the checkbox row visible the user's choices apply; when it is
						// hidden both are forced true, so the next launch signs in by itself.
						if (LoginActivity.this.ll_cb.getVisibility() == View.VISIBLE)
						{
							rememberUserName = LoginActivity.this.cb_login_remember
									.isChecked();
							autoLogin = LoginActivity.this.cb_login_auto_login
									.isChecked();
						}
						else
						{
							// 复选框隐藏时固定记住用户名和自动登录
							rememberUserName = true;
							autoLogin = true;
						}
						edit.putBoolean("rememberUserName", rememberUserName);
						edit.putBoolean("autoLogin", autoLogin);
						// Each stored value is replaced with null when its flag is off, so a later
						// howToLogin finds nothing to restore for it.
						if (rememberUserName)
						{
							edit.putString(
									"userName",
									LoginActivity.this.et_login_user.getText()
											.toString().trim());
						}
						else
						{
							edit.putString("userName", null);
						}
						if (autoLogin)
						{
							// Encoded with the trimmed name as key, the same name saved above, so
							// howToLogin can decode it with the stored userName.
							edit.putString(
									"psw",
									MyPswSave.encode(LoginActivity.this.et_login_psw
											.getText().toString().trim(),
											LoginActivity.this.et_login_user
													.getText().toString()
													.trim()));
						}
						else
						{
							edit.putString("psw", null);
						}
						System.out.println("rememberUserName"
								+ rememberUserName + "userName" + userName
								+ "autoLogin" + autoLogin);
						// commit writes synchronously, so the preferences are saved before the
						// home screen is started.
						edit.commit();
						PromptManager.closeSuccessDialog();
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this,
								HomeFragmentActivity.class);
						startActivity(intent);
					}
				}
			}.execute(params);

		}
		else
		{
			Toast.makeText(getApplicationContext(), "用户名或密码不正确",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 注册成功后 登陆
	 */
	private void registOk()
	{
		// Sends the form's name and password as a register request; on success they are copied
		// into User.userinfo and login() is called, which reads the same form fields and signs in.
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> bodyInfo = new HashMap<String, Object>();
		bodyInfo.put("userName", et_login_user.getText().toString().trim());
		bodyInfo.put("password", et_login_psw.getText().toString().trim());
		bodyInfo.put("type", 0);
		bodyInfo.put("agentId", "02");
		params.put("api", "register");
		params.put("body", bodyInfo);

		new MyHttpTask<Map<String, Object>, Boolean>()
		{
			@Override
			protected void onPreExecute()
			{
				PromptManager.showProgressDialog(LoginActivity.this);
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... arg0)
			{
				Boolean success = false;
				try
				{
					RegisterEnginImpl registerEngin = (RegisterEnginImpl) BasicFactory
							.getFactory().getInstance(RegisterEngin.class);
					success = registerEngin.register(arg0[0]);
				} catch (MsgException e)
				{
					error = e.getMessage();
					success = false;
				}
				return success;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				PromptManager.closeProgressDialog();
				if (result)
				{
					User.userinfo.setUserName(LoginActivity.this.et_login_user
							.getText().toString().trim());
					User.userinfo.setPassword(LoginActivity.this.et_login_psw
							.getText().toString().trim());

					LoginActivity.this.login();

				}
				else
				{
					// error set means the register engine threw MsgException, reported as a taken
					// name; otherwise it returned false and the server-busy toast is shown.
					if (error != null)
					{
						Toast.makeText(getApplicationContext(),
								"用户名已经被占用", Toast.LENGTH_SHORT).show();
						error = null;
					}
					else
					{
						Toast.makeText(getApplicationContext(),
								"服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute(params);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.exit(0);
	}
	/**
	 * Shows a non-cancelable update prompt: declining continues to howToLogin, accepting downloads
	 * the package from updateLink. The listeners read the dialog field, which is assigned before
	 * show(), so it is set by the time a button is pressed.
	 */
	private void alertDialogVersion(final String updateLink)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);		
		View dialogView = View.inflate(this, R.layout.dialog_verson_update,
				null);
		Button btn_version_update_negative = (Button) dialogView
				.findViewById(R.id.btn_version_update_negative);
		btn_version_update_negative
				.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						howToLogin();
					}
				});
		Button btn_version_update_positive = (Button) dialogView
				.findViewById(R.id.btn_version_update_positive);
		btn_version_update_positive
				.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						updateAPK(updateLink);
					}
				});
		dialog = dialogBuilder.create();
		dialog.setView(dialogView, 0, 0, 0, 0);
		// 对话框不可取消，只能点击按钮响应事件
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 更新版本
	 */
	private void updateAPK(String link)
	{
		// The download target is update.apk at the root of external storage, so storage must be
		// mounted; otherwise only a toast is shown.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			FinalHttp fh = new FinalHttp();
			fh.download(link, Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + "update.apk",
					new AjaxCallBack<File>()
					{
						@Override
						public void onStart()
						{
							super.onStart();
							// The progress dialog ignores outside touches and back presses;
							// pb_loading is kept in a field because onLoading updates it.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									LoginActivity.this);
							View view = View.inflate(LoginActivity.this, R.layout.dialog_onloading, null);
							pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
							dialogLodaing = builder.create();
							dialogLodaing.setCanceledOnTouchOutside(false);
							dialogLodaing.setCancelable(false);
							dialogLodaing.setView(view, 0, 0, 0, 0);
							dialogLodaing.show();
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg)
						{
							super.onFailure(t, errorNo, strMsg);
							t.printStackTrace();
							Toast.makeText(LoginActivity.this, "下载失败",
									Toast.LENGTH_LONG).show();
							dialogLodaing.dismiss();
						}

						@Override
						public void onLoading(long count, long current)
						{
							super.onLoading(count, current);
							// Multiplying before dividing keeps integer precision: 500 of 2000
							// bytes gives 50000 / 2000 = 25 percent, and the long arithmetic holds
							// the product before the cast.
							int length = (int) ((current * 100) / count);
							pb_loading.setProgress(length);
						}

						@Override
						public void onSuccess(File t)
						{
							super.onSuccess(t);
							dialogLodaing.dismiss();
							// The file is installed only if it passes isSameAppAndSigner;
							// otherwise it is deleted and reported as a failed download.
							if (isSameAppAndSigner(t))
							{
								installAPK(t);
							}
							else
							{
								t.delete();
								Toast.makeText(LoginActivity.this, "下载失败",
										Toast.LENGTH_LONG).show();
							}
						}

						/**
						 * 安装新的APK
						 */
						private void installAPK(File t)
						{
							// Opens the system installer on the file through a view intent with
							// the package-archive MIME type.
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							Uri uri = Uri.fromFile(t);
							intent.setDataAndType(uri, "application/vnd.android.package-archive");
							startActivity(intent);
						}
					});
		}
		else
		{
			Toast.makeText(this, "sd卡不存在", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 校验下载的APK与当前应用的包名和签名一致
	 */
	private boolean isSameAppAndSigner(File apk)
	{
		if (apk == null)
		{
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// A null file, an unreadable archive or a different package name all fail before any
		// signatures are compared.
		if (archive == null || !getPackageName().equals(archive.packageName))
		{
			return false;
		}
		try
		{
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Both signature arrays must be present and the archive's non-empty; Arrays.equals
			// compares them element by element in order, so they must match exactly. A missing
			// installed package also returns false.
			return archive.signatures != null && installed.signatures != null
					&& archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Builds the promotional dialog with its own style and routes its only button to onClick,
	 * where it is dismissed and marked seen.
	 */
	private void showRewordsDialog()
	{
		View rewordsview2 = View.inflate(LoginActivity.this,
				R.layout.dialog_login_ad, null);
		rewordsdialog = new Dialog(LoginActivity.this, R.style.adDialog);
		rewordsdialog.setContentView(rewordsview2);
		Button button = (Button) rewordsview2
				.findViewById(R.id.btn_version_update_negative);
		button.setOnClickListener(this);
		rewordsdialog.show();
	}

	/**
	 * Returns the start of the promotional window in milliseconds, in the default time zone.
	 * Setting HOUR_OF_DAY to 24 makes the lenient calendar roll over to 00:00 of the following
	 * day, so the instant is the midnight ending the chosen day.
	 */
	public static long getTimesBeginByDate()
	{

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 2014);
		cal.set(Calendar.MONTH, Calendar.NOVEMBER);
		cal.set(Calendar.DAY_OF_MONTH, 14);
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * Returns the end of the window by the same rollover: the midnight ending the chosen day.
	 * initView prints the time left until it and shows the dialog only before it.
	 */
	public static long getTimesByDate()
	{

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 2014);
		cal.set(Calendar.MONTH, Calendar.DECEMBER);
		cal.set(Calendar.DAY_OF_MONTH, 31);
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTimeInMillis();
	}

	
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
		}
	};
}
