/*
 * Lists the user's lottery tickets for one game within a date range, loaded from a server, with a
 * detail dialog for a tapped row. initView picks the game from the intent, sets up the pull-down
 * list, fills both date fields with a default range and runs the first query. refreshListView
 * turns the two date texts into a request window and passes it to getList, which runs the
 * "getRecordsByDate" call off the UI thread and replaces the shared data list. RecordAdapter and
 * showDetailDialog both read that list by position, and the date fields are edited through a
 * DatePickerDialog whose listener writes the text back.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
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
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.imple.ElevenGetRecordesByDateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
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

@ContentView(R.layout.eleven_record)
public class ElevenRecordActivity extends com.nordevik.annotation.BaseActivity {

	@FindViewOnClick(R.id.bet_pass_mode_linear)
	private LinearLayout bet_pass_mode_linear;

	@FindViewNoOnClick(R.id.tv_title)
	private TextView tv_title;

	@FindViewOnClick(R.id.iv_eleven_record_goback)
	private ImageButton iv_eleven_record_goback;

	@FindViewOnClick(R.id.ball_start_date)
	private TextView ball_start_date;

	@FindViewOnClick(R.id.ball_end_date)
	private TextView ball_end_date;

	@FindViewOnClick(R.id.ib_search)
	private TextView ib_search;

	@FindViewNoOnClick(R.id.pulldownview)
	private MyPullDownView pulldownview;

	@FindViewNoOnClick(R.id.tv_empty)
	private TextView tv_empty;

	/**
	 * Row adapter over data; it reads the field on each call, so a finished query only has to
	 * reassign data and notify it.
	 */
	private RecordAdapter listAdapter;
	private ListView listView;
	private LoadingDialog loadingDialog; // 进度条
	private DatePickerDialog dialog;
	/**
	 * Reused by ShowByDateDialog to split a parsed date into year, month and day for the picker.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Written on the background thread when the engine throws MsgException, then read and cleared
	 * in onPostExecute.
	 */
	private String error;
	/**
	 * Replaced as a whole by every finished query rather than changed in place, so list positions
	 * and detail-dialog positions always refer to the latest result.
	 */
	private List<Ticket> data = new ArrayList<Ticket>();
	private String gameName;
	private RelativeLayout bet_startdate_re;
	private RelativeLayout bet_enddate_re;
	/**
	 * Sent as the request's gameId and passed to Ticket.toShow to format each ticket's numbers.
	 */
	private String fromGameId;
	private AlertDialog detailDialog;
	private View detialview;
	// umeng
	private String mPageName = "lottery.ElevenRecordActivity";

	/**
	 * Analytics page start and resume here are paired with the end and pause calls in onPause.
	 */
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

	/**
	 * Dispatches clicks by view id; the search button queries with type 0.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bet_pass_mode_linear:
			showPop(v);
			break;
		case R.id.ball_start_date:
			ShowByDateDialog(ball_start_date);
			break;
		case R.id.ball_end_date:
			ShowByDateDialog(ball_end_date);
			break;
		case R.id.iv_eleven_record_goback:
			finish();
			break;
		case R.id.ib_search:
			refreshListView(0);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void ShowByDateDialog(TextView v) {
		// Date(String) parses the "yyyy/MM/dd" or "yyyy/M/d" text written by initView or
		// MyDataListener; text it cannot parse makes this constructor throw
		// IllegalArgumentException.
		Date d = new Date(v.getText().toString());
		c.setTime(d);
		this.dialog = new DatePickerDialog(this, new MyDataListener(v),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = dialog.getDatePicker();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		// Future days cannot be picked, because the maximum is the current moment.
		datePicker.setMaxDate((new Date()).getTime());
		dialog.show();
	}

	private PopupWindow popwindow_type;
	private View type;

	/**
	 * Builds the game-type popup once and reuses it later; its width matches the anchor's measured
	 * width and its only row comes from TypeAdapter.
	 */
	private void showPop(View parent) {
		if (popwindow_type == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			type = lay.inflate(R.layout.gametype, null);
			ListView list = (ListView) type.findViewById(R.id.gametype_list);
			list.setAdapter(new TypeAdapter());
			popwindow_type = new MyPopupWindow(type, parent.getMeasuredWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popwindow_type.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		}
		popwindow_type.setFocusable(true);
		popwindow_type.setOutsideTouchable(true);
		popwindow_type.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		popwindow_type.showAsDropDown(parent, 0, 0);
	}

	@Override
	public void initView() {
		// Without a "gameId" extra (the menu passes none) the records are those of "110"; only
		// "110" and "111" set a title and game name.
		fromGameId = getIntent().hasExtra("gameId") ? getIntent().getStringExtra("gameId") : "110";
		if (fromGameId.equals("110")) {
			gameName = "十一选五";
		} else if (fromGameId.equals("111")) {
			gameName = "泳坛夺金";
		}
		tv_title.setText(gameName);
		loadingDialog = new LoadingDialog(ElevenRecordActivity.this);
		loadingDialog.setCancelable(false);
		// The query returns every record at once, so more is never fetched: pull-down is off, the
		// footer is hidden and onLoadMore only reports that all records are shown.
		pulldownview.enableAutoFetchMore(true, 0);
		pulldownview.enablePullDown(false);
		pulldownview.notifyDidDataLoad(false);
		pulldownview.getFooterView().setVisibility(View.GONE);
		listView = pulldownview.getListView();
		listAdapter = new RecordAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showDetailDialog(position);
			}
		});
		pulldownview.setOnPullDownListener(new MyPullDownView.OnPullDownListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				Toast.makeText(ElevenRecordActivity.this, "已加载全部",
						Toast.LENGTH_SHORT).show();
				pulldownview.notifyDidLoadMore(false);
			}
		});
		// 默认查询最近一个月
		ball_start_date.setText(DateFormatUtils.format(System.currentTimeMillis() - 30L * 24 * 3600 * 1000, "yyyy/MM/dd"));
		// The end defaults to today; the start above uses 30L so that 30*24*3600*1000 =
		// 2,592,000,000 ms is computed as a long, because it is larger than int's 2,147,483,647.
		ball_end_date.setText(DateFormatUtils.format(System.currentTimeMillis(), "yyyy/MM/dd"));
		// The first query runs as soon as both default dates are set.
		refreshListView(0);
	}

	/**
	 * position is forwarded to the server as the request's "type"; both callers pass 0.
	 */
	private void refreshListView(int position) {
		Date d1 = new Date(ball_start_date.getText().toString().trim());
		Date d2 = new Date(ball_end_date.getText().toString().trim());
		// Equal dates pass, which gives a one-day window once the end is moved forward below.
		if (d2.getTime() < d1.getTime()) {
			Toast.makeText(ElevenRecordActivity.this, "开始时间不能大于结束时间",
					Toast.LENGTH_SHORT).show();
		} else {
			// Moves the end from midnight of its day to midnight of the next day, so the end day
			// itself is included; start 2/1 and end 2/1 become 00:00:00 on 2/1 to 00:00:00 on 2/2.
			d2.setHours(24);
			String startDate = DateFormatUtils.format(d1, "yyyy-MM-dd HH:mm:ss");
			String endDate = DateFormatUtils.format(d2, "yyyy-MM-dd HH:mm:ss");
			getList(startDate, endDate, position);
		}
	}

	/**
	 * The detail view, its holder and the dialog are created on the first tap and reused for later
	 * taps; only the texts change.
	 */
	private void showDetailDialog(int position) {
		DetialHolder holder;
		if (detialview == null) {
			holder = new DetialHolder();
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			detialview = lay.inflate(R.layout.dialog_football_record_detail,
					null);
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
					// detailDialog is always assigned below before the dialog is shown, so it is
					// non-null when close is clicked.
					detailDialog.dismiss();
				}
			});
		} else {
			holder = (DetialHolder) detialview.getTag();
		}

		// setView with zero spacing lets the inflated layout fill the dialog without padding.
		if (detailDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ElevenRecordActivity.this);
			detailDialog = builder.create();
			detailDialog.setView(detialview, 0, 0, 0, 0);
		}
		// 填入所点记录：期号、彩种、号码与金额、开奖情况（同列表行）
		Ticket ticket = data.get(position);
		holder.detial_date.setText("期号：" + ticket.getIssueNum());
		holder.detail_method.setText(gameName);
		holder.detail_info.setText(ticket.toShow(fromGameId, true) + "\n消费" + ticket.getMoney() + "元");
		// A drawn ticket shows whether it won and the amount; an undrawn one shows "not drawn"
		// when no issues remain, or else the count of remaining issues.
		holder.detail_state.setText(ticket.isIskaijiang() ? (ticket.getReward() == 0 ? "已开奖 未中奖" : "已开奖 中奖" + ticket.getReward() + "元")
				: ticket.getRemainIssues() == 0 ? "未开奖" : "追期剩余" + ticket.getRemainIssues());
		detailDialog.show();
	}

	/**
	 * The request has the form {api, body}; the body holds the user credentials from GlobalParams,
	 * the time window, the game id and type.
	 */
	private void getList(String startDate, String endDate, int type) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("token", GlobalParams.token);
		body.put("startDate", startDate);
		body.put("endDate", endDate);
		body.put("gameId", fromGameId);
		body.put("type", type);
		params.put("api", "getRecordsByDate");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, List<Ticket>>() {
			protected void onPreExecute() {
				loadingDialog.show();
			};

			@Override
			protected List<Ticket> doInBackground(Map<String, Object>... params) {
				// Stays null when MsgException is caught; onPostExecute treats null the same as an
				// empty list.
				List<Ticket> list = null;
				ElevenGetRecordesByDateEnginImpl getRecodesByDateEnginImpl = new ElevenGetRecordesByDateEnginImpl();
				try {
					list = getRecodesByDateEnginImpl.getRecodesByDate(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<Ticket> result) {
				loadingDialog.dismiss();
				// There are three outcomes: with results, the list is shown; with an error, the
				// list is cleared and the message toasted, leaving tv_empty as it was; with
				// nothing and no error, the empty notice appears.
				if (result != null && result.size() > 0) {
					tv_empty.setVisibility(View.GONE);
					data = result;
					tv_empty.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
				} else if (error != null) {
					data = new ArrayList<Ticket>();
					listAdapter.notifyDataSetChanged();
					Toast.makeText(ElevenRecordActivity.this, error,
							Toast.LENGTH_SHORT).show();
					// Clearing error here keeps a later empty result from being reported with an
					// earlier failure's message.
					error = null;
				} else {
					data = new ArrayList<Ticket>();
					listAdapter.notifyDataSetChanged();
					tv_empty.setVisibility(View.VISIBLE);
				}
			};
		}.execute(params);
	}

	/**
	 * Caches the detail layout's child views in the view's tag so that later taps skip
	 * findViewById.
	 */
	private class DetialHolder {
		private ImageView detial_title_close;
		private TextView detial_date;
		private ListView detail_list;
		private TextView detail_info;
		private TextView detail_method;
		private TextView detail_state;
	}

	/**
	 * Writes the picked date back to its TextView as "yyyy/M/d"; monthOfYear is zero-based, so 2
	 * March is written as "/3/2".
	 */
	class MyDataListener implements DatePickerDialog.OnDateSetListener {
		TextView dateView;

		public MyDataListener(TextView v) {
			dateView = v;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Only a new end date is checked against the current start; a start set later than the
			// end is caught instead by refreshListView's toast.
			if (dateView.getId() == R.id.ball_end_date) {
				Date start = new Date(ball_start_date.getText().toString());
				long s = start.getTime();
				Date end = new Date(year + "/" + (monthOfYear + 1) + "/"
						+ dayOfMonth);
				long e = end.getTime();
				if (e < s) {
					Toast.makeText(getApplicationContext(), "结束日期必须大于等于开始日期", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}
			dateView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
		}
	}

	private class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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

		/**
		 * Both colours are resolved once, when the adapter is constructed.
		 */
		int gray = getResources().getColor(R.color.gray); // 灰色
		int blue = getResources().getColor(R.color.blue);

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			Ticket ticket = data.get(position);
			// A recycled row already carries its ViewHolder in its tag; only a new row is inflated
			// and looked up.
			if (convertView != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(ElevenRecordActivity.this,
						R.layout.item_happy_record, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_item_record_info = (TextView) convertView
						.findViewById(R.id.tv_item_record_info);
				viewHolder.tv_item_descrip = (TextView) convertView
						.findViewById(R.id.tv_item_descrip);
				viewHolder.tv_item_record_game = (TextView) convertView
						.findViewById(R.id.tv_item_record_game);
				viewHolder.tv_item_record_money = (TextView) convertView
						.findViewById(R.id.tv_item_record_money);
				convertView.setTag(viewHolder);
			}
			StringBuilder sb = new StringBuilder();
			// Drawn and losing rows use gray, drawn and winning rows use the check_box colour, and
			// all undrawn rows use blue.
			if (ticket.isIskaijiang()) {
				if (ticket.getReward() == 0) {
					sb.append("已开奖\n 未中奖");
					viewHolder.tv_item_descrip.setTextColor(gray);
				} else if (ticket.getReward() != 0) {
					sb.append("已开奖\n 中奖" + ticket.getReward() + "元");
					viewHolder.tv_item_descrip
							.setTextColor(getResources().getColor(
									R.color.check_box)); // 中奖米黄色
				}
			} else {
				if (ticket.getRemainIssues() == 0) {
					sb.append(" 未开奖");
					viewHolder.tv_item_descrip.setTextColor(blue);
				} else if (ticket.getRemainIssues() != 0) {
					sb.append("追期剩余" + ticket.getRemainIssues());
					viewHolder.tv_item_descrip.setTextColor(blue);
				}

			}
			StringBuilder s=new StringBuilder("");
			viewHolder.tv_item_record_game.setText(gameName);
			viewHolder.tv_item_record_info.setText("期号："+ticket.getIssueNum()+
                    "\n" + ticket.toShow(fromGameId, true));
			viewHolder.tv_item_record_money.setText("消费"+ticket.getMoney()+"元");
			viewHolder.tv_item_descrip.setText(sb.toString());
			return convertView;
		}

		private class ViewHolder {
			private TextView tv_item_record_info; // 玩法及号码信息
			private TextView tv_item_descrip; // 描述中奖情况
			private TextView tv_item_record_game; // 彩种
			private TextView tv_item_record_money; // 消费金额
		}
	}

	private class RecordHolder {
		private TextView record_date;
		private TextView record_description;
		private TextView record_state;
		private TextView record_type;
		private TextView record_money;
	}

	/**
	 * Supplies the popup's single fixed row; getItem returns null and no item listener is set, so
	 * the row is only shown.
	 */
	private class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = lay.inflate(R.layout.gametype_item, null);
			}
			TextView text = (TextView) convertView
					.findViewById(R.id.gametype_text);
			text.setText("十一选五");
			return convertView;
		}
	}
}
