/*
 * Builds the slide-out account menu: the logged-in user's name and balances, a five-row list
 * (records, account details, prize-winner info, shake toggle, about), and recharge, withdraw and
 * exit controls. onCreateView inflates the layout and calls initView and then initListener, so
 * every view field is set before onResume uses it to pick what to show from GlobalParams.USERNAME.
 * Each network call is a MyHttpTask that builds an api/body map, gets an engine from BasicFactory
 * in doInBackground, and passes a MsgException message through the shared error field to
 * onPostExecute, which shows it and clears it. A version found on resume is stored in
 * GlobalParams.newVersion, so the About row can offer a download, which is installed only if its
 * package name and signatures match the running app.
 */
package com.nordevik.lottery.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.AboutActivity;
import com.nordevik.lottery.activity.BindingBankActivity;
import com.nordevik.lottery.activity.BuyTicketRecordActivity;
import com.nordevik.lottery.activity.CompleteUserInfoActivity;
import com.nordevik.lottery.activity.ConsumeRecordActivity;
import com.nordevik.lottery.activity.ElevenRecordActivity;
import com.nordevik.lottery.activity.FillUserInfoActivity;
import com.nordevik.lottery.activity.FootBallRecordActivity;
import com.nordevik.lottery.activity.ModifyPhoneActivity;
import com.nordevik.lottery.activity.MsgActivity;
import com.nordevik.lottery.activity.RechargeActivity;
import com.nordevik.lottery.activity.UserInfoActivity;
import com.nordevik.lottery.activity.WithDrawActivity;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.domain.Version;
import com.nordevik.lottery.engin.LogoutEngin;
import com.nordevik.lottery.engin.UserInfoEngin;
import com.nordevik.lottery.engin.VersionEngin;
import com.nordevik.lottery.engin.imple.LogoutEnginImpl;
import com.nordevik.lottery.engin.imple.UserInfoEnginImpl;
import com.nordevik.lottery.engin.imple.VersionEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.view.MyListView;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 侧滑菜单：用户账户信息与功能入口
 * 
 */
public class MenuFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {

	private ImageView menu_exit_btn; //退出账户
	private TextView tv_home_user; //显示当前用户信息
	private Button btn_home_recharge; //充值按钮
	private Button btn_home_withdraw; //提现按钮
	private AlertDialog dialog;//版本更新对话框
	/**
	 * Holds the last MsgException message from any background task. onPostExecute shows it and
	 * resets it to null, so a later failure without a message falls back to the generic "server
	 * busy" toast instead of repeating an old message.
	 */
	private String error; //保存异常信息
	/**
	 * Set by getUserInfo's onPostExecute: true after a successful fetch, false after a failed one.
	 */
	private boolean refresh = false; //刷新数据标记
	/**
	 * Prompt to fill in prize-winner details. It is built once by showBtDialog and then reused, so
	 * its click handlers keep pointing at this same instance.
	 */
	private AlertDialog butianDialog;
	private TextView user_chargePart;//显示用户可用金额
	private TextView user_withdrawPart;//显示用户可提现金额
	private TextView user_frozingPart;//显示用户冻结金额
	/**
	 * Becomes true once a fetched user has a non-empty ID number. goItem checks it before opening
	 * the user-info screen.
	 */
	private boolean hasUserInfo = false;
	
	/**
	 * 菜单界面的页面名称
	 */
	private String mPageName = "lottery.MenuFragment"; 
	private MenuAdapter adapter;
	private MyListView menu_list;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		PromptManager.showToastTest(getActivity(), "获得焦点刷新数据");
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); 
	}
	
	/**
	 * Runs on every return to the menu, so balances and the version badge are re-fetched each time
	 * the menu is shown. It depends on the views from onCreateView, so it must not run before
	 * onCreateView has completed.
	 */
	@Override
	public void onResume() {
		//获取用户信息
		if(GlobalParams.USERNAME != null) {
			getUserInfo();
			menu_exit_btn.setVisibility(View.VISIBLE);
			tv_home_user.setVisibility(View.VISIBLE);
			btn_home_recharge.setVisibility(View.VISIBLE);
			btn_home_withdraw.setVisibility(View.VISIBLE);
		} else {
			menu_exit_btn.setVisibility(View.GONE);
			tv_home_user.setVisibility(View.GONE);
			btn_home_recharge.setVisibility(View.GONE);
			btn_home_withdraw.setVisibility(View.GONE);
			//显示用户账户余额
			user_chargePart.setText("0元");
			user_withdrawPart.setText("0元");
			user_frozingPart.setText("0元");
		}
		
		// A version check runs only until an update has been found. After checkVersion stores
		// GlobalParams.newVersion, later resumes skip the request, and the badge comes from the
		// stored value.
		if (GlobalParams.newVersion == null) {
			checkVersion(false);
		}
		super.onResume();
		MobclickAgent.onPageStart(mPageName); 
	}

	/**
	 * icons and infos are parallel arrays indexed by list position, and getCount uses
	 * icons.length. Both must keep the same length and order, because getView, the item-click
	 * handler and goItem all treat index 3 as the shake toggle and index 4 as About.
	 */
	private static int[] icons = { R.drawable.menu2_icon, R.drawable.menu3_icon, R.drawable.menu1_icon, R.drawable.shake_shake2, R.drawable.menu6_icon };
	private static String[] infos = { "购彩记录", "账户交易明细" , "领奖人信息", "摇一摇机选功能", "关于" };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//1.加载界面
		View menu = inflater.inflate(R.layout.home_slide_menu1, null);
		//2.初始化控件
		initView(menu);
		//3.初始化监听事件
		initListener();
		PromptManager.showToastTest(getActivity(), "刷新数据~~~~~~");
		return menu;
	}
	
	@Override
	public void initView(View v) {
		tv_home_user = (TextView) v.findViewById(R.id.tv_home_user);
		user_chargePart = (TextView) v.findViewById(R.id.user_chargePart);
		user_withdrawPart = (TextView) v.findViewById(R.id.user_withdrawPart);
		user_frozingPart = (TextView) v.findViewById(R.id.user_frozingPart);
		//充值按钮
		btn_home_recharge = (Button) v.findViewById(R.id.btn_home_recharge);
		//提现按钮
		btn_home_withdraw = (Button) v.findViewById(R.id.btn_home_withdraw);
		
		menu_list = (MyListView) v.findViewById(R.id.menu_list);
		adapter = new MenuAdapter();
		menu_list.setAdapter(adapter);
		
		menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 3 does not navigate. It flips the stored isShake flag and swaps the row's
				// icon in place. For example, with no stored value the flag reads as true, so the
				// first tap stores false and shows the close image.
				if (position == 3) {
					//摇
					ImageView shake = (ImageView) view.findViewById(R.id.item_shake);
					SharedPreferences.Editor editor = sp.edit();
					boolean isShake = sp.getBoolean("isShake", true);
					if (isShake) {
						editor.putBoolean("isShake", false);
						shake.setImageResource(R.drawable.close);
					} else {
						editor.putBoolean("isShake", true);
						shake.setImageResource(R.drawable.open);
					}
				
					// commit writes the change synchronously, so getView reads the new value the
					// next time the list redraws.
					editor.commit();
				} else {
					goItem(position);
				}
			}
		});

		menu_exit_btn = (ImageView) v.findViewById(R.id.menu_exit_btn);
	}

	/**
	 * The adapter has no data object of its own. Each row's content comes from the static icons
	 * and infos arrays, the isShake preference and GlobalParams.newVersion. getItem returns null
	 * and the item id is just the position.
	 */
	private class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call and convertView is not reused. Every view
			// therefore starts from the layout's default visibilities, and no state carries over
			// between positions.
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.menu_list_item, null);
			ImageView item_icon = (ImageView) view.findViewById(R.id.item_icon);
			TextView item_info = (TextView) view.findViewById(R.id.item_text);
			ImageView item_arrow = (ImageView) view.findViewById(R.id.item_arrow);
			ImageView item_shake = (ImageView) view.findViewById(R.id.item_shake);
			TextView view1 = (TextView)view.findViewById(R.id.version_num);
			
			item_icon.setImageResource(icons[position]);
			item_info.setText(infos[position]);
			// Only row 4 (About) has a position above 3. It hides the arrow because the row can
			// show the version badge instead.
			if (position > 3) {
				item_arrow.setVisibility(View.GONE);
			}
			//当前为摇时显示的图片
			if (position == 3) {
				item_arrow.setVisibility(View.GONE);
				item_shake.setVisibility(View.VISIBLE);
				boolean isShake = sp.getBoolean("isShake", true);
				if (isShake) {
					item_shake.setImageResource(R.drawable.open);
				} else {
					item_shake.setImageResource(R.drawable.close);
				}
			}
			//关于一行显示检查到的新版本，点击下载更新
			if (position == 4 && GlobalParams.newVersion != null) {
				view1.setVisibility(View.VISIBLE);
				view1.setText("新版本" + GlobalParams.newVersion);
				view1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkUpdate();
					}
				});
			}
			return view; 
		}
	}

	/**
	 * Maps a row position to an activity. Rows 0–2 need a logged-in user and do nothing otherwise,
	 * and row 2 shows the fill-in prompt while no ID number has been loaded. Position 3 has no
	 * case because the click handler deals with it. For example, goItem(2) while logged out leaves
	 * intent null, so nothing starts.
	 */
	protected void goItem(int position) {
		Intent intent = null;
		switch (position) {
			case 0: //购彩记录
				if(GlobalParams.USERNAME == null) {
					break;
				} 
				intent = new Intent(getActivity(), BuyTicketRecordActivity.class);
				break;
			case 1: //账户交易明细
				if(GlobalParams.USERNAME == null) {
					break;
				} 
				intent = new Intent(getActivity(), ConsumeRecordActivity.class);
				break;
			case 2: //用户基本信息
				//未登录时不处理；领奖人信息未填写时提示补填
				if (GlobalParams.USERNAME == null) {
					break;
				}  
				if (!hasUserInfo) {
					showBtDialog();
					break;
				}
				intent = new Intent(getActivity(), UserInfoActivity.class);
				break;
			case 4: //关于
				intent = new Intent(getActivity(), AboutActivity.class);
				break;

		}
		// The intent stays null whenever a guard exits the switch early, so this check is the only
		// thing stopping startActivity from receiving null.
		if(intent!=null)
		startActivity(intent);
	}
	
	@Override
	public void initListener() {
		btn_home_recharge.setOnClickListener(this);
		btn_home_withdraw.setOnClickListener(this);
		menu_exit_btn.setOnClickListener(this);
	}
	
	/**
	 * Called from the exit dialog's confirm button. It turns off remembered username and
	 * auto-login before logging out, so the next launch does not sign the same user in again.
	 */
	private void goLogin() {
		/* 取消记住用户名和自动登录 */
		SharedPreferences.Editor edit = sp.edit();
		boolean rememberUserName = false;
		boolean autoLogin = false;
		edit.putBoolean("rememberUserName", rememberUserName);
		edit.putBoolean("autoLogin", autoLogin);
		edit.commit();
		logOut(true);
	}
	
	/**
	 * Sends a logout request with the username, the device MAC address and the token, and returns
	 * at once. The task's result only matters later: on success the host activity is finished, and
	 * on failure a toast is shown. An empty username returns false and sends nothing; any other
	 * case returns true as soon as the request is queued.
	 */
	public boolean logOut(final boolean isShowDialog) {
		if(GlobalParams.USERNAME.equals("")) return false;
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", GlobalParams.USERNAME);
			body.put("macAddress", new CommonUtils(getActivity()).getLocalMacAddress());
			body.put("token", GlobalParams.token);
			params.put("api", "logout");
			params.put("body", body);
			new MyHttpTask<Map<String, Object>, Boolean>() {

				@Override
				protected void onPreExecute() {
					if(isShowDialog) {
						PromptManager.showProgressDialog(getActivity());
					}
				}

				@Override
				protected Boolean doInBackground(Map<String, Object>... params) {
					LogoutEnginImpl logoutEnginImpl = (LogoutEnginImpl) BasicFactory.getFactory().getInstance(LogoutEngin.class);
					Boolean flag;
					try {
						flag = logoutEnginImpl.userLogout(params[0]);
					} catch (MsgException e) {
						flag = false;
						error = e.getMessage();
					}
					return flag;
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
					// The progress dialog is closed in every outcome. getActivity() is checked
					// each time because the fragment may have been detached while the request was
					// running.
					PromptManager.closeProgressDialog();
					if (result) {
						if (getActivity() != null) getActivity().finish();
					} else {
						if (getActivity() != null) { 
							if (error != null) {
								Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
								error = null;
							} else {
								Toast.makeText(getActivity(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}.execute(params);
		
		return true;
	}
	
	private void refreshDate(User user) {
		howToShowUserInfo(user);
	}

	/**
	 * Shows the username and the three balances with the 元 suffix.
	 */
	private void howToShowUserInfo(User user) {
		//显示用户名
		if(GlobalParams.USERNAME.split("_").length>1) {
			tv_home_user.setText(GlobalParams.USERNAME.split("_")[1]);
		} else {
			tv_home_user.setText(GlobalParams.USERNAME);
		}
		//显示用户账户余额
		user_chargePart.setText(user.getChargePart()+"元");
		user_withdrawPart.setText(user.getWithdrawPart()+"元");
		user_frozingPart.setText(user.getFrozingPart()+"元");
	}
	
	
	/**
	 * Greys out and disables the withdraw button when the user has no bank set, and enables it
	 * again when a bank is present.
	 */
	private void processRecharge(User user) {
		if (user.getBank() == null||user.getBank().equals("")) {
			btn_home_withdraw.setBackgroundResource(R.drawable.btn_bg_widthdraw_unable);
			btn_home_withdraw.setEnabled(false);
		} else {
			btn_home_withdraw.setEnabled(true);
		}
	}
	/**
	 * Web 获取用户信息的方法
	 */
	public User getUserInfo() {
		// Starts an asynchronous user-info request. The request is keyed by the username in
		// User.userinfo and the current token. The result is applied to the screen later, in
		// onPostExecute.
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", User.userinfo.getUserName());
		body.put("token", GlobalParams.token);
		params.put("api", "userInfo");
		params.put("body", body);
		
		new MyHttpTask<Map<String, Object>, User>() {

			@Override
			protected void onPreExecute() {
			}
			@Override
			protected void onPostExecute(User result) {
				// On failure, a message from the server is preferred; otherwise the generic
				// "server busy" text is shown. Note that the server message is shown with
				// GlobalParams.CONTEXT while the fallback uses getActivity().
				if (result == null) {
					refresh = false;
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT,error, Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(getActivity(), "服务器忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				} else {
					// On success the fetched data goes into the shared User.userinfo through
					// cloneUserInfo, and its username is then set to GlobalParams.USERNAME. Other
					// screens, such as the withdraw check in onClick, read the bank from
					// User.userinfo.
					refresh = true;
					User.cloneUserInfo(result);
					User.userinfo.setUserName(GlobalParams.USERNAME);
					System.out.println(result.getChargePart());
					refreshDate(result);// 刷新数据
					LogUtil.info(MenuFragment.class, result.getBank()+"------------"+User.userinfo.getBank());
					// An ID number marks the prize-winner details as present. This unlocks row 2
					// in goItem.
					if (!TextUtils.isEmpty(result.getIdNumber())) {
						hasUserInfo = true;
					}
				}
			}
			@Override
			protected User doInBackground(Map<String, Object>... params) {
				UserInfoEnginImpl userInfoEnginImpl = (UserInfoEnginImpl) BasicFactory.getFactory().getInstance(UserInfoEngin.class);
				User user;
				try {
					user = userInfoEnginImpl.userInfo(params[0]);
				} catch (MsgException e) {
					user = null;
					error = e.getMessage();
				}
				return user;
			}

		}.execute(params);
		// The return happens right after the task is started, so callers get User.userinfo as it
		// stood before this request's result arrived.
		return User.userinfo;
	}
	
	 /**
	  * CheckBox状态监听
	  */
	 @Override
	 public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		 // Saves a checkbox's state under isShake or isMsg, chosen by the widget's id, and commits
		 // it at once.
		 SharedPreferences.Editor editor = sp.edit();
	     switch (v.getId()) {
	         case R.id.cb_home_shake:
	             editor.putBoolean("isShake", isChecked);
	            break;
	         case R.id.cb_home_msg:
	              editor.putBoolean("isMsg", isChecked);
	     }
	     editor.commit();
	 }
	
	/**
	 * Routes clicks by view id to activities or dialogs. Every branch reuses the single Intent
	 * created at the top and sets only its target class. Ids that do not match any case do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		PromptManager.showToastTest(getActivity(), "click");
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.rl_home_menu_mail: //消息提示
				PromptManager.showToastTest(getActivity(), "btn_home_menu_mail");
				intent.setClass(getActivity(), MsgActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_home_refresh: //刷新用户信息
				PromptManager.showToastTest(getActivity(), "btn_home_refresh");
				//获取用户信息
				getUserInfo();
				if (refresh) { //判断是否刷新成功
					Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_home_recharge: //充值
				PromptManager.showToastTest(getActivity(), "btn_home_recharge");
				intent.setClass(getActivity(), RechargeActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_home_withdraw: //提现
				// Withdrawal is blocked with a long toast when the cached user has no bound bank
				// card. The bank comes from User.userinfo, which the last successful getUserInfo
				// filled in.
				if(TextUtils.isEmpty(User.userinfo.getBank())) {
					Toast.makeText(getActivity(), "您还没有绑定银行卡信息", Toast.LENGTH_LONG).show();
					break;
				}
				PromptManager.showToastTest(getActivity(), "btn_home_withdraw");
				intent.setClass(getActivity(), WithDrawActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_home_modify_phone: //修改手机号码
				PromptManager.showToastTest(getActivity(), "btn_home_modify_phone");
				intent.setClass(getActivity(), ModifyPhoneActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_home_add: //增加用户
				PromptManager.showToastTest(getActivity(), "btn_home_add");
				intent.setClass(getActivity(), CompleteUserInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_home_modify_bank: //修改银行卡信息L
				PromptManager.showToastTest(getActivity(), "btn_home_modify__bank");
				intent.setClass(getActivity(), BindingBankActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_home_binding_bank: //绑定银行卡
				PromptManager.showToastTest(getActivity(), "btn_home_binding_bank");
				intent.setClass(getActivity(), BindingBankActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_home_total_record: //购彩记录
				intent.setClass(getActivity(), BuyTicketRecordActivity.class);
				startActivity(intent);
				break;
			
			case R.id.ll_home_football_record: //竞猜记录
				PromptManager.showToastTest(getActivity(), "足球购彩记录");
				intent.setClass(getActivity(), FootBallRecordActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_home_eleven_record: //十一选五记录
				PromptManager.showToastTest(getActivity(), "十一选五购彩记录");
				intent.setClass(getActivity(), ElevenRecordActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_home_trade_record: //交易明细
				intent.setClass(getActivity(), ConsumeRecordActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_home_about: //关于 
				PromptManager.showToastTest(getActivity(), "ll_home_about");
				intent.setClass(getActivity(), AboutActivity.class);
				startActivity(intent);
				break;
			// The exit image opens a confirmation dialog. Confirming it runs goLogin.
			case R.id.menu_exit_btn:
				showEtDialog();
				break;
		}

	}

	/**
	 * 更新升级APK
	 * @param updateLink
	 */
	private void updateAPK(String updateLink) {
		// The update is downloaded only when external storage is mounted. It is saved as
		// update.apk in the storage root, replacing any earlier download with that name.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			FinalHttp fh = new FinalHttp();
			fh.download(updateLink, Environment.getExternalStorageDirectory().getAbsolutePath() + "/update.apk", new AjaxCallBack<File>() {
		
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					t.printStackTrace();
					Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_LONG).show();
				}
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// onLoading reports bytes as (count, current), so the percentage is
					// 100*current/count. For example, 250 of 1000 bytes gives 25.
					int progress = (int) (100*current / count);
				}
				@Override
				public void onSuccess(File t) {
					super.onSuccess(t);
					// The downloaded file is handed to the installer only when its signatures
					// match the installed app. Otherwise it is deleted and the same "download
					// failed" toast is shown.
					if (hasSameSignature(t)) {
						installAPK(t);
					} else {
						t.delete();
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_LONG).show();
						}
					}
				}
		
				// Opens the system package installer by sending an ACTION_VIEW intent with the APK
				// MIME type on a file Uri.
				private void installAPK(File t) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setDataAndType(Uri.fromFile(t), "application/vnd.android.package-archive");
					
					startActivity(intent);
				} 
			});
		} else {
			Toast.makeText(getActivity(), "sd卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	private boolean hasSameSignature(File apk) {
		// Returns false when there is no activity, when the archive can't be parsed, when it has
		// no signatures, or when its package name is not this app's. Only after those checks does
		// it compare signatures with the installed package.
		Context context = getActivity();
		if (context == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals requires the same number of signatures in the same order, with each
			// pair equal. For example, an archive with one matching signature against an install
			// with two returns false.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	
	/**
	 * Used when the About row's badge is tapped. It sends the same version request as
	 * checkVersion, but acts on the reply: an update opens the download dialog with the update
	 * link, and no update shows the "already latest" toast.
	 */
	private void checkUpdate() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("versionNum", new CommonUtils(getActivity()).getVersion());
		params.put("api", "version");
		body.put("token", GlobalParams.token);
		body.put("type", 0);
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, Version>() {

			@Override
			protected Version doInBackground(Map<String, Object>... params) {
				VersionEnginImpl versionEnginImpl = (VersionEnginImpl) BasicFactory.getFactory().getInstance(VersionEngin.class);
				Version version = null;
				try {
					version = versionEnginImpl.checkVersion(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return version;
			}
			
			@Override
			protected void onPostExecute(Version result) {
				if (result != null) {
					if (result.isNeedUpdate()) {// 需要更新
						alertDialogVersion(result.getUpdateLink());
					} else {
						Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (error != null) {
						Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(getActivity(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute(params);
	}
	
	/**
	 * Background check started from onResume. An update only records its version number and
	 * redraws the list to show the badge; it does not prompt the user. isShowToast controls only
	 * the "already latest" toast. Errors are always shown as toasts.
	 */
	private void checkVersion(final boolean isShowToast) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("versionNum", new CommonUtils(getActivity()).getVersion());
		params.put("api", "version");
		body.put("token", GlobalParams.token);
		body.put("type", 0);
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, Version>() {

			@Override
			protected Version doInBackground(Map<String, Object>... params) {
				VersionEnginImpl versionEnginImpl = (VersionEnginImpl) BasicFactory.getFactory().getInstance(VersionEngin.class);
				Version version = null;
				try {
					version = versionEnginImpl.checkVersion(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return version;
			}
			
			@Override
			protected void onPostExecute(Version result) {
				if (result != null) {
					if (result.isNeedUpdate()) {// 需要更新
						// Setting GlobalParams.newVersion also stops onResume from checking again,
						// because it only checks while this value is null.
						GlobalParams.newVersion = result.getVersion();
						adapter.notifyDataSetChanged();
					} else {
						if (isShowToast) Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (error != null) {
						Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(getActivity(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute(params);
	}
	
	/**
	 * 版本更新通用对话框
	 * @param updateLink 新版本下载地址
	 */
	private void alertDialogVersion(final String updateLink) {
		// Builds a new update dialog each time. The field dialog is assigned before show, so both
		// buttons can dismiss this instance. Confirming also shows a long toast and starts
		// updateAPK with the link.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_verson_update, null);
		Button btn_version_update_negative = (Button) view.findViewById(R.id.btn_version_update_negative);
		btn_version_update_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btn_version_update_positive = (Button) view.findViewById(R.id.btn_version_update_positive);
		btn_version_update_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(getActivity(), "后台正在下载最新版本~稍后将自动安装", Toast.LENGTH_LONG).show();
				updateAPK(updateLink);
			}
		});
		dialog = alertDialog.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	private void showBtDialog() {
		// The prompt view and its buttons are created only on the first call. Confirm opens
		// FillUserInfoActivity and dismisses the prompt; cancel just dismisses it.
		if(butianDialog==null) {
			View bupushui = View.inflate(getActivity(), R.layout.butian_dialog, null);
			TextView dialog_ok = (TextView)bupushui.findViewById(R.id.dialog_ok);
			dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), FillUserInfoActivity.class);
					startActivity(intent);
					butianDialog.dismiss();
				}
			});
			TextView dialog_cancle = (TextView)bupushui.findViewById(R.id.dialog_cancle);
			dialog_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					butianDialog.dismiss();
				}
			});
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			butianDialog = builder.create();
			butianDialog.setView(bupushui, 0, 0, 0, 0);
		}
		butianDialog.show();
	}
	
	private AlertDialog exitDialog;
	private void showEtDialog() {
		// Reuses the butian_dialog layout, changing its title and message to ask about logging
		// out. It is built once and cached in exitDialog. Confirm calls goLogin without dismissing
		// the dialog first.
		if(exitDialog==null) {
			View bupushui = View.inflate(getActivity(), R.layout.butian_dialog, null);
			TextView dialog_title = (TextView)bupushui.findViewById(R.id.dialog_title);
			dialog_title.setText("退出");
			TextView dialog_info = (TextView)bupushui.findViewById(R.id.dialog_info);
			dialog_info.setText("是否退出当前用户？");
			TextView dialog_ok = (TextView)bupushui.findViewById(R.id.dialog_ok);
			dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goLogin();	
				}
			});
			TextView dialog_cancle = (TextView)bupushui.findViewById(R.id.dialog_cancle);
			dialog_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
				}
			});
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			exitDialog = builder.create();
			exitDialog.setView(bupushui, 0, 0, 0, 0);
		}
		exitDialog.show();
	}
	
}
