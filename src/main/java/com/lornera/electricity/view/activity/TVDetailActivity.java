/*
 * Shows a cable TV account passed in through the intent, checks a payment amount, asks the server
 * for an order and hands that order to the Initialize payment activity. getOrder keeps the order
 * in orderBean and the shared preferences, then sets inPayStatus before launching payment. When
 * the user returns, onResume reads the payment result only while that flag is set. A response code
 * of 0000 triggers an order status query, opens PayTVSuccessActivity with request code 0 and marks
 * this activity's result OK. When that screen returns OK, onActivityResult leaves through back().
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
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
import com.lornera.electricity.domain.OrderParserBean;
import com.lornera.electricity.domain.PayTVContentParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class TVDetailActivity extends BaseActivity {
	private LinearLayout contentLayout;
	private TextView customerNumTV, accountNumTV, nameTV, yfzbye_tv;
	private EditText amountET;
	private Button payBtn;
	private PayTVContentParserBean contentBean;
	private OrderParserBean.OrderContentParserBean orderBean;
	/**
	 * True from a successful order launch until onResume finds a payment result, so results are
	 * only parsed after the user has gone to pay.
	 */
	private boolean inPayStatus = false;

	private String mPageName = "TVDetailActivity";

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_tv_details);
		contentLayout = (LinearLayout) findViewById(R.id.tv_detail_content);
		customerNumTV = (TextView) findViewById(R.id.tv_detail_customer_num);
		accountNumTV = (TextView) findViewById(R.id.tv_detail_account_num);
		nameTV = (TextView) findViewById(R.id.tv_detail_name);
		yfzbye_tv = (TextView) findViewById(R.id.yfzbye_tv);
		amountET = (EditText) findViewById(R.id.tv_detail_amount);
		payBtn = (Button) findViewById(R.id.tv_detail_pay);
		payBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("有线电视缴费");
		// The caller must pass a PayTVContentParserBean under KEY_OBJECT, since every field shown
		// below is read from it.
		contentBean = getIntent().getParcelableExtra("KEY_OBJECT");
		customerNumTV.setText(contentBean.getUserNum());
		accountNumTV.setText(contentBean.getAccountNum());
		// Masks the name by replacing every occurrence of its first character with an asterisk, so
		// ABA becomes *B*.
		nameTV.setText(contentBean.getUserName().replace(
				contentBean.getUserName().subSequence(0, 1), "*"));
		// The balance string is divided by 100 and shown with two decimals and the yuan sign, so
		// 12345 becomes 123.45.
		yfzbye_tv.setText(new StringBuilder(String.format("%.2f",
				Double.parseDouble(contentBean.getYfzbye()) / 100))
				.append("元").toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail_pay:
			// validate parses the text with Long.parseLong, so input such as 12.5 or letters
			// throws here and shows the format error instead of placing an order.
			try {
				if (validate()) {
					getOrder();
				}
			} catch (NumberFormatException e) {
				showToastShort("缴费金额格式不正确");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only for an integer string with no leading zero between 10 and 1000 inclusive:
	 * 10 and 1000 pass, while 9, 1001 and -5 fail. Every failing branch shows its own toast and
	 * returns false.
	 */
	private boolean validate() {
		if (Utility.isNull(amountET.getText().toString())) {
			showToastShort("请输入缴费金额");
		} else if (amountET.getText().toString().startsWith("0")) {
			if (amountET.getText().toString().length() == 1) {
				showToastShort("缴费金额应大于0");
			} else {
				showToastShort("缴费金额格式不正确");
			}
		} else if (Long.parseLong(amountET.getText().toString()) < Long
				.parseLong("10")) {
			showToastShort("缴费金额不能低于10元");
		} else if (Long.parseLong(amountET.getText().toString()) > Long
				.parseLong("1000")) {
			showToastShort("缴费金额不能高于1000元");
		} else {
			return true;
		}
		return false;
	}

	private void getOrder() {
		try {
			RequestBean requestBean = new RequestBean();
			// LinkedHashMap keeps the parameters in the order they are put.
			LinkedHashMap<String, Object> dataMap = new LinkedHashMap<String, Object>();
			dataMap.put("userId", Utility.getCurrentAccount(this).getContent()
					.getUSER_ID());
			dataMap.put("merId", 17);
			// The amount is sent as the same raw text that validate accepted.
			dataMap.put("tmAmount", amountET.getText().toString());
			dataMap.put("userNumber", contentBean.getUserNum());
			dataMap.put("accountNumber", contentBean.getAccountNum());
			dataMap.put("orderType", 4);
			requestBean.setRequestDataMap(dataMap);
			requestBean.setContext(this);
			requestBean.setRequestUrl("generateTVOrder");
			requestBean.setParseClass(OrderParserBean.class);
			serverDataManager.getDataFromServer(requestBean,
					new DataCallback<OrderParserBean>() {
						@Override
						public void processData(OrderParserBean parserobject,
								String showMessage, boolean flag) {
							// A null parse result, or any errorCode other than "0", shows a
							// message and closes the screen through back(), so a failed order
							// never reaches payment.
							if (parserobject != null) {
								if ("0".equals(parserobject.getErrorCode())) {
									orderBean = parserobject.getContent();
									// The order number and amount are saved to the main shared
									// preferences, while orderBean stays in memory for the later
									// status query.
									Utility.saveStringToMainSP(
											TVDetailActivity.this,
											ComParams.SP_MAIN_ORDER_NUMBER,
											orderBean.getOrderNum());
									Utility.saveStringToMainSP(
											TVDetailActivity.this,
											ComParams.SP_MAIN_PAY_AMOUNT,
											orderBean.getOrderAmount());
									// Set before startActivity so that the next onResume, when the
									// user comes back from payment, reads the payment result.
									inPayStatus = true;
									Intent it = new Intent(
											TVDetailActivity.this,
											Initialize.class);
									// The payment screen receives one pipe-separated string built
									// from getMer_sign, getChr_code, getTrans_id and getShop_no,
									// in that order.
									it.putExtra(
											"xml",
											(new StringBuilder(String.valueOf(orderBean
													.getMer_sign())))
													.append("|")
													.append(orderBean
															.getChr_code())
													.append("|")
													.append(orderBean
															.getTrans_id())
													.append("|")
													.append(orderBean
															.getShop_no())
													.toString());
									it.putExtra("istest", "0");
									startActivity(it);
								} else {
									showToastShort(parserobject
											.getErrorMessage());
									back();
								}
							} else {
								showToastShort("服务器出错");
								back();
							}
						}
					}, false);
		} catch (Exception e) {
			// Any exception while building or sending the request, such as a null current account,
			// is logged and the screen is closed.
			LogTool.e(TAG, e);
			back();
		}
	}

	// 查询订单支付状态
	private void getOrderStatus() {
		try {
			// Does nothing until getOrder has stored an order, since the query reuses that order's
			// id.
			if (orderBean != null) {
				RequestBean requestBean = new RequestBean();
				LinkedHashMap<String, Object> dataMap = new LinkedHashMap<String, Object>();
				dataMap.put("orderId", orderBean.getOrderId());
				dataMap.put("merId", 17);
				requestBean.setRequestDataMap(dataMap);
				requestBean.setContext(this);
				requestBean.setRequestUrl("getTVOrderStatus");
				requestBean.setParseClass(ElementParserBean.class);
				// Sent as an HTTP GET. onResume opens the success screen right after this call
				// without waiting for the answer.
				serverDataManager.getDataFromServerHttpGet(requestBean,
						new DataCallback<ElementParserBean>() {
							@Override
							public void processData(
									ElementParserBean parserobject,
									String showMessage, boolean flag) {
								// the status result is not used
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
			// The flag is cleared only once Utils.getPayResult() is non-null, so a resume before
			// the payment library has a result leaves it set and the check repeats on the next
			// resume.
			if (inPayStatus == true) {
				if (Utils.getPayResult() != null) {
					inPayStatus = false;
					Log.i(TAG, Utils.getPayResult());
					PayResultParserHandler parserHandler = new PayResultParserHandler();
					// The result is an XML string, from which PayResultParserHandler collects
					// respCode and respDesc.
					Xml.parse(Utils.getPayResult(), parserHandler);
					// Only respCode 0000 counts as paid; any other code shows its description, or
					// a generic payment error when there is none.
					if (Utility.isNotNull(parserHandler.getRespCode())
							&& parserHandler.getRespCode().equals("0000")) {
						getOrderStatus();
						Intent it = new Intent(this, PayTVSuccessActivity.class);
						startActivityForResult(it, 0);
						// Marks this activity's result OK for whatever started it; the screen
						// itself closes later in onActivityResult.
						setResult(Activity.RESULT_OK);
					} else {
						showToastShort(Utility.isNotNull(parserHandler
								.getRespDesc()) ? parserHandler.getRespDesc()
								: "支付出错！");
					}
				}
			}
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
		// The analytics calls and super.onResume() run after the payment check even if it threw,
		// because the catch only logs the exception.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 comes only from the success screen started in onResume, and an OK result
		// from it closes this screen too.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				back();
				break;
			default:
				break;
			}
		}
	};
}
