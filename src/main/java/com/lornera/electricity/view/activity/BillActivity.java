/*
 * Shows the user's bill list. initData wires row clicks and calls getData, which requests the
 * first 100 orders through serverDataManager. On success initDate builds a date window; with a
 * login token, getList runs a background records query whose tickets are appended as type-6 rows,
 * and otherwise the orders are shown alone. Type-6 rows open a ticket dialog, and other rows open
 * BillDetailActivity with the order id and type. Umeng page statistics are reported on resume and
 * pause.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.GetRecordesByDateEngin;
import com.nordevik.lottery.engin.imple.GetRecordesByDateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.BillAdapter;
import com.lornera.electricity.domain.BillParserBean;
import com.lornera.electricity.domain.BillParserBean.BillContentParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

public class BillActivity extends BaseActivity{
	private BillAdapter adapter;
	private ListView listView;
	/**
	 * Sent as the gameId array in the records query.
	 */
	private String[] gameId = { "06", "01", "02", "03", "05", "110" };
	/**
	 * Sent as "type" in the records query; only ALL is ever assigned in this class.
	 */
	private int state = ALL;
	private String	mPageName="BillActivity";
	private static final int ALL = 0;
	private static final int REWARD = 2;
	/**
	 * Set on the background thread when the engine throws MsgException, then read and cleared in
	 * onPostExecute.
	 */
	private String error;
	private TextView dialog_ok;
	private TextView dialog_info;
	private AlertDialog infoDialog;
	private TextView dialog_game;
	private TextView dialog_iusse;
	private View content;
	/**
	 * Inflates the content and caches its views on the first call. Each call refreshes the three
	 * texts, rebinds OK, creates the AlertDialog once, and reattaches content before showing it.
	 */
	private void showIfDialog(String info,String game,String issue){
		if(content==null){
			content = View.inflate(this, R.layout.dialog_ticket_info, null);
			dialog_info = (TextView) content.findViewById(R.id.dialog_info);
			dialog_ok = (TextView) content.findViewById(R.id.dialog_ok);	
			dialog_game = (TextView) content.findViewById(R.id.dialog_game);
			dialog_iusse = (TextView) content.findViewById(R.id.dialog_iusse);
		}
		dialog_info.setText("详情:" + info);
		dialog_game.setText("游戏:"+game);
		dialog_iusse.setText("期号:"+issue);
		dialog_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				infoDialog.dismiss();
			}
		});
		
		if(infoDialog==null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			infoDialog = builder.create();
		}
		infoDialog.setView(content, 0, 0, 0, 0);
		infoDialog.show();
	}
	@Override
	protected void initView() {
		setContentView(R.layout.activity_bill);
		listView = (ListView) findViewById(R.id.bill_lv);
	}

	@Override
	protected void initData() {
		setTitle("我的账单");
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Type-6 rows are tickets merged in by ALlTickets. They carry no order id, so they
				// open the info dialog instead of the detail screen.
				if(adapter.list.get(position).getORDER_TYPE()!=6){
					BillActivity.this.startActivity(
							new Intent(BillActivity.this,BillDetailActivity.class)
							.putExtra(ComParams.KEY_ID, adapter.getItem(position).getORDER_ID())
							.putExtra(ComParams.KEY_TYPE, adapter.getItem(position).getORDER_TYPE()));
				}else{
					String gameName = null;
					// Apart from "B001", which code 4 is rewritten to below, the game id must be
					// numeric or parseInt throws. Codes not listed below leave gameName null.
					String storedGameId = adapter.list.get(position).getTicket().getGameId();
					int gameType = "B001".equals(storedGameId) ? 4 : Integer.parseInt(storedGameId);
					switch(gameType){
					case 6:
						gameName="快乐十分";
						break;
					case 5:
						gameName="时时彩";
						break;
					case 1:
						gameName="双色球";
						break;
					case 3:
						gameName="七乐彩";
						break;
					case 2:
						gameName="3D";
						break;
					case 4:
						gameName="";
						// A stored id of "4" also lands in this case and is rewritten to "B001",
						// so toShow below receives "B001".
						adapter.list.get(position).getTicket().setGameId("B001");
						break;
					case 110:
						gameName="11选5";
						break;
					case 111:
						gameName="泳坛夺金";
						break;
					}
					// The ticket's own display text followed by the remaining chase issues, e.g.
					// the toShow text plus "追期剩余" plus 3.
					String info = adapter.list.get(position).getTicket().toShow(adapter.list.get(position).getTicket().getGameId(), true)
							+"追期剩余"+adapter.list.get(position).getTicket().getRemainIssues();
					// Null for unlisted codes, which string concatenation in showIfDialog renders
					// as "游戏:null".
					String game = gameName;
					String issue = adapter.list.get(position).getTicket().getIssueNum()+"";
					showIfDialog(info, game, issue);
				}
			}
		});
		// The fetch starts only after the click listener is attached.
		getData();
	}

	/**
	 * Formats one month ago and now as minute-precision text and parses both back with the
	 * Date(String) constructor. setHours(24) rolls the end to hour 0 of the following day before
	 * both are formatted as yyyy-MM-dd HH:mm:ss.
	 */
	private void initDate(BillParserBean parserObject) {
		String dateformat = new String("yyyy/MM/dd/HH:mm");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		Date dBegin = cal.getTime();
		String end = DateFormatUtils.format(new Date(), dateformat);//获得当前时间str
		String begin = DateFormatUtils.format(dBegin, dateformat);
		Date d1 = new Date(begin.toString().trim());
		Date d2 = new Date(end.toString().trim());
		d2.setHours(24);
		String startDate=DateFormatUtils.format(d1, "yyyy-MM-dd HH:mm:ss");
		String endDate = DateFormatUtils.format(d2, "yyyy-MM-dd HH:mm:ss");
		// Without a token no ticket query runs, and the list shows the orders only.
		if(Utility.isNotNull(GlobalParams.token)){
			getList(startDate, endDate, false,parserObject);
		}else{
			adapter = new BillAdapter(this, parserObject.getContent());
			listView.setAdapter(adapter);
		}
	}
	private void  getList(String startDate,String endDate,boolean isRewardOnly,final BillParserBean parserObject ) {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> body = new HashMap<String, Object>();
			// The current account's telephone is sent as the userName.
			body.put("userName", Utility.getCurrentAccount(this).getContent().getTELEPHONE());
			body.put("gameId", gameId);
			body.put("startDate", startDate);
			body.put("endDate", endDate);
			body.put("type", state);
			body.put("token", GlobalParams.token);
			params.put("api", "getRecordsByDate");
			params.put("body", body);
			// Started with execute, so the params map arrives as params[0] in doInBackground.
			new MyHttpTask<Map<String, Object>, List<Ticket>>(){
				@Override
				protected void onPreExecute() {
					showProgressDialog("请稍候....");
				}
				@Override
				protected List<Ticket> doInBackground(Map<String, Object>... params) {
					List<Ticket> querys = null;
					try {
						// The engine is looked up by its interface through BasicFactory and cast
						// to the implementation.
						GetRecordesByDateEnginImpl engin = (GetRecordesByDateEnginImpl) BasicFactory.getFactory().getInstance(
								GetRecordesByDateEngin.class);
						querys = engin.getRecodesByDate(params[0]);
					} catch (MsgException e) {
						// Only MsgException is caught; its message marks that the null result came
						// from the engine error.
						error=e.getMessage();
					}
					return querys;
				}
				@Override
				protected void onPostExecute(final List<Ticket> result) {
					// Dismissed before either branch, so the spinner closes on success and on
					// failure.
					dismissProgressDialog();
					if(result!=null){
						ALlTickets(parserObject, result);
					}else{
						adapter = new BillAdapter(BillActivity.this, parserObject.getContent());
						listView.setAdapter(adapter);
						// A recorded engine error is cleared without a toast. A null result with
						// no recorded error gets the busy toast.
						if(error!=null){
							error=null;
						}else{
							Toast.makeText( BillActivity.this,"服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}.execute(params);
		}
	/**
	 * Appends each ticket after the existing orders as an ORDER_TYPE 6 row, using the ticket date
	 * as its time, then builds a fresh adapter over the combined list.
	 */
	protected void ALlTickets(BillParserBean parserObject, final List<Ticket> result) {
		BillContentParserBean contentParserBean;
		for(Ticket t:result){
			// BillContentParserBean is an inner class, so each row needs an enclosing
			// BillParserBean instance.
			contentParserBean= new BillParserBean().new BillContentParserBean();
			contentParserBean.setTicket(t);
			contentParserBean.setORDER_TYPE(6);
			contentParserBean.setORDER_TIMES(t.getDate());
			parserObject.getContent().add(contentParserBean);
		}
		adapter = new BillAdapter(this, parserObject.getContent());
		listView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
	}
	private void getData() {
		try {
			// 设置服务器请求参数
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// Page 1 with pageSize 100, so at most the first 100 orders are requested.
			map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			map.put("page", 1);
			map.put("pageSize", 100);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("getOrderList");
			bean.setParseClass(BillParserBean.class);

			// 向服务器请求数据
			serverDataManager.getDataFromServerHttpGet(bean, new DataCallback<BillParserBean>() {
				@Override
				public void processData(BillParserBean paramObject, String orginalData, boolean paramBoolean) {
					if (paramObject != null ) {
						if ("0".equals(paramObject.getErrorCode())) {
							// Null content leaves the list without an adapter; a non-"0" code
							// shows the server's message instead.
							if (paramObject.getContent() != null ) {
								initDate(paramObject);
							}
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
	public void onResume() {
		super.onResume();
		// Starts the Umeng page timer for this page name after the base class has resumed JPush.
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);// 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
