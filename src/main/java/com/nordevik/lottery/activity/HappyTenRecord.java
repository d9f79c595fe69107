/*
 * Shows the user's lottery tickets for the current game within a date range, and lets a listed
 * ticket be edited for buying again. The begin and end text fields hold yyyy/MM/dd dates.
 * refreshListView parses them, pushes the end to the following midnight and passes the range to
 * getList. getList posts a getRecordsByDate request carrying state (0 for all, 2 for rewarded
 * only) and swaps the result into the shared list that RecordAdapter reads. getNewIssues fetches
 * upcoming issue numbers and hands them to pagMoney, which posts an invest request and reloads the
 * list on success.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Service;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.GetNewIssues;
import com.nordevik.lottery.engin.GetRecordesByDateEngin;
import com.nordevik.lottery.engin.InvestEngin;
import com.nordevik.lottery.engin.imple.GetNewIssuesImpl;
import com.nordevik.lottery.engin.imple.GetRecordesByDateEnginImpl;
import com.nordevik.lottery.engin.imple.InvestEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.BaseFragment;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.util.CommonUtils;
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
 * 记录界面
 * */
@SuppressLint("NewApi")
public class HappyTenRecord extends BaseFragment{

	/**
	 * Tickets currently shown. getList replaces this reference with each non-null result, and the
	 * adapter reads it on every call, so a new list appears only after notifyDataSetChanged.
	 */
	private List<Ticket> list = new ArrayList<Ticket>();
	/**
	 * Shared by ShowByDateDialog to split a parsed date into year, month and day for the picker.
	 */
	private Calendar c = Calendar.getInstance();
	private RadioGroup rbg;
	private TextView tv_calendar_begin;
	private TextView tv_calendar_end;
	private Button btn_record_search;
	private ListView lv_record_info;
	private RecordAdapter adapter;
	/**
	 * Request type codes sent under the type key; state holds whichever one the radio group
	 * selected and starts as ALL.
	 */
	private static final int ALL = 0 ;
	private static final int REWARD = 2 ;
	private int state = ALL;
	private TextView tv_empty;
	/**
	 * Passed to both the page start and page end calls, so both calls report the same page.
	 */
	private String mPageName = "lottery.HappyTenRecord";
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.happy_ten_record, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads with the current date fields and filter each time the fragment becomes visible
		// again.
		if(!hidden) {
			refreshListView();
		}
		super.onHiddenChanged(hidden);
	}
	/**
	 * 合并“查询”和“只看中奖”两个方法，采用状态判断参数。
	 * */
	private void getList(String startDate, String endDate, boolean isRewardOnly) {
		// The request has two levels: api names the server call and body carries its fields. The
		// filter reaches the server through state under type.
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", GameFragment.gameId);
		body.put("startDate", startDate);
		body.put("endDate", endDate);
		body.put("type", state);
		body.put("token", GlobalParams.token);
		params.put("api", "getRecordsByDate");
		params.put("body", body);
		
		new MyHttpTask<Map<String, Object>, List<Ticket>>() {

			@Override
			protected void onPreExecute() {
				// The progress dialog opened here is closed first thing in onPostExecute, whether
				// the call succeeded or not.
				PromptManager.showProgressDialog(getActivity());
			}
			
			@Override
			protected List<Ticket> doInBackground(Map<String, Object>... params) {
				// The engine is fetched from the factory by its interface and cast to the
				// implementation. A MsgException leaves list null and stores its message in error
				// for onPostExecute.
				GetRecordesByDateEnginImpl engin = (GetRecordesByDateEnginImpl) 
				BasicFactory.getFactory().getInstance(GetRecordesByDateEngin.class);
				List<Ticket> list = null;
				try {
					list = engin.getRecodesByDate(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return list;
			}
			
			protected void onPostExecute(java.util.List<Ticket> result) {
				PromptManager.closeProgressDialog();
				// Any non-null result replaces the list, even an empty one; the empty case also
				// shows tv_empty over the now-empty list.
				if(result != null) {
					list = result;
					if(list.size() == 0) {
						tv_empty.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					} else {
						tv_empty.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}
				} else {
					// The stored server message is shown and then cleared, so a later failure
					// without a message falls back to the generic busy text instead of repeating
					// the old one.
					if(error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			};
		}.execute(params);
	}
	/**
	 * 开始日期大于结束日期时吐丝提示
	 * */
	private void refreshListView() {
		// Both fields are read back with Date(String) as local dates at midnight.
		Date d1 = new Date(tv_calendar_begin.getText().toString().trim());
		Date d2 = new Date(tv_calendar_end.getText().toString().trim());
		// setHours(24) rolls the end to midnight of the next day, so the query covers the whole
		// end day; an end of day D is sent as D+1 00:00:00.
		d2.setHours(24);
		String startDate; 
		String endDate;
		// Because the end was moved forward a day, equal begin and end dates pass; only a begin
		// later than the end shows the toast and skips the request.
		if(d2.getTime() <= d1.getTime()) {
			Toast.makeText(getActivity(), "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
		} else {
			// Both bounds go to the server as yyyy-MM-dd HH:mm:ss.
			startDate = DateFormatUtils.format(d1, "yyyy-MM-dd HH:mm:ss");
			endDate = DateFormatUtils.format(d2, "yyyy-MM-dd HH:mm:ss");
			PromptManager.showToastTest(getActivity(), "由文本内容转换的ISO开始时间为"+startDate+"由文本内容转换的ISO结束时间为"+endDate);
			
			// A state other than the two constants sends no request.
			switch (state) {
			case ALL:
				getList(startDate, endDate, false);
				break;
			case REWARD:
				getList(startDate, endDate, true);
				break;
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void ShowByDateDialog(TextView v) {
		 // Opens the picker on the date already in the field; c only holds it long enough to read
		 // year, month and day.
		 Date d = new Date(v.getText().toString());
		 c.setTime(d);
		 DatePickerDialog dialog = new DatePickerDialog(getActivity(), new MyDataListener(v), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		 DatePicker datePicker = dialog.getDatePicker();
		 // 最早可选日期为今天之前59天
		 DateFormat dateformat = new SimpleDateFormat ("yyyy/MM/dd");
		 String todayStr = dateformat.format(new Date());
		 // getOtherDate reparses today's yyyy/MM/dd text, so the lower bound is midnight 59 days
		 // back, with the time of day dropped.
		 Date minDate = getOtherDate(todayStr, 59);
		 // Both fields get the same lower bound, whichever one opened the dialog.
		 if(v==tv_calendar_begin){
			 datePicker.setMinDate(minDate.getTime());
		 }if (v==tv_calendar_end){
			 datePicker.setMinDate(minDate.getTime());
		 }
		 //limit the datepicker to only your current date
		 
		 String nowStr = dateformat.format(new Date());
		 // A zero-day offset gives midnight of today as the upper bound.
		 Date maxDate = getOtherDate(nowStr, 0);
		 datePicker.setMaxDate(maxDate.getTime());
		 dialog.show();
	}
	// backwards day
	private Date getOtherDate(String dateStr, int day){
		// Parses a yyyy/MM/dd string and moves it back by day days. If parsing fails, date stays
		// null and the getDate call throws.
		DateFormat dateformat = new SimpleDateFormat ("yyyy/MM/dd");
		Date date = null;
		try {
			date = dateformat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int days = date.getDate();
		// setDate accepts values below 1 and rolls back into earlier months, so subtracting 59
		// from day 5 gives a day in an earlier month rather than an error.
		days -= day;
		date.setDate(days);
		return date;
	}
	
	
	private void getNewIssues(Ticket ticket) {
		// Requests one more issue than the ticket's follow-on count: the first entry is the
		// current issue and the rest become the continuation list in getContinus. For example, 3
		// follow-on issues request 4.
		int max = ticket.getMultilssues() + 1;
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("gameId", GameFragment.gameId);
		body.put("amount", max);
		params.put("api", "getNewIssues");
		params.put("body", body);
		
		new MyHttpTask<Map<String, Object>, String[]>() {

			@Override
			protected String[] doInBackground(Map<String, Object>... params) {
				GetNewIssuesImpl engin = (GetNewIssuesImpl) 
						BasicFactory.getFactory().getInstance(GetNewIssues.class);
				String[] issues = null;
				try {
					issues = engin.getNewIssues(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return issues;
			}
			
			protected void onPostExecute(String[] result) {
				System.out.println();
				// A null array means the request failed; otherwise the issues go straight to
				// pagMoney, which posts the bet.
				if(result == null) {
					if(error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				} else {
					System.out.println("去结算。。。。。。。。。。。。。。。。");
					pagMoney(result, ticket);
				}
			};
		}.execute(params);
	}
	private void pagMoney(String[] result, Ticket ticket) {
		// Builds a one-ticket invest list. The ticket is stamped with the game's current issue, a
		// fixed id of 1 and its follow-on issues.
		List<Ticket> investList = new ArrayList<Ticket>();
		ticket.setCurIssue(GameFragment.game.getIssueNum());
		ticket.setId(String.valueOf(1));
		ticket.setContinuous(getContinus(result, ticket.getMultilssues()));
		// The price is amount × 2 × bet; for example, amount 3 and bet 5 give 30.
		ticket.setMoney(ticket.getAmount()*2*ticket.getBet());
		investList.add(ticket);
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", GameFragment.gameId);
		body.put("investList", investList);
		// The total is this ticket's money, because the invest list holds only this ticket.
		body.put("total", ticket.getMoney());
		// A fresh CommonUtils is built on each call to produce the flow code sent with the
		// request.
		body.put("flowCode", new CommonUtils(GlobalParams.CONTEXT).createFlowCode());
		body.put("type", 0);
		params.put("api", "Interface_invest");
		params.put("body", body);
		
		new MyHttpTask<Map<String, Object>, Boolean>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(getActivity());
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				InvestEnginImpl engin = (InvestEnginImpl) BasicFactory.getFactory().getInstance(InvestEngin.class);
				// Starts at false so that a MsgException yields a false result rather than null;
				// onPostExecute unboxes it in the if test.
				Boolean isSuccess = false;
				try {
					isSuccess = engin.invest(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return isSuccess;
			}

			protected void onPostExecute(Boolean result) {
				PromptManager.closeProgressDialog();
				// On success the record list is reloaded with the current range so the new bet is
				// listed.
				if(result) {
					Toast.makeText(getActivity(), "提交成功，结果请查看投注记录。", Toast.LENGTH_SHORT).show();
					refreshListView();
				} else {
					if(error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			};
		}.execute(params);
	}
	private String[] getContinus(String[] result, int multilssues) {
		// Copies server entries 1 through multilssues and skips index 0, the current issue; [A, B,
		// C, D] with 3 gives [B, C, D]. The array must hold at least multilssues + 1 entries.
		String[] continues = new String[multilssues];
		for(int i=0;i<multilssues;i++) {
			continues[i] = result[i+1];
		}
		return continues;
	}
	
	
	@Override
	public void onClick(View v) {
		// Each date field opens the picker on itself; the search button rereads both fields and
		// queries.
		switch (v.getId()) {
		case R.id.tv_calendar_begin:
			ShowByDateDialog(tv_calendar_begin);
			break;
		case R.id.tv_calendar_end:
			ShowByDateDialog(tv_calendar_end);
			break;
		case R.id.btn_record_search:
			refreshListView();
			break;
		}
	}
	
	@Override
	public void initView(View v) {
		rbg = (RadioGroup) v.findViewById(R.id.rbg);
		tv_calendar_begin = (TextView) v.findViewById(R.id.tv_calendar_begin);
		tv_calendar_end = (TextView) v.findViewById(R.id.tv_calendar_end);
		btn_record_search = (Button) v.findViewById(R.id.btn_record_search);
		lv_record_info = (ListView) v.findViewById(R.id.lv_record_info);
		tv_empty = (TextView) v.findViewById(R.id.tv_empty);
		initListener();
		// 设置时间为今天及30天之前
		String dateformat = new String("yyyy/MM/dd/HH:mm");
		// Fills the range with 30 days ago through today. The pattern yyyy/MM/dd/HH:mm is cut to
		// its first 10 characters, leaving the yyyy/MM/dd form that refreshListView and the picker
		// read back.
		String begin = DateFormatUtils.format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000), dateformat);
		String end = DateFormatUtils.format(new Date(), dateformat);
		tv_calendar_begin.setText(begin.substring(0, 10));
		tv_calendar_end.setText(end.substring(0, 10));
		// The adapter must exist before refreshListView, because a result calls
		// notifyDataSetChanged on it.
		adapter = new RecordAdapter();
		lv_record_info.setAdapter(adapter);
		refreshListView();
		
		// Switching the filter sets state before refreshing, so the new type goes into the
		// request.
		rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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
	 * 对dialog小计金额的计算,需要根据每次的变化重新计算
	 * */
	private long countItemtotal(String bet, String multiissues, long singleM) {
		// Total is bet × unit price × (follow-on issues + 1), where the extra 1 counts the current
		// issue; bet 2, unit 2 and 4 follow-ons give 20. Non-numeric text makes Integer.valueOf
		// throw NumberFormatException.
		System.out.println(bet+":"+multiissues+":"+singleM);
		return Integer.valueOf(bet)*singleM*(Integer.valueOf(multiissues)+1);
	}
		
	@Override
	public void initListener() {
		tv_calendar_begin.setOnClickListener(this);
		tv_calendar_end.setOnClickListener(this);
		btn_record_search.setOnClickListener(this);
		
	}


	/**
	 * Writes the picked date into its field as year/month/day without zero padding, which
	 * Date(String) reads back in refreshListView and ShowByDateDialog.
	 */
	class MyDataListener implements DatePickerDialog.OnDateSetListener{
	
			TextView textView;
		
			public MyDataListener(TextView textView){
				this.textView = textView;
			}
			
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				//Calendar.MONTH起始月份为0月
				textView.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
			}
	}
	
	
	/**
	 * Reads the fragment's list directly, so notifyDataSetChanged is needed after each
	 * replacement. Its fields hold the buy-again dialog state shared by that dialog's text
	 * watchers and buttons.
	 */
	private class RecordAdapter extends BaseAdapter{

		/**
		 * The dialog opened last; the confirm and cancel buttons dismiss it through this field.
		 */
		private AlertDialog dialog;
		private TextView tv_cart_dialog_total;
		private int singleMoney;
		int bet;
		int multiissues;
		/**
		 * Price of one bet multiple for one issue, derived from the chosen ticket in
		 * alertAddToCartDialog.
		 */
		long singleM;
		int temptotal;
		/**
		 * Colours are resolved once, when the adapter is built, which needs the fragment attached
		 * to an activity.
		 */
		int gray = getActivity().getResources().getColor(R.color.gray);
		int blue = getActivity().getResources().getColor(R.color.blue);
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
			// A recycled row brings its ViewHolder as the view tag; a new row is inflated and
			// tagged.
			ViewHolder holder = null;
			Ticket ticket = list.get(position);
			if(convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(getActivity(), R.layout.item_happy_record, null);
				holder = new ViewHolder();
				holder.tv_item_record_info = (TextView) convertView.findViewById(R.id.tv_item_record_info);// 期号，号码，购买金额
				holder.tv_item_descrip = (TextView) convertView.findViewById(R.id.tv_item_descrip);// 开奖，未开奖，中奖情况
				convertView.setTag(holder);
			}
			
			StringBuilder sb = new StringBuilder();
			// A non-empty result array means the draw took place, and the row text depends on the
			// reward; otherwise it depends on the remaining follow-on issues. Every branch sets
			// both colours, so a recycled row never keeps the colour of its previous ticket.
			if(ticket.getResult().length > 0) {// 表示已经开奖了
				if(ticket.getReward() == 0) {
					sb.append("已开奖\n 未中奖");
					holder.tv_item_record_info.setTextColor(gray);
					holder.tv_item_descrip.setTextColor(gray);
				} else if(ticket.getReward() != 0) {
					sb.append("已开奖\n 中奖" + ticket.getReward() + "元");
					holder.tv_item_record_info.setTextColor(getResources().getColor(R.color.check_box));
					holder.tv_item_descrip.setTextColor(getResources().getColor(R.color.check_box));
				}
			} else {
				if(ticket.getRemainIssues() == 0) {// 表示没有开奖剩余期数为0
					sb.append(" 未开奖");
					holder.tv_item_record_info.setTextColor(blue);
					holder.tv_item_descrip.setTextColor(blue);
				} else if(ticket.getRemainIssues() != 0) {
					sb.append("追期剩余" + ticket.getRemainIssues());
					holder.tv_item_record_info.setTextColor(blue);
					holder.tv_item_descrip.setTextColor(blue);
				}
			}
			holder.tv_item_record_info.setText("期号：" + ticket.getIssueNum() + "\n" + ticket.toShow(GameFragment.gameId, true) + 
					"  消费" + ticket.getMoney() + "元");
			holder.tv_item_descrip.setText(sb.toString());
			
			// The buy-again listener is attached only when the holder has that button; position is
			// captured on each bind, so a recycled row opens its current ticket.
			if(holder.btn_record_add_to_cart != null) {
				holder.btn_record_add_to_cart.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertAddToCartDialog(position);
					}
				});
			}
			
			return convertView;
		}

		/**
		 * Caches the row's views so findViewById runs only when a row is first inflated.
		 */
		private class ViewHolder {
			private TextView tv_item_record_info;
			private TextView tv_item_descrip;
			private Button btn_record_add_to_cart;
		}
		/**
		 * 设置再次购买对话框内容，类似修改购物车里的条目，只是没有重置功能
		 * */
		private void alertAddToCartDialog(final int position) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
			Ticket t = list.get(position);
			// Unit prices come from the stored money, using whole-number division: singleMoney is
			// per bet multiple and singleM is per multiple per issue. Money 40, bet 2 and 4
			// follow-ons give singleMoney 20 and singleM 4.
			singleMoney = (int) (t.getMoney()/t.getBet());
			bet = t.getBet();
			multiissues = t.getMultilssues();
			singleM = t.getMoney()/t.getBet()/(t.getMultilssues()+1);
			AlertDialog.Builder builder = new AlertDialog.Builder(HappyTenRecord.this.getActivity());
			View view = View.inflate(HappyTenRecord.this.getActivity(), R.layout.dialog_modify_happy_cart, null);
			
			TextView tv_multissues_title = (TextView) view.findViewById(R.id.tv_multissues_title);
			tv_multissues_title.setText("再次购买");
			TextView tv_cart_item_info = (TextView) view.findViewById(R.id.tv_cart_item_info);
			
			Button btn_select_b_add = (Button) view.findViewById(R.id.btn_select_b_add);
			Button btn_select_b_reduce = (Button) view.findViewById(R.id.btn_select_b_reduce);
			final EditText tv_select_b_bet = (EditText)view.findViewById(R.id.tv_select_b_bet);
			tv_select_b_bet.setText(t.getBet() + "");
			
			// The starting text is set before this watcher is added, so it does not fire while
			// tv_cart_dialog_total is still unassigned. Typed multiples are clamped to 1..50;
			// rewriting a clamped value re-enters the watcher, which then takes the in-range
			// branch.
			tv_select_b_bet.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					if(!TextUtils.isEmpty(s)){
						if(Integer.parseInt(s.toString())<1){
							Toast.makeText(getActivity(),"最小倍数为1", Toast.LENGTH_SHORT).show();
							tv_select_b_bet.setText("1");
							bet = 1;									
						}
						else if(Integer.parseInt(s.toString())>50){
							Toast.makeText(getActivity(),"最大倍数为50", Toast.LENGTH_SHORT).show();
							bet=50;
							tv_select_b_bet.setText("50");
						}
						else{
							bet = Integer.parseInt(s.toString());
							// For example, singleM 4, bet 3 and 4 follow-ons give 4 × 3 × 5 = 60.
							temptotal = (int) (singleM*bet*(multiissues+1));
							tv_cart_dialog_total.setText("合计"+temptotal+"元");
						}
					}
				}
			});

			Button btn_select_m_add = (Button) view.findViewById(R.id.btn_select_m_add);
			Button btn_select_m_reduce = (Button) view.findViewById(R.id.btn_select_m_reduce);
			final EditText tv_select_m_bet = (EditText)view.findViewById(R.id.tv_select_m_bet);
			final  CheckBox  cb_select_multiissues = (CheckBox) view.findViewById(R.id.cb_select_multiissues);
			// Same scheme for follow-on issues: the text is set before the watcher is added, and
			// typed values are clamped to 0..99.
			tv_select_m_bet.setText(t.getMultilssues() + "");
			(tv_select_m_bet).addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(!TextUtils.isEmpty(s)){
						if(Integer.parseInt(s.toString())<0){
							Toast.makeText(getActivity(),"最小追期为0", Toast.LENGTH_SHORT).show();
							tv_select_m_bet.setText("0");
							multiissues=0;
						}
						else if(Integer.parseInt(s.toString())>99){
							Toast.makeText(getActivity(),"最大追期为99", Toast.LENGTH_SHORT).show();
							multiissues=99;
							tv_select_m_bet.setText("99");							
						}
						else{
							multiissues=Integer.parseInt(s.toString());
							temptotal = (int) (singleM*bet*(multiissues+1));
							tv_cart_dialog_total.setText("合计"+temptotal+"元");
						}
					}
				}
			});
			
			TextView tv_cart_dialog_available = (TextView) view.findViewById(R.id.tv_cart_dialog_available);
			// Assigns the adapter field that the watchers write to. The local of the same name
			// declared just after it shadows the field for the rest of this method but finds the
			// same view.
			tv_cart_dialog_total = (TextView) view.findViewById(R.id.tv_cart_dialog_total);
			Button btn_dialog_negative = (Button) view.findViewById(R.id.btn_dialog_negative);
			Button btn_dialog_positive = (Button) view.findViewById(R.id.btn_dialog_positive);
			TextView tv_cart_dialog_total = (TextView) view.findViewById(R.id.tv_cart_dialog_total);
			btn_dialog_positive.setText("确认支付");
			tv_cart_item_info.setText(t.toShow(GameFragment.gameId, true));
			// Available balance is the sum of the charged and withdrawable parts of the user's
			// info.
			tv_cart_dialog_available.setText("可用余额"+(User.userinfo.getChargePart() + User.userinfo.getWithdrawPart())+"元");
			tv_cart_dialog_total.setText("合计" + t.getMoney() + "元");
			// The listener keeps its own bet and multiissues copies, read from the fields once
			// when the dialog is built. Plus and minus step these copies, while the watchers
			// update the adapter's fields instead.
			View.OnClickListener listener = new View.OnClickListener() {
				long itmetotal;
				int bet = Integer.parseInt(tv_select_b_bet.getText().toString());
				int multiissues = Integer.parseInt(tv_select_m_bet.getText().toString());
				int tempbet;
				int tempmultiissues;
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.btn_dialog_positive:
							// This tests the listener's own issue count, which only the issue
							// buttons change, not typed text.
							if(multiissues>50){
								Toast.makeText(getActivity(),"超出支持的最大追期数~50", Toast.LENGTH_SHORT).show();
							} else {
								// The total is recomputed from the field texts at confirm time, so
								// typed values count even where the listener's copies missed them.
								if(!TextUtils.isEmpty(tv_select_b_bet.getText().toString()) && !TextUtils.isEmpty(tv_select_m_bet.getText().toString())) {
									itmetotal = countItemtotal(tv_select_b_bet.getText().toString(),tv_select_m_bet.getText().toString(),singleM); 
									PromptManager.showToastTest(getActivity(), "当前edittext中的追期次数为" + multiissues);
									mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
									t.setMoney(itmetotal);
									// Compares the balance against itmetotal, computed above from
									// the current field texts.
									if(User.userinfo.getChargePart() + User.userinfo.getWithdrawPart() < itmetotal) {
										Toast.makeText(getActivity(),"余额不足，请充值！", Toast.LENGTH_SHORT).show();
										dialog.dismiss();
									} else {
										// Range checks run only after the balance passes: multiple
										// 1..99 and follow-on issues up to 50. A failed check
										// returns and leaves the dialog open.
										if(Integer.valueOf(tv_select_b_bet.getText().toString()) > 99) {
											Toast.makeText(getActivity(),"最大倍数为99", Toast.LENGTH_SHORT).show();	
											return;
										}
										if(Integer.valueOf(tv_select_m_bet.getText().toString()) > 50) {
											Toast.makeText(getActivity(),"最大追期为50", Toast.LENGTH_SHORT).show();
											return;
										}
										if(Integer.valueOf(tv_select_b_bet.getText().toString()) < 1) {
											Toast.makeText(getActivity(),"倍数必须大于1", Toast.LENGTH_SHORT).show();
											return;
										}
										// The confirmed values are written onto the ticket object
										// held in the shared list.
										t.setBet(Integer.valueOf(tv_select_b_bet.getText().toString()));
										t.setMoney(itmetotal);
										t.setStopAfterWin(cb_select_multiissues.isChecked());
										t.setMultilssues(Integer.valueOf(tv_select_m_bet.getText().toString()));
										dialog.dismiss();
									}
								}
							}
							
							
							break;
						case R.id.btn_dialog_negative:
							mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							dialog.dismiss();
							break;
							
						case R.id.btn_select_b_add:
							// Steps the listener's copy within 1..99 and shows the recomputed
							// total as 金额. Setting the field text also runs the multiple watcher,
							// which applies its own 1..50 range.
							if(bet==99){
								Toast.makeText(getActivity(),"最大倍数为99", Toast.LENGTH_SHORT).show();
							}else {
								bet++;
								tv_select_b_bet.setText(bet+"");
								tempbet = bet;
								tv_select_b_bet.setSelection(tv_select_b_bet.getText().toString().length());
								itmetotal=countItemtotal(tv_select_b_bet.getText().toString(),tv_select_m_bet.getText().toString(), singleM);
								tv_cart_dialog_total.setText("金额"+itmetotal +"元");
							}
							break;
							
						case R.id.btn_select_b_reduce:
							
							if(bet!=1){
								bet--;
								tv_select_b_bet.setText(bet+"");
								tempbet = bet;
								tv_select_b_bet.setSelection(tv_select_b_bet.getText().toString().length());
								itmetotal=countItemtotal(tv_select_b_bet.getText().toString(), tv_select_m_bet.getText().toString(), singleM);
								tv_cart_dialog_total.setText("金额"+itmetotal +"元");
							}
							break;
							
						case R.id.btn_select_m_add:
							// Issue steps write the new count to the ticket at once, then show the
							// recomputed total; the buttons keep it within 0..50.
							if(multiissues!=50){
								multiissues++;
								t.setMultilssues(multiissues);
								tv_select_m_bet.setText(t.getMultilssues()+"");
								
								tempmultiissues = multiissues;
								tv_select_m_bet.setText( multiissues+"");
								tv_select_m_bet.setSelection(tv_select_m_bet.getText().toString().length());
								itmetotal=countItemtotal(tv_select_b_bet
										.getText().toString(), tv_select_m_bet
										.getText().toString(), singleM);
								tv_cart_dialog_total.setText("金额"+itmetotal +"元");
							}
							
								break;
								
						case R.id.btn_select_m_reduce:
							if(multiissues!=0){
								multiissues--;
								t.setMultilssues(multiissues);
								tv_select_m_bet.setText(t.getMultilssues()+"");	
								tempmultiissues = multiissues;
								tv_select_m_bet.setText(multiissues+"");
								tv_select_m_bet.setSelection(tv_select_m_bet.getText().toString().length());
								itmetotal=countItemtotal(tv_select_b_bet.getText().toString(),tv_select_m_bet.getText().toString(), singleM);
								tv_cart_dialog_total.setText("金额"+itmetotal +"元");
							}
								break;
					}
				}
			};
			btn_select_b_add.setOnClickListener(listener);
			btn_select_b_reduce.setOnClickListener(listener);
			btn_select_m_add.setOnClickListener(listener);
			btn_select_m_reduce.setOnClickListener(listener);
			btn_dialog_negative.setOnClickListener(listener);
			btn_dialog_positive.setOnClickListener(listener);
			// The dialog is created after the listeners are set; the buttons read the dialog field
			// only when clicked, by which time it is assigned.
			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			dialog.show();
		}
		
	} 

	
	
	/**
	 * 判断两天是否是同一天
	 * */
	public static boolean areSameDay (Date dateA, Date dateB) { 
		// Compares year, month and day in the default time zone, so two times on the same calendar
		// day match whatever their hours.
		Calendar calDateA = Calendar.getInstance(); 
		calDateA.setTime(dateA); 
		  
		Calendar calDateB = Calendar.getInstance(); 
		calDateB.setTime(dateB); 
		  
		return  (calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR) 
		&& calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH) 
		&& calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH));               
	}

	
}
