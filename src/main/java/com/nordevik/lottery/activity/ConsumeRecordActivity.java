/*
 * Lists the user's account records for a date range and a record type, fetched from a server in
 * the background. initView fills the type spinner, sets the range to the last 30 days and runs a
 * first load; the search button reloads. Tapping either date opens a picker that writes the chosen
 * day back into its text view, and those two text views are the only place the range is kept.
 * refreshListView parses them, checks their order and hands a formatted range to getList, which
 * runs the request on a MyHttpTask. On success the task replaces the shared list field that
 * BillAdapter reads for every row; on failure it shows a toast.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Bill;
import com.nordevik.lottery.engin.GetBillByDateEngin;
import com.nordevik.lottery.engin.imple.GetBillByDateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

public class ConsumeRecordActivity extends BaseActivity {
	private RelativeLayout r_calendar_begin, r_calendar_end;
	private ImageButton btn_modify_pwd_back;
	private Spinner sp_select;

	private TextView tv_calendar_begin, tv_calendar_end, tv_empty;
	private Button btn_record_search;
	private ListView lv_record;
	private BillAdapter billadapter;
	/**
	 * Replaced as a whole, never edited in place, each time a request succeeds; BillAdapter always
	 * reads the current reference.
	 */
	private List<Bill> list = new ArrayList<Bill>();
	/**
	 * Set on the background thread when the engine throws MsgException, then read and cleared in
	 * onPostExecute.
	 */
	private String error;

	/**
	 * Spinner positions 0 to 6 are sent as the type code itself, and BillAdapter indexes this same
	 * array with a bill's type; the last entry is the catch-all choice.
	 */
	private String[] select = { "购彩", "充值", "返奖", "提现", "退款", "冻结", "解冻", "所有" };
	private List<String> selects = new ArrayList<String>();
	/**
	 * 100 is the filter sent for the last spinner entry; it is also the value used on the first
	 * load, since the spinner starts on that entry.
	 */
	private int state = 100;
	String dateformat = new String("yyyy/MM/dd/HH:mm");
	/**
	 * Shared by every ShowByDateDialog call, which overwrites its time before each use.
	 */
	private Calendar c = Calendar.getInstance();

	private String mPageName = "lottery.ConsumeRecordActivity";

	@Override
	public void onResume() {
		super.onResume();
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
	public void initView() {
		setContentView(R.layout.activity_consume_record);

		r_calendar_begin = (RelativeLayout) findViewById(R.id.r_calendar_begin);
		r_calendar_end = (RelativeLayout) findViewById(R.id.r_calendar_end);
		btn_modify_pwd_back = (ImageButton) findViewById(R.id.btn_modify_pwd_back);
		sp_select = (Spinner) findViewById(R.id.sp_select);
		tv_calendar_begin = (TextView) findViewById(R.id.tv_calendar_begin);
		tv_calendar_end = (TextView) findViewById(R.id.tv_calendar_end);
		btn_record_search = (Button) findViewById(R.id.btn_record_search);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		lv_record = (ListView) findViewById(R.id.lv_record);

		// Copies the labels into the list the spinner adapter needs.
		for (int i = 0; i < select.length; i++) {
			selects.add(i, select[i]);
		}

		sp_select.setAdapter(new ArrayAdapter<String>(ConsumeRecordActivity.this, R.layout.consume_result_spinaer,
				R.id.tv_consume_record_item, selects));
		sp_select.setSelection(select.length - 1);
		// 设置监听器
		sp_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The last entry maps to 100 rather than to its index 7; a change here is only
				// sent on the next search.
				if (position == select.length - 1) {
					state = 100;
				} else {
					state = position;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 30L forces long arithmetic: 30 * 24 * 60 * 60 * 1000 is 2,592,000,000 ms, which would
		// overflow an int.
		String begin = DateFormatUtils.format(new Date(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000),
				dateformat);
		String end = DateFormatUtils.format(new Date(), dateformat);
		// The first 10 characters of yyyy/MM/dd/HH:mm are yyyy/MM/dd, the date-only form the text
		// views hold and that refreshListView and ShowByDateDialog parse back.
		tv_calendar_begin.setText(begin.substring(0, 10));
		tv_calendar_end.setText(end.substring(0, 10));

		billadapter = new BillAdapter();
		lv_record.setAdapter(billadapter);
		// listView的刷新
		refreshListView(state);

	}

	@Override
	public void initListener() {
		r_calendar_begin.setOnClickListener(this);
		r_calendar_end.setOnClickListener(this);
		btn_modify_pwd_back.setOnClickListener(this);
		tv_calendar_begin.setOnClickListener(this);
		tv_calendar_end.setOnClickListener(this);
		btn_record_search.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The clickable rows and the text views inside them open the same picker, so a tap on
		// either works.
		case R.id.btn_modify_pwd_back:
			finish();
			break;
		case R.id.tv_calendar_begin:
			ShowByDateDialog(tv_calendar_begin);
			break;
		case R.id.tv_calendar_end:
			ShowByDateDialog(tv_calendar_end);
			break;
		case R.id.btn_record_search:
			refreshListView(state);
			break;
		case R.id.r_calendar_begin:
			ShowByDateDialog(tv_calendar_begin);
			break;
		case R.id.r_calendar_end:
			ShowByDateDialog(tv_calendar_end);
			break;
		default:
			break;
		}
	}

	private void refreshListView(int position) {

		// Both dates parse to local midnight of the shown day.
		Date d1 = new Date(tv_calendar_begin.getText().toString().trim());
		Date d2 = new Date(tv_calendar_end.getText().toString().trim());
		// Equal days pass, so a single-day range is allowed.
		if (d2.getTime() < d1.getTime()) {
			Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
		} else {
			// Moves the end to midnight of the next day, so the whole end day is included: an end
			// day shown as D becomes D+1 00:00:00.
			d2.setHours(24);
			String startDate = DateFormatUtils.format(d1, "yyyy-MM-dd HH:mm:ss");
			String endDate = DateFormatUtils.format(d2, "yyyy-MM-dd HH:mm:ss");
			getList(startDate, endDate, position);
		}

	}

	private void getList(String startDate, String endDate, int i) {
		final Map<String, Object> params = new HashMap<String, Object>();
		final Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("token", GlobalParams.token);
		body.put("startDate", startDate);
		body.put("endDate", endDate);
		// Sends the field state, a one-element array holding a type code or 100, as the type
		// filter.
		body.put("typeFilters", new int[] { state });
		// The request is a map of the api name plus a body map holding the credentials and the
		// range.
		params.put("api", "getBillByDate");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, List<Bill>>() {

			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(ConsumeRecordActivity.this);
			}

			@Override
			protected List<Bill> doInBackground(Map<String, Object>... params) {
				// Gets the engine from the factory by interface and casts it to the concrete
				// class.
				GetBillByDateEnginImpl impl = (GetBillByDateEnginImpl) BasicFactory.getFactory()
						.getInstance(GetBillByDateEngin.class);
				List<Bill> billByDate = null;
				try {
					billByDate = impl.getBillByDate(params[0]);
				} catch (MsgException e) {
					// Catching here lets doInBackground return null, which onPostExecute treats as
					// a failure.
					error = e.getMessage();
				}
				return billByDate;
			}

			@Override
			protected void onPostExecute(List<Bill> result) {
				PromptManager.closeProgressDialog();

				// A null result means failure; an empty list is a success and shows the
				// empty-state text.
				if (result != null) {
					// Swapping the reference and then calling notifyDataSetChanged makes the
					// adapter redraw from the new data.
					list = result;
					System.out.println("消费记录的长度为+++++++++++++++" + list.size());
					if (list.size() == 0) {
						tv_empty.setVisibility(View.VISIBLE);
						billadapter.notifyDataSetChanged();
						System.out.println("消费记录：为空");
					} else {
						tv_empty.setVisibility(View.GONE);
						billadapter.notifyDataSetChanged();
					}
				} else {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
						// Cleared so a later failure with no message shows the generic text, not a
						// stale one.
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute(params);

	}

	/**
	 * 弹出日历控件
	 */
	@SuppressLint("NewApi")
	private void ShowByDateDialog(TextView v) {

		// Starts the picker on the day already shown in the tapped text view.
		Date d = new Date(v.getText().toString());
		c.setTime(d);
		// Calendar months are zero-based, so c.get(Calendar.MONTH) can be passed to the picker as
		// is.
		DatePickerDialog dialog = new DatePickerDialog(ConsumeRecordActivity.this, new MyDataListener(v),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = dialog.getDatePicker();
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
		if (v == tv_calendar_end) {
			datePicker.setMaxDate(new Date().getTime());
		}
		// Formatting today and parsing it back with zero days removed gives today at 00:00, which
		// becomes the latest day either picker allows.
		String str = dateformat.format(new Date());
		Date date = getOtherDate(str, 0);
		datePicker.setMaxDate(date.getTime());

		dialog.show();
	}

	/**
	 * 获取str所示日期往前day天的日期
	 */
	private Date getOtherDate(String str, int day) {
		// Parses str at local midnight.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;

		try {
			date = dateformat.parse(str);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		int days = date.getDate();
		days = days - day;

		// Date rolls an out-of-range day into the next month: day 3 minus 5 is -2, which lands in
		// the month before.
		date.setDate(days);
		return date;

	}

	// 日期选择事件监听器
	class MyDataListener implements DatePickerDialog.OnDateSetListener {
		/**
		 * The text view this listener writes to, so one class serves both the start and the end
		 * date.
		 */
		TextView textView;

		public MyDataListener(TextView v) {
			textView = v;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// monthOfYear is zero-based, hence the +1; the text is written as year/month/day
			// without zero padding.
			textView.setText(new StringBuilder().append(year).append("/").append(monthOfYear + 1).append("/")
					.append(dayOfMonth));
		}
	}

	/**
	 * Reads the activity's list field directly, so it shows whatever list was set last.
	 */
	private class BillAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Bill bill = list.get(position);
			ViewHolder holder;

			// A recycled row already holds its ViewHolder in its tag, which saves repeating the
			// findViewById lookups.
			if (convertView != null) {

				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(ConsumeRecordActivity.this, R.layout.item_consume_result, null);
				holder = new ViewHolder();
				holder.tv_item_consume_date = (TextView) convertView.findViewById(R.id.tv_item_consume_date);
				holder.tv_item_consume_operation = (TextView) convertView
						.findViewById(R.id.tv_item_consume_operation);
				holder.tv_item_consume_money = (TextView) convertView.findViewById(R.id.tv_item_consume_money);
				holder.tv_item_consume_balance = (TextView) convertView.findViewById(R.id.tv_item_consume_balance);

				convertView.setTag(holder);
			}
			holder.tv_item_consume_date.setText(bill.getDate());
			// Type 8 has its own label; any other type is used as an index into select.
			if (bill.getType() == 8) {
				holder.tv_item_consume_operation.setText("活动赠送");
			} else {
				holder.tv_item_consume_operation.setText(ConsumeRecordActivity.this.select[bill.getType()]);
			}
			holder.tv_item_consume_money.setText(bill.getMoney() + "");
			holder.tv_item_consume_balance.setText(bill.getBalance() + "");

			return convertView;
		}

		/**
		 * Holds one row's four text views so recycled rows skip the lookups.
		 */
		private class ViewHolder {
			private TextView tv_item_consume_date;
			private TextView tv_item_consume_operation;
			private TextView tv_item_consume_money;
			private TextView tv_item_consume_balance;
		}

	}

}
