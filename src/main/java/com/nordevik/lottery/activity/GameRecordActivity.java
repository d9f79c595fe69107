/*
 * Shows the past draw results for one game, chosen by the "gameId" intent extra. initView stores
 * that id and calls getResults. getResults builds a request map with api "getResultList" and a
 * body holding gameId plus a start and end time. It then runs an async task that shows a progress
 * dialog, fetches on a background thread through one of two engines, and then either fills the
 * list with a DrawAdapter or shows a toast. Each row holds a one-line grid of numbers backed by an
 * ItemAdapter whose colours depend on gameId, and setGridViewWidth sizes that grid to fit its
 * cells.
 */
package com.nordevik.lottery.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.annotation.BaseActivity;
import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.engin.GetResultListEngin;
import com.nordevik.lottery.engin.imple.ElevenGetResultListEnginImpl;
import com.nordevik.lottery.engin.imple.GetResultListEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.view.MyGridView3;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

@ContentView(R.layout.activity_draw_recored)
public class GameRecordActivity extends BaseActivity {
	/**
	 * Set once in initView and read by getResults, the background task and both adapters to choose
	 * the date range, the engine, the sort order and the colours; it must be set before getResults
	 * runs, since every branch calls equals on it.
	 */
	private String gameId;
	@FindViewNoOnClick(R.id.draw_list)
	private ListView draw_list;
	@FindViewOnClick(R.id.btn_draw_bank_back)
	private ImageButton btn_draw_bank_back;
	/**
	 * Written on the background thread when the engine throws MsgException, then read and reset to
	 * null in onPostExecute, so a later failure with no message falls back to the generic busy
	 * toast.
	 */
	private  String error;
	/**
	 * Pads each number to at least two digits, so 7 is shown as "07" and 12 stays "12".
	 */
	DecimalFormat format = new DecimalFormat("00");
	
	/**
	 * 友盟统计
	 */
	private String mPageName ="lottery.GameRecordActivity";
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Every page start here is matched by onPageEnd in onPause, so these two calls must stay
	    // paired.
	    MobclickAgent.onPageStart(mPageName); //统计页面
	    MobclickAgent.onResume(this);         //统计时长
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd(mPageName);
	    MobclickAgent.onPause(this);
	}
	
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_draw_bank_back:
				this.finish();
				break;
		}
	}

	@Override
	public void initView() {
		// The caller must put a "gameId" string extra in the intent; getResults reads it straight
		// away.
		gameId = getIntent().getStringExtra("gameId");
		getResults();
	}

	/**
	 * Picks the query window by gameId: "01", "02" and "03" ask for the last 60 days up to now,
	 * while "06", "05" and any other id ask for local midnight today up to now. Both bounds use
	 * "yyyy-MM-dd HH:mm:ss", so a call at 14:30 on the "05" path sends a start of that day at
	 * 00:00:00 and an end at 14:30 with the current seconds.
	 */
	public void getResults() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String,String>();
		body.put("gameId", gameId);
		String startTime=null,StopTime=null;
		if (gameId.equals("06")) {
			// Zeroing hour, minute, second and millisecond on the current instant gives the start
			// of today in the device's default time zone.
			Calendar cal = Calendar.getInstance();//使用日历类
			cal.set(Calendar.HOUR_OF_DAY, 0);//时
			cal.set(Calendar.SECOND, 0);//秒
			cal.set(Calendar.MINUTE, 0);//分,设置开始时间
			cal.set(Calendar.MILLISECOND, 0);//毫秒
			startTime = DateFormatUtils.format(new Date(cal.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate",startTime );
			
			StopTime = DateFormatUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put ("endDate", StopTime);
		}else if (gameId.equals("01")) {
			// The L suffix keeps the product in long arithmetic: 1000*60*60*24*60 is 5,184,000,000
			// ms, about 60 days, which would overflow an int.
			startTime = DateFormatUtils.format(new Date(System.currentTimeMillis()-1000L*60*60*24*60), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startTime);
			StopTime = DateFormatUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			body.put ("endDate",StopTime);
		}else if (gameId.equals("02")) {
			startTime = DateFormatUtils.format(new Date(System.currentTimeMillis()-1000L*60*60*24*60), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startTime);
			StopTime = DateFormatUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			body.put ("endDate",StopTime);
		}
		else if (gameId.equals("03")) {
			startTime = DateFormatUtils.format(new Date(System.currentTimeMillis()-1000L*60*60*24*60), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startTime);
			StopTime = DateFormatUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			body.put ("endDate",StopTime);
		}
		else if (gameId.equals("05")) {
			Calendar cal = Calendar.getInstance();//使用日历类
			cal.set(Calendar.HOUR_OF_DAY, 0);//时
			cal.set(Calendar.SECOND, 0);//秒
			cal.set(Calendar.MINUTE, 0);//分,设置开始时间
			cal.set(Calendar.MILLISECOND, 0);//毫秒
			startTime = DateFormatUtils.format(new Date(cal.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate",startTime );
			StopTime = DateFormatUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			body.put ("endDate",StopTime);
		}
		else {
			Calendar cal = Calendar.getInstance();//使用日历类
			cal.set(Calendar.HOUR_OF_DAY, 0);//时
			cal.set(Calendar.SECOND, 0);//秒
			cal.set(Calendar.MINUTE, 0);//分,设置开始时间
			cal.set(Calendar.MILLISECOND, 0);//毫秒
			startTime = DateFormatUtils.format(new Date(cal.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate",startTime );
			StopTime = DateFormatUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			body.put ("endDate",StopTime);
		}
		// The whole map reaches doInBackground as params[0] and goes to the engine unchanged.
		params.put("api", "getResultList");
		params.put("body", body);
		
		new MyHttpTask<Map<String,Object>, List<com.nordevik.lottery.domain.Result>>(){
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(GameRecordActivity.this);
			}
			@Override
			protected List<com.nordevik.lottery.domain.Result> doInBackground(Map<String, Object>... params) {
				List<com.nordevik.lottery.domain.Result> resultList = null;
				try {
					// Ids "110" and "111" use a directly created eleven-number engine; every other
					// id takes its engine from BasicFactory, and the cast means the factory must
					// return a GetResultListEnginImpl for GetResultListEngin.
					if (gameId.equals("110")||gameId.equals("111")) {
						ElevenGetResultListEnginImpl engin = new ElevenGetResultListEnginImpl();
						resultList = engin.getResultList(params[0]);
					}else {
						GetResultListEnginImpl engin = (GetResultListEnginImpl) BasicFactory.getFactory().getInstance(GetResultListEngin.class);
						resultList = engin.getResultList(params[0]);
					}
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return resultList;
			}
			@Override
			protected void onPostExecute(List<com.nordevik.lottery.domain.Result> result) {
				PromptManager.closeProgressDialog();
				// A non-empty list replaces the adapter; an empty list changes nothing and shows
				// no toast; a null list shows the stored error, or the generic busy text when
				// there is none.
				if (result != null) {
					if(result.size() != 0){
						System.out.print("获得的开奖记录数========="+result.size() );
						draw_list.setAdapter(new DrawAdapter(result));
					}
				} else {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
						error = null;
					}else {
					   Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute(params);
	}
	
	/**
	 * One row per Result; rows are recycled through a DrawHolder kept as the view's tag, so every
	 * field is set again on each bind.
	 */
	private class DrawAdapter extends BaseAdapter {
		private List<com.nordevik.lottery.domain.Result> result;

		private DrawAdapter(List<com.nordevik.lottery.domain.Result> result) {
			this.result = result;
		}

		@Override
		public int getCount() {
			return result.size();
		}

		@Override
		public Object getItem(int position) {
			return result.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DrawHolder holder;
			if (convertView == null) {
				holder = new DrawHolder();
				convertView = View.inflate(GameRecordActivity.this, R.layout.draw_record_item, null);
				holder.issue = (TextView) convertView.findViewById(R.id.issue);
				holder.h_list = (MyGridView3) convertView.findViewById(R.id.h_list);
				convertView.setTag(holder);
			} else {
				holder = (DrawHolder) convertView.getTag();
			}
			// An empty number array marks a draw that is not out yet, so the grid is emptied and a
			// pending text replaces the issue label.
			if (result.get(position).getResult().length == 0) 
			{
				
				holder.h_list.setAdapter(null);
				holder.issue.setText("即将开奖...");
			}
			else {
				
				if (gameId.equals("110")) {
					// For "110", sorts the array returned by getResult ascending before it is
					// shown.
					Arrays.sort(result.get(position).getResult());//将数组进行升序
				}
				ItemAdapter adapter = new ItemAdapter(result.get(position).getResult());
				holder.h_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
				// One column per number keeps all of a draw's numbers on a single row; the adapter
				// must be set before setGridViewWidth, which reads it back from the grid.
				holder.h_list.setNumColumns(result.get(position).getResult().length);
				holder.h_list.setAdapter(adapter);
				setGridViewWidth(holder.h_list);
				holder.issue.setText("第" + result.get(position).getIssueNum() + "期");
			}
			return convertView;
		}
	}

	private class DrawHolder {
		private TextView issue;
		private MyGridView3 h_list;
	}

	/**
	 * One cell per drawn number; each call inflates a new view and ignores convertView, which also
	 * makes the fresh views requested by setGridViewWidth valid for measuring.
	 */
	private class ItemAdapter extends BaseAdapter {
		private int[] result;

		private ItemAdapter(int[] result) {
			this.result = result;
		}

		@Override
		public int getCount() {
			return result.length;
		}

		@Override
		public Object getItem(int position) {
			return result[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(GameRecordActivity.this, R.layout.recored_hlist_item, null);
			TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
			// Red is the default, and ids with no branch below keep it for every cell.
			tv_num.setTextColor(getResources().getColor(R.color.red));
			//快乐十分
			if (gameId.equals("06")) {
				// With numbers {3, 19, 8} the cells come out blue, red, blue.
				if (result[position] == 19 || result[position] == 20) {
					tv_num.setTextColor(getResources().getColor(R.color.red));
				}else {
					tv_num.setTextColor(getResources().getColor(R.color.blue));
				}
			}

			//快乐8
			else if (gameId.equals("01")) {
				// With eight numbers, positions 0 to 5 are red and positions 6 and 7 are blue.
				if(position >= 6){
					tv_num.setTextColor(getResources().getColor(R.color.blue));
				}else{
					tv_num.setTextColor(getResources().getColor(R.color.red));
				}
			}
			
			//七星彩
			else if (gameId.equals("03")) {
				
				// Only the last cell turns blue, so with seven numbers just position 6 differs.
				if(position == result.length - 1){
					tv_num.setTextColor(getResources().getColor(R.color.blue));
				}else{
					tv_num.setTextColor(getResources().getColor(R.color.red));
				}
			}
			tv_num.setText("" + format.format(result[position]));
			return view;
		}
	}

	private SpannableString getNums(int[] result) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < result.length; i++) {
			sb.append(format.format(result[i]) + " ");
		}
		String nums = sb.toString();
		SpannableString ss = new SpannableString(nums);
		if (gameId.equals("06")) {
			if (nums.contains("19")) {
				ss.setSpan(new ForegroundColorSpan(Color.RED), nums.indexOf("19"), nums.indexOf("19") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (nums.contains("20")) {
				ss.setSpan(new ForegroundColorSpan(Color.RED), nums.indexOf("20"), nums.indexOf("20") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if(gameId.equals("01")) {
			ss.setSpan(new ForegroundColorSpan(Color.BLUE), 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return ss;
	}

	/**
	 * Measures each cell with an unspecified size, sums the measured widths, and sets that sum as
	 * the grid's width with 10 px margins on every side; the cast requires the grid's layout
	 * params to be MarginLayoutParams.
	 */
	private void setGridViewWidth(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter != null) {
			//wrap_content模式不会调用measure方法，所以GridView必须提前计算自己的宽度
			int totalWidth = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				// Each cell is built anew only to be measured and is then dropped; the grid
				// creates its own views when it draws.
				View item = adapter.getView(i, null, gridView);
				item.measure(0, 0);
				totalWidth += item.getMeasuredWidth();
			}
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.width = totalWidth;
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			gridView.setLayoutParams(params);
		}
	}
}
