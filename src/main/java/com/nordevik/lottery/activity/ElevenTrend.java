/*
 * Shows a lottery game's recent draw results as a scrolling trend grid, with the game chosen by
 * the "gameId" intent extra. initView sets the title and calls getResults, which requests the
 * result list for a date window that depends on the game. The task's onPostExecute turns the list
 * into text rows with getRealResult and hands them to initTrends, which builds the column header
 * cells with createGB and createIssue. initTrends and getRealResult share one numbering scheme per
 * game: each drawn number is shifted by an offset for its position so that it lands on a distinct
 * column. Page visits are reported to Umeng analytics from onResume and onPause.
 */
package com.nordevik.lottery.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.engin.GetResultListEngin;
import com.nordevik.lottery.engin.imple.ElevenGetResultListEnginImpl;
import com.nordevik.lottery.engin.imple.GetResultListEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.trends.HYTrendGrid;
import com.nordevik.trends.HYTrends;
import com.nordevik.trends.HyScrollTrend;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang3.time.DateFormatUtils;

public class ElevenTrend extends BaseActivity {
	private TextView tv_title;
	private ProgressBar progressBar1;
	private TextView tv_empty;
	private String error;
	private ImageButton tv_eleven_goback;
	private String fromGameId;
	private LinearLayout ll_content;
	private String gameName;
	private HYTrends trends;
	DecimalFormat format = new DecimalFormat ("00");//规定生成的结果不小于两位数
	/**
	 * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end
	 * events are paired under the same key.
	 */
	private String mPageName = "lottery.ElevenTrend";
	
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
		setContentView(R.layout.activity_eleven_trend);
		fromGameId = getIntent().getStringExtra("gameId");
		// Maps each known game id to its display title; an id not listed here leaves gameName
		// unset.
		if(fromGameId.equals("110")){
			gameName = "十一选五";
		}else if(fromGameId.equals("06")){
			gameName = "快乐十分";
		}else if (fromGameId.equals("01")){
			gameName = "双色球";
		}else if(fromGameId.equals("03")){
			gameName = "七乐彩";
		}else if (fromGameId.equals("02")){
			gameName = "3D";
		}else if(fromGameId.equals("05")){
			gameName = "时时彩";
		}else if(fromGameId.equals("111")){
			gameName = "泳坛夺金";
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_eleven_goback = (ImageButton) findViewById(R.id.tv_eleven_goback);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		fromGameId = getIntent().getStringExtra("gameId");
		//把游戏名称显示在标题栏
		tv_title.setText(gameName);
		//获取要显示的结果
		getResults();
	}
	/*
	 * 初始化走势图控件
	 * 		innerStart 内圈开始标记值
			innerEnd 内圈结束标记值
			outterStart 外圈开始标记值
			outterEnd 外圈结束标记值
			outterExternalStart 外圈超越值十位其实开始值
			outterExternalEnd 外圈超越值十位其实结束值
			depath 是否需要补0
			color_in 内圈表头颜色
			text_color_in 内圈表头文字颜色
			color_out 外圈表头颜色
			text_color_out 外圈表头文字颜色
			color_excu_in 超越圈内圈表头颜色
			text_color_excu_in 超越圈内圈表头文字颜色
			color_excu_out 超越圈外圈表头颜色
			text_color_excu_out 超越圈外圈表头文字颜色
	 * 		
	 */
	private void initTrends(String[] results, String fromGameId) {
		// Columns are laid out as outer rows from outterStart to outterEnd, each holding inner
		// values from innerStart up to innerEnd, with both ends exclusive. Ids not matched below
		// keep every bound at zero, so no columns are built.
		int innerStart = 0;				// 内圈开始标记值
		int innerEnd = 0;				// 内圈结束标记值
		int outterStart = 0;			// 外圈开始标记值
		int outterEnd = 0;				// 外圈结束标记值
		int outterExternalStart = 0;	// 外圈超越值十位其实开始值 
		int outterExternalEnd = 0;		// 外圈超越值十位其实结束值
		// Offset added to each inner value to form realValue. It grows by innerEnd after each
		// outer row, so for 3D (inner 0..9, three rows) the realValues run 00–09, 10–19 and 20–29.
		int special = 0;					//外圈的标记基数，加以调整
		boolean depath = true;				//true-需要自动补0；false-不需要在个位数前面补0	
		int color_in = Color.GRAY;				//内圈表头颜色
		int text_color_in = Color.RED;			//内圈表头字体颜色
		int color_out = Color.WHITE;			//外圈表头颜色
		int text_color_out = Color.RED;			//外圈表头字体颜色
		
		int color_excu_in = Color.GRAY;			//超越圈内圈表头颜色
		int text_color_excu_in = Color.BLUE;		//超越圈内圈表头字体颜色
		int color_excu_out = Color.WHITE;		//超越圈外圈表头颜色
		int text_color_excu_out = Color.BLUE;		//超越圈外圈表头字体颜色
		if(fromGameId.equals("110")){
			//十一选五
			innerStart = 1;	
			innerEnd = 12;	
			outterStart = 0;	
			outterEnd = 1;	
		}else if(fromGameId.equals("111")){
			//泳坛夺金
			innerStart = 1;	
			// Inner end 9 gives digits 1–8 per position, and four rows give 32 columns. Because
			// special grows by 9, position 2 digit 3 has realValue 21, which matches
			// getRealResult's 3+9*2.
			innerEnd = 9;	
			outterStart = 0;	
			outterEnd = 4;	
			depath = false;
		}else if (fromGameId.equals("06")){
			//快乐十分
			innerStart = 1;	
			innerEnd = 21;	
			outterStart = 0;	
			outterEnd = 1;	
		}else if (fromGameId.equals("02")){
			//3D
			innerStart = 0;	
			innerEnd = 10;	
			outterStart = 0;	
			outterEnd = 3;	
			depath = false;
		}else if (fromGameId.equals("03")){
			//七乐彩
			innerStart = 1;	
			innerEnd = 31;	
			outterStart = 0;	
			outterEnd = 1;	
		}else if (fromGameId.equals("01")){
			//双色球
			innerStart = 1;	
			// A single row of 49 cells with realValues 01–49. Red balls use the first 33 cells,
			// and the last 16 are relabelled as blue-ball columns by the loop below.
			innerEnd = 50;	
			outterStart = 0;	
			outterEnd = 1;	
			outterExternalStart = 1;
			outterExternalEnd = 17;
		}else if (fromGameId.equals("05")){
			//时时彩
			innerStart = 0;	
			innerEnd = 10;	
			outterStart = 0;	
			outterEnd = 5;	//原始结果要加10的基数
			depath = false;
		}
		
		Vector<HYTrendGrid> vecInit = new Vector<HYTrendGrid>();
		Vector<HYTrendGrid> vecColor = new Vector<HYTrendGrid>();
		
		// Fills vecInit and vecColor in step, so index k in one vector always describes the same
		// column as index k in the other.
		for(int i = outterStart; i < outterEnd; ++i)
		{
			for(int j=innerStart; j<innerEnd; ++j){
				createGB(vecInit, j, special, depath, color_in, text_color_in, color_excu_in, text_color_excu_in);
				createGB(vecColor, j, special, depath, color_out, text_color_out, color_excu_out, text_color_excu_out);
			}
			special = special + innerEnd;
		}
		
		//超越圈自动补0
		for (int i = outterExternalStart; i < outterExternalEnd; ++i)
		{
			String temp = String.valueOf(i);
			if (temp.length() == 1)
			{
				temp = "0" + temp;
			}
			// Points at the tail of the grid. For the double-colour ball (game 01), size 49 minus
			// 17 plus i gives indices 33–48 for i = 1–16. Those cells hold realValues 34–49, which
			// is where getRealResult places a blue ball after adding 33.
			int lastIndex = vecInit.size() - outterExternalEnd + i;
			//超越圈内圈颜色
			vecInit.get(lastIndex).color = color_excu_in;
			vecInit.get(lastIndex).txtColor = text_color_excu_in;
			//超越圈外圈颜色
			vecColor.get(lastIndex).color = color_excu_out;
			vecColor.get(lastIndex).txtColor = text_color_excu_out;
			
			// Only the displayed label is replaced, with the blue-ball number padded to two
			// digits; realValue stays at 34–49 so the columns still line up with the shifted
			// results.
			vecInit.get(lastIndex).value = temp;
			vecColor.get(lastIndex).value = temp;
		}
		//创建走势图控件
		HyScrollTrend hyst = new HyScrollTrend(this);
		// vecInit and vecColor are passed as the grid's two header layers, and createIssue
		// supplies the issue-number column. Both settings are fixed here and do not depend on the
		// game.
		hyst.init(vecInit, createIssue(), vecColor, 2.0f, true);
		hyst.setHit(Color.RED, 2);
		for (int i = 0; i < results.length; ++i) {
			hyst.addItem(results[i]);
		}
		ViewGroup p = (ViewGroup)hyst.getParent();
		//如果已经有控件，则移除
		if(p != null)
		{
			p.removeAllViews();
		}
		LinearLayout.LayoutParams layoutParams =
			new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each successful load appends another trend view to ll_content.
		ll_content.addView(hyst, layoutParams);
	}
	/**
	 * Header cell for the issue-number column, sized 95 by 70 to match the number cells from
	 * createGB.
	 */
	private HYTrendGrid createIssue()
	{
		HYTrendGrid g = new HYTrendGrid();
		g.color = Color.LTGRAY;
		g.height = 70;
		g.width = 95;
		g.txtColor = Color.BLACK;
		g.txtSize = 20;
		
		return g;
	}
	
	/**
	 * The visible value is zero-padded only when depath is true, but realValue is always padded.
	 * This gives it the same two-digit form that getRealResult writes through the "00"
	 * DecimalFormat.
	 */
	private void createGB(Vector<HYTrendGrid> vec, int i, int base,
			Boolean depath, int color_out, int text_color_out, int color_excu_out, int text_color_excu_out) {
		HYTrendGrid g = new HYTrendGrid();
		g.txtColor = text_color_out;
		g.color = color_out;
		g.height = 70;
		g.width = 95;
		g.value = String.valueOf(i);
		g.realValue = String.valueOf(i + base);
		if(depath&&g.value.length()==1){
			g.value = "0"+g.value;
		}
		if(g.realValue.length()==1){
			g.realValue = "0"+g.realValue;
		}
		g.txtSize = 20.0f;
		vec.add(g);
	}
	@Override
	public void initListener() {
		tv_eleven_goback.setOnClickListener(new View.OnClickListener() {//返回按钮监听
			
			@Override
			public void onClick(View v) {
				ElevenTrend.this.finish();
			}
		});
	}
	//获取走势图的结果
	public void getResults() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("gameId", fromGameId);
		// Games 06 and 05, and the final else branch, ask for today's draws, from local midnight
		// up to now. Games 01, 02 and 03 draw less often, so they ask for the last 60 days.
		if(fromGameId.equals("06")){
			//快乐十分
			Calendar calendar = Calendar.getInstance(); 
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			String startDate = DateFormatUtils.format(new Date(calendar.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String endDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startDate);
			body.put("endDate", endDate);
		}else if (fromGameId.equals("01")){
			//双色球
			String startDate = DateFormatUtils.format(new Date(System.currentTimeMillis()-3600L*1000*24*60), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String endDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startDate);
			body.put("endDate", endDate);
		}else if (fromGameId.equals("02")){
			//3D
			String startDate = DateFormatUtils.format(new Date(System.currentTimeMillis()-3600L*1000*24*60), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String endDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startDate);
			body.put("endDate", endDate);
		}else if (fromGameId.equals("03")){
			//七乐彩
			String startDate = DateFormatUtils.format(new Date(System.currentTimeMillis()-3600L*1000*24*60), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String endDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startDate);
			body.put("endDate", endDate);
		}else if (fromGameId.equals("05")){
			//时时彩
			Calendar calendar = Calendar.getInstance(); 
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			String startDate = DateFormatUtils.format(new Date(calendar.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String endDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startDate);
			body.put("endDate", endDate);
		}else {
			//十一选五、泳坛夺金
			Calendar calendar = Calendar.getInstance(); 
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			String startDate = DateFormatUtils.format(new Date(calendar.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String endDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			body.put("startDate", startDate);
			body.put("endDate", endDate);
		}
		// The request map carries the API name plus the body of filters; it reaches doInBackground
		// as params[0].
		params.put("api", "getResultList");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, List<Result>>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected List<Result> doInBackground(Map<String, Object>... params) {
				List<Result> result = null;
				try {
					//如果是十一选五或泳坛夺金就用该方法获取结果集合
					if(fromGameId.equals("110")||fromGameId.equals("111")){
						ElevenGetResultListEnginImpl engin = new ElevenGetResultListEnginImpl();
						result = engin.getResultList(params[0]);
					}else{
						GetResultListEnginImpl engin = (GetResultListEnginImpl) BasicFactory.getFactory().getInstance(GetResultListEngin.class);
						result = engin.getResultList(params[0]);
					}
				} catch (MsgException e) {
					// The failure message is stored in the error field so that onPostExecute can
					// tell a failed request apart from an empty result.
					error = e.getMessage();
				}
				return result;
			}

			@Override
			protected void onPostExecute(List<Result> result) {
				// The progress bar is hidden in every outcome. A non-empty list is drawn, a stored
				// error is shown as a toast and then cleared so it does not carry into a later
				// call, and an empty list with no error shows the empty-state view.
				progressBar1.setVisibility(View.GONE);
				if(result!=null&&result.size()>0){
					tv_empty.setVisibility(View.GONE);
					initTrends(getRealResult(result),fromGameId);
					System.out.print(" processListView(result)============被调用，初始化listview");
				}else if (error != null) {
					Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
					error = null;
				}else{
					tv_empty.setVisibility(View.VISIBLE);
				}
			}
		}.execute(params);
	}

	/**
	 * Builds one comma-separated row per draw, in reverse list order: the last Result goes into
	 * index 0.
	 */
	private String[] getRealResult(List<Result> result) {
		String[] strs = new String[result.size()];
		// i walks the list backwards while k fills the array forwards, so both cover all
		// result.size() entries exactly once.
		for(int i=result.size()-1,k=0;i>=0;i--,k++){
			Result r = result.get(i);
			StringBuilder sb = new StringBuilder();
			// The issue number comes first, followed by each drawn number formatted to two digits
			// after its per-game offset.
			sb.append(r.getIssueNum()+",");
			for(int j=0;j<r.getResult().length;j++){
				if (fromGameId.equals("05")||fromGameId.equals("02")) {
					//时时彩、3D按位加10倍序号
					sb.append((format.format(r.getResult()[j]+10*j))+",");
				}else if (fromGameId.equals("01")){
					//双色球第七个数（蓝球）加33
					if(j==6){
						sb.append((format.format(r.getResult()[j]+33))+",");
					}else{
						sb.append((format.format(r.getResult()[j]))+",");
					}
				}else if (fromGameId.equals("111")){
					//泳坛夺金按位加9倍序号
					sb.append((format.format(r.getResult()[j]+9*j))+",");
				}
				else{
					sb.append((format.format(r.getResult()[j]))+",");
				}
			}
			// Removes the comma left by the last append. When a draw has no numbers, that comma is
			// the one after the issue number.
			String last = String.valueOf(sb.charAt(sb.length()-1));
			if(last.equals(",")){
				strs[k] = sb.substring(0, sb.length()-1);
			}else{
				strs[k] = sb.toString();
			}
			System.out.println(k+"："+strs[k]);
		}
		return strs;
	}

}
