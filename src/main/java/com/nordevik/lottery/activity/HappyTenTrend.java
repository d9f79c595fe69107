/*
 * A fragment that fetches lottery draw results for the game id held in GameFragment.gameId and
 * shows them as a list, one row per issue with its numbers and a stats line. onCreateView binds
 * views, starts the first fetch and wires the menu button; the fetch runs again whenever the
 * fragment is unhidden or refreshTrend is called. getResults builds a request map with a date
 * window chosen by game id and hands it to a background task. That task replaces the shared list
 * field, which TrendAdapter then reads through getNums and getDescrip to build each row.
 */
package com.nordevik.lottery.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.engin.GetResultListEngin;
import com.nordevik.lottery.engin.imple.GetResultListEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.BaseFragment;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.TrendCalculator;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

public class HappyTenTrend extends BaseFragment {

	private Button btn_menu;
	private ListView lv_trend_info;
	private TrendAdapter adapter;
	/**
	 * Stays null until the first successful fetch, and TrendAdapter reads it directly, so the
	 * adapter must not be attached before a result arrives.
	 */
	private List<Result> list;
	/**
	 * Pads each drawn number to two digits, so 7 becomes "07" and every number takes three
	 * characters with its trailing space, which the fixed span offsets in getNums rely on.
	 */
	DecimalFormat format = new DecimalFormat("00");
	/**
	 * Passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls report the same
	 * page.
	 */
	private String mPageName = "lottery.HappyTenTrend";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.happy_ten_trend, container, false);
		initView(view);
		getResults();
		initListener();
		return view;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden){
			LogUtil.info(HappyTenTrend.class, "隐藏了");
		}else{
			// Shown again after being hidden, so fresh results are requested instead of keeping
			// the old list.
			getResults();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * The window depends on the game id: "05" and "06" ask from local midnight today until now,
	 * "01", "02" and "03" ask for the last 60 days, and any other id sends only the gameId with no
	 * dates.
	 */
	public void getResults() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("gameId", GameFragment.gameId);
		if (GameFragment.gameId.equals("06")) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);//设置当天零时零分
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MILLISECOND, 0);
			body.put("startDate", DateFormatUtils.format(new Date(cal.getTimeInMillis()),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			body.put("endDate", DateFormatUtils.format(new Date(),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			
		} else if (GameFragment.gameId.equals("01")) {
			// Sixty days is 60*24*60*60*1000 = 5,184,000,000 ms, which is larger than an int can
			// hold, so the trailing 1000L makes the product a long.
			body.put("startDate", DateFormatUtils.format(new Date(
					System.currentTimeMillis() - 60 * 24 * 60 * 60 * 1000L),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			body.put("endDate", DateFormatUtils.format(new Date(),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));

		} else if (GameFragment.gameId.equals("02")) {
			body.put("startDate", DateFormatUtils.format(new Date(
					System.currentTimeMillis() - 60 * 24 * 60 * 60 * 1000L),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			body.put("endDate", DateFormatUtils.format(new Date(),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));

		} else if (GameFragment.gameId.equals("03")) {
			body.put("startDate", DateFormatUtils.format(new Date(
					System.currentTimeMillis() - 60 * 24 * 60 * 60 * 1000L),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			body.put("endDate", DateFormatUtils.format(new Date(),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			
		} else if (GameFragment.gameId.equals("05")) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);//设置当天零时零分
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MILLISECOND, 0);
			body.put("startDate", DateFormatUtils.format(new Date(cal.getTimeInMillis()),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			body.put("endDate", DateFormatUtils.format(new Date(),
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA));
		}

		// The request is a map with the api name and a nested body map; the engine is given this
		// single map as its first argument.
		params.put("api", "getResultList");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, List<Result>>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected List<Result> doInBackground(Map<String, Object>... params) {
				// The factory instance is cast to the concrete implementation, so the factory must
				// return a GetResultListEnginImpl for this interface.
				GetResultListEnginImpl impl = (GetResultListEnginImpl) BasicFactory
						.getFactory().getInstance(GetResultListEngin.class);
				List<Result> result = null;
				try {
					result = impl.getResultList(params[0]);
				} catch (MsgException e) {
					// A MsgException leaves result null and stores its message, which
					// onPostExecute shows and then clears.
					HappyTenTrend.this.error = e.getMessage();
				}
				return result;
			}

			@Override
			protected void onPostExecute(List<Result> result) {
				if (result != null) {
					HappyTenTrend.this.list = result;
					// An empty result only notifies the adapter, while a non-empty one attaches
					// the adapter to the list view.
					if (HappyTenTrend.this.list.size()==0) {
						adapter.notifyDataSetChanged();
					} else {
						System.out.print("获得的开奖记录数========="+result.size());
						lv_trend_info.setAdapter(adapter);
					}
				} else {
					// A null result with no stored message shows a generic busy message instead.
					if (HappyTenTrend.this.error != null) {
						Toast.makeText(GlobalParams.CONTEXT, HappyTenTrend.this.error, Toast.LENGTH_SHORT)
								.show();
						HappyTenTrend.this.error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}.execute(params);
	}

	/**
	 * Rows are built from the fragment's list field, so each fetch that replaces that field
	 * changes what the adapter shows.
	 */
	private class TrendAdapter extends BaseAdapter {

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
			Result r = list.get(position);
			ViewHolder holder = null;
			// Recycled rows already carry a ViewHolder in their tag, so the three TextViews are
			// looked up only when a row is first inflated.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(getActivity(),
						R.layout.item_happy_trend, null);
				holder = new ViewHolder();
				holder.tv_trend_item_time = (TextView) convertView
						.findViewById(R.id.tv_trend_item_time);
				holder.tv_trend_item_num = (TextView) convertView
						.findViewById(R.id.tv_trend_item_num);
				holder.tv_trend_item_des = (TextView) convertView
						.findViewById(R.id.tv_trend_item_des);
				convertView.setTag(holder);
			}
			holder.tv_trend_item_time.setText(getTime(r));
			// An issue with no numbers yet shows a waiting message in place of the numbers.
			if(r.getResult().length==0){
				holder.tv_trend_item_num.setText("即将开奖，静候~");
			}else{
				holder.tv_trend_item_num.setText(getNums(r));
			}
			holder.tv_trend_item_des.setText(getDescrip(r));
			return convertView;
		}

		private class ViewHolder {
			private TextView tv_trend_item_time;
			private TextView tv_trend_item_num;
			private TextView tv_trend_item_des;
		}
	}
	
	/**
	 * Labels a row with its issue number followed by a fixed suffix.
	 */
	private String getTime(Result result){
		String rule = result.getIssueNum()+"期";
		return rule;
	}
	
	/**
	 * Builds the space-separated number string and colours parts of it depending on the game id.
	 */
	private SpannableString getNums(Result result){
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < result.getResult().length; i++) {
			s.append(format.format(result.getResult()[i])+" ");
		}
		String str = s.toString();
		SpannableString spannableString = new SpannableString(str);
		// For game "06", only the first occurrence of "19" and of "20" is coloured red, because
		// indexOf returns the earliest match.
		if(GameFragment.gameId.equals("06")){
			if(str.contains("19")){
				spannableString.setSpan(new ForegroundColorSpan(Color.RED), 
						str.indexOf("19"), 
						str.indexOf("19")+2, 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if(str.contains("20")){
				spannableString.setSpan(new ForegroundColorSpan(Color.RED), 
						str.indexOf("20"), 
						str.indexOf("20")+2, 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}else if(GameFragment.gameId.equals("01")){
			// For game "01", characters 0 to 16 are the first six padded numbers and are coloured
			// red, and characters 17 to 19 (a space and the seventh number) are coloured blue; the
			// string must be at least 20 characters, that is seven numbers, or setSpan throws.
			spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 17,20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
	
	/**
	 * Builds the stats line from the draw's numbers, which getView shows on every row.
	 */
	private String getDescrip(Result result){
		StringBuilder sb = new StringBuilder();
		int[] res = result.getResult();
		// Returns an empty line for an issue without numbers, so no calculator method sees an
		// empty array.
		if(res.length<=0){
			return "";
		}
		System.out.print(res.length);
		// The threshold passed to getBigSmall is 11, 17, 16 or 5 depending on the game id; any
		// other game id, including "05", gets no such entry.
		if(GameFragment.gameId.equals("06")){
			sb.append("大小比"+TrendCalculator.getBigSmall(res, 11));
		}else if(GameFragment.gameId.equals("01")){
			sb.append("大小比"+TrendCalculator.getBigSmall(res, 17));
		}else if(GameFragment.gameId.equals("03")){
			sb.append("大小比"+TrendCalculator.getBigSmall(res, 16));
		}else if(GameFragment.gameId.equals("02")){
			sb.append("大小比"+TrendCalculator.getBigSmall(res, 5));
		}
		// The odd/even, consecutive and sum parts are added for every game and separated by tab
		// characters.
		sb.append("	单双比"+TrendCalculator.getOddEvent(res));
		sb.append("	连号"+TrendCalculator.getContinuous(res));
		sb.append("	和值"+TrendCalculator.getSum(res));
		return sb.toString();
	}

	private void showSelectDialog() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu:
			showSelectDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView(View v) {
		btn_menu = (Button) v.findViewById(R.id.btn_menu);
		// The adapter is created here but only attached to the list view once a non-empty result
		// arrives.
		adapter = new TrendAdapter();
		lv_trend_info = (ListView) v.findViewById(R.id.lv_trend_info);
	}

	@Override
	public void initListener() {
		btn_menu.setOnClickListener(this);
	}

	/**
	 * Lets other code trigger a fresh fetch with the current game id.
	 */
	public void refreshTrend() {
		getResults();
	}

}
