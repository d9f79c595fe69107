/*
 * Shows the details of one paid order. `initData` reads the order id and type from the launching
 * Intent, titles the screen by type, then calls `getData`, which requests `getOrderDetail`. On a
 * successful reply `setContent` fills one of two layouts: types 1 and 2 get a single styled text
 * block for a traffic-fine payment, and types 3 to 5 get the labelled table, with rows hidden or
 * relabelled per type. `orderType` is the shared state that drives both the title choice and the
 * layout choice. `setContent` writes into views bound in `initView`, so those must already be set.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.BillDetailParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class BillDetailActivity extends BaseActivity  {
	
	/**
	 * Page name reported to the analytics agent; the same string must go to onPageStart and
	 * onPageEnd so the two calls pair up.
	 */
	private String mPageName = "BillDetailActivity";
	
	/**
	 * content1TV serves types 1 and 2 only; the rest belong to content2Layout, where row1 to row6
	 * are label cells that type 5 hides or renames.
	 */
	private TextView content1TV,numTV,nameTV,addrTV,companyTV,descTV,moneyTV,timeTV,orderNumTV,statusTV,row1,row2,row3,row4,row5,row6;
	private TableRow tablerow3,tablerow4,tablerow5;
	private LinearLayout content2Layout;
	
	private String orderId;
	
	/**
	 * Read once in initData and reused by setContent; values 1 to 5 are handled, and any other
	 * value matches no case, so no title is set and no content is written.
	 */
	private int orderType;

	@Override
	protected void initView() {
		
		setContentView(R.layout.activity_bill_detail);
		
		content1TV = (TextView) findViewById(R.id.bill_detail_content_1);
		content2Layout = (LinearLayout) findViewById(R.id.bill_detail_content_2);
		numTV  = (TextView) findViewById(R.id.bill_detail_num);
		nameTV  = (TextView) findViewById(R.id.bill_detail_name);
		addrTV  = (TextView) findViewById(R.id.bill_detail_addr);
		companyTV  = (TextView) findViewById(R.id.bill_detail_company);
		descTV  = (TextView) findViewById(R.id.bill_detail_desc);
		moneyTV  = (TextView) findViewById(R.id.bill_detail_money);
		timeTV  = (TextView) findViewById(R.id.bill_detail_time);
		orderNumTV  = (TextView) findViewById(R.id.bill_detail_order_num);
		statusTV  = (TextView) findViewById(R.id.bill_detail_status);
		
		tablerow3 = (TableRow) findViewById(R.id.tablerow3);
		tablerow4 = (TableRow) findViewById(R.id.tablerow4);
		tablerow5 = (TableRow) findViewById(R.id.tablerow5);
		
		row1 = (TextView) findViewById(R.id.row1);
		row2 = (TextView) findViewById(R.id.row2);
		row3 = (TextView) findViewById(R.id.row3);
		row4 = (TextView) findViewById(R.id.row4);
		row5 = (TextView) findViewById(R.id.row5);
		row6 = (TextView) findViewById(R.id.row6);
		
	}

	@Override
	protected void initData() {
		
		orderId = getIntent().getStringExtra(ComParams.KEY_ID);
		// Defaults to 1 when the extra is absent, so a missing type shows the fine-payment layout.
		orderType = getIntent().getIntExtra(ComParams.KEY_TYPE,1);
		
		showBackBtn();
		switch (orderType) {
		// Types 1 and 2 share one title here and one layout in setContent.
		case 1:
		case 2:
			setTitle("账单详情");
			break;
		case 3:
			setTitle("民电缴费");
			break;
		case 4://有线电视
			setTitle("有线电视费");
			break;
		case 5:
			setTitle("电话缴费");
			break;

		}
		getData();
		
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Runs only from the getData callback after an error code of "0"; each case fills its own
	 * views and then makes its container visible.
	 */
	private void  setContent(BillDetailParserBean.BillDetailContentParserBean bean){
		
		switch (orderType) {
		case 1:
		case 2:
			// Builds the text block by appending line by line, so the order of calls is the order
			// on screen; appendSpecialText adds its value in the given style, for example blue for
			// the name and orange for each RMB amount.
			content1TV.setVisibility(View.VISIBLE);
			content1TV.setText("商户名称：银联商务有限公司天津分公司");
			content1TV.append("\n");
			content1TV.append("商户编号：<MERCHANT_ID>");
			content1TV.append("\n");
			content1TV.append("终端机号：<TERMINAL_ID>");
			content1TV.append("\n");
			content1TV.append("收单机构：银联商务");
			content1TV.append("\n");
			content1TV.append("订单号：" + bean.getORDER_NUMBER());
			content1TV.append("\n");
			content1TV.append("缴款日期：" + bean.getORDER_TIMES());
			content1TV.append("\n");
			content1TV.append("金额：RMB " + bean.getORDER_MONEY());
			content1TV.append("\n\n");
			content1TV.append("驾驶人信息：");
			Utility.appendSpecialText(content1TV, bean.getName(), R.style.bill_detail_blue_style);
			content1TV.append("\n");
			content1TV.append("驾档编号：" + bean.getDRIVE_NUMBER());
			content1TV.append("\n");
			content1TV.append("处罚决定书编号：" + bean.getDECISION_NUMBER());
			content1TV.append("\n");
			content1TV.append("违法时间：" +bean.getIllegalTime());
			content1TV.append("\n");
			content1TV.append("违法地点：");
			Utility.appendSpecialText(content1TV, bean.getIllegalAddress(), R.style.bill_detail_line_style);
			content1TV.append("\n");
			content1TV.append("违法行为：");
			Utility.appendSpecialText(content1TV, bean.getPunishContent(), R.style.bill_detail_line_style);
			content1TV.append("\n");
			content1TV.append("违法行为所属交管部门：");
			content1TV.append("\n");
			content1TV.append(bean.getFoundOrgName());
			content1TV.append("\n\n");
			content1TV.append("罚款金额：");
			Utility.appendSpecialText(content1TV, "RMB " + bean.getFKJE(), R.style.bill_detail_orange_style);
			content1TV.append("\n");
			content1TV.append("滞  纳  金：");
			Utility.appendSpecialText(content1TV, "RMB " + bean.getZNJ(), R.style.bill_detail_orange_style);
			content1TV.append("\n");
			content1TV.append("总  金  额：");
			// The total repeats ORDER_MONEY, the same value shown in the header amount line.
			Utility.appendSpecialText(content1TV, "RMB " + bean.getORDER_MONEY(), R.style.bill_detail_orange_style);
			content1TV.setVisibility(View.VISIBLE);
			break;
		case 3:
			numTV.setText(bean.getACCOUNT_NUMBER());
			String name = bean.getACCOUNT_NAME();
			nameTV.setText(name);
			addrTV.setText(bean.getACCOUNT_ADDRESS());
			companyTV.setText(bean.getACCOUNT_COMPANY());
			descTV.setText("民电缴费");
			// Concatenating "" turns the amount into text whatever its type, and the unit is then
			// appended in gray; for example 25.5 shows as "25.5元".
			moneyTV.setText(bean.getORDER_MONEY()+"");
			Utility.appendSpecialText(moneyTV, "元", R.style.bill_detail_gray_style);
			timeTV.setText(bean.getORDER_TIMES());
			orderNumTV.setText(bean.getORDER_NUMBER());
			// A status of 0 means unfinished; any other value is shown as finished.
			statusTV.setText(bean.getORDER_STATUS() == 0 ? "未完成" : "已完成");
			content2Layout.setVisibility(View.VISIBLE);
			break;
		case 4://有线电视
			numTV.setText(bean.getACCOUNT_NUMBER());
			// Cable TV hides table rows 3 to 5 entirely (GONE removes their space) but still fills
			// nameTV, addrTV and companyTV.
			tablerow3.setVisibility(View.GONE);
			tablerow4.setVisibility(View.GONE);
			tablerow5.setVisibility(View.GONE);
			nameTV.setText(bean.getACCOUNT_NAME());
			addrTV.setText(bean.getACCOUNT_ADDRESS());
			companyTV.setText(bean.getACCOUNT_COMPANY());
			descTV.setText("有线电视缴费");
			moneyTV.setText(bean.getORDER_MONEY()+"");
			Utility.appendSpecialText(moneyTV, "元", R.style.bill_detail_gray_style);
			timeTV.setText(bean.getORDER_TIMES());
			orderNumTV.setText(bean.getORDER_NUMBER());
			statusTV.setText(bean.getORDER_STATUS() == 0 ? "未完成" : "已完成");
			content2Layout.setVisibility(View.VISIBLE);
			break;
		case 5:
			nameTV.setText(bean.getACCOUNT_NAME());
			addrTV.setText(bean.getACCOUNT_ADDRESS());
			companyTV.setText(bean.getACCOUNT_COMPANY());
			// INVISIBLE keeps the hidden label cells' space so the columns stay aligned, while
			// row5 and row6 are renamed for a phone top-up.
			row1.setVisibility(View.INVISIBLE);
			row2.setVisibility(View.INVISIBLE);
			row3.setVisibility(View.INVISIBLE);
			row4.setVisibility(View.INVISIBLE);
			row4.setText("缴费原因缴费原因");
			row5.setText("缴费原因");
			descTV.setText("电话缴费");
			row6.setText("充值金额");
			moneyTV.setText(bean.getORDER_MONEY()+"");
			Utility.appendSpecialText(moneyTV, "元", R.style.bill_detail_gray_style);
			timeTV.setText(bean.getORDER_TIMES());
			orderNumTV.setText(bean.getORDER_NUMBER());
			statusTV.setText(bean.getORDER_STATUS() == 0 ? "未完成" : "已完成");
			content2Layout.setVisibility(View.VISIBLE);
			break;
			
		}
		
	}
	
	/**
	 * Sends orderId and orderType as request parameters. A null parsed bean means the reply could
	 * not be parsed and gives a generic toast; a non-"0" code shows the server's message instead.
	 * Exceptions thrown while building or sending the request are only logged, so the screen keeps
	 * its empty views.
	 */
	private void getData() {
		try {
			RequestBean requestBean = new RequestBean();

			// 设置调用参数
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("orderId", orderId);
			map.put("orderType", orderType);

			requestBean.setRequestDataMap(map);
			requestBean.setContext(this);
			requestBean.setRequestUrl("getOrderDetail");
			requestBean.setParseClass(BillDetailParserBean.class);

			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<BillDetailParserBean>() {

						@Override
						public void processData(
								BillDetailParserBean tParserBean, String result,
								boolean isLoadedFromCache) {
							// 如果解析后的结果为空，代表解析错误
							if (tParserBean != null) {
								// 当调取接口成功时，显示账单详情
								if ("0".equals(tParserBean.getErrorCode())) {
									setContent(tParserBean.getContent());
									
								} else {
									showToastShort(tParserBean
											.getErrorMessage());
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

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts before the session resume call and ends before the pause call in
		// onPause, keeping each pair symmetric.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
