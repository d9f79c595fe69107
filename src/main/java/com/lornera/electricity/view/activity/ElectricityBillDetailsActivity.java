/*
 * Shows an electricity account's details, checks the amount the user types, creates a payment
 * order and reads the payment result when the user comes back. The account is either fetched from
 * the server with an account number and phone number passed in, or read from a serialized object
 * passed in. Pressing pay runs validate(), then asks the server about an earlier order
 * (getOldOrderInfo), which may ask the user to confirm before getOrder() creates the order and
 * opens the payment screen. getOrder() sets inPayStatus, and onResume() uses that flag to read the
 * payment result once the payment screen returns. A successful payment opens the success screen
 * with request code 0, and an OK result from it closes this screen.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.handler.PayResultParserHandler;
import com.lornera.electricity.domain.OrderInfoParserBean;
import com.lornera.electricity.domain.OrderParserBean;
import com.lornera.electricity.domain.UserInfoParserBean;
import com.lornera.elementlib.common.ElementNetUtil;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 纯电力业务缴费
 *
 */
public class ElectricityBillDetailsActivity extends BaseActivity {
	
	/**
	 * Hidden until fillData() has a good response, so an empty form is never shown while the
	 * account is loading.
	 */
	private LinearLayout contentLayout;
	
	private TextView tv_user_id = null,//用户号
			tv_name = null,//用户姓名
			tv_region = null,//用户地址
			tv_unit = null,//所属单位
			tv_power_purchase = null,//缴费类型
			tv_minimum_power = null,//最小购电值
			tv_biggest_power = null;//最大购电值
	/**
	 * fillData() hides this view when the server sends no balance. validate() still compares the
	 * amount with whatever text this view holds.
	 */
	private TextView tv_money;//可用余额
	
	private EditText et_power_purchase_amount = null;//输入购电金额
	private Button btn_pay_cost = null;//立即缴费
	
	/**
	 * The account number sent with the old-order query and the new-order request. It is set in
	 * initData() on either path.
	 */
	private String accountNum;
	private int from;//0：根据传入的账号和手机号请求用户信息；其他：直接使用传入的用户信息
	private String[] value;//传入的账号和手机号
	
	/**
	 * 是否正在支付
	 */
	private boolean inPayStatus = false;
	/**
	 * Set by a successful getOrder() response and read later by getOrderStatus() for the order id.
	 */
	private OrderParserBean.OrderContentParserBean orderBean;// 订单对象
	
	private String mPageName = "ElectricityBillDetailsActivity";
	/**
	 * Kept in a field so the dialog's own button listeners can dismiss it.
	 */
	private Dialog currentDialog;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_electricity_bill_details);
		
		contentLayout = (LinearLayout) findViewById(R.id.electricity_bill_details_content);
		
		tv_user_id = (TextView) findViewById(R.id.tv_user_id);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_region = (TextView) findViewById(R.id.tv_region);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_power_purchase = (TextView) findViewById(R.id.tv_power_purchase);
		tv_minimum_power = (TextView) findViewById(R.id.tv_minimum_power);
		tv_biggest_power = (TextView) findViewById(R.id.tv_biggest_power);
		tv_money = (TextView) findViewById(R.id.tv_money);
		
		et_power_purchase_amount = (EditText) findViewById(R.id.et_power_purchase_amount);
		btn_pay_cost = (Button) findViewById(R.id.btn_pay_cost);
		
		// Defaults to -1 when the extra is missing, which initData() handles like any non-zero
		// value, the object path.
		from = getIntent().getIntExtra(ComParams.KEY_FROM, -1);
		
		btn_pay_cost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validate()) {
					getOldOrderInfo();
				}
			}
		});
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("民电缴费");
		// from == 0 means only the account and phone number were passed, so the user data must be
		// fetched. Any other value means a full UserInfoParserBean was passed under "KEY_OBJECT".
		if (from == 0) {
			// The extra is expected to be "account,phone". getData() reads value[0] and value[1],
			// so a string with no comma leaves value[1] out of range.
			value = this.getIntent().getExtras().getString(ComParams.KEY_VALUE).split(",");
    		
    		accountNum = value[0];
    		
			getData();
		} else {
			UserInfoParserBean infoParserBean = (UserInfoParserBean) this.getIntent().getSerializableExtra("KEY_OBJECT");
			
			accountNum = infoParserBean.getContent().getUserNum();
			
			fillData(infoParserBean);
		}
		
	}
	
	/**
	 * Fills the form from a user-info response. On error code "0" it also stores the session
	 * cookie and records the account number locally. On any other code it returns a result code to
	 * the caller and closes.
	 */
	private void fillData(UserInfoParserBean parserObject) {
		if ("0".equals(parserObject.getErrorCode())) {
			// 保存cookie
			ElementNetUtil.setCookie(parserObject.getContent().getJSESSIONID());
			// Account numbers are kept as one space-separated string. The number is appended only
			// when it is not already one of the numbers in that string.
			String str = Utility.getStringFromMainSP(this, ComParams.KEY_USERID).trim();
			if (!Utility.hasEntry(str, parserObject.getContent().getUserNum())) {
				str = str.concat(" ").concat(parserObject.getContent().getUserNum());
			}
			Utility.saveStringToMainSP(this, ComParams.KEY_USERID, str);

			tv_user_id.setText(parserObject.getContent().getUserNum());
			// Masks the first half of the name, rounded down: "ABCDE" has length 5, 5 / 2 = 2, so
			// "AB" becomes "***" and "***CDE" is shown. String.replace changes every place that
			// prefix occurs, not only the start.
			tv_name.setText(parserObject.getContent()
					.getUserName()
					.replace(
							parserObject.getContent().getUserName()
									.subSequence(0, parserObject.getContent().getUserName().length() / 2), "***"));
			// The address is masked the same way as the name, replacing its first length / 2
			// characters with "***".
			tv_region.setText(parserObject.getContent()
					.getUserAddress()
					.replace(
							parserObject
									.getContent()
									.getUserAddress()
									.subSequence(0,
											parserObject.getContent().getUserAddress().length() / 2), "***"));
			tv_unit.setText(parserObject.getContent().getUserCompany());
			if (Utility.isNotNull(parserObject.getContent().getYsje())) {
				tv_money.setText(parserObject.getContent().getYsje());
			} else {
				tv_money.setVisibility(View.GONE);
			}
			
			tv_power_purchase.setText("民电缴费");
			
			// These two views feed validate(). A missing minimum shows "0" and a missing maximum
			// shows "1000", so the numeric checks always have text to parse.
			tv_minimum_power.setText(Utility.isNotNull(parserObject.getContent().getUserMin()) ? parserObject.getContent().getUserMin() + "" : "0");
			tv_biggest_power.setText(Utility.isNotNull(parserObject.getContent().getUserMax()) ? parserObject.getContent().getUserMax().toString() : "1000");
			
			contentLayout.setVisibility(View.VISIBLE);
			
		} else {
			showToastShort(parserObject.getErrorMessage());
			
			// Tells the caller why the lookup failed. KEY_ID 1 means the error text mentions an
			// SMS subscription not being set up, and 2 is any other error. RESULT_OK is sent in
			// both cases.
			Intent intent = new Intent();
			if (parserObject.getErrorMessage().contains("未办理短信订阅服务")) {
				//1未绑定短信提醒手机
				intent.putExtra(ComParams.KEY_ID, 1);
			} else {
				intent.putExtra(ComParams.KEY_ID, 2);
			}
			setResult(RESULT_OK, intent);
			
			back();
		}
	}

	/**
	 * Checks the typed amount in a fixed order and shows the first failing message. For example,
	 * with minimum "0", maximum "1000" and balance "50": "0" fails as not above 0, "05" fails as
	 * badly formatted, "8" fails the 10-yuan floor, and "60" fails on the balance.
	 */
	private boolean validate() {
		boolean isValidate = false;

		if (Utility.isNull(et_power_purchase_amount.getText().toString())) {// 购电金额不能为空
			showToastShort("请输入购电金额");
		} else if (et_power_purchase_amount.getText().toString().startsWith("0")) {//以0开头
			if (et_power_purchase_amount.getText().toString().length() == 1) {
				showToastShort("缴费金额应大于0");
			} else {
				showToastShort("缴费金额格式不正确");
			}
		} else if (Double.valueOf(tv_minimum_power.getText().toString()) > Double.valueOf(et_power_purchase_amount.getText().toString())) {// 缴费金额不能低于最小购电值
			showToastShort("缴费金额不能低于最小购电值");
		} else if (Double.valueOf(tv_minimum_power.getText().toString()) < 10
				&& Double.valueOf(et_power_purchase_amount.getText().toString()) < 10) {// 最小购电值小于10元时，缴费金额不能低于10
			showToastShort("缴费金额不能低于10元");
		} else if (Double.valueOf(tv_biggest_power.getText().toString()) < Double.valueOf(et_power_purchase_amount
				.getText().toString())) {// 缴费金额不能高于最大购电值
			showToastShort("缴费金额不能高于最大购电值");
		} else if (Double.valueOf(tv_money.getText().toString()) < Double.valueOf(et_power_purchase_amount.getText()
				.toString())) {// 可用余额不足
			showToastShort("可用余额不足");
		} else {
			isValidate = true;
		}
		return isValidate;
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Asks whether this account already has an order before a new one is made, so the user can
	 * confirm a second payment.
	 */
	private void getOldOrderInfo() {
		try {
			RequestBean requestBean = new RequestBean();

			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			requestDataMap.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			requestDataMap.put("accountNumber", accountNum);

			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);// --set context
			requestBean.setRequestUrl("getEleOrderOldInfo");// --set request url
			requestBean.setParseClass(OrderInfoParserBean.class);// --set parse class
			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<OrderInfoParserBean>() {
						@Override
						public void processData(OrderInfoParserBean parserObject, String resultJson, boolean isCache) {
							if (parserObject != null) {
								if ("0".equals(parserObject.getErrorCode())) {
									// Order status 1 means a payment was already made, so
									// getOrder() runs only if the user presses the continue
									// button. Any other status goes straight to getOrder().
									if (parserObject.getOrderStatus() == 1) {//已缴过一笔
										currentDialog = new AlertDialog.Builder(ElectricityBillDetailsActivity.this)
											.setTitle("缴费提示")
											.setMessage("您已经缴过一笔，是否再次缴费")
											.setPositiveButton("继续", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													currentDialog.dismiss();
													
													getOrder();
												}
											})
											.setNegativeButton("取消", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													currentDialog.dismiss();
												}
											})
											.create();
										currentDialog.show();
									} else {
										getOrder();
									}
								} else {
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
	 * @Description:请求民电首页数据
	 */
	private void getData() {
		try {
			RequestBean requestBean = new RequestBean();

			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			requestDataMap.put("userAccount", value[0]);
			requestDataMap.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			requestDataMap.put("telephone", value[1]);
			
			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);// --set context
			requestBean.setRequestUrl("getUserInfo");// --set request url
			requestBean.setParseClass(UserInfoParserBean.class);// --set parse class
			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<UserInfoParserBean>() {
						@Override
						public void processData(UserInfoParserBean parserObject, String resultJson, boolean isCache) {
							if (parserObject != null) {
								fillData(parserObject);
							} else {
								showToastShort("服务器错误");
							}
						}
					}, false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	/**请求缴费订单号*/
	private void getOrder() {
		try {
			RequestBean requestBean = new RequestBean();

			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			requestDataMap.put("orderType", 3);
			requestDataMap.put("tmAmount", et_power_purchase_amount.getText().toString());
			requestDataMap.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			requestDataMap.put("merId", 1);
			requestDataMap.put("userAccount", accountNum);
			requestDataMap.put("jsdw", tv_unit.getText().toString());
			
			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);// --set context
			requestBean.setRequestUrl("generateEleOrder");// --set request url
			requestBean.setParseClass(OrderParserBean.class);// --set parse class
			serverDataManager.getDataFromServer(requestBean,
					new DataCallback<OrderParserBean>() {
						@Override
						public void processData(OrderParserBean parserobject, String resultJson, boolean isCache) {
							if (parserobject != null) {
								if ("0".equals(parserobject.getErrorCode())) {
									orderBean = parserobject.getContent();
									
									// An order with neither chr_code nor trans_id cannot be handed
									// to the payment screen; it is not requested again, which
									// would create one more order each time.
									if (Utility.isNull(orderBean.getChr_code()) 
											&& Utility.isNull(orderBean.getTrans_id())) {
										showToastShort("服务器出错");
									} else {
										// The order number and amount are saved before the payment
										// screen opens, so they stay stored after this activity
										// has been left.
										Utility.saveStringToMainSP(ElectricityBillDetailsActivity.this, ComParams.SP_MAIN_ORDER_NUMBER, orderBean.getOrderNum());
										Utility.saveStringToMainSP(ElectricityBillDetailsActivity.this, ComParams.SP_MAIN_PAY_AMOUNT, orderBean.getOrderAmount());
										
										// Set before startActivity so onResume(), which runs when
										// the payment screen returns, knows to look for a payment
										// result.
										inPayStatus = true;
										//调用支付界面
										Intent intent = new Intent(ElectricityBillDetailsActivity.this, Initialize.class);
										// The payment screen gets four order fields joined by "|"
										// in this order: mer_sign, chr_code, trans_id, shop_no.
										intent.putExtra("xml", orderBean.getMer_sign() + "|"
												+ orderBean.getChr_code() + "|"
													+ orderBean.getTrans_id() + "|"
														+ orderBean.getShop_no());
										intent.putExtra("istest", "0");
										startActivity(intent);
									}

								} else {
									showToastShort(parserobject.getErrorMessage());
									
									back();
								}
							} else {
								showToastShort("服务器出错");
								back();
							}
						}
					}, false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		back();
		}
	}
	
	/**请求订单交易状态*/
	private void getOrderStatus() {
		// Sends the order id from the last getOrder() response to the order-status service. It
		// does nothing if no order was created, and the response is not used beyond the error-code
		// check.
		try {
			if (orderBean != null) {
				RequestBean requestBean = new RequestBean();
	
				LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
				requestDataMap.put("orderId", orderBean.getOrderId());
				requestDataMap.put("merId", 1);
				requestDataMap.put("jsdw", tv_unit.getText().toString());
				
				requestBean.setRequestDataMap(requestDataMap);
				requestBean.setContext(this);// --set context
				requestBean.setRequestUrl("getEleOrderStatus");// --set request url
				requestBean.setParseClass(ElementParserBean.class);// --set parse class
				serverDataManager.getDataFromServerHttpGet(requestBean,
						new DataCallback<ElementParserBean>() {
							@Override
							public void processData(ElementParserBean parserobject, String resultJson, boolean isCache) {
								if (parserobject != null) {
									if ("0".equals(parserobject.getErrorCode())) {
										
									}
								}
							}
						}, true);
			}
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}

	@Override
	protected void onResume() {
		try {
			// The flag is cleared only once a payment result exists. While Utils.getPayResult()
			// returns null, every later resume checks again.
			if (inPayStatus) {
				if (Utils.getPayResult() != null) {
					inPayStatus = false;
					Log.i(TAG, Utils.getPayResult());
					
					PayResultParserHandler parserHandler = new PayResultParserHandler();
					
					// The result is XML read by a SAX handler, and only response code "0000"
					// counts as success. Any other code shows the response description, or a
					// general payment error message if it is empty.
					Xml.parse(Utils.getPayResult(), parserHandler);
					
					if (Utility.isNotNull(parserHandler.getRespCode()) 
							&& parserHandler.getRespCode().equals("0000")) {
						getOrderStatus();
												
						// Request code 0 links to onActivityResult(), where an OK result from the
						// success screen closes this screen too. setResult(RESULT_OK) tells this
						// screen's own caller that the payment went through.
						startActivityForResult(new Intent(ElectricityBillDetailsActivity.this, PaymentSuccessActivity.class)
							.putExtra("KEY_MESSAGE", getResources().getString(R.string.share_electrict)), 0);
						
						setResult(RESULT_OK);
					} else {
						showToastShort(Utility.isNotNull(parserHandler.getRespDesc()) ? parserHandler.getRespDesc() : "支付出错！");
					}
				}
			}
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				back();
				break;

			default:
				break;
			}
		}
	}
}
