/*
 * Shows the decision number and amount of a fine passed in by intent, asks the server to create a
 * payment order as soon as the data is set up, and hands that order to the Initialize payment
 * screen when the user taps next. orderBean stays null until the order request succeeds, so the
 * next button and getOrderStatus both check it first. The tap sets inPayStatus, and the next
 * onResume reads the payment result from Utils and parses it as XML. A response code of "0000"
 * confirms the order with the server and opens SashierSuccessActivity with request code 0. When
 * that screen returns RESULT_OK, onActivityResult passes RESULT_OK back and closes this screen.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.handler.PayResultParserHandler;
import com.lornera.electricity.domain.OrderParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 确认支付控制器
 */
public class DetermineThePaymentActivity extends BaseActivity {
	//传入常量
	public final static String DECISION_NUM="decision_num";
	/**
	 * Intent key for the amount text; the same string is parsed as a float for the order request,
	 * so a missing or non-numeric value makes getOrder throw, and its catch logs the error and
	 * leaves the screen.
	 */
	public final static String MONEY="money";
	private  String decision_num;
	private String foundOrg;
	private String money;
	/**
	 * Filled only by a successful generateTMOrder response; null means no order exists yet.
	 */
	private OrderParserBean.OrderContentParserBean orderBean;
	
	private TextView tv_decision_num = null;
	private TextView tv_money = null;
	private Button btn_next = null;
	
	/**
	 * Set just before the payment screen starts and cleared once its result is handled, so a later
	 * resume does not process the same result again.
	 */
	private boolean inPayStatus=false;
	/** Umeng调转宠器名称 **/
	private String mPageName = "DetermineThePaymentActivity";
	@Override
	protected void initView() {
		setContentView(R.layout.activity_determine_the_payment);
		tv_decision_num = (TextView) findViewById(R.id.tv_decision_num);
		tv_money = (TextView) findViewById(R.id.tv_money);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(orderBean==null){//订单尚未生成
					showToastShort("订单生成中，请稍候");
					return;
				}
				//将状态标为true
				inPayStatus=true;
				Intent i = new Intent(DetermineThePaymentActivity.this,Initialize.class);
				// The payment screen gets one "xml" extra: mer_sign, chr_code, trans_id and
				// shop_no joined by "|" in that order.
				i.putExtra("xml", 
						orderBean.getMer_sign()+"|"+orderBean.getChr_code()+"|"+orderBean.getTrans_id()+"|"+orderBean.getShop_no());
				
				i.putExtra("istest", "0");
				startActivity(i);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("确认支付");
		showRightBtn(R.drawable.home, "", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP returns to a TrafficFinesActivity already in the back
				// stack and closes the activities above it.
				startActivity(new Intent(DetermineThePaymentActivity.this, TrafficFinesActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		decision_num = getIntent().getStringExtra(DECISION_NUM);
		money=getIntent().getStringExtra(MONEY);
		foundOrg=getIntent().getStringExtra(ComParams.KEY_ID);
		if(decision_num!=null){
			tv_decision_num.setText(decision_num);
		}
		
		if(money!=null){
			tv_money.setText(money);
		}
		// Runs after the extras are read, because the request uses money and foundOrg.
		getOrder();
	}

	/**
	 * 获取订单信息
	 */
	private void getOrder(){
		try{
			RequestBean httpbean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// A LinkedHashMap keeps the request parameters in the order they are put.
			map.put("orderType",Utility.getIntFromMainSP(this, ComParams.SP_MAIN_FROM_TYPE));
			map.put("tmAmount",Float.parseFloat(money));
			map.put("userId",Utility.getCurrentAccount(this).getContent().getUSER_ID());
			// merId is fixed at 1, the same value getOrderStatus sends.
			map.put("merId",1);
			map.put("jdsbh",getIntent().getStringExtra(ComParams.KEY_JDSBH));
			map.put("jdbh",getIntent().getStringExtra(ComParams.KEY_JDBH));
			map.put("fxjg",foundOrg);
			
			httpbean.setRequestDataMap(map);
			httpbean.setContext(this);
			httpbean.setRequestUrl("generateTMOrder");
			httpbean.setParseClass(OrderParserBean.class);
			serverDataManager.getDataFromServer(httpbean, new DataCallback<OrderParserBean>() {
				@Override
				public void processData(OrderParserBean parserobject, String currentTimeStr, boolean arg2) {
					// A null response or a nonzero errorCode closes the screen after a toast. Only
					// errorCode "0" keeps the order.
					if(parserobject!=null){
						if("0".equals(parserobject.getErrorCode())){
							orderBean=parserobject.getContent();
							// When both chr_code and trans_id are empty, only a toast is shown and
							// orderBean stays set.
							if(Utility.isNull(orderBean.getChr_code())&&Utility.isNull(orderBean.getTrans_id())){
								showToastShort("服务器出错");
							}
						}else{
							showToastShort(parserobject.getErrorMessage());
							DetermineThePaymentActivity.this.back();
						}
					}else{
						showToastShort("服务器出错");
						DetermineThePaymentActivity.this.back();
					}
				}
			},false);
		}catch(Exception e){
			LogTool.e(TAG, e);
			// Any exception while building or sending the request, including the amount parse,
			// also closes the screen.
			DetermineThePaymentActivity.this.back();
		}
	}
	
	/**
	 * 获取订单状态，后台成功处理单子，
	 */
	private void getOrderStatus(){
		try{
			// No request is made if no order was ever created.
			if(orderBean!=null){
				RequestBean httpbean = new RequestBean();
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("orderId",orderBean.getOrderId());
				map.put("merId",1);
				map.put("fxjg",foundOrg);
				httpbean.setRequestDataMap(map);
				httpbean.setContext(this);
				httpbean.setRequestUrl("getOrderStatus");
				httpbean.setParseClass(ElementParserBean.class);
				// Unlike getOrder, this call uses the HTTP GET variant and passes true as the last
				// flag.
				serverDataManager.getDataFromServerHttpGet(httpbean, new DataCallback<ElementParserBean>() {
					@Override
					public void processData(ElementParserBean parserobject, String currentTimeStr, boolean arg2) {
						if(parserobject!=null){
							if("0".equals(parserobject.getErrorCode())){
								
							}
						}
					}
				},true);
			}
		}catch(Exception e){
			LogTool.e(TAG, e);
		}
	}
	
	@Override
	protected void onResume() {
		try{
			// Only a resume that follows the pay tap and finds a stored result is handled. Other
			// resumes only reach the analytics calls below.
			if(inPayStatus&&Utils.getPayResult()!=null){
				inPayStatus=false;
				Log.i(TAG, Utils.getPayResult());
				PayResultParserHandler handler=new PayResultParserHandler();
				// The SAX handler collects respCode and respDesc while the result string is
				// parsed.
				Xml.parse(Utils.getPayResult(), handler);
				// For example, respCode "0000" confirms the order and opens the success screen.
				// "0001" or an empty code shows respDesc, or "支付出错！" when respDesc is empty.
				if(Utility.isNotNull(handler.getRespCode())&&handler.getRespCode().equals("0000")){
					getOrderStatus();
					startActivityForResult(new Intent(DetermineThePaymentActivity.this,SashierSuccessActivity.class)
							.putExtra("KEY_MESSAGE", getResources().getString(R.string.share_traffic)),0);
					// RESULT_OK is set right away, so the caller sees success even if this screen
					// closes without onActivityResult.
					setResult(RESULT_OK);
				}else{
					showToastShort(Utility.isNotNull(handler.getRespDesc())?handler.getRespDesc():"支付出错！");
				}
			}
		}catch(Exception e){
			LogTool.e(TAG, e);
		}
		// Analytics start for every resume, including after a parse exception.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch(requestCode){
				// Request code 0 matches the success screen started in onResume.
				case 0:
					setResult(RESULT_OK);
					back();
					break;
			}
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page opened in onResume.
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
