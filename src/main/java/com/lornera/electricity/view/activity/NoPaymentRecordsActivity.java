/*
 * Lets the user pick one unpaid violation record from a list and open its detail. The list arrives
 * in the intent as a GetViolationListParserBean and is shown by the inner adapter. That adapter
 * reads the activity's listParserBean and decisionNumber fields on every call. The first record is
 * preselected, and tapping a row moves the selection. The next button fetches the selected
 * record's detail and opens the detail screen for result with request code 0; when that screen
 * returns RESULT_OK the list is fetched again and replaces the one shown.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.domain.GetViolationDetailParserBean;
import com.lornera.electricity.domain.GetViolationListParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class NoPaymentRecordsActivity extends BaseActivity {

	/**
	 * Intent extra key under which the fetched violation detail is passed to the detail screen.
	 */
	public static final String VIOLATION = "violation";
	private ListView lv_illegal_record = null;
	private Button btn_next = null;
	private GetViolationListParserBean listParserBean = null;
	/**
	 * Decision number (jdsbh) of the selected record; null means nothing is selected, and the
	 * adapter marks the row whose jdsbh equals it.
	 */
	private String decisionNumber = null;
	private NoPaymentRecordsAdapter adapter = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Without a selection no request is made and the user is asked to pick a record first.
			if (decisionNumber == null) {
				showToastShort("请选择一条未缴费违法记录");
				return;
			}
			getViolationDetail(decisionNumber);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_did_not_pay_the_illegal_record);
		lv_illegal_record = (ListView) findViewById(R.id.lv_illegal_record);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one used when getViolationDetail opens the detail screen.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// ComParams.jdbh_zjhm is expected to hold at least two comma-separated values; for
			// example, "A,B" gives jdbh "A" and zjhm "B".
			String[] str = ComParams.jdbh_zjhm.split(",");
			getViolationList(str[0], str[1]);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getViolationList(String jdbh, String zjhm) {
		try {

			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
			paramMap.put("jdbh", jdbh);
			paramMap.put("zjhm", zjhm);
			bean.setRequestDataMap(paramMap);
			bean.setContext(NoPaymentRecordsActivity.this);
			bean.setRequestUrl("getViolationList");
			bean.setParseClass(GetViolationListParserBean.class);
			// A successful reply replaces listParserBean, which the adapter reads directly. It
			// also moves the selection to the new first record, or clears it when the list is
			// empty.
			serverDataManager.getDataFromServer(bean, new DataCallback<GetViolationListParserBean>() {
				@Override
				public void processData(GetViolationListParserBean paramObject, String result, boolean paramBoolean) {
					if (paramObject != null) {
						if ("0".equals(paramObject.getErrorCode())) {
							listParserBean = paramObject;
							decisionNumber = paramObject.getContent().isEmpty() ? null : paramObject.getContent().get(0).getJdsbh();
							adapter.notifyDataSetChanged();
						} else {
							showToastShort(paramObject.getErrorMessage());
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
	protected void initData() {
		showBackBtn();
		setTitle("未缴费违法记录");
		showRightBtn(R.drawable.home, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home button returns to TrafficFinesActivity and clears the activities above
				// it if it is already in the back stack.
				startActivity(new Intent(NoPaymentRecordsActivity.this, TrafficFinesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		// The adapter and the click handling are set up only when a list was passed under "info";
		// otherwise the list stays empty.
		listParserBean = (GetViolationListParserBean) getIntent().getSerializableExtra("info");
		if (listParserBean != null) {
			adapter = new NoPaymentRecordsAdapter(this);
			lv_illegal_record.setAdapter(adapter);
			lv_illegal_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					GetViolationListParserBean.Violation violation = (GetViolationListParserBean.Violation) lv_illegal_record.getAdapter().getItem(position);
					decisionNumber = violation.getJdsbh();
					// Refreshing makes getView redraw the selection icons against the new
					// decisionNumber.
					adapter.notifyDataSetChanged();
				}
			});
			// Preselects the first record so the next button works without a tap.
			if (lv_illegal_record.getAdapter().getCount() > 0) {
				GetViolationListParserBean.Violation violation = (GetViolationListParserBean.Violation) lv_illegal_record.getAdapter().getItem(0);
				decisionNumber = violation.getJdsbh();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Adapter over the outer listParserBean, whose content list gives the count, the items and the
	 * row texts; item ids are simply the positions.
	 */
	public class NoPaymentRecordsAdapter extends BaseAdapter {
		private Context context;

		public NoPaymentRecordsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return listParserBean.getContent().size();
		}

		@Override
		public Object getItem(int position) {
			return listParserBean.getContent().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.activity_did_not_pay_the_illegal_record_item, null);
			}
			TextView tv_jdsbh = (TextView) convertView.findViewById(R.id.tv_jdsbh);
			TextView tv_wfsj = (TextView) convertView.findViewById(R.id.tv_wfsj);
			ImageView iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);

			tv_jdsbh.setText(listParserBean.getContent().get(position).getJdsbh());
			tv_wfsj.setText(listParserBean.getContent().get(position).getWfsj());

			// Rows get the selected or unselected icon only while some record is selected; when
			// decisionNumber is null the icon is left as it was.
			if (decisionNumber != null) {
				if (listParserBean.getContent().get(position).getJdsbh().equals(decisionNumber)) {
					iv_choose.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pay_selected));
				} else {
					iv_choose.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pay_unselected));
				}
			}
			return convertView;
		}

	}

	private void getViolationDetail(String jdsbh) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
			paramMap.put("jdsbh", jdsbh);
			bean.setRequestDataMap(paramMap);
			bean.setContext(NoPaymentRecordsActivity.this);
			bean.setRequestUrl("getViolationDetail");
			bean.setParseClass(GetViolationDetailParserBean.class);
			// Fetches the detail with an HTTP GET. On error code "0" it opens
			// VehicleIllegalInformationActivity with the detail under VIOLATION, using request
			// code 0 so that onActivityResult can reload the list.
			serverDataManager.getDataFromServerHttpGet(bean, new DataCallback<GetViolationDetailParserBean>() {
				@Override
				public void processData(GetViolationDetailParserBean paramObject, String result, boolean paramBoolean) {
					if (paramObject != null) {
						if ("0".equals(paramObject.getErrorCode())) {
							Intent intent = new Intent(NoPaymentRecordsActivity.this, VehicleIllegalInformationActivity.class);
							intent.putExtra(VIOLATION, paramObject);
							startActivityForResult(intent, 0);
						} else {
							showToastShort(paramObject.getErrorMessage());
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
	 * Page name reported to Umeng analytics in onResume and onPause.
	 */
	private String mPageName = "NoPaymentRecordsActivity";

	@Override
	public void onResume() {
		super.onResume();
		// Each resume starts page timing and the analytics session; onPause ends both under the
		// same page name.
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
