/*
 * Runs a phone top-up screen where the user picks a carrier or landline type, enters or picks a
 * number, picks an amount and submits. Submitting checks login, validates the form, asks the
 * server for the agent balance and, if the balance covers the amount, creates an order and shows a
 * confirmation dialog. Its pay button saves the order and starts the payment activity after
 * setting inPayStatus. onResume then reads the payment result, and on success it requests the
 * order status and opens the success screen, whose OK result closes this page through
 * onActivityResult.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.MenuItemAdapter;
import com.lornera.electricity.control.handler.PayResultParserHandler;
import com.lornera.electricity.domain.AgentMoneyBean;
import com.lornera.electricity.domain.OrderParserBean;
import com.lornera.electricity.view.custom.CustomDialog;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 电话缴费
 */
public class PayMobileActivity extends BaseActivity {
	// UI对象
	private Button typeBtn;// 选择电话的类型（固话或者手机）
	private LinearLayout numLayout;// 电话号码布局
	private LinearLayout pay_mobile_money_lay;
	private LinearLayout pay_mobile_money_arrow;// 选择充值金额
	private EditText numET;// 输入电话号码
	private LinearLayout numArrow;// 箭头
	private TextView amountET;// 充值金额
	private CheckBox cb;
	private TextView readTV;

	private TextView tel_tv;// 提示信息
	private Button commitBtn;// 提交订单

	/**
	 * Indexes 0 to 2 are mobile carriers and 3 to 5 are landlines. The position >= 3 checks in the
	 * type menu and validate rely on this order, and commit sends the index itself as
	 * telephoneType.
	 */
	private String[] typeArray = { "移动", "联通", "电信", "移动固话", "联通固话", "电信固话", };
	private String telephone;// 电话号码
	private int currentType = 0;// 手机类型
	/**
	 * Filled from the generateTELOrder response in commit, then read by the pay button and by
	 * getOrderStatus.
	 */
	private OrderParserBean.OrderContentParserBean orderBean;// 订单对象
	/**
	 * Set just before the payment activity starts and cleared in onResume once a result is seen,
	 * so ordinary resumes do not process a payment result.
	 */
	private boolean inPayStatus = false;

	/**
	 * The same name is passed to onPageStart in onResume and onPageEnd in onPause so the two
	 * analytics calls pair up.
	 */
	private String mPageName = "PayMobileActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pay_mobile);

		typeBtn = (Button) findViewById(R.id.pay_mobile_type);
		numLayout = (LinearLayout) findViewById(R.id.pay_mobile_num_layout);
		pay_mobile_money_lay = (LinearLayout) findViewById(R.id.pay_mobile_money_lay);
		pay_mobile_money_arrow = (LinearLayout) findViewById(R.id.pay_mobile_money_arrow);
		numET = (EditText) findViewById(R.id.pay_mobile_num);

		numArrow = (LinearLayout) findViewById(R.id.pay_mobile_num_arrow);
		amountET = (TextView) findViewById(R.id.pay_mobile_amount);
		cb = (CheckBox) findViewById(R.id.pay_mobile_cb);
		readTV = (TextView) findViewById(R.id.pay_mobile_read);
		tel_tv = (TextView) findViewById(R.id.tel_tv);
		commitBtn = (Button) findViewById(R.id.pay_mobile_commit);

		// Only these four views route clicks to onClick below; its switch handles exactly their
		// ids.
		typeBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		numArrow.setOnClickListener(this);
		pay_mobile_money_arrow.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		showBackBtn();
		setTitle("电话缴费");
		// A logged-in user goes to the account screen with request code 1. Otherwise login opens
		// with code 2, and onActivityResult then continues to the account screen.
		showRightLeftDrawableBtn(R.drawable.account_bg, "账户", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.getCurrentAccount(PayMobileActivity.this) != null) {// 已经登陆了
					startActivityForResult(
							new Intent(PayMobileActivity.this, ElecAccountActivity.class).putExtra(ComParams.KEY_TYPE, 7),
							1);
				} else {
					startActivityForResult(new Intent(PayMobileActivity.this, LoginActivity.class), 2);
				}
			}
		});

		typeBtn.setText(typeArray[currentType]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_mobile_type:// 类型选择
			// Choosing a position switches the hint between the landline format for positions 3 to
			// 5 and the 11-digit mobile hint. It also updates currentType, which validate and
			// commit read later.
			popupWindow = Utility.MyshowMenuDown(this, typeBtn, 0, 0, new MenuItemAdapter(this, typeArray),
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							popupWindow.dismiss();
							currentType = position;
							if (position >= 3) {
								tel_tv.setText("固话格式：0228******3");
							} else {
								tel_tv.setText("请输入11位手机号码");
							}
							typeBtn.setText(typeArray[currentType]);
						}
					});
			break;

		case R.id.pay_mobile_num_arrow:// 选择电话号码
			// Saved numbers are one space-separated string, because commit appends " " plus the
			// number. Trimming removes the leading space that the first append leaves, so an empty
			// start becomes " 13800000000", which trims to one entry.
			String userStr = Utility.getStringFromMainSP(this, ComParams.SP_TELEPHONE).trim();
			if (Utility.isNotNull(userStr)) {
				final String[] array = userStr.split(" ");
				if (array.length > 0) {
					MenuItemAdapter ad = new MenuItemAdapter(this, array);
					Utility.MyshowMenuDown(this, numLayout, 5, 0, ad, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							numET.setText(array[position]);
							Utility.pw.dismiss();
						}
					});
				}
			}
			break;
		case R.id.pay_mobile_money_arrow:// 选择充值金额
			// The amount field is a TextView, so it can only be filled from this fixed menu or
			// stay empty.
			final String[] array = { "30", "50", "100" };
			MenuItemAdapter ad = new MenuItemAdapter(this, array);
			Utility.MyshowMenuDown(this, pay_mobile_money_lay, 5, 0, ad, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					amountET.setText(array[position]);
					Utility.pw.dismiss();
				}
			});
			break;
		case R.id.pay_mobile_commit:// 提交订单
			// Without a login, request code 3 is used, and onActivityResult case 3 resumes this
			// same validate and balance path.
			if (Utility.getCurrentAccount(this) != null) {
				if (validate()) {
					getTelAgentMoney();// 获取代理账户余额请求
				}
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 3);
			}
			break;

		}
	}

	/**
	 * 验证输入内容
	 * 
	 * @return
	 */
	private boolean validate() {
		// Returns true only when the number, amount and agreement checkbox all pass, showing a
		// toast for the first failure. It also sets the telephone field that commit sends.
		boolean flag = false;

		if (Utility.isNull(numET.getText().toString())) {
			showToastShort("请输入电话号码");
		} else {
			telephone = numET.getText().toString();
			// A landline without the leading "022" gets it prepended, and the result must be
			// exactly 11 characters. For example, "28123456" becomes "02228123456" and passes,
			// while "2812345" becomes 10 characters and fails. Mobile numbers are checked as
			// entered.
			if (currentType >= 3) {// 固话
				if (!numET.getText().toString().startsWith("022"))
					telephone = "022" + numET.getText().toString();
				if (telephone.length() != 11) {
					showToastShort("您输入的固话格式不正确");
					return flag;
				}
			} else {// 手机号
				if (!Utility.isMobileNO(numET.getText().toString())) {
					showToastShort("手机号格式不正确");
					return flag;
				}
			}

			if (Utility.isNull(amountET.getText().toString())) {
				showToastShort("请输入缴费金额");
			} else if (amountET.getText().toString().startsWith("0")) {
				if (amountET.getText().toString().length() == 1) {
					showToastShort("缴费金额应大于0");
				} else {
					showToastShort("缴费金额格式不正确");
				}
			} else if (!cb.isChecked()) {
				showToastShort("未同意协议");
			} else {
				flag = true;
			}
		}

		return flag;
	}

	// ------------------------------接口方法-------------------------------------
	/**
	 * 获取代理账户余额请求
	 */
	private void getTelAgentMoney() {
		// Sends a GET request with an empty parameter map. Only a parsed response with error code
		// "0" is acted on, and the order is created only when the agent balance is at least the
		// amount. For example, a balance of 40 against an amount of 50 shows the shortfall toast.
		// Null responses, other codes and exceptions produce no message.
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("getTelAgentMoney");
			bean.setParseClass(AgentMoneyBean.class);

			serverDataManager.getDataFromServerHttpGet(bean, new DataCallback<AgentMoneyBean>() {

				@Override
				public void processData(AgentMoneyBean parserobject, String jsondata, boolean ifSuccess) {
					if (parserobject != null) {
						if ("0".equals(parserobject.getErrorCode())) {
							if (Double.valueOf(parserobject.getAgentMoney())< Double
									.valueOf(amountET.getText().toString())) {// 代理金额不足
								showToastShort("代理金费不足，请重新选择充值金额");
							} else {
								commit();
							}
						}
					}
				}
			}, false);
		} catch (Exception e) {
		}
	}

	/**
	 * 提交订单
	 */
	private void commit() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// The request carries the user id, merchant 16, the amount, the normalized telephone
			// (with 022 for landlines), the type index and order type 5.
			map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			map.put("merId", 16);
			map.put("tmAmount", amountET.getText().toString());
			map.put("telephone", telephone.toString());
			map.put("telephoneType", currentType);
			map.put("orderType", 5);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("generateTELOrder");
			bean.setParseClass(OrderParserBean.class);

			serverDataManager.getDataFromServer(bean, new DataCallback<OrderParserBean>() {

				@Override
				public void processData(OrderParserBean parserObject, String jsondata, boolean ifSuccess) {
					if (parserObject != null) {
						if ("0".equals(parserObject.getErrorCode())) {
							// 本地保存
							String str = Utility.getStringFromMainSP(PayMobileActivity.this, ComParams.SP_TELEPHONE);
							// Stores the number as typed, without any 022 prefix, and only if the
							// saved list does not already contain it, so the number menu shows no
							// duplicates.
							if (!Utility.hasEntry(str, numET.getText().toString())) {
								str = str.concat(" ").concat(numET.getText().toString());
								Utility.saveStringToMainSP(PayMobileActivity.this, ComParams.SP_TELEPHONE, str);
							}

							orderBean = parserObject.getContent();
							final CustomDialog customDialog = new CustomDialog(PayMobileActivity.this);
							View dView = View.inflate(PayMobileActivity.this, R.layout.sureorder, null);

							TextView tv1 = (TextView) dView.findViewById(R.id.tv1);
							TextView tv2 = (TextView) dView.findViewById(R.id.tv2);
							TextView tv3 = (TextView) dView.findViewById(R.id.tv3);
							TextView tv4 = (TextView) dView.findViewById(R.id.tv4);
							TextView tv5 = (TextView) dView.findViewById(R.id.tv5);
							tv1.setText(parserObject.getContent().getOrderNum());
							tv2.setText(numET.getText().toString());
							tv3.setText(typeArray[currentType]);
							tv4.setText(parserObject.getContent().getOrderAmount());
							// tv4 and tv5 both display the order amount from the response.
							tv5.setText(parserObject.getContent().getOrderAmount());
							Button cancelBtn = (Button) dView.findViewById(R.id.cancelBtn);
							Button GopayBtn = (Button) dView.findViewById(R.id.gopayBtn);

							cancelBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									customDialog.dismiss();
								}
							});

							GopayBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									customDialog.dismiss();
									// The order number and amount are saved to preferences before
									// the payment activity starts.
									Utility.saveStringToMainSP(PayMobileActivity.this, ComParams.SP_MAIN_ORDER_NUMBER,
											orderBean.getOrderNum());
									Utility.saveStringToMainSP(PayMobileActivity.this, ComParams.SP_MAIN_PAY_AMOUNT,
											orderBean.getOrderAmount());
									// Must be set before startActivity so that onResume, on return
									// from payment, knows to read the result.
									inPayStatus = true;
									// 开始银联支付
									Intent intent = new Intent(PayMobileActivity.this, Initialize.class);
									// Passes the payment activity four order fields joined with
									// "|" in this order.
									intent.putExtra("xml", orderBean.getMer_sign() + "|" + orderBean.getChr_code() + "|"
											+ orderBean.getTrans_id() + "|" + orderBean.getShop_no());
									intent.putExtra("istest", "0");
									startActivity(intent);
								}
							});
							customDialog.showSureOrderDialog(dView);

						} else {
							// When the server returns an error, or when there is no parsed
							// response below, the message is shown and the screen is left.
							showToastShort(parserObject.getErrorMessage());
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
		}
	}

	/**
	 * 确认订单状态请求
	 */
	private void getOrderStatus() {
		// Does nothing unless an order was created. Otherwise it sends a GET request with the
		// order id and merchant 16.
		try {
			if (orderBean != null) {
				RequestBean bean = new RequestBean();
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("orderId", orderBean.getOrderId());
				map.put("merId", 16);
				bean.setRequestDataMap(map);
				bean.setContext(this);
				bean.setRequestUrl("getTELOrderStatus");
				bean.setParseClass(ElementParserBean.class);

				serverDataManager.getDataFromServerHttpGet(bean, new DataCallback<ElementParserBean>() {

					@Override
					public void processData(ElementParserBean parserobject, String jsondata, boolean ifSuccess) {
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

	// ------------------------------系统回调-------------------------------------

	@Override
	protected void onResume() {
		try {
			// 接收银联支付结果
			if (inPayStatus && Utils.getPayResult() != null) {
				inPayStatus = false;
				Log.i(TAG, Utils.getPayResult());

				PayResultParserHandler handler = new PayResultParserHandler();
				// Parses the payment result as XML into the handler, which exposes the response
				// code and description read below.
				Xml.parse(Utils.getPayResult(), handler);

				// Only response code "0000" counts as success.
				if (Utility.isNotNull(handler.getRespCode()) && handler.getRespCode().equals("0000")) { // 支付成功
					getOrderStatus();
					// The success screen uses request code 0, and its RESULT_OK makes
					// onActivityResult call back(). setResult also reports success to whoever
					// started this activity.
					startActivityForResult(
							new Intent(this, PayTVSuccessActivity.class).putExtra(ComParams.KEY_TYPE, 7), 0);
					setResult(Activity.RESULT_OK);

				} else { // 支付失败
					// Falls back to a generic error text when the payment result carries no
					// description.
					showToastShort(Utility.isNotNull(handler.getRespDesc()) ? handler.getRespDesc() : "支付出错！");
				}
			}
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
		// These analytics calls run even when result handling throws, because the exception is
		// caught above.
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		super.onResume();
	}

	/**
	 * 页面响应结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, so a cancelled login or account screen leaves the page
		// unchanged.
		if (resultCode == Activity.RESULT_OK)
			switch (requestCode) {
			case 0:// 退出页面
				back();
				break;
			case 1:// 选择充值电话号码
				// The account screen returns a phone number under KEY_VALUE, and the cursor is
				// placed after the inserted text.
				if (null != data && data.hasExtra(ComParams.KEY_VALUE)) {
					if (Utility.isNotNull(data.getStringExtra(ComParams.KEY_VALUE))) {
						String value = data.getStringExtra(ComParams.KEY_VALUE);
						numET.setText(value);
						numET.setSelection(value.length());
					}
				}
				break;
			case 2:// 登陆成功返回
				if (Utility.getCurrentAccount(this) != null) {// 已经登陆了
					startActivityForResult(
							new Intent(this, ElecAccountActivity.class).putExtra(ComParams.KEY_TYPE, 7), 1);
				}
				break;
			// Runs the same validation and balance check as the submit button once the login
			// succeeds.
			case 3:// 登陆成功返回，继续提交订单
				if (Utility.getCurrentAccount(this) != null) {// 已经登陆了
					if (validate()) {
						getTelAgentMoney();// 获取代理账户余额请求
					}
				}
				break;
			}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page and session opened in onResume.
		MobclickAgent.onPageEnd(mPageName); // 统计页面
		MobclickAgent.onPause(this);
	}
}
