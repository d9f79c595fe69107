/*
 * Launch screen that stores the display size in GlobalParams and then either logs in silently with
 * credentials saved in shared preferences or hands off to LoginActivity. initView reads the saved
 * flags, name and encoded password, and howToLogin decides which way to go. On a silent login,
 * login() posts the password as an MD5 hash on a background MyHttpTask. A reply with user data is
 * copied into User, the credentials are written back and HomeFragmentActivity opens; any other
 * outcome shows a toast and opens LoginActivity. The class also holds an update dialog that can
 * download an APK to external storage and start its installer.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.domain.Version;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.VersionEngin;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.VersionEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.MyPswSave;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class Splash extends BaseActivity {

	/**
	 * Set by the background half of a request when the engine throws MsgException, and read by
	 * onPostExecute. A null result with this set means the server sent a message; a null result
	 * with this null means there was no usable reply.
	 */
	private String error;
	private String userName;
	/**
	 * Holds the encoded form read from preferences until howToLogin decodes it in place; after
	 * that it is the plain password used by login().
	 */
	private String psw;
	private boolean autoLogin;
	private boolean rememberUserName;

	/**
	 * Kept as a field so the button listeners created before builder.create() can dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * State of the do-not-remind checkbox; it is toggled on each tap and saved by either button.
	 */
	private boolean isNoUpdate;
	// 下载中动画
	private Animation lodingAnimation;
	/**
	 * The download dialog and its views are assigned in onStart, and onLoading, onSuccess and
	 * onFailure use them, so they depend on onStart having run first.
	 */
	AlertDialog dialogLodaing;
	ProgressBar pb_loading;
	TextView tv_progress;
	/**
	 * Becomes true once howToLogin starts a silent login; while it is false, howToLogin leaves for
	 * LoginActivity.
	 */
	private boolean goLogin = false;

	private   String mPageName ="lottery.Splash";
	/**
	 * onPageStart here is paired with onPageEnd in onPause under the same mPageName, so the
	 * statistics count this screen as one page.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause
		MobclickAgent.onPause(this);
	}


	/**
	 * The screen size goes into GlobalParams before any navigation happens; then the saved login
	 * state is read and handed to howToLogin.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.splash);
		// 获取屏幕的宽高信息
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		// 保存到全局常量
		GlobalParams.WIN_WIDTH = dm.widthPixels;
		GlobalParams.WIN_HEIGH = dm.heightPixels;

		Log.i("LoginActivity", "屏幕宽度" + GlobalParams.WIN_WIDTH + "屏幕高度"
				+ GlobalParams.WIN_HEIGH);

		// 获取之前 跳转之前保存的信息
		rememberUserName = sp.getBoolean("rememberUserName", true);
		// Both flags default to true, so with no saved flags an auto login is still tried as long
		// as a name and password were saved. Missing strings come back null, which howToLogin
		// treats as no credentials.
		autoLogin = sp.getBoolean("autoLogin", true);
		userName = sp.getString("userName", null);
		psw = sp.getString("psw", null);
		howToLogin();
	}

	@Override
	public void initListener() {
	}

	/**
	 * A silent login needs all four values: both flags true and a non-null name and password. For
	 * example, a saved name with a null password skips the decode and goes straight to
	 * LoginActivity.
	 */
	private void howToLogin() {
		// 判断登录方式
		if (rememberUserName == true && userName != null && autoLogin == true
				&& psw != null) {
			// The user name is the second argument here, matching the MyPswSave.encode call in
			// login(); changing one side requires changing the other.
			psw = MyPswSave.decode(psw, userName);
			goLogin = true;
			login();
		}
		// finish() takes the splash off the back stack, so Back on the login screen does not
		// return here.
		if (goLogin == false) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	

	private void checkUpdate() {
		Map<String, Object> params = new HashMap<String, Object>();

		Map<String, Object> body = new HashMap<String, Object>();
		body.put("versionNum", new CommonUtils(this).getVersion());
		body.put("type", 0);
		params.put("api", "version");
		params.put("body", body);
		final long startTime = System.currentTimeMillis();
		new MyHttpTask<Map<String, Object>, Version>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialogLoad(Splash.this);
			}

			@Override
			protected Version doInBackground(Map<String, Object>... params) {
				Version version = null;
				VersionEnginImpl impl = (VersionEnginImpl) BasicFactory
						.getFactory().getInstance(VersionEngin.class);
				try {
					version = impl.checkVersion(params[0]);
				} catch (MsgException e) {
					// 通过抛异常方式返回错误信息到activityMsgException
					error = e.getMessage();
				}
				return version;
			}

			protected void onPostExecute(Version result) {
				PromptManager.closeSplashDialog();
				// 延时2S关闭
				long endTime = System.currentTimeMillis();
				long dTime = endTime - startTime;
				if (dTime < 2000) {
					try {
						Thread.sleep(2000 - dTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (result != null) {
					if (result.isNeedUpdate()) {
						// 显示更新框
						alertDialogVersion(result.getUpdateLink(),
								result.getVersion());
					} else {
						howToLogin();
					}
				} else {
					howToLogin();
				}
			};
		}.execute(params);
	}

	/**
	 * Sends api "login" with the user name, the device MAC address from CommonUtils and the MD5 of
	 * the password. psw is already plain here because howToLogin decoded it before calling.
	 */
	private void login() {

		Map<String, Object> params = new HashMap<String, Object>();

		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", userName);
		body.put("macAddress", new CommonUtils(this).getLocalMacAddress());
		body.put("password", MD5Utils.encodeMD5(psw));
		params.put("api", "login");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, User>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialogLoad(Splash.this);
			}

			@Override
			protected User doInBackground(Map<String, Object>... params) {
				User userinfo = null;
				try {
					LoginEnginImpl loginEngin = (LoginEnginImpl) BasicFactory
							.getFactory().getInstance(LoginEngin.class);
					userinfo = loginEngin.getUserInfo(params[0]);
				} catch (MsgException e) {
					// 通过抛异常方式返回错误信息到activityMsgException
					error = e.getMessage();
				}
				return userinfo;
			};

			protected void onPostExecute(User result) {
				PromptManager.closeSplashDialog();
				// Both null branches open LoginActivity and finish. Only the first clears error,
				// after the wrong-credentials toast; the second covers a reply with no message.
				if (result == null) {
					if (error != null) {
						Toast.makeText(getApplicationContext(), "用户名或密码不正确", Toast.LENGTH_SHORT)
								.show();
						startActivity(new Intent(Splash.this,LoginActivity.class));
						error = null;
						finish();
					}
					else {
						Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(Splash.this,LoginActivity.class));
						finish();
					}
				} else {
					// 保存登陆账号
					GlobalParams.USERNAME = userName;
					result.setUserName(userName);
					result.setPassword(psw);
					User.cloneUserInfo(result);
					SharedPreferences.Editor edit = sp.edit();
					// Both flags are set to true at this point, so the name and the re-encoded
					// password are saved and the next launch logs in silently again.
					rememberUserName = true;
					autoLogin = true;
					edit.putBoolean("rememberUserName", rememberUserName);
					edit.putBoolean("autoLogin", autoLogin);
					if (rememberUserName)
						edit.putString("userName", userName);
					else
						edit.putString("userName", null);

					if (autoLogin)
						edit.putString("psw", MyPswSave.encode(psw, userName));
					else
						edit.putString("psw", null);

					// commit() writes synchronously, so the saved credentials are in place before
					// the splash finishes.
					edit.commit();
					Intent intent = new Intent();
					intent.setClass(Splash.this, HomeFragmentActivity.class);
					startActivity(intent);

					finish();
				}
			};
		}.execute(params);
	}

	/**
	 * Shows a non-cancelable dialog from dialog_verson_update with a checkbox image and two
	 * buttons. The checkbox starts from the saved isNoUpdate value and flips on each tap. The
	 * negative button records versionCode in GlobalParams.newVersion and continues with
	 * howToLogin; the positive button starts the download.
	 */
	private void alertDialogVersion(final String updateLink,
			final String versionCode) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View view = View.inflate(this, R.layout.dialog_verson_update, null);
		isNoUpdate = sp.getBoolean("isNoUpdate", false);

		final ImageView ishint = (ImageView) view.findViewById(R.id.ishint);
		ishint.setImageResource(isNoUpdate ? R.drawable.checkbox_selected
				: R.drawable.checkbox);
		ishint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				isNoUpdate = !isNoUpdate;
				ishint.setImageResource(isNoUpdate ? R.drawable.checkbox_selected
						: R.drawable.checkbox);

				System.out.println(isNoUpdate + "----------------------");
			}
		});

		Button btn_version_update_negative = (Button) view
				.findViewById(R.id.btn_version_update_negative);
		btn_version_update_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				sp.edit().putBoolean("isNoUpdate", isNoUpdate).commit();
				GlobalParams.newVersion = versionCode;
				dialog.dismiss();
				howToLogin();

			}
		});

		Button btn_version_update_positive = (Button) view
				.findViewById(R.id.btn_version_update_positive);
		btn_version_update_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sp.edit().putBoolean("isNoUpdate", isNoUpdate).commit();
				dialog.dismiss();
				updateAPK(updateLink);

			}
		});

		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		// Without this, Back could close the dialog without running howToLogin or the download,
		// leaving the splash showing.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 下载apk，并弹出下载进度条dialog
	 * 
	 * @param updateLink
	 */
	private void updateAPK(String updateLink) {
		// The download runs only when external storage is mounted, and the file goes to update.apk
		// at its root; otherwise a toast is shown and nothing else happens.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FinalHttp http = new FinalHttp();

			http.download(updateLink, Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/update.apk", new AjaxCallBack<File>() {
				// 下载开始执行
				public void onStart() {
					super.onStart();

					// Builds the non-cancelable progress dialog and assigns the fields the later
					// callbacks use.
					AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
					View view = View.inflate(Splash.this,
							R.layout.dialog_onloading, null);

					pb_loading = (ProgressBar) view
							.findViewById(R.id.pb_loading);
					ImageView iv_updataimg = (ImageView) view
							.findViewById(R.id.iv_updataimg);
					tv_progress = (TextView) view
							.findViewById(R.id.tv_progress);

					// 开启动画
					lodingAnimation = AnimationUtils.loadAnimation(context,
							R.anim.loading_animation);
					iv_updataimg.startAnimation(lodingAnimation);

					dialogLodaing = builder.create();
					dialogLodaing.setCanceledOnTouchOutside(false);
					dialogLodaing.setCancelable(false);
					dialogLodaing.setView(view, 0, 0, 0, 0);
					dialogLodaing.show();
				};

				// 下载错误执行
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					t.printStackTrace();
					Toast.makeText(Splash.this, "下载失败", Toast.LENGTH_LONG).show();
					lodingAnimation.cancel();
					dialogLodaing.dismiss();

				};

				// 下载中执行
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// The value is multiplied before dividing to keep integer precision: current
					// 512 of count 2048 gives 51200 / 2048 = 25, whereas 512 / 2048 would give 0.
					int progress = (int) (100 * current / count);
					tv_progress.setText(progress + "%");

					pb_loading.setProgress(progress);

				};

				// 下载成功执行
				public void onSuccess(File t) {
					super.onSuccess(t);
					// The dialog is closed before the installer starts, so it does not stay over
					// the finishing activity.
					dialogLodaing.dismiss();
					lodingAnimation.cancel();
					installAPK(t);
				};

				private void installAPK(File t) {
					// Opens the system package installer on the downloaded file through
					// ACTION_VIEW with the APK MIME type. NEW_TASK lets it run on its own after
					// this activity finishes.
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setDataAndType(Uri.fromFile(t),
							"application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			});
		} else {
			Toast.makeText(this, "sd卡不存在", Toast.LENGTH_LONG).show();
		}
	}

}
