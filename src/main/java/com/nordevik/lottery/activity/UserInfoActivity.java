/*
 * Shows the signed-in user's real name, masked ID number, phone and withdrawal bank, and opens the
 * screens that change the phone or bank. Views are bound through the ContentView and FindView
 * annotations; the three FindViewOnClick fields are the ids handled in onClick. Each onResume
 * requests "userInfo" again with the current user name and token. On success the result replaces
 * the shared User.userinfo and fills the text fields. When the returned bank string is longer than
 * five characters, a nested "getBank" request follows that caches the bank details in shared
 * preferences and fills the bank fields.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Bank;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.GetBankEngin;
import com.nordevik.lottery.engin.UserInfoEngin;
import com.nordevik.lottery.engin.imple.GetBankEnginImpl;
import com.nordevik.lottery.engin.imple.UserInfoEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.MenuFragment;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_userinfo)
public class UserInfoActivity extends com.nordevik.annotation.BaseActivity{

	@FindViewOnClick(R.id.btn_userinfo_back)
	private ImageButton btn_userinfo_back;

	@FindViewNoOnClick(R.id.tv_home_realname)
	private TextView tv_home_realname;
	@FindViewNoOnClick(R.id.tv_home_id)
	private TextView tv_home_id;
	@FindViewNoOnClick(R.id.tv_home_phone)
	private TextView tv_home_phone;
	/**
	 * Its displayed text is passed on to BindingBankActivity, along with tv_kaihudi's.
	 */
	@FindViewNoOnClick(R.id.withdraw_bank)
	private TextView withdraw_bank;
	@FindViewOnClick(R.id.btn_modify_phone)
	private Button btn_modify_phone;
	@FindViewNoOnClick(R.id.tv_kaihudi)
	private TextView tv_kaihudi;
	@FindViewOnClick(R.id.btn_modify_bank)
	private Button btn_modify_bank;
	
	@FindViewNoOnClick(R.id.tv_info_banknum)
	private TextView tv_info_banknum;
	
	private String mPageName="lottery.UserInfoActivity";
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause 之前调用,因为
											// onPause 中会保存信息
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_userinfo_back:
			finish();
			break;
		case R.id.btn_modify_phone:
			intent.setClass(this, ModifyPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_modify_bank:
			// The values passed are the ones currently on screen, that is, whatever the last
			// getBank reply filled in.
			intent.putExtra("bankName", withdraw_bank.getText().toString());
			intent.putExtra("locale", tv_kaihudi.getText().toString());
			
			intent.setClass(this, BindingBankActivity.class);
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shared by the userInfo task and the nested getBank task; each onPostExecute clears it after
	 * showing it.
	 */
	private String error;

	/**
	 * The data is fetched again on every resume, so changes made in ModifyPhoneActivity or
	 * BindingBankActivity show up on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		getUserInfo();
	}
	@Override
	public void initView() {
		
	}
	
	private void getUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();

		Map<String, String> body = new HashMap<String, String>();
		// User.userinfo must already hold the signed-in user, as set by cloneUserInfo at login.
		body.put("userName", User.userinfo.getUserName());
		body.put("token", GlobalParams.token);
		params.put("api", "userInfo");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, User>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(UserInfoActivity.this);
			}

			@Override
			protected User doInBackground(Map<String, Object>... params) {
				User user = null;
				try {
					UserInfoEnginImpl engin = (UserInfoEnginImpl) BasicFactory
							.getFactory().getInstance(UserInfoEngin.class);
					user = engin.userInfo(params[0]);
				} catch (MsgException e) {
					// 通过抛异常方式返回错误信息到activityMsgException
					error = e.getMessage();
				}
				return user;
			};

			protected void onPostExecute(User result) {
				PromptManager.closeProgressDialog();
				if (result == null) {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
						error = null;
					} else
						Toast.makeText(UserInfoActivity.this, "服务器忙，请稍后~", Toast.LENGTH_SHORT).show();
				} else {

					User.cloneUserInfo(result);

					// After cloneUserInfo replaces the shared user, its name is set back to
					// GlobalParams.USERNAME, the name saved at login.
					User.userinfo.setUserName(GlobalParams.USERNAME);

					System.out.println(result.getChargePart());
					// 获取用户信息并填充到界面

					fillData(result);

					LogUtil.info(MenuFragment.class, result.getBank() + "------------" + User.userinfo.getBank());
					
					//获取用户银行卡信息
					if (result.getBank()!=null&&result.getBank().length() > 5) {
						Map<String, Object> params = new HashMap<String, Object>();

						Map<String, String> body = new HashMap<String, String>();
						body.put("userName", GlobalParams.USERNAME);
						body.put("token", GlobalParams.token);
						params.put("api", "getBank");
						params.put("body", body);

						// This nested task defines no onPreExecute, so no progress dialog is shown
						// for it.
						new MyHttpTask<Map<String, Object>, Bank>() {
							

							@Override
							protected Bank doInBackground(
									Map<String, Object>... params) {
								GetBankEnginImpl impl = (GetBankEnginImpl) BasicFactory
										.getFactory().getInstance(
												GetBankEngin.class);

								Bank bank = null;
								try {
									bank = impl.getBank(params[0]);
								} catch (MsgException e) {
									// 通过抛异常的方式返回错误信息到activity
									error = e.getMessage();
								}

								return bank;
							}

							@Override
							protected void onPostExecute(Bank result) {
								if (result == null) {

									if (error != null) {
										Toast.makeText(GlobalParams.CONTEXT,
												error, Toast.LENGTH_SHORT).show();
										error = null;
									} else
										Toast.makeText(GlobalParams.CONTEXT,
												"服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
								} else {

									SharedPreferences.Editor editor = sp.edit();
									// An empty bank name stores the default name only, and leaves
									// province_now and bankNum as previously saved.
									if(TextUtils.isEmpty(result.getBankName()))
									{
										editor.putString("bankName",
												"中国银行");
									}else{
										editor.putString("bankName",
												result.getBankName());
										editor.putString("province_now",
												result.getLocale());
										editor.putString("bankNum",
												result.getBankNum());
									}
									editor.commit();

									fillBank(result);
								}

							}
						}.execute(params);
					}
				}
			};
		}.execute(params);
	}

	

	protected void fillData(User result) {
		tv_home_realname.setText(result.getRealName());
		String id = result.getIdNumber();
		// IDs shorter than 16 characters leave the field unchanged. Otherwise 13 asterisks are
		// followed by the last four characters; an 18-character ID shows only its characters 14 to
		// 17.
		if (id != null&&id.length()>=16) {
			tv_home_id.setText("*************"
					+ id.substring(id.length() - 4, id.length()));
		}
		tv_home_phone.setText(result.getPhone());
		
	}
	
	private void fillBank(Bank result) {
		withdraw_bank.setText(result.getBankName());
		tv_kaihudi.setText(result.getLocale());
		
		// Shows the first four characters, eight asterisks and the last four: "6222020200112233"
		// becomes "6222********2233". A four-character number appears on both sides, so "1234"
		// becomes "1234********1234".
		if (result.getBankNum() != null && result.getBankNum().length() >= 4) {
			tv_info_banknum.setText(result.getBankNum().substring(0, 4)+"********"+result.getBankNum().substring(result.getBankNum().length()-4, result.getBankNum().length()));
		}
		
	}

	

}
