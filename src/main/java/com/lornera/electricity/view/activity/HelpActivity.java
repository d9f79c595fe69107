/*
 * Builds the help-centre screen, a set of tappable rows that each open another screen or start a
 * server request. The phone and cooperation rows open ShowDetailCommonActivity with KEY_FROM 0 or
 * 1, and the share row opens CommonActivity with a share message. The account and feedback rows
 * need a logged-in account: without one they start LoginActivity for a result (code 1 or 0), and
 * onActivityResult resumes the same action. The version row asks the server for version info and
 * compares it with the installed versionName. Feedback text is posted to the server. initData uses
 * the views looked up in initView, so initView has to run first.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.VersionBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class HelpActivity extends BaseActivity{

	private LinearLayout tel_number_lay;
	private LinearLayout version_lay;
	private TextView version_tv;
	private LinearLayout co_operter_lay;
	private LinearLayout share_lay;
	private LinearLayout account_lay;
	private LinearLayout suggestion_lay;
	/**
	 * Name this screen is reported under to the analytics agent in onResume and onPause.
	 */
	private String mPageName="HelpActivity";
	private String mAppid;

	/**
	 * Left empty: each row gets its own listener in initData rather than going through this shared
	 * handler.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		// The layout must be set before any findViewById call, or the lookups below find nothing.
		setContentView(R.layout.activity_help);
		tel_number_lay=(LinearLayout) findViewById(R.id.tel_number_lay);
		version_lay=(LinearLayout) findViewById(R.id.version_lay);
		version_tv=(TextView) findViewById(R.id.version_tv);
		co_operter_lay=(LinearLayout) findViewById(R.id.co_operter_lay);
		share_lay=(LinearLayout) findViewById(R.id.share_lay);
		account_lay=(LinearLayout) findViewById(R.id.account_lay);
		suggestion_lay=(LinearLayout) findViewById(R.id.suggestion_lay);
	}

	@Override
	protected void initData() {
		setTitle("帮助中心");
		tel_number_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value 0 tells ShowDetailCommonActivity which content to show; the
				// cooperation row below sends 1 to the same screen.
				startActivity(new Intent(HelpActivity.this,ShowDetailCommonActivity.class).putExtra(ComParams.KEY_FROM, 0));
			}
		});
		version_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkVersion();
			}
		});
		share_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelpActivity.this,CommonActivity.class)
				.putExtra("KEY_MESSAGE", getResources().getString(R.string.share_message)));
			}
		});
		co_operter_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelpActivity.this,ShowDetailCommonActivity.class).putExtra(ComParams.KEY_FROM, 1));
			}
		});
		account_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stored account the login screen opens with request code 1, which
				// onActivityResult maps back to opening AccountActivity.
				if(Utility.getCurrentAccount(HelpActivity.this)!=null){
					startActivity(new Intent(HelpActivity.this,AccountActivity.class));
				}else{
					startActivityForResult(new Intent(HelpActivity.this, LoginActivity.class),1);
				}
			}
		});
		suggestion_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utility.getCurrentAccount(HelpActivity.this)!=null){
					showEditDialog();
				}else{
					// Request code 0 makes onActivityResult reopen the feedback dialog once login
					// succeeds.
					startActivityForResult(new Intent(HelpActivity.this, LoginActivity.class),0);
				}
			}
		});
		
		// The label uses Utility.getCurrentVersionName, while the update check compares against
		// getVersionName from the package manager.
		version_tv.setText(Utility.getCurrentVersionName(this));
	}
	/**
	 * Callers only reach this after confirming a current account exists, because SuggestionsPut
	 * reads that account's user ID. Tapping cancel closes the dialog and sends nothing.
	 */
	protected void showEditDialog() {
		final EditText editText = new EditText(this);
		editText.setLines(4);
		editText.setHint("请在这里输入您宝贵的意见！");
		editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		editText.setBackgroundResource(R.drawable.edit_bgtrass);
		editText.setGravity(Gravity.LEFT | Gravity.TOP);
		editText.setPadding(8, 8, 0, 0);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(editText);
		builder.setTitle("意见反馈");
		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The text is trimmed before the check and again before sending, so leading and
				// trailing spaces never reach the server.
				if(Utility.isNull(editText.getText().toString().trim())){
					showToastShort("请输入您的意见.....");
					return;
				}
				SuggestionsPut(editText.getText().toString().trim());
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Posts the user ID and the feedback text to "addFeedBackMsg", with the LinkedHashMap keeping
	 * the keys in that order. The reply's error message is shown as a toast whether or not the
	 * call succeeded. A null parsed reply shows a generic server-error toast instead, and any
	 * exception while building the request is only logged.
	 */
	private void SuggestionsPut(String message) {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
			linkedHashMap.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			linkedHashMap.put("feedbackMsg", message);
			requestBean.setRequestDataMap(linkedHashMap);
			requestBean.setContext(HelpActivity.this);
			requestBean.setRequestUrl("addFeedBackMsg");
			requestBean.setParseClass(ElementParserBean.class);
			serverDataManager.getDataFromServer(requestBean,
					new DataCallback<ElementParserBean>() {
						@Override
						public void processData(
								ElementParserBean parserObject, String json,
								boolean flag) {
							if (parserObject != null) {
								showToastShort(parserObject.getErrorMessage());
							} else {
								showToastShort("服务器错误");
							}
						}
					}, false);
		
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}

	}

	/**
	 * Sends a GET with an empty parameter map. An error code of "0" means success and leads to
	 * UpdateDialog; any other code shows the server's message, and a null reply shows the
	 * server-error toast.
	 */
	private void checkVersion() {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
			requestBean.setRequestDataMap(linkedHashMap);
			requestBean.setContext(HelpActivity.this);
			requestBean.setRequestUrl("getVersionInfo");
			requestBean.setParseClass(VersionBean.class);
			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<VersionBean>() {
						@Override
						public void processData(
								VersionBean parserObject, String json,
								boolean flag) {
							if (parserObject != null) {
								if("0".equals(parserObject.getErrorCode())){
									try {
										UpdateDialog(parserObject);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else{
									showToastShort(parserObject.getErrorMessage());
								}
								
							} else {
								showToastShort("服务器错误");
							}
						}
					}, false);
		
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	/**
	 * Compares the installed versionName with VERSION_NUMBER of the first content entry by plain
	 * string equality. Any difference therefore counts as a new version: "1.2" against "1.3"
	 * offers the update, while "1.2" against "1.2" reports that the app is up to date. Confirming
	 * opens VERSION_URL through ACTION_VIEW. If the content list is empty or the package lookup
	 * fails, the exception is printed and no dialog appears.
	 */
	private void UpdateDialog(final VersionBean parserObject) {
		AlertDialog.Builder dialog=null;
		try {
		if (!getVersionName().equals(((VersionBean.VersionContentBean) parserObject.getContent().get(0)).getVERSION_NUMBER())) {
				 dialog = new AlertDialog.Builder(this).setMessage("检测到新版本，请立即更新");
				dialog.setNegativeButton("忽略", null);
				dialog.setPositiveButton("确定",
					 new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog,int which) {
							 	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((VersionBean.VersionContentBean) parserObject.getContent().get(0)).getVERSION_URL()));
							 	startActivity(intent);
							}
						});
			} else {
				dialog = new AlertDialog.Builder(this).setMessage("当前版本已是最新版");
				dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	// 获取版本号
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * 不包含Fragment的Activity
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume bracket the visible period under mPageName, and onPause ends the
		// page in the mirrored order.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The account is checked again because RESULT_OK alone does not prove that an account was
		// stored.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if(Utility.getCurrentAccount(HelpActivity.this)!=null){
				showEditDialog();
			}
		}else if(requestCode == 1 && resultCode == RESULT_OK){
			if(Utility.getCurrentAccount(HelpActivity.this)!=null){
				startActivity(new Intent(this,AccountActivity.class));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
