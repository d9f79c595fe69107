/*
 * Lists the signed-in user's betting records for game id "201" within a chosen date range and
 * shows them in a pull-down list. initView fills both date fields with a default one-month range
 * and runs the first query. After that, each accepted date pick calls refreshListView, which
 * checks the range, stretches the end to the following midnight and passes the formatted bounds to
 * getList. getList runs the request on a background task and then, on the UI thread, replaces the
 * shared data list read by RecordAdapter, shows the empty-state text, or shows an error toast. The
 * current range is kept only as the text of the two date fields.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.FootBallRecord;
import com.nordevik.lottery.engin.GetFootBallRecordEngin;
import com.nordevik.lottery.engin.imple.GetFootBallRecordEnginImp;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.view.LoadingDialog;
import com.nordevik.lottery.view.MyPopupWindow;
import com.nordevik.lottery.view.MyPullDownView;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 足彩投注记录
 */
@ContentView(R.layout.activity_ball_lottery_record)
@SuppressLint("NewApi")
public class FootBallRecordActivity extends com.nordevik.annotation.BaseActivity {
	@FindViewOnClick(R.id.bet_pass_mode_linear)
	private LinearLayout bet_pass_mode_linear;
	@FindViewNoOnClick(R.id.ball_record_gametype)
	private TextView ball_record_gametype;
	@FindViewNoOnClick(R.id.ball_start_date)
	private TextView ball_start_date;
	@FindViewNoOnClick(R.id.ball_end_date)
	private TextView ball_end_date;
	@FindViewNoOnClick(R.id.pulldownview)
	private MyPullDownView pulldownview;
	@FindViewNoOnClick(R.id.tv_empty)
	private TextView tv_empty;

	@FindViewOnClick(R.id.bet_startdate_linear)
	private RelativeLayout bet_startdate_linear;
	@FindViewOnClick(R.id.bet_enddate_linear)
	private RelativeLayout bet_enddate_linear;
	/**
	 * Built on the first showPop call and reused on every later call.
	 */
	private PopupWindow popwindow_type;
	private ListView listView;
	private RecordAdapter listAdapter;
	private View type;
	private AlertDialog detailDialog;
	private LoadingDialog loadingDialog;
	/**
	 * getList replaces this list as a whole on a non-empty result. RecordAdapter reads the field
	 * on every call, so swapping it and calling notifyDataSetChanged is enough to redraw the rows.
	 */
	private List<FootBallRecord> data = new ArrayList<FootBallRecord>();
	@FindViewOnClick(R.id.record_back)
	private RelativeLayout record_back;
	/** 日期选择器使用的日历 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Set by the background task when the engine throws MsgException, and read in onPostExecute to
	 * choose the toast text.
	 */
	private String error;
	/** 统计页的日记名称，用于友盟统计 */
	private String mPageName = "lottery.FootBallRecordActivity";
	/**
	 * Inflated once by showDetailDialog; its tag carries the DetialHolder so later calls skip the
	 * view lookups.
	 */
	private View detialview;
	private DatePickerDialog dialog;

	/**
	 * 友盟统计开始
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(FootBallRecordActivity.this);
	}

	/**
	 * 友盟统计结束
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(FootBallRecordActivity.this);
	}

	/**
	 * 返回、游戏类型和日期选择的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_back:
			finish();
			break;
		case R.id.bet_pass_mode_linear:
			showPop(ball_record_gametype);
			break;
		case R.id.bet_startdate_linear:
			ShowByDateDialog(ball_start_date);
			break;
		case R.id.bet_enddate_linear:
			ShowByDateDialog(ball_end_date);
			break;
		default:
			break;
		}

	}

	/**
	 * 显示日期选择器
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void ShowByDateDialog(TextView v) {
		// Parses the field's current text with the legacy Date(String) constructor, so the picker
		// opens on the date already shown in that field.
		Date d = new Date(v.getText().toString());
		c.setTime(d);
		// Calendar months are zero-based, as DatePickerDialog expects; MyDataListener adds 1 back
		// when it writes the text.
		dialog = new DatePickerDialog(this, new MyDataListener(v),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = dialog.getDatePicker();
		SimpleDateFormat simple = new SimpleDateFormat("yyyy/MM/dd");
		// Caps selection at the current moment, so neither field can be given a future day.
		datePicker.setMaxDate(new Date().getTime());
		dialog.show();
	}

	/**
	 * 显示游戏类型弹出框
	 */
	private void showPop(View parent) {
		// Built lazily; the width is the tapped view's measured width, so the dropdown lines up
		// under it.
		if (popwindow_type == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			type = layoutInflater.inflate(R.layout.gametype, null);
			ListView list = (ListView) type.findViewById(R.id.gametype_list);
			list.setAdapter(new TypeAdapter());
			popwindow_type = new MyPopupWindow(type, parent.getMeasuredWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popwindow_type.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		}
		popwindow_type.setFocusable(true);
		popwindow_type.setOutsideTouchable(true);
		// Runs on every call and replaces the dark background with an empty BitmapDrawable; a
		// non-null background together with focusable and outside-touchable lets a touch outside
		// the popup close it.
		popwindow_type.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		// Drops the popup 20 pixels below the game-type text.
		popwindow_type.showAsDropDown(parent, 0, 20);
	}

	/**
	 * 初始化界面
	 */
	@Override
	public void initView() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		// Automatic load-more is on, while pull-to-refresh and the footer are turned off below.
		pulldownview.enableAutoFetchMore(true, 0);
		// 隐藏下拉刷新，此处不需要
		pulldownview.enablePullDown(false);
		pulldownview.notifyDidDataLoad(false);
		// 隐藏底部加载更多，暂不需要
		pulldownview.getFooterView().setVisibility(View.GONE);
		listView = pulldownview.getListView();
		listAdapter = new RecordAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		pulldownview.setOnPullDownListener(new MyPullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// getList fetches the whole range in one request with no paging, so a load-more
				// request only reports that everything is loaded and resets the footer state.
				Toast.makeText(FootBallRecordActivity.this, "已加载全部",
						Toast.LENGTH_SHORT).show();
				pulldownview.notifyDidLoadMore(false);

			}
		});
		// 默认查询最近一个月
		ball_start_date.setText(DateFormatUtils.format(System.currentTimeMillis() - 30L * 24 * 3600 * 1000, "yyyy/MM/dd"));
		ball_end_date.setText(DateFormatUtils.format(System.currentTimeMillis(), "yyyy/MM/dd"));
		// Each call to refreshListView in this activity passes 0 as the record type.
		refreshListView(0);
	}

	/**
	 * 刷新ListView
	 * 
	 * @param position
	 *            记录类型
	 */
	private void refreshListView(int position) {
		// Both bounds come from the fields' text. A start later than the end is rejected only
		// here, with a toast, and no request is sent.
		Date d1 = new Date(ball_start_date.getText().toString().trim());
		Date d2 = new Date(ball_end_date.getText().toString().trim());
		if (d2.getTime() < d1.getTime()) {
			Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
		} else {
			// setHours(24) moves the end to midnight of the next day, so records from the whole
			// final day fall inside the range. For example, an end field at 00:00 of a day becomes
			// 00:00 one day later.
			d2.setHours(24);
			// The server gets dash-separated dates with a time part, unlike the slash form shown
			// in the fields.
			String startDate = DateFormatUtils.format(d1, "yyyy-MM-dd HH:mm:ss");
			String endDate = DateFormatUtils.format(d2, "yyyy-MM-dd HH:mm:ss");
			getList(startDate, endDate, position);
		}
	}

	/**
	 * 显示详情
	 * 
	 * @param position
	 */
	private void showDetailDialog(int position) {
		// The detail view and its holder are built once and reused, and the dialog is also created
		// once and shown again on later calls.
		DetialHolder holder;
		if (detialview == null) {
			holder = new DetialHolder();
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			detialview = inflater.inflate(
					R.layout.dialog_football_record_detail, null);
			holder.detail_list = (ListView) detialview
					.findViewById(R.id.detail_list);
			holder.detial_date = (TextView) detialview
					.findViewById(R.id.detial_date);
			holder.detial_title_close = (ImageView) detialview
					.findViewById(R.id.detial_title_close);
			holder.detail_method = (TextView) detialview
					.findViewById(R.id.detail_method);
			holder.detail_info = (TextView) detialview
					.findViewById(R.id.detail_info);
			holder.detail_state = (TextView) detialview
					.findViewById(R.id.detail_state);
			detialview.setTag(holder);
			holder.detial_title_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads detailDialog when the button is clicked. By then the field has been
					// assigned below, because the dialog is only shown after it is created.
					detailDialog.dismiss();
				}
			});
		} else {
			holder = (DetialHolder) detialview.getTag();
		}

		if (detailDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			detailDialog = builder.create();
			// Zero spacing lets the custom layout fill the dialog.
			detailDialog.setView(detialview, 0, 0, 0, 0);
		}
		detailDialog.show();
	}

	/**
	 * 获取投注记录
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param type
	 *            记录类型
	 */
	private void getList(String startDate, String endDate, int type) {
		// The outer map names the server call under "api" and nests the parameters under "body";
		// gameid is fixed at "201".
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("token", GlobalParams.token);
		body.put("startDate", startDate);
		body.put("endDate", endDate);
		body.put("gameid", "201");
		body.put("type", type);
		params.put("api", "getRecordsByDate");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, List<FootBallRecord>>() {
			@Override
			protected void onPreExecute() {
				// The loading dialog was made non-cancelable in initView, so it stays up until
				// onPostExecute dismisses it.
				loadingDialog.show();
			}

			@Override
			protected List<FootBallRecord> doInBackground(
					Map<String, Object>... params) {
				List<FootBallRecord> record = null;
				// The factory must return GetFootBallRecordEnginImp for GetFootBallRecordEngin, or
				// this cast throws ClassCastException.
				GetFootBallRecordEnginImp impl = (GetFootBallRecordEnginImp) BasicFactory
						.getFactory()
						.getInstance(GetFootBallRecordEngin.class);
				try {
					record = impl.getRecord(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return record;
			}

			@Override
			protected void onPostExecute(List<FootBallRecord> result) {
				loadingDialog.dismiss();
				// A null result gives a toast with the saved message, or a generic busy text when
				// none was saved. An empty list hides the list view and shows the empty text.
				// Otherwise the data is replaced, the list is shown and redrawn.
				if (result != null) {
					if (result.size() == 0) {
						pulldownview.setVisibility(View.GONE);
						tv_empty.setVisibility(View.VISIBLE);
					} else {
						data = result;
						pulldownview.setVisibility(View.VISIBLE);
						tv_empty.setVisibility(View.GONE);
						listAdapter.notifyDataSetChanged();
					}
				} else {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
				}
			};

		}.execute(params);
	}

	/** 日期选择器监听类 */
	class MyDataListener implements DatePickerDialog.OnDateSetListener {
		/**
		 * The field this listener writes to; its id decides whether the start-date check runs.
		 */
		TextView v1;

		public MyDataListener(TextView v) {
			v1 = v;
		}

		/**
		 * params：view：该事件关联的组件 params：myYear：用户选择的年份 params：myMonth：用户选择的月份
		 * params：myDay：用户选择的日
		 */
		@Override
		public void onDateSet(DatePicker view, int myYear, int myMonth,
				int myDay) {
			// Only an end date is checked against the start here. A start date moved past the end
			// is still written to its field, and refreshListView then rejects the range.
			if (v1.getId() == R.id.ball_end_date) {
				Date start = new Date(ball_start_date.getText().toString());
				long s = start.getTime();
				// myMonth is zero-based, hence the +1 before the y/M/d string is parsed.
				Date end = new Date(myYear + "/" + (myMonth + 1) + "/" + myDay);
				long e = end.getTime();
				if (e < s) {
					Toast.makeText(getApplicationContext(), "结束日期必须大于等于开始日期",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The field changes only after the check passes, and the list is then queried again
			// with type 0.
			v1.setText(new StringBuilder().append(myYear).append("/")
					.append(myMonth + 1).append("/").append(myDay));
			refreshListView(0);
		}
	}

	/**
	 * 游戏类型弹出框适配器
	 */
	private class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Exactly one game-type row. Its text is whatever the inflated layout holds, since
			// getView sets nothing on it.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) FootBallRecordActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.gametype_item, null);
			}
			TextView view = (TextView) convertView
					.findViewById(R.id.gametype_text);
			return convertView;
		}

	}

	/**
	 * 记录适配器
	 */
	private class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the data field directly, so the count always matches the list most recently
			// stored by getList.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FootBallRecord record = data.get(position);
			RecordHolder rholder;
			// Recycled rows keep their RecordHolder in the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				rholder = new RecordHolder();
				LayoutInflater inflater = (LayoutInflater) FootBallRecordActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.football_record_listitem, null);
				rholder.record_date = (TextView) convertView
						.findViewById(R.id.record_date);
				rholder.record_type = (TextView) convertView
						.findViewById(R.id.record_type);
				rholder.record_description = (TextView) convertView
						.findViewById(R.id.record_description);
				rholder.record_money = (TextView) convertView
						.findViewById(R.id.record_money);
				rholder.record_state = (TextView) convertView
						.findViewById(R.id.record_state);
				convertView.setTag(rholder);
			} else {
				rholder = (RecordHolder) convertView.getTag();
			}
			rholder.record_date.setText(record.getDate());
			rholder.record_type.setText(record.getType());
			rholder.record_description.setText(record.getDescription());
			// Appends "元" to whatever getMoney returns.
			rholder.record_money.setText(record.getMoney() + "元");
			rholder.record_state.setText(record.getState());

			return convertView;
		}

	}

	/**
	 * Holds the five row TextViews of one list item.
	 */
	private class RecordHolder {
		private TextView record_date;
		private TextView record_type;
		private TextView record_description;
		private TextView record_money;
		private TextView record_state;
	}

	/**
	 * 详情对象持有者
	 */
	private class DetialHolder {
		private ListView detail_list;
		private TextView detial_date;
		private ImageView detial_title_close;
		private TextView detail_method;
		private TextView detail_info;
		private TextView detail_state;
	}
}
