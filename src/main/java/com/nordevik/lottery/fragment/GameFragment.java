/*
 * Drives the shared lottery game screen that concrete subclasses specialise through abstract hooks
 * for game id, title, colours, tick period and last-issue handling. onCreateView reads those
 * hooks, builds the views and starts getGameInfo. getGameInfo sets the millisecond countdown,
 * starts a Timer whose ticks post to the handler, and then fetches or sets the last draw. When the
 * countdown runs out, the handler fetches game info again and notifies the host activity. Static
 * game, tickets and gameId are shared through the class, and loopcount and error are shared by
 * every background task.
 */
package com.nordevik.lottery.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.BuyTicketRecordActivity;
import com.nordevik.lottery.activity.GameInstroduce;
import com.nordevik.lottery.activity.GameRecordActivity;
import com.nordevik.lottery.activity.HappyTenCart;
import com.nordevik.lottery.activity.HappyTenRecord;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.LoginActivity;
import com.nordevik.lottery.activity.ScratchActivity2;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.Tickets;
import com.nordevik.lottery.engin.ExitGameEngin;
import com.nordevik.lottery.engin.GetLastIssue;
import com.nordevik.lottery.engin.UpdateGameInfoEngin;
import com.nordevik.lottery.engin.imple.ElevenGetLastIssueImpl;
import com.nordevik.lottery.engin.imple.ExitGameEnginImpl;
import com.nordevik.lottery.engin.imple.GetLastIssueImpl;
import com.nordevik.lottery.engin.imple.UpdateGameInfoEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.MyDateUtils;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.view.HorizontalListView;
import com.lornera.electricity.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

public abstract class GameFragment extends BaseFragment {

	public HorizontalListView result_list;
	private ImageButton btn_happy_ten_main_back;
	private Button btn_happy_ten_game_help;
	private TextView tv_title;
	private RelativeLayout rl_happy_ten_main_second_item;
	private ImageButton btn_tab_select;
	private TextView btn_tab_record;
	private TextView btn_tab_trend;
	public HappyTenReward trendFragment;
	private HappyTenRecord recordFragment;
	private HappyTenCart cartFragment;


	/**
	 * Holds the latest game info. It is replaced in getGameInfo's onPostExecute, so it can still
	 * hold the previous fetch while a request is in flight.
	 */
	public static Game game;
	/**
	 * Created on demand in setTabSelection and onCartSelected, so ticketList can always be backed
	 * by a non-null Tickets.
	 */
	public static Tickets tickets;
	public static List<Ticket> ticketList;
	/**
	 * Static, set from getGameId in onCreateView and read by the handler, ResultAdapter and every
	 * request body, so the most recently created subclass decides it for all.
	 */
	public static String gameId;
	public static int titleColor;
	public SelectFragment selectFragment;
	private RelativeLayout rl_home_main_user_info;
	private UIFragmentManager manager;
	private AlertDialog dialog;
	private int colorSelect;
	private int colorUnselect;
	 
	public TextView tv_happy_ten_main_issue;
	public TextView tv_happy_ten_main_last_issue;
	public ResultAdapter resultAdapter;
	private TextView tv_happy_ten_main_time;
	/**
	 * Remaining countdown in milliseconds. It is set from game.getCountdown() times 1000 and
	 * reduced by period on each handler tick.
	 */
	private long i;
	private Timer timer;
	private String error;
	public boolean intoGame = true;

	/**
	 * Set true when under one minute remains or when the game is not running, and false again
	 * while the countdown is above one minute.
	 */
	public boolean stopInvest = false;

	/**
	 * Taken from getTimePeriod; used both as the Timer interval and as the amount subtracted from
	 * i per tick, so the display tracks real time only when these match.
	 */
	private long period;
	
	/**
	 * Retry counter shared by getGameInfo and getLastIssueInfo; each caps retries at 10 and resets
	 * it to 0 once it succeeds or gives up.
	 */
	private int loopcount = 0;
	
	public int cartNum = 0;
	private OnCartSelectedListener mCallback;

	public TextView tv_select_info;
	public TextView tv_select_nums;
	public TextView tv_happyten_random;
	public TextView select_method;
	public TextView select_multiple;
	public ImageView shake_shake;
	public TextView game_totalmoney;
	public TextView select_delete;	
	public ImageView btn_select_go_cart;
	public TextView gameType;
	public TextView select_buy_more;
	private AlertDialog netdialog;

	private TextView tv_happy_ten_cart_num;
	private TextView tv_happy_ten_record_num;
	private AlertDialog rewordsdialog;

	

	public TimerTask task;
	public final int SELECT = 0;
	public final int CART = 1;
	public final int RECORD = 2;
	public final int TREND = 3;
	/**
	 * When true, getGameInfo skips the progress dialog and the retried request sleeps one second
	 * before calling the server.
	 */
	private boolean isrefresh = false;
	/**
	 * Formats a millisecond duration as minutes and seconds; onCreateView sets its zone to GMT so
	 * that, for example, i = 125000 shows "02:05" and not a value shifted by the local offset.
	 */
	SimpleDateFormat format = new SimpleDateFormat("mm:ss");

	private ImageButton btn_tab_cart;

	/**
	 * Runs on the main thread and receives one empty message per Timer tick, so views can be
	 * updated from the countdown.
	 */
	Handler handler = new Handler() {

		// While time remains, it updates stopInvest, renders i for the current gameId, then
		// subtracts period. With period 1000 and i = 61000 the first tick shows "01:01" with
		// stopInvest false, and the tick at i = 59000 sets it true.
		public void handleMessage(Message msg) {
			if(i>0){
				if(i < 1*60*1000){
					stopInvest = true;
				}else{
					stopInvest = false;
				}
				// Games "06", "05", "110" and "111" use the mm:ss format, and "01", "03" and "02"
				// use MyDateUtils.formatDuring at text size 25. Any other id leaves the text
				// unchanged while i still counts down.
				if(gameId.equals("06")){
					String time = format.format(i);
				      
					tv_happy_ten_main_time.setText(time);
				}else if(gameId.equals("01")){
					tv_happy_ten_main_time.setTextSize(25);
					tv_happy_ten_main_time.setText(MyDateUtils.formatDuring(i));
				}else if(gameId.equals("03")){
					tv_happy_ten_main_time.setTextSize(25);
					tv_happy_ten_main_time.setText(MyDateUtils.formatDuring(i));
					
				}else if(gameId.equals("02")){
					tv_happy_ten_main_time.setTextSize(25);
					tv_happy_ten_main_time.setText(MyDateUtils.formatDuring(i));
					
				}else if(gameId.equals("05")){
					String time = format.format(i);
					tv_happy_ten_main_time.setText(time);
				}else if(gameId.equals("110")){
					String time = format.format(i);
					tv_happy_ten_main_time.setText(time);
				}else if(gameId.equals("111")){
					String time = format.format(i);
					tv_happy_ten_main_time.setText(time);
				}
				i=i-period;
			}else{				
				// Countdown reached zero: it stops this task so no further ticks arrive, then
				// requests the next issue and tells the activity a draw is due.
				task.cancel();
				
				game = getGameInfo(gameId, isrefresh,false,false);
				mCallback.onGetReward();
			}
		}
	};

	/**
	 * Caches the HomeFragment registered in GlobalParams.APP; initPublicView later reads view
	 * references from it.
	 */
	public GameFragment() {
		home = (HomeFragment) GlobalParams.APP.getFragment(HomeFragment.class);
	}

	private HomeFragment home;

	/**
	 * The host activity must implement OnCartSelectedListener, because the handler calls
	 * mCallback.onGetReward when the countdown ends; any other activity fails here with a
	 * descriptive ClassCastException.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (OnCartSelectedListener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCartSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Reads the subclass hooks before initView, because initView uses titleColor and getTitle,
		// and the handler and requests rely on gameId and period.
		gameId = getGameId();
		titleColor = getTitleColor();
		colorSelect = getColorSelect();
		colorUnselect = getColorUnselect();
		period = getTimePeriod();
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		manager = UIFragmentManager.getInstance();

		View v = inflater.inflate(R.layout.activity_happy_ten, null);
		initView(v);
		initListener();
		// Adds the select fragment first, because getGameInfo's success path calls
		// selectFragment.getData().
		setTabSelection(SELECT);
				

		game = getGameInfo(gameId, false,false,false);
		LogUtil.info(GameFragment.class, "onResume--------");
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Cases that set intent are launched together after the switch; cases that act directly leave
	 * intent null.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {


		case R.id.rl_home_main_user_info:
			 SlidingMenu sliding = GlobalParams.SLIDINGMENU;
			 if (sliding != null) {
				 sliding.showSecondaryMenu();
			 }
			 break;
		case R.id.btn_happy_ten_game_help:
			intent = new Intent();
			intent.setClass(getActivity(), GameInstroduce.class);
			intent.putExtra("gameId", gameId);
			break;
		case R.id.btn_tab_record:
			intent = new Intent();
			intent.setClass(getActivity(), GameRecordActivity.class);
			intent.putExtra("gameId", gameId);
			break;
		// Close button of the reward dialog from showRewordsDialog: it dismisses that dialog and
		// clears the stored reward amount.
		case R.id.btn_version_update_negative:
			rewordsdialog.dismiss();
			GlobalParams.CurrentRewords = 0;			
			break;
			
		case R.id.btn_select_go_cart:
				// A logged-out user is sent to login and nothing is submitted. Otherwise the
				// select fragment validates the picks and either opens its confirm dialog or shows
				// a rule toast.
				if(GlobalParams.USERNAME == null) {
					Intent intent1 = new Intent();
					intent1.setClass(getActivity(), LoginActivity.class);
					startActivity(intent1);
					return;
				}
				if(selectFragment.isSelectOK()){
					selectFragment.alertDialogConfirm(false);
				}else{
					Toast.makeText(getActivity(), "不符合规则", Toast.LENGTH_SHORT).show();
				}
			
			break;
		case R.id.btn_happy_ten_main_back:
			 // Goes back by popping the main activity's fragment back stack, not by finishing an
			 // activity.
			 GlobalParams.MAINACTIVITY.getSupportFragmentManager().popBackStack();
			 break;
		case R.id.btn_tab_trend:
			intent = new Intent();
			// A logged-in user opens the purchase record with extra key "gameid" (lower case).
			// Otherwise login opens with "gameId" and classPostion 0.
			if (GlobalParams.USERNAME != null) {
				intent = new Intent(getActivity(),
						BuyTicketRecordActivity.class);
				intent.putExtra("gameid", gameId);
				 
			}else{
				intent.setClass(getActivity(), LoginActivity.class);
				intent.putExtra("gameId", gameId);
				intent.putExtra("classPostion", 0);
			}
			break;
		case R.id.btn_tab_select:
			setTabSelection(SELECT);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Posts an exitGame request with the user name, gameId and token on a background task. It
	 * shows a toast when the engine returns false or throws, and only logs on success.
	 */
	public void exitGame() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", gameId);
		body.put("token", GlobalParams.token);
		params.put("api", "exitGame");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, Boolean>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				
				boolean success = false;
				try {
					ExitGameEnginImpl instance = (ExitGameEnginImpl) BasicFactory
							.getFactory().getInstance(ExitGameEngin.class);
					// A MsgException leaves success false and saves its message in the shared
					// error field, which onPostExecute checks to choose the toast.
					success = instance.exitGame(params[0]);
					
				} catch (MsgException e) {
					error = e.getMessage();					
				}
				return success;
			}

			protected void onPostExecute(Boolean result) {
				if (!result) {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, "退出游戏失败",
								Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Log.i("GameFragment", "退出当前游戏成功---------"+gameId);
				}
			}
		}.execute(params);
	}

	/**
	 * Looks up every view from the inflated layout and applies the subclass title and title
	 * colour, so it must run before initListener and any request that writes to these views.
	 */
	public void initView(View v) {
		rl_home_main_user_info = (RelativeLayout) v
				.findViewById(R.id.rl_home_main_user_info);
		result_list = (HorizontalListView) v.findViewById(R.id.result_list);
		btn_happy_ten_main_back = (ImageButton) v.findViewById(R.id.btn_happy_ten_main_back);
		btn_happy_ten_game_help = (Button) v.findViewById(R.id.btn_happy_ten_game_help);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(getTitle());
		rl_happy_ten_main_second_item = (RelativeLayout) v
				.findViewById(R.id.rl_happy_ten_main_second_item);
		rl_happy_ten_main_second_item.setBackgroundResource(titleColor);
		btn_tab_select = (ImageButton) v.findViewById(R.id.btn_tab_select);

		btn_tab_record = (TextView) v
				.findViewById(R.id.btn_tab_record);
		btn_tab_trend = (TextView) v
				.findViewById(R.id.btn_tab_trend);
		tv_happy_ten_main_time = (TextView) v
				.findViewById(R.id.tv_happy_ten_main_time);
		tv_happy_ten_main_issue = (TextView) v
				.findViewById(R.id.tv_happy_ten_main_issue);
		tv_happy_ten_main_last_issue = (TextView) v
				.findViewById(R.id.tv_happy_ten_main_last_issue);

		tv_select_info = (TextView) v
				.findViewById(R.id.tv_select_info);
		select_method = (TextView) v
				.findViewById(R.id.select_method);
		select_multiple = (TextView) v
				.findViewById(R.id.select_multiple);
		shake_shake = (ImageView) v
				.findViewById(R.id.shake_shake);
		game_totalmoney = (TextView) v
				.findViewById(R.id.game_totalmoney);
		tv_select_nums = (TextView) v
				.findViewById(R.id.tv_select_nums);
		select_delete = (TextView) v
				.findViewById(R.id.select_delete);
		 
		btn_select_go_cart = (ImageView) v.findViewById(R.id.btn_select_go_cart);
			tv_happyten_random = (TextView) v.findViewById(R.id.tv_happyten_random);
		
		gameType = (TextView) v.findViewById(R.id.gametype);
		select_buy_more = (TextView) v.findViewById(R.id.select_buy_more);
		
	}

	/**
	 * Shows the into-game dialog layout with a close button that only dismisses it.
	 */
	private void alertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_into_game, null);
		Button btn_version_update_negative = (Button) view
				.findViewById(R.id.btn_version_update_negative);
		btn_version_update_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * Fetches the previous issue's draw for gameId. lottery suppresses the scratch animation, and
	 * refresh adds a one-second delay before the request, which is used for retries.
	 */
	private void getLastIssueInfo(final boolean lottery,final boolean refresh) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("gameId", gameId);
		params.put("api", "getLastIssue");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, com.nordevik.lottery.domain.Result>() {

			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(getActivity());
			}

			@Override
			protected com.nordevik.lottery.domain.Result doInBackground(Map<String, Object>... params) {

				if(refresh){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				com.nordevik.lottery.domain.Result lastIssue = null;
				try {
					// Game "110" uses a directly created ElevenGetLastIssueImpl, while every other
					// game gets its GetLastIssue engine from BasicFactory.
					if(gameId.equals("110")){
						ElevenGetLastIssueImpl instance =  new ElevenGetLastIssueImpl();
						lastIssue = instance.getLastIssue(params[0]);
					}else{
						GetLastIssueImpl instance = (GetLastIssueImpl) BasicFactory
								.getFactory().getInstance(GetLastIssue.class);
						lastIssue = instance.getLastIssue(params[0]);
					}
				} catch (MsgException e) {
					error = e.getMessage();				
				}
				return lastIssue;
			}

			@Override
			protected void onPostExecute(com.nordevik.lottery.domain.Result result) {
				PromptManager.closeProgressDialog();
				if (result == null) {	
					
					// A null result is retried up to 10 times while GlobalParams.GAMERESUME is
					// true, each retry with refresh set. After that the counter resets and the
					// saved error, or a busy message, is shown.
					if(loopcount < 10 && GlobalParams.GAMERESUME){
						loopcount ++;	
						System.out.println("getLastIssueInfo-------loopcount"+loopcount);
						getLastIssueInfo(false, true);
					}else{
						loopcount = 0;
						if (error != null) {
							Toast.makeText(GlobalParams.CONTEXT, error,
									Toast.LENGTH_SHORT).show();
							error = null;					
						} else {
							Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					loopcount = 0;
					// Sorts game "110"'s draw numbers into ascending order before they are stored
					// and shown.
					if(gameId.equals("110")){
						if(result.getResult()!=null) 
							Arrays.sort(result.getResult());
					}
					// Saves the current issue number from the static game, not from this result,
					// into the per-game GlobalParams field. The next block stores the previous
					// issue and its numbers.
					if (gameId.equals("06")) {
						GlobalParams.happyTenIssue = game.getIssueNum();
					} else if (gameId.equals("01")) {
						GlobalParams.doubleIssue = game.getIssueNum();
					} else if (gameId.equals("03")) {
						GlobalParams.sevenIssue = game.getIssueNum();
					} else if (gameId.equals("02")) {
						GlobalParams.threeIssue = game.getIssueNum();
					}else if (gameId.equals("05")) {
						GlobalParams.shiIssue = game.getIssueNum();
					}else if (gameId.equals("110")) {
						GlobalParams.elevenIssue = game.getIssueNum();
					}else if (gameId.equals("111")) {
						GlobalParams.swimIssue = game.getIssueNum();
					}
					if (gameId.equals("06")) {
						GlobalParams.happyTenLastIssue = result
								.getIssueNum();
						GlobalParams.happyTenLastResult = result
								.getResult();
					} else if (gameId.equals("01")) {
						GlobalParams.doubleLastIssue = result.getIssueNum();
						GlobalParams.doubleLastResult = result.getResult();
					} else if (gameId.equals("03")) {
						GlobalParams.sevenLastIssue = result.getIssueNum();
						GlobalParams.sevenLastResult = result.getResult();
					} else if (gameId.equals("02")) {
						GlobalParams.threeLastIssue = result.getIssueNum();
						GlobalParams.threeLastResult = result.getResult();
					}else if (gameId.equals("05")) {
						GlobalParams.shiLastIssue = result.getIssueNum();
						GlobalParams.shiLastResult = result.getResult();
					}else if (gameId.equals("110")) {
						GlobalParams.elevenLastIssue = result.getIssueNum();
						GlobalParams.elevenLastResult = result.getResult();
					}else if (gameId.equals("111")) {
						GlobalParams.swimLastIssue = result.getIssueNum();
						GlobalParams.swimLastResult = result.getResult();
					}

					GlobalParams.lastResult = result.getResult();
					GlobalParams.lastIssueNum = result.getIssueNum();
					System.out.println("获取到上一期数据---------"
						+ GlobalParams.animation);
					
					
					// For game "06" only: when the issue is not unlocked, lottery is false,
					// GlobalParams.animation is set, and the fragment is visible and resumed, it
					// starts ScratchActivity2 with request code 100.
					if (game.getGameId().equals("06")
							&& !GlobalParams.isunlock && !lottery) {
						if(GlobalParams.animation && isVisible() && isResumed()){
						System.out.println("isunlock" + GlobalParams.isunlock);
						Intent intent = new Intent();
						intent.putExtra("lastIssueNum", result.getIssueNum());
						intent.setClass(getActivity(), ScratchActivity2.class);
						System.out.println("开奖动画");
						startActivityForResult(intent, 100);
						}
					}

					LogUtil.info(GameFragment.class,
							GlobalParams.isunlock + "数据刷新成功");
					// Set after the check, so the first fetch may skip the animation and later
					// fetches are allowed to play it.
					GlobalParams.animation = true;
					// Reuses a single adapter and only replaces its array on later fetches.
					if (resultAdapter == null) {
						resultAdapter = new ResultAdapter(result.getResult());
					} else {
						resultAdapter.setData(result.getResult());
					}

					String lastInfo = "上一期开奖结果：";
					tv_happy_ten_main_issue.setText("第"
							+ game.getIssueNum() + "期");
					tv_happy_ten_main_last_issue.setText(lastInfo);

					// For game "06" the adapter is attached only on the first load after entering,
					// since onStop sets intoGame back to true. onActivityResult attaches it once
					// the scratch screen returns code 50.
					if (gameId.equals("06")) {
						if (intoGame) {
							result_list.setAdapter(resultAdapter);
							intoGame = false;
						}
					} else {
						result_list.setAdapter(resultAdapter);
					}
					GlobalParams.isunlock = false;
				}
			}
		}.execute(params);
	}

	/**
	 * Starts an asynchronous updateGameInfo request and returns the current static game at once.
	 * The fetched Game is applied later in onPostExecute, which also starts the countdown. unlock
	 * cancels the old TimerTask, and lottery is passed on to getLastIssueInfo.
	 */
	public Game getGameInfo(final String gameId, final boolean refresh,
			final boolean unlock, final boolean lottery) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("gameId", gameId);
		params.put("api", "updateGameInfo");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, Game>() {

			@Override
			protected void onPreExecute() {
				if (!isrefresh) {
					PromptManager.showProgressDialog(getActivity());
				}
			}

			@Override
			protected Game doInBackground(Map<String, Object>... params) {
				
				if(refresh){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				Game gameInfo = null;
				try {
					UpdateGameInfoEnginImpl instance = (UpdateGameInfoEnginImpl) BasicFactory
							.getFactory().getInstance(UpdateGameInfoEngin.class);
					gameInfo = instance.updateGameInfo(params[0]);
					
				} catch (MsgException e) {
					error = e.getMessage();					
				}
				return gameInfo;
			}

			@Override
			protected void onPostExecute(Game result) {
				// Failure path: a "410" error is retried as described below. Any other error
				// message or a null without an error closes the dialog and shows a toast.
				if (result == null) {
					
					// "410" is retried with isrefresh set while GlobalParams.GAMERESUME is true.
					// After 10 retries, or once it is false, the countdown shows "未开始".
					if(error != null && error.equals("410")){
						loopcount ++;	
						if(loopcount >= 10 || !GlobalParams.GAMERESUME){
							PromptManager.closeProgressDialog();
							if(getActivity()!=null){
								Toast.makeText(getActivity(), "无数据返回", Toast.LENGTH_LONG).show();
							}
							tv_happy_ten_main_time.setText("未开始");
						}else{
							isrefresh = true;
							getGameInfo(gameId, isrefresh,unlock,lottery);
						}
					}else if (error != null) {
						PromptManager.closeProgressDialog();
						Toast.makeText(GlobalParams.CONTEXT, error,
								Toast.LENGTH_SHORT).show();
						error = null;					
					} else {
						PromptManager.closeProgressDialog();
						Toast.makeText(GlobalParams.CONTEXT, "数据获取失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					game = result;
					game.setGameId(gameId);
					tv_happy_ten_main_issue.setText(game
							.getIssueNum()+"期");

					// The server countdown is in seconds. For example, 900 becomes i = 900000 ms
					// before any per-game limits are applied.
					i = game.getCountdown() * 1000;
					System.out.println("游戏剩余时间为=========="+game.getCountdown());
					// For "06" and "05", the issue suffix after index 5 is checked. "85" means no
					// more draws today, and "01" with over 600 s left means not started; both stop
					// betting and return without a timer. Otherwise i is capped at 600000 ms, so
					// 900000 becomes 600000.
					if(gameId.equals("06") || gameId.equals("05")){
					    if(result.getIssueNum().substring(5).equals("85")){
					        stopInvest = true;
					        PromptManager.closeProgressDialog();
					        tv_happy_ten_main_time.setText("静候明天");
					        return;
					    }else if(result.getIssueNum().substring(5).equals("01") && result.getCountdown() > 10*60){
					    	stopInvest = true;
					    	PromptManager.closeProgressDialog();
					    	tv_happy_ten_main_time.setText("未开始");
					    	return;
					    }else{
					    	if(i > 10*60*1000){
					    		i = 10*60*1000;
					    	}
					    }
					}
					// A negative countdown for game "01" is shown as not started and no timer is
					// created.
					if(gameId.equals("01") && result.getCountdown() < 0) {
						PromptManager.closeProgressDialog();
						tv_happy_ten_main_time.setText("未开始");						
						return;
					}
					
					// Any earlier Timer is cancelled before a new one is made, so two countdowns
					// never tick at once.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();

					if((gameId.equals("06") || gameId.equals("05")) && i > 600000){
						i=600000;
					}
					
					// Games "110" and "111" with more than 1200000 ms left are shown as not
					// started, with betting stopped and no timer scheduled.
					if(gameId.equals("110") && i>1200000){
						tv_happy_ten_main_time.setText("未开始");
						stopInvest = true;
						PromptManager.closeProgressDialog();
						return;
					}else if(gameId.equals("111") && i>1200000){
						tv_happy_ten_main_time.setText("未开始");
						stopInvest = true;
						PromptManager.closeProgressDialog();
						return;
					}

					System.out.println("GlobalParams.GAMERESUME------------------"+GlobalParams.GAMERESUME);
					// One second or less left means the issue is about to roll over, so the info
					// is fetched again with the one-second delay, up to 10 times while the game is
					// resumed. Once 10 retries are used, a no-data message is shown.
					if(i <= 1000 && loopcount < 10 && GlobalParams.GAMERESUME){
						isrefresh = true;
						loopcount ++;	
						
						System.out.println("-----------------------------"+loopcount);						
						getGameInfo(gameId, isrefresh,false,false); 
						return;
					}else if(loopcount >= 10 && GlobalParams.GAMERESUME){
						PromptManager.closeProgressDialog();
						Toast.makeText(getActivity(), "无数据返回", Toast.LENGTH_LONG).show();
						tv_happy_ten_main_time.setText("未开始");
						return;
					}
					PromptManager.closeProgressDialog();
					
					isrefresh = false;
					if (unlock) {
						task.cancel();
					}
					// Each tick only posts a message, because the handler must update views on the
					// main thread.
					task = new TimerTask() {

						@Override
						public void run() {
							Message msg = new Message();

							handler.sendMessage(msg);
						}
					};
					loopcount = 0;
					// Starts ticking at once, then at every period ms. The first tick shows i
					// before any subtraction.
					timer.schedule(task, 0, period);
					selectFragment.getData();
					// The subclass decides whether the previous draw must come from the server or
					// can be filled in locally through setLastIusse.
					if(checkIusse()){
						getLastIssueInfo(lottery,false);
					}else {
						setLastIusse();
					}
				}
				
			}

			// Adds a fixed number of seconds to the countdown by game id: 5400 for "01" and "03",
			// 1800 for "02", and leaves it unchanged for others.
			private Game processGameTime(Game game){
				if(game.getGameId().equals("01")){
					game.setCountdown(game.getCountdown() + 5400);
				}else if(game.getGameId().equals("03")){
					game.setCountdown(game.getCountdown() + 5400);
				}else if(game.getGameId().equals("02")){
					game.setCountdown(game.getCountdown() + 1800);
				}
				return game;
			}
			
		}.execute(params);
	
		return game;
	}

	/**
	 * A count of zero hides the cart badge, and any other count shows it as text.
	 */
	public void processCartNum(int num) {
		if (num == 0) {
			tv_happy_ten_cart_num.setVisibility(View.INVISIBLE);
		} else {
			tv_happy_ten_cart_num.setVisibility(View.VISIBLE);
			tv_happy_ten_cart_num.setText(String.valueOf(num));
		}
	}

	public void processRecodeNum(int num) {
	}

	abstract String getGameId();
	abstract String getTitle();
	abstract int getTitleColor();
	abstract int getColorSelect();
	abstract int getColorUnselect();
	/**
	 * Tick length in milliseconds; see period.
	 */
	abstract long getTimePeriod();
	/**
	 * True when getGameInfo should fetch the previous draw through getLastIssueInfo, and false
	 * when setLastIusse provides it.
	 */
	abstract boolean checkIusse();
	abstract void setLastIusse();

	public abstract SelectFragment getSelectFragment();
	public abstract HappyTenReward getHappyTenTrend();

	public void initListener() {
		btn_select_go_cart.setOnClickListener(this);
		rl_home_main_user_info.setOnClickListener(this);
		btn_happy_ten_main_back.setOnClickListener(this);
		btn_happy_ten_game_help.setOnClickListener(this);
		btn_tab_record.setOnClickListener(this);		
		btn_tab_trend.setOnClickListener(this);
		btn_tab_select.setOnClickListener(this);
	}

	/**
	 * Hides every existing child fragment, then adds or shows the requested one in R.id.content
	 * inside one transaction. It commits with state loss allowed so it can also run after state
	 * has been saved.
	 */
	public void setTabSelection(int index) {
		FragmentManager fragmentManager = manager.getFragmentManager();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);

		switch (index) {
		case SELECT:
			
			// The select fragment is created once, gets the shared views through initPublicView,
			// and is afterwards only shown again. Its ishidden flag tracks visibility.
			if (selectFragment == null) {
				selectFragment = getSelectFragment();
				initPublicView(selectFragment);
				transaction.add(R.id.content, selectFragment, "select");
				selectFragment.ishidden = false;
			} else {
				transaction.show(selectFragment);
				selectFragment.ishidden = false;
			}
			
			// Makes sure tickets and its ticket list exist, so the select screen can add tickets
			// without null checks.
			if(tickets==null){
				tickets = new Tickets();
			}
			ticketList = tickets.getTicketList();
			if(ticketList == null){
				ticketList = new ArrayList<Ticket>();
				tickets.setTicketList(ticketList);
			}
			
			break;
		case CART:
			if (cartFragment == null) {
				
				cartFragment = new HappyTenCart();
				transaction.add(R.id.content, cartFragment,"cart");
			} else {
				transaction.show(cartFragment);
			}
			break;
		case RECORD:

			if (recordFragment == null) {
				recordFragment = new HappyTenRecord();
				transaction.add(R.id.content, recordFragment, "record");
			} else {
				transaction.show(recordFragment);
			}
			break;
		case TREND:
			if (trendFragment == null) {
				trendFragment = new HappyTenReward();
				transaction.add(R.id.content, trendFragment, "trend");
			} else {
				transaction.show(trendFragment);
			}
			break;
		}
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Gives the select fragment the bottom-bar views of the game fragment held by HomeFragment, so
	 * both update the same widgets.
	 */
	private void initPublicView(SelectFragment selectFragment) {
		selectFragment.tv_select_info = home.getGameFragment().tv_select_info;
		selectFragment.tv_select_nums=  home.getGameFragment().tv_select_nums;
		selectFragment.tv_happyten_random=  home.getGameFragment().tv_happyten_random;
		selectFragment.select_method = home.getGameFragment().select_method;
		selectFragment.select_multiple = home.getGameFragment().select_multiple;
		selectFragment.select_buy_more = home.getGameFragment().select_buy_more;
		selectFragment.select_delete = home.getGameFragment().select_delete;
		selectFragment.shake_shake = home.getGameFragment().shake_shake;
		selectFragment.game_totalmoney = home.getGameFragment().game_totalmoney;
		selectFragment.gameType = home.getGameFragment().gameType;
	}

	private void clearSelection() {
		btn_tab_select.setBackgroundColor(colorUnselect);
		btn_tab_record.setBackgroundColor(colorUnselect);
		btn_tab_trend.setBackgroundColor(colorUnselect);
	}

	/**
	 * The cart fragment is removed and cleared here, so each CART selection builds a new
	 * HappyTenCart. The select, record and trend fragments are only hidden and keep their state.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (selectFragment != null) {
			transaction.hide(selectFragment);
			selectFragment.ishidden = true;
		}
				
		if (cartFragment != null) {
			
			transaction.hide(cartFragment);
			transaction.remove(cartFragment);
			cartFragment = null;
		}
		if (recordFragment != null) {
			transaction.hide(recordFragment);
		}
		if (trendFragment != null) {
			transaction.hide(trendFragment);
		}

	}

	/**
	 * Stops the Timer and drops any queued tick messages, so the handler does not touch views
	 * after they are destroyed.
	 */
	@Override
	public void onDestroyView() {
		if(selectFragment != null) {
			selectFragment.ishidden = true;			
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Makes sure the static ticket list exists before switching to the cart tab; num is not used.
	 */
	public void onCartSelected(int num) {
		System.out.println("onCartSelected被调用，更改购物车中条目数量");
		if(tickets==null){
			tickets = new Tickets();
		}
		ticketList = tickets.getTicketList();
		if(ticketList == null){
			ticketList = new ArrayList<Ticket>();
			tickets.setTicketList(ticketList);
		}
		
		setTabSelection(CART);
	}

	public void onRecordSelected(int num) {
		System.out.println("onRecordSelected被调用，更改购买记录中条目数量");
		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	/**
	 * Result code 50 from the scratch screen attaches the result adapter for game "06" if a last
	 * result was stored, because getLastIssueInfo defers attaching it for that game.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 50) {
			if (game.getGameId().equals("06")) {
				if (GlobalParams.happyTenLastResult != null)
					result_list.setAdapter(resultAdapter);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the draw numbers one item each, as two-digit text. result must be non-null, since
	 * getCount reads its length.
	 */
	public class ResultAdapter extends BaseAdapter {

		private int[] result;
		DecimalFormat format = new DecimalFormat("00");

		public ResultAdapter(int[] result) {
			this.result = result;
		}
		
		public void setData(int[] result) {
			this.result = result;
		}

		@Override
		public int getCount() {
			return result.length;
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
			// Inflates a new item view on every call without reusing convertView.
			View view = View.inflate(getActivity(), R.layout.game_result_item,
					null);
			TextView item_num = (TextView) view.findViewById(R.id.item_num);

			int i = this.result[position];
			String num = format.format(i);
			item_num.setText(num);

			// Colouring depends on the game. For "06", values 19 and 20 are red. For "01",
			// positions 0 to 5 are red and 6 onward are blue. For "03", only position 7 is blue.
			// Other items keep the layout colour.
			if (gameId.equals("06")) {
				if (i == 19 || i == 20) {
					item_num.setTextColor(getActivity().getResources()
							.getColor(R.color.red));
				}
			} else if (gameId.equals("01")) {
				if (position >= 6) {
					item_num.setTextColor(getActivity().getResources()
							.getColor(R.color.blue));
				} else {
					item_num.setTextColor(getActivity().getResources()
							.getColor(R.color.red));
				}
			} else if (gameId.equals("03")) {
				if (position == 7) {
					item_num.setTextColor(getActivity().getResources()
							.getColor(R.color.blue));
				}
			}

			return view;
		}

	}

	/**
	 * Shows the last issue's winnings from GlobalParams.CurrentRewords in a dialog that cannot be
	 * cancelled. Its button goes to this fragment's onClick, which dismisses it and resets the
	 * amount.
	 */
	private void showRewordsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View rewordsview = View.inflate(getActivity(),
				R.layout.dialog_into_game, null);

		TextView info = (TextView) rewordsview.findViewById(R.id.text_info);
		info.setText("恭喜你上期中奖金额为"+GlobalParams.CurrentRewords+"元!");
		Button button = (Button) rewordsview
				.findViewById(R.id.btn_version_update_negative);
		button.setText("确定");
		button.setOnClickListener(this);

		rewordsdialog = builder.create();
		
		rewordsdialog.setView(rewordsview, 0, 0, 0, 0);
		rewordsdialog.setCancelable(false);
		rewordsdialog.show();
		
	}

	@Override
	public void onStop() {
		// Resetting intoGame lets game "06" attach the result adapter again the next time the last
		// draw loads.
		intoGame = true;
		LogUtil.info(GameFragment.class,"-------------onStop");

		super.onStop();
	}
}
