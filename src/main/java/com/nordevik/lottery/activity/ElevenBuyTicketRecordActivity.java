/*
 * Shows a user's ticket purchase records for one of two games over a chosen date range, either all
 * of them or only the winning ones. initView finds the views, wires the listeners, attaches the
 * adapter and runs a first query covering today. The two date TextViews hold "yyyy/MM/dd" text.
 * The date pickers rewrite that text, and refreshListView parses it into a start and an exclusive
 * next-midnight end. getList sends those bounds with the shared state flag and swaps the result
 * into the list field that RecordAdapter reads. Tapping a row's info text opens a cached dialog
 * with that ticket's details.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.imple.ElevenGetRecordesByDateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 购彩记录
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ElevenBuyTicketRecordActivity extends BaseActivity {
	private RecordAdapter adapter;
	private ListView lv_record_info;
	private String gameName;
	private TextView tv_title;
	/**
	 * 购彩记录列表
	 */
	private List<Ticket> list = new ArrayList<Ticket>();

	/**
	 * Shared scratch Calendar; ShowByDateDialog overwrites its time on each call to read the
	 * preselected year, month and day.
	 */
	private Calendar c = Calendar.getInstance();
	private ImageButton btn_bur_ticket_back;

	private static final int ALL = 0;

	private static final int REWARD = 2;

	private RadioGroup rbg;

	/**
	 * Filter mode, switched by the radio group and sent to the server as the "type" field of every
	 * query.
	 */
	private int state = ALL;
	private TextView btn_record_search;
	/**
	 * Page name reported to MobclickAgent analytics in onResume and onPause, so both must use the
	 * same string.
	 */
	private String mPageName ="lottery.ElevenBuyTicketRecordActivity";
	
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
		setContentView(R.layout.activity_buy_ticket_record);
		// The gameId extra is required, because equals is called on it directly. "110" and "111"
		// choose the game name used in the title and rows.
		fromGameId = getIntent().getStringExtra("gameId");
		if(fromGameId.equals("110")){
			gameName="十一选五";
		}else if(fromGameId.equals("111")){
			gameName="泳坛夺金";
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(gameName+"购彩记录");
		String dateformat = new String("yyyy/MM/dd/HH:mm");
		// Formatting with "yyyy/MM/dd/HH:mm" and taking substring(0, 10) keeps only the
		// ten-character "yyyy/MM/dd" part, so both range ends start at today.
		String end = DateFormatUtils.format(new Date(), dateformat);

		tv_calendar_begin = (TextView) findViewById(R.id.tv_calendar_begin);
		tv_calendar_end = (TextView) findViewById(R.id.tv_calendar_end);
		tv_calendar_begin.setText(end.substring(0, 10));
		tv_calendar_end.setText(end.substring(0, 10));
		btn_bur_ticket_back = (ImageButton) findViewById(R.id.btn_bur_ticket_back);
		rbg = (RadioGroup) findViewById(R.id.rbg);
		btn_record_search = (TextView) findViewById(R.id.btn_record_search);
		lv_record_info = (ListView) findViewById(R.id.lv_record_info);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		// Listeners are attached only after every view above has been found, since initListener
		// dereferences them.
		initListener();
		// 设置adapter
		adapter = new RecordAdapter();
		// The adapter must be set before refreshListView, because the query callback calls
		// adapter.notifyDataSetChanged.
		lv_record_info.setAdapter(adapter);
		// 获取数据
		refreshListView();
		rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_all:
					// 显示所有
					state = ALL;
					refreshListView();
					break;

				case R.id.rb_awards:
					// 显示中奖
					state = REWARD;
					refreshListView();
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bur_ticket_back:
			this.finish();
			break;
		case R.id.tv_calendar_begin:
			// Both date fields open the same picker, which writes the chosen date back into the
			// clicked field.
			ShowByDateDialog(tv_calendar_begin);
			break;
		case R.id.tv_calendar_end:
			ShowByDateDialog(tv_calendar_end);
			break;
		case R.id.btn_record_search:
			// The search button re-runs the query with the current field text and filter state.
			refreshListView();
			break;

		default:
			break;
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void ShowByDateDialog(TextView v) {

		// The picker starts at the date already shown in the field, parsed from its "yyyy/MM/dd"
		// text.
		Date d = new Date(v.getText().toString());

		c.setTime(d);

		DatePickerDialog dialog = new DatePickerDialog(this,

		new MyDataListener(v), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		DatePicker datePicker = dialog.getDatePicker();

		DateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");

		String todayStr = dateformat.format(new Date());

		// Passing 59 moves today back 59 days, so both pickers refuse dates earlier than that.
		Date date = getOtherDate(todayStr, 59);

		if (v == tv_calendar_begin) {
			datePicker.setMinDate(date.getTime());
		}

		if (v == tv_calendar_end) {
			datePicker.setMinDate(date.getTime());
		}

		String nowStr = dateformat.format(new Date());

		// Subtracting 0 days yields today at midnight, which becomes the latest selectable date.
		Date date1 = getOtherDate(nowStr, -0);

		datePicker.setMaxDate(date1.getTime());

		dialog.show();
	}

	/**
	 * Parses a "yyyy/MM/dd" string and moves it back i days by lowering the day of month. Date
	 * normalizes out-of-range days, so day 3 minus 59 rolls back into earlier months. Here the
	 * input is always a freshly formatted date, so parsing succeeds.
	 */
	private Date getOtherDate(String dateText, int i) {

		DateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");

		Date date = null;
		try {
			date = dateformat.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int days = date.getDate();

		days -= i;

		date.setDate(days);

		return date;
	}
	/**
	 * Total cost is bets × unit price × (extra issues + 1). For example, bet "2", multiissues "3"
	 * and singleM 2 give 2 × 2 × 4 = 16.
	 */
	private long countItemtotal(String bet, String multiissues, long singleM) {
		System.out.println(bet + ":" + multiissues + ":" +singleM);
		return (Integer.valueOf(bet) * singleM * (Integer
				.valueOf(multiissues) + 1));
	}

	class MyDataListener implements DatePickerDialog.OnDateSetListener {

		TextView v1;

		public MyDataListener(TextView v) {

			this.v1 = v;

		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// monthOfYear is zero-based, hence the +1. Parts are not zero-padded, and
			// refreshListView still parses this "y/M/d" text.
			v1.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
		}

	}

	@Override
	public void initListener() {
		btn_bur_ticket_back.setOnClickListener(this);
		tv_calendar_begin.setOnClickListener(this);
		tv_calendar_end.setOnClickListener(this);
		btn_record_search.setOnClickListener(this);
	}
	
	/**
	 * Compares only year, month and day in the default time zone, so times on the same calendar
	 * day count as equal.
	 */
	public static boolean areSameDay(Date dateA, Date dateB) {
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(dateA);

		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(dateB);

		return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
				&& calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
				&& calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
						.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Carries the exception message from doInBackground to onPostExecute. It is cleared after
	 * display so a later failure without a message does not repeat it.
	 */
	private String error;
	private TextView tv_calendar_begin;
	private TextView tv_calendar_end;
	private String fromGameId;
	private TextView tv_empty;

	/**
	 * Builds the request as {"api": "getRecordsByDate", "body": {...}}, with user, token, game,
	 * range and the state field as type. The task shows a progress dialog before the call and
	 * closes it when the result arrives.
	 */
	private void getList(String startDate, String endDate, boolean isRewardOnly) {

		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", fromGameId);
		body.put("startDate", startDate);
		body.put("endDate", endDate);
		body.put("type", state);
		body.put("token", GlobalParams.token);
		params.put("api", "getRecordsByDate");
		params.put("body", body);


		new MyHttpTask<Map<String, Object>, List<Ticket>>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(ElevenBuyTicketRecordActivity.this);
			}

			@Override
			protected List<Ticket> doInBackground(Map<String, Object>... params) {
				ElevenGetRecordesByDateEnginImpl impl = new ElevenGetRecordesByDateEnginImpl();
				try {
					return impl.getRecodesByDate(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<Ticket> result) {
				PromptManager.closeProgressDialog();

				// A non-null result replaces the list, even an empty one, and the empty hint shows
				// only when it has no rows.
				if (result != null) {
					list = result;
					if(list.size() == 0){
						tv_empty.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}else{

						tv_empty.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					
					}
				
				} else if (error != null) {
					Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
					error = null;
				}else{
					// A null result with no message keeps the old list but shows the empty hint.
					tv_empty.setVisibility(View.VISIBLE);
				}
			}
		}
		.execute(params);
	
	}

	/**
	 * 刷新ListView
	 */
	private void refreshListView() {
		Date d1 = new Date(tv_calendar_begin.getText().toString().trim());

		Date d2 = new Date(tv_calendar_end.getText().toString().trim());
		// Setting hour 24 rolls the end date to the following midnight, so equal begin and end
		// dates still cover one full day. If begin is one day after end, the two instants
		// coincide, the difference is 0, and the query is refused.
		d2.setHours(24);
		if(d2.getTime()-d1.getTime()<=0){
			Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String startDate = DateFormatUtils.format(d1,
				"yyyy-MM-dd HH:mm:ss");

		String endDate = DateFormatUtils.format(d2, "yyyy-MM-dd HH:mm:ss");
		
		PromptManager.showToastTest(this, "由文本内容转换的ISO开始时间为"+startDate+"由文本内容转换的ISO结束时间为"+endDate);
		
		switch (state) {
		case ALL:
			getList(startDate, endDate, false);
			break;
		case REWARD:
			getList(startDate, endDate, true);
			break;

		}
	}

	/**
	 * Reads the activity's list field on every call, so replacing that field and notifying is
	 * enough to show new data.
	 */
	private class RecordAdapter extends BaseAdapter {
		private class ViewHolder {
			private TextView tv_item_record_info, tv_item_record_game,
					tv_item_record_time, tv_item_record_money, tv_item_descrip;
		}
		
		/**
		 * Colors are resolved once, when the adapter is created in initView.
		 */
		int gray = getResources().getColor(R.color.gray);
		int blue = getResources().getColor(R.color.blue);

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
			final Ticket ticket = list.get(position);
			
			// 开奖状态描述
			String  descrip =null;
			
			ViewHolder holder = null;
			// Reused rows keep their ViewHolder in the tag, which avoids repeated findViewById
			// calls.
			if (convertView != null) {
				// 复用视图
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(
						ElevenBuyTicketRecordActivity.this,
						R.layout.item_happy_record, null);
				holder = new ViewHolder();
				holder.tv_item_record_info = (TextView) convertView
						.findViewById(R.id.tv_item_record_info);
				holder.tv_item_record_game = (TextView) convertView
						.findViewById(R.id.tv_item_record_game);
				holder.tv_item_record_time = (TextView) convertView
						.findViewById(R.id.tv_item_record_time);
				holder.tv_item_record_money = (TextView) convertView
						.findViewById(R.id.tv_item_record_money);
				holder.tv_item_descrip = (TextView) convertView
						.findViewById(R.id.tv_item_descrip);

				convertView.setTag(holder);
			}
			StringBuilder sb = new StringBuilder();
			// Drawn tickets show gray "no win" text when the reward is 0, otherwise the amount
			// won. Undrawn tickets show blue "not drawn" text, or the number of chase issues
			// remaining when that count is non-zero.
			if (ticket.isIskaijiang()) {
				if (ticket.getReward() == 0) {
					descrip = "已开奖\n未中奖";
					sb.append("已开奖\n未中奖");
					holder.tv_item_descrip.setTextColor(gray);
				} else {
					if (ticket.getReward() != 0) {
						descrip = "已开奖\n中奖" + ticket.getReward() + "元";
						sb.append("已开奖\n中奖" + ticket.getReward() + "元");
						holder.tv_item_descrip.setTextColor(getResources().getColor(R.color.textcolor_shen));
					}
				}

			} else {
				// 表示还没开奖
				if (ticket.getRemainIssues() == 0) {
					descrip = "未开奖";
					sb.append("未开奖");
					holder.tv_item_descrip.setTextColor(blue);
				} else {
					if (ticket.getRemainIssues() != 0) {
						descrip = "追期剩余" + ticket.getRemainIssues();
						sb.append("追期剩余" + ticket.getRemainIssues());
						holder.tv_item_descrip.setTextColor(blue);
					}
				}
			}
			
			// The detail text combines the ticket's own formatting for this game id with the
			// remaining issue count.
			final StringBuilder info = new StringBuilder();
			info.append(ticket.toShow(fromGameId, true));
			info.append("追期剩余" + ticket.getRemainIssues());
			holder.tv_item_record_game.setText(gameName);

			
			// The listener is replaced on every bind, so a reused row opens the details of the
			// ticket it currently shows.
			holder.tv_item_record_info
			.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					showIfDialog(info.toString());
					}
			});


			holder.tv_item_descrip.setText(descrip);

			// The date is expected as two space-separated parts. For "A B", the row shows A, then
			// B on the next line.
			String date = ticket.getDate();
			String month = date.split(" ")[0];
			String day = date.split(" ")[1];

			holder.tv_item_record_time.setText(month + "\n " + day);
			holder.tv_item_record_money.setText("消费" + ticket.getMoney() + "元");
			return convertView;
		}
	}
	
	/**
	 * The dialog and its inflated content are built on first use and reused afterwards.
	 */
	private AlertDialog infoDialog;
	private TextView dialog_info;
	private TextView dialog_ok;
	private TextView dialog_game;
	private View content;
	
	/**
	 * 显示查看详情的dialog
	 */
	private void showIfDialog(String info) {

		if (content == null) {
			content = View.inflate(this, R.layout.dialog_ticket_info, null);

			dialog_info = (TextView) content.findViewById(R.id.dialog_info);
			dialog_ok = (TextView) content.findViewById(R.id.dialog_ok);
			dialog_game = (TextView) content.findViewById(R.id.dialog_game);

		}
		dialog_info.setText(info);
		
		dialog_game.setText("游戏 :" + gameName);

		// The OK listener is reassigned on every call. It refers to infoDialog, which is created
		// below before the dialog can be shown.
		dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoDialog.dismiss();
			}
		});

		if (infoDialog == null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(ElevenBuyTicketRecordActivity.this);

			infoDialog = builder.create();
		}

		// The cached content view is reattached each time with zero spacing around it.
		infoDialog.setView(content, 0, 0, 0, 0);

		infoDialog.show();
	}
}
