/*
 * Main screen. During creation it shows a single image and immediately sends a login request
 * through the inherited server data manager, parsing the reply as ElementParserBean; the callback
 * ignores the result. It also offers helpers for an uppercase MD5 hex string, a random int between
 * MIN and MAX, and a screen width cached after the first lookup.
 */
package com.lornera.elementlib.view.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornera.electricity.R;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
	
	private int count = 0;
	
	/**
	 * Bounds used by getRandomSendNo.
	 */
	public static final int MAX = 0x7FFFFFFF;
	public static final int MIN = 0x3FFFFFFF;
	
	private HorizontalScrollView stationsHSV;
	private LinearLayout stationsLayout;
	
	// 屏幕宽度
	private int screenWidth;

	@Override
	protected void initView() {
		ImageView aboutPic = new ImageView(this);
		aboutPic.setImageResource(R.drawable.about_pic);
		setContentView(aboutPic);
		
		
		// Called from BaseActivity.onCreate after serverDataManager has been assigned, so the
		// request can be sent here.
		PufLogin();//联网 
	}
	
	public String encryptToMD5(String sourceStr){
		  byte[] source = (byte[]) null;
	    try {
	      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
	      // getBytes uses the platform default charset, so the digest depends on that encoding.
	      messageDigest.update(sourceStr.getBytes());
	      // The result should be one of 16 bytes
	      source = messageDigest.digest();
	    } catch (NoSuchAlgorithmException e) {
	      e.printStackTrace();
	    }
	    String result = byte2hex(source);
	    return result;
	}
	
	/** 
	 * 二行制转字符串 
	 * @param b 
	 * @return 
	 */  
	public String byte2hex(byte[] b) {  
	    String hs = "";  
	    String stmp = "";  
	    // Each byte is masked to 0–255 and one-digit values are zero-padded. For example, bytes -1
	    // and 10 give "ff" and "0a", which become "FF0A".
	    for (int n = 0; n < b.length; n++) {  
	     stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));  
	     if (stmp.length() == 1)hs = hs + "0" + stmp;  
	     else hs = hs + stmp;  
	    }  
	    return hs.toUpperCase();
	} 
	
	
	private void PufLogin(){

		try {
			RequestBean requestBean = new RequestBean();
			// LinkedHashMap keeps the request fields in insertion order.
			LinkedHashMap<String,Object> requestData = new LinkedHashMap<String, Object>();
			requestData.put("telephone", "10000000000");
			requestData.put("password", "PASSWORD_PLACEHOLDER");
			requestBean.setRequestDataMap(requestData);
			requestBean.setContext(this);
			requestBean.setRequestUrl("login");
			requestBean.setParseClass(ElementParserBean.class);
			serverDataManager.getDataFromServer(requestBean, new DataCallback<ElementParserBean>() {
				@Override
				public void processData(ElementParserBean paramObject,String s, boolean paramBoolean) {
				}

			}, false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	private int getRandomSendNo(){
		// MAX - MIN is 0x40000000 and fits in an int. Math.random() is below 1, so the truncated
		// result lies from MIN up to but not including MAX.
		return (int)(MIN + Math.random() * (MAX - MIN));
	}

	@Override
	protected void initData() {
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public void showProgressDialog(String tips) {
	}
	
	public int getScreenWidth(Context context){
		// A width of 0 or less means it is not known yet; if the lookup throws, it stays 0 and is
		// retried on the next call.
		if(screenWidth <= 0){
			try {
				new DisplayMetrics();
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				screenWidth = metrics.widthPixels;
			} catch (Exception e) {
				LogTool.e(TAG, e);
			}
		}
		return screenWidth;
	}
	
	public void myclick(View view){
	}
	

}
