/*
 * Shows a user's lottery purchase records for a chosen game filter and date range, fetched from a
 * server and listed with each ticket's draw status. initView wires the views, seeds the range to
 * the last month, builds the game spinner and calls refreshListView, which checks the two date
 * texts and passes formatted bounds to getList. getList posts them with the current gameId array
 * and state, stores the returned tickets in the shared list field and notifies RecordAdapter,
 * which renders each row from that list. Date pickers write back into the same two text views, so
 * the next search reads whatever was picked, and tapping a row's info opens one reused detail
 * dialog.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.GetRecordesByDateEngin;
import com.nordevik.lottery.engin.imple.GetRecordesByDateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 购彩记录的Activity
 */

@SuppressLint("NewApi")
@TargetApi(11)
public class BuyTicketRecordActivity extends BaseActivity {
	private ImageButton btn_bur_ticket_back;
	private ListView lv_record_info;
	private List<Ticket> list = new ArrayList<Ticket>();
	private RadioGroup rbg;
	private Spinner sp_select;
	private TextView tv_calendar_end;
	private TextView tv_calendar_begin;
	private TextView btn_record_search;
	private TextView tv_empty;
	/**
	 * Shared calendar that ShowByDateDialog resets and then moves back three months on every call,
	 * so its value only matters inside that method.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Filter mode sent to the server as "type": ALL (0) or REWARD (2), switched by the radio
	 * group.
	 */
	private int state = ALL;
	/**
	 * Carries a MsgException message from doInBackground to onPostExecute; it is cleared after
	 * being shown.
	 */
	private String error;
	private View content;
	private TextView dialog_info;
	private TextView dialog_ok;
	private TextView dialog_game;
	private TextView dialog_iusse;
	private AlertDialog infoDialog;

	private static final int ALL = 0;
	private static final int REWARD = 2;

	private String[] select = { "快乐十分", "双色球", "3D", "七乐彩", "时时彩", "11选5",
			"泳坛夺金", "所有" };
	/**
	 * Fixed id table whose indexes match the first seven spinner labels, e.g. index 4 is "05" for
	 * the fifth label.
	 */
	private String[] gameIds = { "06", "01", "02", "03", "05", "110", "111" };
	/**
	 * Current game filter sent with each request; it holds all seven ids or a single one.
	 */
	private String[] gameId = {"06", "01", "02", "03", "05", "110", "111" };
	private List<String> selects = new ArrayList<String>();
	private RecordAdapter adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_buy_ticket_record);
		btn_bur_ticket_back = (ImageButton) findViewById(R.id.btn_bur_ticket_back);
		rbg = (RadioGroup) findViewById(R.id.rbg);
		sp_select = (Spinner) findViewById(R.id.sp_select);
		tv_calendar_begin = (TextView) findViewById(R.id.tv_calendar_begin);
		tv_calendar_end = (TextView) findViewById(R.id.tv_calendar_end);
		btn_record_search = (TextView) findViewById(R.id.btn_record_search);
		lv_record_info = (ListView) findViewById(R.id.lv_record_info);
		tv_empty = (TextView) findViewById(R.id.tv_empty);

		initListener();
		/** 设置开始时间和结束时间 */
		{
			// The first ten characters of this pattern are the yyyy/MM/dd part kept below; the
			// trailing time is dropped.
			String dateformat = new String("yyyy/MM/dd/HH:mm");

			Calendar cal = Calendar.getInstance();
			// The default range starts one calendar month before today and ends today.
			cal.add(Calendar.MONTH, -1);

			Date d = cal.getTime();
			String end = DateFormatUtils.format(new Date(), dateformat);
			String begin = DateFormatUtils.format(d, dateformat);
			tv_calendar_begin.setText(begin.substring(0, 10));
			tv_calendar_end.setText(end.substring(0, 10));

		}
		adapter = new RecordAdapter();
		lv_record_info.setAdapter(adapter);
		for (int i = 0; i < select.length; i++) {
			selects.add(i, select[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.consume_result_spinaer, R.id.tv_consume_record_item,
				selects);
		sp_select.setAdapter(adapter);
		// Starts on the last label, the all-games entry, which matches the initial seven-id
		// gameId.
		sp_select.setSelection(select.length - 1);
		sp_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// The last label has no entry in gameIds, so it restores the full id array instead
				// of indexing out of range.
				if (pos == select.length - 1) {
					gameId = new String[] { "06", "01", "02", "03", "05", "110",
							"111" };
				} else {
					gameId = new String[] { gameIds[pos] };
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		String get = getIntent().getStringExtra("gameid");
		if (get != null) {
			// An id passed in the intent replaces the filter directly, so the first fetch below
			// already uses it.
			gameId = new String[] { get };
			int p = getPosition(get);
			sp_select.setSelection(p, true);
		}

		// The first fetch runs before the radio listener is attached, so it uses the initial ALL
		// state.
		refreshListView();
		rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio change updates state and refetches at once, without waiting for the
				// search button.
				switch (checkedId) {
				case R.id.rb_all:
					state = ALL;
					refreshListView();
					break;
				case R.id.rb_awards:
					state = REWARD;
					refreshListView();
					break;
				}
			}

		});
	}

	/**
	 * Returns the index of the id in gameIds, or 0 when it is absent; e.g. "110" gives 5 and an
	 * unknown id gives 0.
	 */
	private int getPosition(String get) {
		int position = 0;
		for (int i = 0; i < gameIds.length; i++) {
			if (gameIds[i].equals(get)) {
				position = i;
				return position;
			}
		}
		return position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bet_startdate_linear:
			ShowByDateDialog(tv_calendar_begin);
			break;
		case R.id.bet_enddate_linear:
			ShowByDateDialog(tv_calendar_end);
			break;
		case R.id.btn_bur_ticket_back:
			finish();
			break;
		case R.id.tv_calendar_begin:
			ShowByDateDialog(tv_calendar_begin);
			break;
		case R.id.tv_calendar_end:
			ShowByDateDialog(tv_calendar_end);
			break;
		case R.id.btn_record_search:
			refreshListView();
			break;
		default:
			break;
		}

	}

	/**
	 * 弹出日期选择框，可选范围为所显示日期前三个月到今天
	 */
	@SuppressLint("NewApi")
	@TargetApi(11)
	private void ShowByDateDialog(final TextView dateView) {
		// The legacy Date(String) constructor parses the yyyy/MM/dd text the picker and initView
		// write into the view.
		Date d = new Date(dateView.getText().toString());
		c.setTime(d);
		DatePickerDialog dialog = new DatePickerDialog(this, new MyDataListener(
				dateView), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = dialog.getDatePicker();
		DateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
		String today = dateformat.format(new Date());
		// Runs after the dialog is built with the displayed date, so the picker opens on that date
		// while the lower bound becomes three months earlier.
		c.add(Calendar.MONTH, -3);
		Date date = c.getTime();
		String begin = dateformat.format(date);
		// Reparsing the yyyy/MM/dd text drops the time of day, so the limit falls at midnight of
		// that day.
		Date start = getOtherDate(begin, 0);
		if (dateView == tv_calendar_begin) {
			datePicker.setMinDate(start.getTime());
		}
		if (dateView == tv_calendar_end) {
			datePicker.setMinDate(start.getTime());
		}
		today = dateformat.format(new Date());
		Date date1 = getOtherDate(today, 0);
		// The upper limit is midnight today, so future days cannot be picked.
		datePicker.setMaxDate(date1.getTime());
		dialog.show();
	}

	/**
	 * Parses a yyyy/MM/dd string and moves it back by the given number of days; with 0, as both
	 * callers pass, it is just midnight of that date.
	 */
	private Date getOtherDate(String dateStr, int day) {

		DateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		try {
			date = dateformat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int days = date.getDate();
		days -= day;
		// Date.setDate normalises out-of-range values, so going below day 1 rolls into the
		// previous month.
		date.setDate(days);
		return date;
	}

	class MyDataListener implements DatePickerDialog.OnDateSetListener {
		TextView textView;

		public MyDataListener(TextView dateText) {
			textView = dateText;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The month is zero-based from the picker, hence the +1; day and month are written
			// without zero padding, which the Date(String) parse still accepts.
			textView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
		}
	}

	/**
	 * Total is bets times unit price times the issue count plus one; e.g. bet "2", multiissues
	 * "3", singleM 2 gives 2*2*4 = 16.
	 */
	private long countItemtotal(String bet, String multiissues, long singleM) {
		System.out.println(bet + ":" + multiissues + ":" + singleM);
		return Integer.valueOf(bet) * singleM
				* (Integer.valueOf(multiissues) + 1);

	}

	@Override
	public void initListener() {

		btn_bur_ticket_back.setOnClickListener(this);
		tv_calendar_begin.setOnClickListener(this);
		tv_calendar_end.setOnClickListener(this);
		btn_record_search.setOnClickListener(this);
	}

	/**
	 * 判断是否同一天
	 *
	 * @param dateA
	 * @param dateB
	 * @return
	 */
	public static boolean areSameDay(Date dateA, Date dateB) {
		// Each date is read through a default-timezone calendar, so two instants are compared by
		// their local year, month and day.
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(dateA);

		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(dateB);

		return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
				&& calDateA.get(Calendar.MONTH) == calDateB
						.get(Calendar.MONTH)
				&& calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
						.get(Calendar.DAY_OF_MONTH);
	}

	private void getList(String start, String end, boolean isRewardOnly) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		// gameId is the whole current array, either all seven ids or one.
		body.put("gameId", gameId);
		body.put("startDate", start);
		body.put("endDate", end);
		body.put("type", state);
		body.put("token", GlobalParams.token);
		params.put("api", "getRecordsByDate");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, List<Ticket>>() {

			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(BuyTicketRecordActivity.this);

			}

			@Override
			protected List<Ticket> doInBackground(Map<String, Object>... params) {

				GetRecordesByDateEnginImpl impl = (GetRecordesByDateEnginImpl) BasicFactory
						.getFactory().getInstance(GetRecordesByDateEngin.class);
				List<Ticket> result;
				try {
					result = impl.getRecodesByDate(params[0]);
				} catch (MsgException e) {
					// A MsgException is turned into a null result plus a saved message, which
					// onPostExecute uses to choose its toast.
					error = e.getMessage();
					result = null;
				}

				return result;
			}

			@Override
			protected void onPostExecute(List<Ticket> result) {
				PromptManager.closeProgressDialog();
				if (result != null) {
					// The adapter reads the list field directly, so the field is replaced before
					// notifyDataSetChanged.
					list = result;
					if (list.size() == 0) {
						tv_empty.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					} else {
						System.out.println(gameId.length + "length--------------------------");
						// Only the all-games filter (seven ids) is sorted, using Ticket's own
						// natural ordering.
						if (gameId.length == 7) {
							System.out.println(result.size() + "raw--------------------------");
							Collections.sort(list);
						}

						tv_empty.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}

				} else if (error != null) {
					Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT)
							.show();
					// Clearing the message makes a later null result without a message fall
					// through to the generic busy toast.
					error = null;
				} else {
					Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
							Toast.LENGTH_SHORT).show();

				}

			}

		}.execute(params);
	}

	private void refreshListView() {
		Date d1 = new Date(tv_calendar_begin.getText().toString().trim());
		Date d2 = new Date(tv_calendar_end.getText().toString().trim());
		// 结束日期取到当天的24点
		d2.setHours(24);
		// Equal or reversed bounds are rejected; e.g. an end day one day before the start becomes,
		// after the shift, equal to the start and shows the toast.
		if (d2.getTime() <= d1.getTime()) {
			Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT)
					.show();
		} else {
			String startDate = DateFormatUtils.format(d1, "yyyy-MM-dd HH:mm:ss");
			String endDate = DateFormatUtils.format(d2, "yyyy-MM-dd HH:mm:ss");
			PromptManager.showToastTest(
					this,
					"由文本内容转换的ISO开始时间为" + startDate + "由文本内容转换的ISO结束时间为"
							+ endDate);
			// Only ALL and REWARD trigger a fetch; any other state value does nothing.
			switch (state) {

			case ALL:
				getList(startDate, endDate, false);
				break;

			case REWARD:
				getList(startDate, endDate, true);

			}

		}

	}

	/**
	 * Renders rows from the activity's list field; the gray and blue colours are resolved once
	 * when the adapter is created.
	 */
	private class RecordAdapter extends BaseAdapter {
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
			ViewHolder holder;
			String descrip = null;
			// Recycled rows keep their ViewHolder in the tag, so the lookups below run only when a
			// row is first inflated.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(BuyTicketRecordActivity.this,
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
			StringBuilder info = new StringBuilder();
			String gameName = null;
			String gameType = null;
			// The ticket id must be "B001" or an integer string; "B001" maps to case 4, and ids
			// matching no case leave gameName and gameType null.
			int who = "B001".equals(ticket.getGameId()) ? 4 : Integer.parseInt(ticket.getGameId());
			switch (who) {
			case 1:
				gameName = "双色球";
				gameType = "01";
				break;
			case 2:
				gameName = "3D";
				gameType = "02";
				break;
			case 3:
				gameName = "七乐彩";
				gameType = "03";
				break;
			case 4:
				gameName = "";
				gameType = "B001";
				ticket.setGameId("B001");
				break;
			case 5:
				gameName = "时时彩";
				gameType = "05";
				break;
			case 6:
				gameName = "快乐十分";
				gameType = "06";
				break;
			case 110:
				gameName = "11选5";
				gameType = "110";
				break;
			case 111:
				gameName = "泳坛夺金";
				gameType = "111";
				break;
			}

			// Drawn tickets are gray with no win and a darker colour with a win; undrawn tickets
			// are blue, each adding the remaining chased issues when any are left.
			if (ticket.isIskaijiang()) {
				if (ticket.getReward() == 0) {
					if (ticket.getRemainIssues() == 0) {
						descrip = "已开奖" + "\n未中奖";
					} else {
						descrip = "已开奖" + "\n未中奖" + "\n追期剩余"
								+ ticket.getRemainIssues();
					}
					holder.tv_item_descrip.setTextColor(gray);

				} else if (ticket.getReward() != 0) {
					if (ticket.getRemainIssues() == 0) {
						descrip = "已开奖" + "\n中奖" + ticket.getReward() + "元";
					} else {
						// A win with issues still remaining and a positive auto amount reports the
						// chase as stopped instead of the remaining count.
						if (ticket.getAutoMoney() > 0) {
							descrip =
									"中奖" + ticket.getReward() + "元"
											+ "\n追期停止";

						} else {
							descrip =
									"已开奖" + "\n中奖" + ticket.getReward()
											+ "元"
											+ "\n追期剩余" + ticket.getRemainIssues();

						}
					}
					holder.tv_item_descrip.setTextColor(getResources()
							.getColor(R.color.textcolor_shen));

				}

			} else {
				if (ticket.getRemainIssues() == 0) {
					descrip = "未开奖";
					holder.tv_item_descrip.setTextColor(blue);
				} else {
					if (ticket.getRemainIssues() != 0) {
						descrip = "未开奖" + "\n追期剩余" + ticket.getRemainIssues();
						holder.tv_item_descrip.setTextColor(blue);
					}

				}
			}
			info.append(ticket.toShow(gameType, true));
			info.append("追期剩余" + ticket.getRemainIssues());
			holder.tv_item_record_game.setText(gameName);
			// Copied into finals so the click listener keeps this row's values even after the row
			// view is recycled for another ticket.
			final String game = gameName;
			final String issue = ticket.getIssueNum() + "";
			holder.tv_item_record_info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showIfDialog(info.toString(), game, issue);
					
				}
			});
			
			holder.tv_item_descrip.setText(descrip);
			String date = ticket.getDate();
			// The ticket date must contain a space; the part before it goes on the first line and
			// the part after on the second.
			String month = date.split(" ")[0];
			String day = date.split(" ")[1];
			holder.tv_item_record_time.setText(month + "\n " + day);
			holder.tv_item_record_money.setText("消费" + ticket.getMoney() + "元");
			return convertView;
		}

		private class ViewHolder {
			private TextView tv_item_record_info;
			private TextView tv_item_record_game;
			private TextView tv_item_record_time;
			private TextView tv_item_record_money;
			private TextView tv_item_descrip;

		}
	}

	/**
	 * The dialog content view and the dialog itself are created once and reused; each call only
	 * refills the three texts.
	 */
	private void showIfDialog(String info, String gameName, String issue) {
		if (content == null) {
			content = View.inflate(this, R.layout.dialog_ticket_info, null);
			dialog_info = (TextView) content.findViewById(R.id.dialog_info);
			dialog_ok = (TextView) content.findViewById(R.id.dialog_ok);
			dialog_game = (TextView) content.findViewById(R.id.dialog_game);
			dialog_iusse = (TextView) content.findViewById(R.id.dialog_iusse);

		}
		dialog_info.setText("详情:" + info);
		dialog_game.setText("游戏:" + gameName);
		dialog_iusse.setText("期号:" + issue);
		// The listener is set again on every call, and it dismisses the single shared dialog.
		dialog_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				infoDialog.dismiss();
			}
		});
		if (infoDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			infoDialog = builder.create();
		}
		// The content view is attached with zero padding each time before showing.
		infoDialog.setView(content, 0, 0, 0, 0);
		infoDialog.show();

	}

}
