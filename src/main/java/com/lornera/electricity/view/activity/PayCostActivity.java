/*
 * Shows a payment-services menu with a rotating ad gallery and a scrolling text banner, and checks
 * on start whether a newer app version exists. Every tile except one first checks for a current
 * account; without one it opens LoginActivity for a result, and onActivityResult uses the tile's
 * request code to open the same target after a successful login. Some tiles ask the server for a
 * signed parameter set through getcardEncrypt and open WebViewActivity with it as a query string.
 * The lottery tile logs into a lottery backend with the stored account credentials, registers if
 * that login fails, then logs in again. The index field is shared by the auto-rotate handler and
 * the gallery's selection listener, so a manual swipe and the timer continue from the same page.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.RegisterEngin;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.RegisterEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.MyPswSave;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.GalleryAdapter;
import com.lornera.electricity.domain.CardPassword;
import com.lornera.electricity.domain.InfoBannerBean;
import com.lornera.electricity.domain.VersionBean;
import com.lornera.electricity.view.custom.MarqueeTextView;
import com.lornera.electricity.view.custom.SingleGallery;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayCostActivity extends BaseActivity {
	private LinearLayout linLay_fixed_line_payment = null;	//电话充值
	private LinearLayout linLay_pay_electricity_bills = null;//电子缴费
	private LinearLayout linLay_cable_tv = null;			//有线电视
	private LinearLayout linLay_traffic_fines = null;		//交通违章
	private LinearLayout linLay_pre_paid_card = null;		//话费充值卡
	private LinearLayout linLay_lottery = null;				//彩票投注
	private LinearLayout linLay_account_pay = null;
	private LinearLayout licai_lay,quanminghui_lay;
	private LinearLayout lay;
	private LinearLayout layall;
	private SingleGallery gallery;
	private GalleryAdapter gallaryadapter;
	private TextView banner_tv;
	
	/**
	 * The array length sets the size of imageViews, the number of dot indicators and the upper
	 * bound that the handler wraps index at.
	 */
	private final int[] page = {R.drawable.ad1,R.drawable.ad2,};//广告页图片
	/**
	 * Filled with one decoded bitmap per entry of page in initData; the list is passed to
	 * GalleryAdapter before it is filled.
	 */
	private final List<Bitmap> pageViews = new ArrayList<Bitmap>();
	private ViewGroup group;
	/**
	 * One dot per ad page, added to group in the same order, so imageViews[i] and group child i
	 * are the same view.
	 */
	private ImageView[] imageViews = new ImageView[page.length];
	// 每 10 秒切换到下一张广告图
	Handler handler = new Handler() {
		// Message 0 moves index to the next page and wraps it: with two pages it goes 0 to 1, then
		// 1 back to 0. Pending 0 messages are removed before rescheduling, so only one tick is
		// ever queued and the rotation keeps a steady 10 second rhythm.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (index < page.length-1) {
					index++;
				} else {
					index = 0;
				}
				// The selection listener set in initData reacts to this change and updates the
				// dots.
				gallery.setSelection(index,true);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 10*1000);
			}
		};
	};
	/**
	 * Written by both the handler and onItemSelected, so after a swipe the next tick starts from
	 * the page the user chose.
	 */
	private int index =0 ;

	/**
	 * Must run before initData, which uses gallery and group; setContentView comes first because
	 * every findViewById below depends on the inflated layout.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_pay_cost);
		gallery=(SingleGallery) findViewById(R.id.mygallery);
		linLay_fixed_line_payment = (LinearLayout) findViewById(R.id.linLay_fixed_line_payment);
		linLay_pay_electricity_bills = (LinearLayout) findViewById(R.id.linLay_pay_electricity_bills);
		linLay_cable_tv = (LinearLayout) findViewById(R.id.linLay_cable_tv);
		linLay_traffic_fines = (LinearLayout) findViewById(R.id.linLay_traffic_fines);
		linLay_pre_paid_card = (LinearLayout) findViewById(R.id.linLay_pre_paid_card);
		linLay_lottery = (LinearLayout) findViewById(R.id.linLay_lottery);
		linLay_account_pay = (LinearLayout) findViewById(R.id.linLay_account_pay);
		licai_lay = (LinearLayout) findViewById(R.id.licai_lay);
		quanminghui_lay = (LinearLayout) findViewById(R.id.quanminghui_lay);
		group = (ViewGroup)findViewById(R.id.image_tab_group);
		// Stored as a plain TextView because only setText is used on it later.
		banner_tv = (MarqueeTextView) findViewById(R.id.banner_tv);
		// Every tile reports to this activity's onClick, which dispatches on the view id.
		linLay_fixed_line_payment.setOnClickListener(this);
		linLay_pay_electricity_bills.setOnClickListener(this);
		linLay_cable_tv.setOnClickListener(this);
		linLay_traffic_fines.setOnClickListener(this);
		linLay_pre_paid_card.setOnClickListener(this);
		linLay_lottery.setOnClickListener(this);
		linLay_account_pay.setOnClickListener(this);
		licai_lay.setOnClickListener(this);
		quanminghui_lay.setOnClickListener(this);
	}
	
	/**
	 * Builds the gallery and dots, starts the 10 second rotation, then fires the version check and
	 * the banner request; those two requests do not depend on each other.
	 */
	@Override
	protected void initData() {
		gallaryadapter = new GalleryAdapter(PayCostActivity.this, pageViews);
		for (int i = 0; i < page.length; i++) {
			// Each drawable in page must be a BitmapDrawable, otherwise the cast throws; add(i,
			// ...) appends because the list has exactly i items on each pass.
			pageViews.add(i, ((BitmapDrawable) getResources().getDrawable(page[i])).getBitmap());
			ImageView imageViewFlag = new ImageView(this);
//			設置Tab大小
			imageViewFlag.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
			imageViewFlag.setImageResource(R.drawable.image_point_selector);
			imageViewFlag.setScaleType(ImageView.ScaleType.CENTER);
			imageViews[i] = imageViewFlag;
			group.addView(imageViews[i]);
		}
		// Marks the first dot at start; this needs page to have at least one entry.
		group.getChildAt(index).setSelected(true);
		gallery.setAdapter(gallaryadapter);
		
		// Clears any earlier tick before the first one is scheduled, so calling initData again
		// does not double the rotation speed.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 10*1000);
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Keeps index in step with the gallery and selects only the dot at position, clearing
			// all the others.
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				index = position;
				for (int i = 0; i < imageViews.length; i++) {
					if (position == i) {
						//			标记当前选中的图片
						group.getChildAt(position).setSelected(true);
					} else {
						group.getChildAt(i).setSelected(false);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		checkVersion();
		getInfo();
	}
	
	/**
	 * Requests page 1 of the information list with up to 100 items. On error code "0" it joins
	 * every item's INFO_MSG with no separator, so items "A" and "B" show as "AB". Another code
	 * shows the server's message, a null parse result shows a generic server error, and an
	 * exception while building the request is only logged.
	 */
	private void getInfo()
	{
		try{
			RequestBean bean=new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String,Object>();
			map.put("page",1);
			map.put("pageSize", 100);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("getInformationList");
			bean.setParseClass(InfoBannerBean.class);
			
			serverDataManager.getDataFromServerHttpGet(bean,new DataCallback<InfoBannerBean>() {
				
				@Override
				public void processData(InfoBannerBean parserObject, String json,
						boolean arg2) {
					if(parserObject!=null)
					{
						if("0".equals(parserObject.getErrorCode()))
						{
							StringBuffer buffer = new StringBuffer();
							for (InfoBannerBean.InfoBannerContentBean bean : parserObject.getContent()) {
								buffer.append(bean.getINFO_MSG());
							}
							banner_tv.setText(buffer);
						}
						else
							showToastShort(parserObject.getErrorMessage());
					}
					else
						showToastShort("服务器错误");
				}
			}, false);
		}catch(Exception e)
		{
			LogTool.e(TAG, e);
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linLay_fixed_line_payment:	//固定电话
			
			if(Utility.getCurrentAccount(this) != null){
				startActivity(new Intent(this,PayMobileActivity.class));
			}
			else
			{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 5);
			}
			break;
		case R.id.linLay_pay_electricity_bills:	//充值缴费
			if(Utility.getCurrentAccount(this) != null){
				startActivity(new Intent(this,PayElectricityBillsActivity.class));
			}else{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 6);
			}
			break;
		case R.id.linLay_lottery:				//彩票投注
			if(Utility.getCurrentAccount(this) != null)
			{
				// Passing false for isSet makes a successful login open HomeFragmentActivity.
				login(Utility.getCurrentAccount(this).getContent().getPRIV_NUMBER(), Utility.getCurrentAccount(this).getContent().getPRIV_PASSWORD(), false);
			}
			else
			{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 0);
			}
			break;
		case R.id.linLay_pre_paid_card:			//话费充值卡
			if(Utility.getCurrentAccount(this) != null){
				startActivity(new Intent(this,CardInfoActivity.class));
			}else{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 1);
			}
			break;
		case R.id.linLay_cable_tv:				//有线电视
			if(Utility.getCurrentAccount(this) != null){
				startActivity(new Intent(this,PayTVActivity.class));
			}else{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 7);
			}
			break;
		case R.id.linLay_traffic_fines:			//交通违章
			if(Utility.getCurrentAccount(this) != null)
			{
				startActivity(new Intent(this,TrafficFinesActivity.class));
			}
			else
			{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 8);
			}
			break;
		case R.id.linLay_account_pay:
			if(Utility.getCurrentAccount(this) != null){
				// Type 1 selects bizName "bill" in getcardEncrypt; the current time in
				// milliseconds is sent as uniqueId.
				getcardEncrypt("100028","1125", Utility.getCurrentAccount(this).getContent().getTELEPHONE(), System.currentTimeMillis()+"",1);
			}else{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 3);
			}
			break;
		case R.id.licai_lay:
			// This tile only shows a toast and needs no account.
			showToastShort("开发中，敬请期待");
			break;
		case R.id.quanminghui_lay:
			if(Utility.getCurrentAccount(this) != null){
				// Type 3 selects bizName "quanMinHui" in getcardEncrypt.
				getcardEncrypt("100028","1125", Utility.getCurrentAccount(this).getContent().getTELEPHONE(), System.currentTimeMillis()+"",3);
			}else{
				startActivityForResult(new Intent(PayCostActivity.this,LoginActivity.class), 4);
			}
		default:
			break;
		}
	}
	
	/**
	 * These fields are shared by the login and registOk tasks; error is set in doInBackground,
	 * read in onPostExecute and reset to null once handled.
	 */
	private boolean rememberUserName;
	private boolean autoLogin;
	private String username;
	private String password;
	private String error;
	
	/**
	 * Sends api "login" with a body of the user name, the device MAC address and the MD5 hash of
	 * the password. The request runs through MyHttpTask: onPreExecute shows the progress dialog,
	 * doInBackground calls the login engine, and onPostExecute handles the result.
	 */
	private void login(final String userName,final String password,final boolean isSet) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", userName);
		body.put("macAddress", new CommonUtils(this).getLocalMacAddress());
		body.put("password", MD5Utils.encodeMD5(password));
		params.put("api", "login");
		params.put("body", body);

		MyHttpTask<Map<String, Object>, User> task = new MyHttpTask<Map<String, Object>, User>() {

			@Override
			protected void onPreExecute() {
				showProgressDialog("请稍候...");
			}

			@Override
			protected User doInBackground(Map<String, Object>... params) {
				User result = null;
				try {
					LoginEnginImpl lei = (LoginEnginImpl) BasicFactory
							.getFactory().getInstance(LoginEngin.class);
					// A MsgException leaves result null and stores its message in error; a plain
					// null return leaves error unset.
					result = lei.getUserInfo(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return result;
			}

			@Override
			protected void onPostExecute(User result) {
				// Three outcomes: null with an error clears the error and tries registOk; null
				// without an error shows a busy toast; a User stores the session and moves on.
				if(result == null)
				{
					if(error != null)
					{
						// 登录失败时尝试注册
						error = null;
						dismissProgressDialog();
						registOk();
					}
					else
					{
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					dismissProgressDialog();

					// The plain password kept on the User differs from the MD5 hash that was sent
					// to the server.
					GlobalParams.USERNAME = userName;
					result.setUserName(userName);
					result.setPassword(password);
					User.cloneUserInfo(result);
					
					SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					// Both flags are set to true here, so the user name and the MyPswSave-encoded
					// password are always written.
					rememberUserName = true;
					autoLogin = true;
					edit.putBoolean("rememberUserName", rememberUserName);
					edit.putBoolean("autoLogin", autoLogin);
					
					if(rememberUserName){
						edit.putString("userName", userName);
					}else{
						edit.putString("userName", null);
					}
					if(autoLogin){
						edit.putString("psw", MyPswSave.encode(password.trim(), userName));
					}else{
						edit.putString("psw", null);
					}
					System.out.println(
							"rememberUserName" + rememberUserName + 
							"userName" + userName + 
							"autoLogin" + autoLogin);
					
					// commit writes the preferences synchronously, so they are stored before
					// HomeFragmentActivity starts.
					edit.commit();
					
					if(!isSet)
					{
						Intent intent = new Intent();
						intent.setClass(PayCostActivity.this, HomeFragmentActivity.class);
						startActivity(intent);
					}
				}
			}
		};
		task.execute(params);
	}
	
	/**
	 * Reads the credentials again from the current account, trimmed, and keeps them in fields so
	 * onPostExecute can reuse them. It is reached only from a failed login started while an
	 * account existed, and it relies on that account still being present.
	 */
	private void registOk() {
		username = Utility.getCurrentAccount(this).getContent().getPRIV_NUMBER().trim();
		password = Utility.getCurrentAccount(this).getContent().getPRIV_PASSWORD().trim();
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", username);
		body.put("password", password);
		body.put("type", 0);
		body.put("agentId", "02");
		params.put("api", "register");
		params.put("body", body);

		MyHttpTask<Map<String, Object>, Boolean> task = new MyHttpTask<Map<String, Object>, Boolean>() {

			@Override
			protected void onPreExecute() {
				showProgressDialog("请稍候....");
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				// Starts as false, so an exception in register reports failure, not success.
				Boolean result = false;
				try {
					RegisterEnginImpl rei = (RegisterEnginImpl) BasicFactory.getFactory().getInstance(RegisterEngin.class);
					
					result  = rei.register(params[0]);
				} catch (MsgException e) {
					
					error = e.getMessage();
				}
				return result;
			}

			// On success it copies the credentials into User.userinfo and calls login again, which
			// opens HomeFragmentActivity if that login works.
			@Override
			protected void onPostExecute(Boolean result) {
				dismissProgressDialog();
				if (result) {
					User.userinfo.setUserName(username);
					User.userinfo.setPassword(password);
					login(username, password.trim(), false);
				} else {
					if(error != null)
					{
						// Any MsgException from register shows the name-taken toast, whatever its
						// message says.
						Toast.makeText(getApplicationContext(), "用户名已经被占用", Toast.LENGTH_SHORT).show();
						error = null;
					}
					else
					{
						Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		task.execute(params);
	}
	
	/**
	 * Acts only on RESULT_OK with an account now present. Each code reopens what its tile would
	 * have opened, except code 0, which goes straight to HomeFragmentActivity without the lottery
	 * login. Code 2 maps to type 0, bizName "phoneRecharge". super runs last for every code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0 && resultCode == RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null){
				Intent intent = new Intent();
				intent.setClass(this, HomeFragmentActivity.class);
				this.startActivity(intent);
			}
		}
		else if(requestCode == 1 && resultCode == RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				startActivity(new Intent(this,CardInfoActivity.class));
			}
		}
		else if(requestCode == 2 && resultCode ==RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				getcardEncrypt("100028","1125", Utility.getCurrentAccount(this).getContent().getTELEPHONE(), System.currentTimeMillis()+"",0);
			}
		}
		else if(requestCode == 3 && resultCode ==RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				getcardEncrypt("100028","1125", Utility.getCurrentAccount(this).getContent().getTELEPHONE(), System.currentTimeMillis()+"",1);
			}
		}
		else if(requestCode == 4 && resultCode ==RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				getcardEncrypt("100028","1125", Utility.getCurrentAccount(this).getContent().getTELEPHONE(), System.currentTimeMillis()+"",3);
			}
		}
		else if(requestCode == 5 && resultCode ==RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				startActivity(new Intent(this,PayMobileActivity.class));
			}
		}
		else if(requestCode == 6 && resultCode ==RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				startActivity(new Intent(this,PayElectricityBillsActivity.class));
			}
		}
		else if(requestCode == 7 && resultCode ==RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				startActivity(new Intent(this,PayTVActivity.class));
			}
		}
		else if(requestCode == 8 && resultCode ==RESULT_OK)
		{
			if(Utility.getCurrentAccount(this) != null)
			{
				startActivity(new Intent(this,TrafficFinesActivity.class));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Posts the given values to "cardEncrypt". When the response has error code "0" and content,
	 * it builds a query string from the returned fields, with bizName chosen by type: 0
	 * phoneRecharge, 1 bill, 2 creditCard, 3 quanMinHui. Any other type, a failed response or a
	 * null result does nothing and shows no message.
	 */
	private void getcardEncrypt(String resourceId,String customId,String mobileNo,String action,final int type)
	{
		try{
			RequestBean bean=new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String,Object>();
			map.put("channelId",resourceId);
			map.put("customizeId",customId);
			map.put("mobileNum",mobileNo);
			// Callers fill the action argument with the current time in milliseconds.
			map.put("uniqueId",action);
			map.put("creditCards","213");
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("cardEncrypt");
			bean.setParseClass(CardPassword.class);
			
			serverDataManager.getDataFromServer(bean,new DataCallback<CardPassword>() {
				
				@Override
				public void processData(CardPassword parserobject, String arg1,
						boolean arg2) {
					if(parserobject!=null)
					{
						if("0".equals(parserobject.getErrorCode()) && parserobject.getContent()!=null)
						{
							if(type==2)
							{
								// For returned fields C, Z, M, U and S this gives
								// "channelId=C&customizeId=Z&mobileNum=M&uniqueId=U&bizName=creditCard&signature=S";
								// the string goes in the KEY_MESSAGE extra and type in
								// ComParams.KEY_FROM.
								String postData = "channelId="+parserobject.getContent().getCHANNEL_ID()+"&customizeId="+parserobject.getContent().getCUSTOMIZE_ID()+"&mobileNum="
										+parserobject.getContent().getMOBILE_NUMBER()+"&uniqueId="+parserobject.getContent().getUNIQUE_ID()+"&bizName=creditCard&signature="+parserobject.getContent().getSIGNED();
								startActivity(new Intent(PayCostActivity.this,WebViewActivity.class).putExtra("KEY_MESSAGE", postData).putExtra(ComParams.KEY_FROM, type));
							}
							else if(type==0)
							{
								String postData = "channelId="+parserobject.getContent().getCHANNEL_ID()+"&customizeId="+parserobject.getContent().getCUSTOMIZE_ID()+"&mobileNum="
										+parserobject.getContent().getMOBILE_NUMBER()+"&uniqueId="+parserobject.getContent().getUNIQUE_ID()+"&bizName=phoneRecharge&signature="+parserobject.getContent().getSIGNED();
								startActivity(new Intent(PayCostActivity.this,WebViewActivity.class).putExtra("KEY_MESSAGE", postData).putExtra(ComParams.KEY_FROM, type));
							}
							else if(type==1)
							{
								String postData = "channelId="+parserobject.getContent().getCHANNEL_ID()+"&customizeId="+parserobject.getContent().getCUSTOMIZE_ID()+"&mobileNum="
										+parserobject.getContent().getMOBILE_NUMBER()+"&uniqueId="+parserobject.getContent().getUNIQUE_ID()+"&bizName=bill&signature="+parserobject.getContent().getSIGNED();
								startActivity(new Intent(PayCostActivity.this,WebViewActivity.class).putExtra("KEY_MESSAGE", postData).putExtra(ComParams.KEY_FROM, type));
							}
							else if(type==3)
							{
								String postData = "channelId="+parserobject.getContent().getCHANNEL_ID()+"&customizeId="+parserobject.getContent().getCUSTOMIZE_ID()+"&mobileNum="
								+parserobject.getContent().getMOBILE_NUMBER()+"&uniqueId="+parserobject.getContent().getUNIQUE_ID()+"&bizName=quanMinHui&signature="+parserobject.getContent().getSIGNED();
								startActivity(new Intent(PayCostActivity.this,WebViewActivity.class).putExtra("KEY_MESSAGE", postData).putExtra(ComParams.KEY_FROM, type));
							}
						}
					}
				}
			}, true);
		}catch(Exception e)
		{
			LogTool.e(TAG, e);
		}
	}
	
	/*
	 * 版本更新
	 */
	private void checkVersion()
	{
		// Sends an empty parameter map to "getVersionInfo" and passes a successful result to
		// UpdateDialog; error handling matches getInfo.
		try{
			RequestBean bean=new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String,Object>();
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("getVersionInfo");
			bean.setParseClass(VersionBean.class);
			
			serverDataManager.getDataFromServerHttpGet(bean,new DataCallback<VersionBean>() {
				
				@Override
				public void processData(final VersionBean parserObject, String json,
						boolean isFormCache) {
					if(parserObject!=null)
					{
						if("0".equals(parserObject.getErrorCode()))
						{
							try {
								UpdateDialog(parserObject);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else
							showToastShort(parserObject.getErrorMessage());
					}
					else
						showToastShort("服务器错误");
				}
			}, false);
		}catch(Exception e)
		{
			LogTool.e(TAG, e);
		}
	}
	
	/**
	 * Compares the installed versionName with the first entry's VERSION_NUMBER by plain string
	 * equality, so any difference, including an older server version, opens the dialog. "忽略" only
	 * closes it; "确定" opens VERSION_URL with ACTION_VIEW. An empty content list or a null field
	 * throws, and the catch below prints it.
	 */
	private void UpdateDialog(final VersionBean parserObject)
	{
		try
		{
			
			if(!getVersionName().equals(parserObject.getContent().get(0).getVERSION_NUMBER()))
			{
				AlertDialog.Builder dialog=new AlertDialog.Builder(this).setTitle("检测到新版本").setMessage("更新描述：\n"+parserObject.getContent().get(0).getVERSION_DESC());
				dialog.setNegativeButton("忽略", null);
			            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			                @Override  
			                public void onClick(DialogInterface dialog, int which) {  
			                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parserObject.getContent().get(0).getVERSION_URL()));
			                    startActivity(intent);  
			                }  
			            });  
			            dialog.show();
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
	    }  					

	}
	
//	获取软件版本号
	private String getVersionName() throws Exception {
//		获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageInfo throws if the package is not found; getVersionName passes that on to the
		// catch in UpdateDialog.
		PackageInfo packInfo = packageManager.getPackageInfo( getPackageName(),0);
		String version = packInfo.versionName;
		return version;
	}
	
	/**
	 * The page name that MobclickAgent reports for this screen.
	 */
	private String mPageName = "PayCostActivity";

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause, so each visit is recorded as one page
		// session.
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
	public void onDestroy() {
		// Removes every pending message so the 10 second tick cannot call setSelection after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
