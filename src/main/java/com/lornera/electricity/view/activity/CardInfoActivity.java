/*
 * Explains credit-card repayment and, on a tap of the commit text, asks the server for signed
 * parameters. It then opens WebViewActivity with them as a query-style string. The request carries
 * fixed channel and customize IDs, the current account's phone number and the current time in
 * milliseconds as the unique ID.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.CardPassword;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.LinkedHashMap;

public class CardInfoActivity extends BaseActivity {
	private TextView pay_card_commit;
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_cardinfo);
		pay_card_commit = (TextView) findViewById(R.id.pay_card_commit);
		pay_card_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The type is 2, the only value for which the callback opens the repayment page.
				getcardEncrypt("100028","1128",Utility.getCurrentAccount(CardInfoActivity.this).getContent().getTELEPHONE(),System.currentTimeMillis()+"",2);
			}
		});
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("信用卡还款说明");
		
	}
	/**
	 * 还款获取签名
	 * @param channelId 渠道ID
	 * @param customizeId 定制ID
	 * @param mobileMum 手机号码
	 * @param uniqueId 流水号
	 * @param type 为2时打开还款页面
	 */
	private void getcardEncrypt(String channelId,String customizeId,String mobileMum,
			String uniqueId,final int type) {
		
		try{
		RequestBean requestBean = new RequestBean();
		LinkedHashMap<String, Object> requestDataMap=new LinkedHashMap<String, Object>();
		requestDataMap.put("channelId", channelId);
		requestDataMap.put("customizeId", customizeId);
		requestDataMap.put("mobileNum", mobileMum);
		requestDataMap.put("uniqueId", uniqueId);
		requestDataMap.put("creditCards", "213");

		requestBean.setRequestDataMap(requestDataMap);
		requestBean.setContext(this);
		requestBean.setRequestUrl("cardEncrypt");
		requestBean.setParseClass(CardPassword.class);
		serverDataManager.getDataFromServer(requestBean, new DataCallback<CardPassword>() {
			
			@Override
			public void processData(CardPassword parserobject, String dataTag,
					boolean isSuccess) {
				// Null replies, non-zero error codes and empty content all end silently, with no
				// toast.
				if(parserobject!=null){
					if ("0".equals(parserobject.getErrorCode())){
						if(parserobject.getContent()!=null){
							if(type ==2){
								// Builds
								// "channelId=..&customizeId=..&mobileNum=..&uniqueId=..&bizName=creditCard&signature=.."
								// from the values the server echoes back, not from the ones sent.
								String postData = "channelId="+parserobject.getContent().getCHANNEL_ID()+"&customizeId="+parserobject.getContent().getCUSTOMIZE_ID()
										+"&mobileNum="+parserobject.getContent().getMOBILE_NUMBER()+"&uniqueId="+parserobject.getContent().getUNIQUE_ID()
										+"&bizName=creditCard&signature="+parserobject.getContent().getSIGNED();
								// The string goes under "KEY_MESSAGE", and KEY_FROM carries the
								// type so the web screen knows its source.
								startActivity(new Intent(CardInfoActivity.this,WebViewActivity.class).putExtra("KEY_MESSAGE", postData).putExtra(ComParams.KEY_FROM, type));
							}
						}
					}
				}
			}
			
		}, true);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
		
	}
}
