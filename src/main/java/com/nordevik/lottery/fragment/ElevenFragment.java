/*
 * A fragment for an eleven-ball pick game that lets the user pick numbers on ball grids, prices
 * the resulting bet, counts down to the current draw and shows the previous draw's numbers. Ball
 * taps update selection lists, copy them into the shared Ticket and call processTicketInfo, which
 * maps the ticket's type id to a label and a minimum pick count (group) and derives bet count and
 * cost. getGameInfo fetches the current issue off the UI thread and, on success, restarts a Timer
 * whose one-second ticks reach the Handler, which decrements countdown and fetches again when it
 * runs out. A successful fetch chains into getLastIssueInfo, and both requests share loopcount as
 * a retry budget.
 */
package com.nordevik.lottery.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.annotation.BaseFragment;
import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.ElevenOrder;
import com.nordevik.lottery.activity.ElevenTrend;
import com.nordevik.lottery.activity.GameInstroduce;
import com.nordevik.lottery.activity.GameRecordActivity;
import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.imple.ElevenEnterGameEnginImpl;
import com.nordevik.lottery.engin.imple.ElevenGetLastIssueImpl;
import com.nordevik.lottery.engin.imple.ElevenUpdateGameInfoEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.HorizontalListView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.BallAdapter;
import com.lornera.electricity.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_eleven)
public class ElevenFragment extends BaseFragment {

	/**
	 * Method-picker dialog, kept so a method button's click handler can dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Non-cancelable network dialog; it is dismissed only after ten empty game-info retries.
	 */
	private AlertDialog netdialog;
	/**
	 * Retry counter shared by getGameInfo and getLastIssueInfo, reset to 0 on each success or once
	 * retries are abandoned.
	 */
	private int loopcount = 0;
	/**
	 * True while getGameInfo is retrying; it suppresses the progress dialog and is passed as the
	 * refresh flag when the countdown expires.
	 */
	private boolean isrefresh = false;
	private AlertDialog rewordsdialog;
	/**
	 * Message of the last MsgException from a background request, shown once and then cleared.
	 */
	private String error;
	private ViewGroup mcontainer;

    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private String mPageName = "lottery.DoubleBallFragment";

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
    public void onDestroy() {
        super.onDestroy();
        // The timer and queued handler messages are cleared so no countdown tick touches the views
        // after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

	@FindViewOnClick(R.id.tv_happyten_random)
	private TextView tv_happyten_random;
	@FindViewOnClick(R.id.select_method)
	private TextView select_method;
	@FindViewNoOnClick(R.id.result_list)
	private HorizontalListView result_list;
	@FindViewOnClick(R.id.eleven_delete)
	private TextView eleven_delete;
	@FindViewOnClick(R.id.eleven_selete_ok)
	private ImageView eleven_selete_ok;
	@FindViewOnClick(R.id.tv_eleven_goback)
	private ImageButton tv_eleven_goback;
	@FindViewOnClick(R.id.btn_happy_ten_game_help)
	private Button btn_happy_ten_game_help;
	@FindViewOnClick(R.id.tv_account)
	private TextView tv_account;
	@FindViewNoOnClick(R.id.gv_eleven)
	private BallGridView gv_eleven;
	@FindViewNoOnClick(R.id.gv_three_hundreds)
	private BallGridView gv_three_hundreds;
	@FindViewNoOnClick(R.id.gv_three_tens)
	private BallGridView gv_three_tens;
	@FindViewNoOnClick(R.id.gv_three_unit)
	private BallGridView gv_three_unit;
	@FindViewNoOnClick(R.id.ll_three_three)
	private LinearLayout ll_three_three;
	@FindViewNoOnClick(R.id.tv_eleven_method)
	private TextView tv_eleven_method;
	@FindViewNoOnClick(R.id.tv_current_issue)
	private TextView tv_current_issue;
	@FindViewNoOnClick(R.id.tv_current_issue_time)
	private TextView tv_current_issue_time;

	@FindViewNoOnClick(R.id.tv_last_issue)
	private TextView tv_last_issue;
	@FindViewNoOnClick(R.id.tv_select_info)
	private TextView tv_select_info;
	@FindViewNoOnClick(R.id.tv_select_nums)
	private TextView tv_select_nums;
	@FindViewOnClick(R.id.btn_tab_record)
	private ImageView btn_tab_record;
	@FindViewOnClick(R.id.football_linearlayout_saishi)
	private ImageView football_linearlayout_saishi;

	/**
	 * Static and therefore shared by every instance; onPostExecute replaces it with each
	 * successful fetch.
	 */
	public static Game game;
	/**
	 * Set by the handler once fewer than 60 seconds remain in the countdown.
	 */
	public static boolean stopInvest =false;

	/**
	 * Two-digit padding for ball numbers, so 5 is shown as "05".
	 */
	DecimalFormat format = new DecimalFormat("00");
	private String type = "任选二";
	private Ticket ticket;
	/**
	 * Minimum number of picks that makes one bet, set by processTicketInfo from the ticket's type
	 * id.
	 */
	private int group;

	private String[] titles, methods;
	private boolean[] isSelected;
	private HorizontalAdapter adapter;
	private int selectedColor, unselectedColor;
	
	public List<Integer> numSelectedNums;
	public BallAdapter ballAdapter;
	public ResultAdapter resultAdapter;
	public int redBgResId;
	public int redBgDefaultResId;

	private List<Integer> hundredsSelectedNums;
	private BallAdapter hundredsAdapter;
	private List<Integer> tensSelectedNums;
	private BallAdapter tensAdapter;
	private List<Integer> unitSelectedNums;
	private BallAdapter unitAdapter;
	private Timer timer;
	private TimerTask task;
	/**
	 * Remaining time in milliseconds, lowered by period on each handler tick.
	 */
	private long countdown;
	private long period = 1000;
	private View view;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_eleven_goback:
			// Going back pops the fragment back stack of the main activity.
			GlobalParams.MAINACTIVITY.getSupportFragmentManager().popBackStack();
			break;
		case R.id.btn_happy_ten_game_help:
			Intent intent = new Intent();
			intent.setClass(getActivity(), GameInstroduce.class);
			intent.putExtra("gameId", "110");
			startActivity(intent);
			break;
		case R.id.tv_account:
			SlidingMenu sliding = GlobalParams.SLIDINGMENU;
			if (sliding != null) {
				sliding.showSecondaryMenu();
			}
			break;
		case R.id.btn_tab_record:
			Intent intent2 = new Intent(getActivity(), GameRecordActivity.class);
			intent2.putExtra("gameId", "110");
			startActivity(intent2);
			break;
		case R.id.football_linearlayout_saishi:
			Intent intent3 = new Intent(getActivity(), ElevenTrend.class);
			intent3.putExtra("gameId", "110");
			startActivity(intent3);
			break;
		case R.id.select_method:
			showSelectMethodDialog();
			break;
		case R.id.tv_happyten_random:
			happyTenRandom();
			break;
		case R.id.eleven_delete:
			// Clearing the lists does not touch the ticket, so its numbers are emptied separately
			// before the totals and label are recomputed.
			clearSelection();
			ticket.setNumss(new int[0]);
			processTicketInfo();
			break;
		case R.id.eleven_selete_ok:
			// Once the ticket is handed to the order screen, the selection is reset, so the
			// fragment shows a blank pick on return.
			if (isOk()) {
				Intent intent4 = new Intent(getActivity(), ElevenOrder.class);
				intent4.putExtra("ticket", ticket);
				startActivity(intent4);
				clearSelection();
				ticket.setNumss(new int[0]);
				processTicketInfo();
			} else {
				Toast.makeText(getActivity(), "不足一注~", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * 判断是否够一注
	 * @return
	 */
	private boolean isOk() {
		// A ticket is complete when it holds at least group numbers; for example, with 任选三 (group
		// 3), two picks return false and the toast is shown.
		if (group <= ticket.getNumss().length) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void initView() {

		AlertDialog.Builder netbuilder = new AlertDialog.Builder(getActivity());
		View netview = View.inflate(getActivity(), R.layout.dialog_show_net,
				null);

		netdialog = netbuilder.create();
		netdialog.setView(netview, 0, 0, 0, 0);
		netdialog.setCancelable(false);

		// The network dialog must exist before this call, because a run of failed retries
		// dismisses it.
		getGameInfo("110", false, false, false);

		tv_eleven_method = (TextView) findViewById(R.id.tv_eleven_method);
		tv_current_issue = (TextView) findViewById(R.id.tv_current_issue);
		tv_current_issue_time = (TextView) findViewById(R.id.tv_current_issue_time);
		tv_last_issue = (TextView) findViewById(R.id.tv_last_issue);
		// titles must be set before getIsSelected and HorizontalAdapter, which size themselves
		// from it.
		titles = getTitles();
		getColors();
		getIsSelected();
		adapter = new HorizontalAdapter();
		// On first call this creates the default ticket and sets type and group, and
		// processBallPool reads that label to show the matching grid.
		processTicketInfo();
		processBallPool(0);
		processListView();
	}

	/**
	 * 初始化view
	 */

	private void processListView() {
		redBgResId = R.drawable.item_selected_bg;
		redBgDefaultResId = R.drawable.game_item_bg;
		numSelectedNums = new ArrayList<Integer>();
		ballAdapter = new BallAdapter(getActivity(), 11, numSelectedNums,redBgResId, redBgDefaultResId, null);
		gv_eleven.setAdapter(ballAdapter);
		gv_eleven.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				// Balls are numbered from 1, so the tapped position p stands for ball p+1.
				if (numSelectedNums.contains(position+1)) {
					view.setBackgroundResource(redBgDefaultResId);
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					// getItem returns Object, so this calls List.remove(Object) and removes the
					// ball by value rather than by index.
					numSelectedNums.remove(ballAdapter.getItem(position));
				} else {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					numSelectedNums.add((Integer) ballAdapter.getItem(position));
				}
				// The ticket receives numbers in tap order, not sorted; tapping 7 and then 3
				// stores {7, 3}.
				int[] nums = new int[numSelectedNums.size()];
				for (int i = 0; i < numSelectedNums.size(); i++) {
					nums[i] = numSelectedNums.get(i);
				}
				ticket.setNumss(nums);
				processTicketInfo();
			}
		});

		hundredsSelectedNums = new ArrayList<Integer>();
		hundredsAdapter = new BallAdapter(getActivity(), 11, hundredsSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_hundreds.setAdapter(hundredsAdapter);
		gv_three_hundreds.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same value toggle as the main grid, for the first position of the three-position
				// layout; the ticket's numbers are not rewritten here, so only the label and
				// totals are refreshed.
				if (hundredsSelectedNums.contains(position+1)) {
					view.setBackgroundResource(redBgDefaultResId);
					hundredsSelectedNums.remove(hundredsAdapter.getItem(position));
				} else {
					view.setBackgroundResource(redBgResId);
					hundredsSelectedNums.add((Integer) hundredsAdapter.getItem(position));
				}
				processTicketInfo();
			}
		});

		tensSelectedNums = new ArrayList<Integer>();
		tensAdapter = new BallAdapter(getActivity(), 11, tensSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_tens.setAdapter(tensAdapter);
		gv_three_tens.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same toggle for the second position of the three-position layout.
				if (tensSelectedNums.contains(position+1)) {
					view.setBackgroundResource(redBgDefaultResId);
					tensSelectedNums.remove(tensAdapter.getItem(position));
				} else {
					view.setBackgroundResource(redBgResId);
					tensSelectedNums.add((Integer) tensAdapter.getItem(position));
				}
				processTicketInfo();
			}
		});

		unitSelectedNums = new ArrayList<Integer>();
		unitAdapter = new BallAdapter(getActivity(), 11, unitSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_unit.setAdapter(unitAdapter);
		gv_three_unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same toggle for the third position of the three-position layout.
				if (unitSelectedNums.contains(position+1)) {
					view.setBackgroundResource(redBgDefaultResId);
					unitSelectedNums.remove(unitAdapter.getItem(position));
				} else {
					view.setBackgroundResource(redBgResId);
					unitSelectedNums.add((Integer) unitAdapter.getItem(position));
				}
				processTicketInfo();
			}
		});
	}

	/**
	 * 设置彩票的玩法类型
	 */
	private void processTicketType(int position) {
		// Every listed case stores the position itself as the type id, and a position outside
		// 0..11 leaves the type unchanged.
		switch (position) {
		case 0: // 任选1 - 任选八
			ticket.setTypeId(position);
			break;
		case 1:
			ticket.setTypeId(position);
			break;
		case 2:
			ticket.setTypeId(position);
			break;
		case 3:
			ticket.setTypeId(position);
			break;
		case 4:
			ticket.setTypeId(position);
			break;
		case 5:
			ticket.setTypeId(position);
			break;
		case 6:
			ticket.setTypeId(position);
			break;
		case 7:
			ticket.setTypeId(position);
			break;
		case 8: // 前一
			ticket.setTypeId(position);
			break;
		case 9: // 前二直选
			ticket.setTypeId(position);
			break;
		case 10: // 前二组选
			ticket.setTypeId(position);
			break;
		case 11: // 前三直选
			ticket.setTypeId(position);
			break;
		}
	}

	private void processTicketInfo() {
		// Lazily builds the default ticket: type 0, no numbers, one issue and a bet multiple of 1.
		if (ticket == null) {
			ticket = new Ticket();
			ticket.setTypeId(0);
			ticket.setNumss(new int[] {});
			ticket.setMultilssues(1);
			ticket.setBet(1);
		}
		// Type ids 0 to 7 require 1 to 8 picks, and ids 8 to 12 each require 1; an unknown id
		// keeps the previous type and group.
		switch (ticket.getTypeId()) {
		case 0:
			type = "任选一";
			group = 1;
			break;
		case 1:
			type = "任选二";
			group = 2;
			break;
		case 2:
			type = "任选三";
			group = 3;
			break;
		case 3:
			type = "任选四";
			group = 4;
			break;
		case 4:
			type = "任选五";
			group = 5;
			break;
		case 5:
			type = "任选六";
			group = 6;
			break;
		case 6:
			type = "任选七";
			group = 7;
			break;
		case 7:
			type = "任选八";
			group = 8;
			break;
		case 8:
			type = "前一";
			group = 1;
			break;
		case 9:
			type = "前二直";
			group = 1;
			break;
		case 10:
			type = "前二组";
			group = 1;
			break;
		case 11:
			type = "前三直";
			group = 1;
			break;
		case 12:
			type = "前三组";
			group = 1;
			break;
		}
		// The calculator gets the required pick count and the number of picks; its result is used
		// as the number of bets.
		double combine = MultipleCalculator.calculateMultiple(group,
				ticket.getNumss().length, false);

		System.out.println(type + "组合数" + combine);
		// Cost is bets × bet multiple × issues × 2; for example, a result of 3 with multiple 1 and
		// one issue gives amount 3 and money 6, and a result below 1 zeroes both.
		if (combine >= 1) {
			ticket.setAmount((int) combine);
			ticket.setMoney(((int) combine) * ticket.getBet()
					* ticket.getMultilssues()*2);
			System.out.println("setAmount" + ticket.getAmount() + "setMoney"
					+ ticket.getMoney());
		} else {
			ticket.setAmount(0);
			ticket.setMoney(0);
		}

		StringBuilder info = new StringBuilder();
		// 投注项详情
		for (int i = 0; i < ticket.getNumss().length; i++) {
			// Each number is padded to two digits and followed by a space, so {3, 11} reads "03 11
			// ".
			info.append(format.format(ticket.getNumss()[i]) + " ");
		}
		tv_select_info.setText(type);
		tv_select_nums.setText("您的选择是:" + info.toString());
	}

	/**
	 * 开始倒计时
	 * 
	 * 
	 */
	private void getGameInfo() {
		timer = new Timer();
		// The game's countdown is in seconds and is turned into milliseconds for the handler.
		countdown = game.getCountdown()*1000;
		task = new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				handler.sendMessage(msg);
			}
		};
		timer.schedule(task, 0, period);
		tv_current_issue.setText("第14062311期开奖");
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread for each timer tick, so the view can be updated directly.
			if (countdown > 0) {
				if(countdown <60000){
					stopInvest = true;
				}else{
					stopInvest = false;
				}
				
				SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				// Formatting in GMT makes the millisecond count read as a plain duration; 125000
				// shows as "02:05".
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
				String time = format.format(countdown);
				tv_current_issue_time.setText(time);
				countdown -= period;
			} else {
				// When the time is used up, the ticking task is stopped and fresh issue data is
				// requested. The returned value is the static game as it stands when the call
				// returns, and the new game arrives later in onPostExecute.
				task.cancel();
				game = getGameInfo("110", isrefresh, false, false);
			}
		}

	};

	/**
	 * 更改显示页面
	 */

	private void processBallPool(int typeId) {
		// The label comes from type, so processTicketInfo must run first for it to match typeId.
		tv_eleven_method.setText(type);
		// Both pools are hidden first so that exactly one is shown afterwards; types 9 and 11 show
		// the three-position layout, other ids up to 10 show the single grid, and any other id
		// shows neither.
		gv_eleven.setVisibility(View.GONE);
		ll_three_three.setVisibility(View.GONE);
		switch (typeId) {
		case 0: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 1: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 2: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 3: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 4: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 5: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 6: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 7: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 8: // 不定位
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 9: // 前二直选
			ll_three_three.setVisibility(View.VISIBLE);
			break;
		case 10: // 前二组选
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 11: // 前三直选
			ll_three_three.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Marks only position as selected and every other entry as not selected, and changes the
	 * passed array in place.
	 */
	private boolean[] clearOther(boolean[] isSelected, int position) {
		for (int i = 0; i < isSelected.length; i++) {
			if (i != position) {
				isSelected[i] = false;
			} else {
				isSelected[i] = true;
			}
		}
		return isSelected;
	}

	/**
	 * 获取是否选中的方法
	 */
	private void getIsSelected() {
		// Starts with only the first title highlighted.
		isSelected = new boolean[titles.length];
		for (int i = 0; i < titles.length; i++) {
			if (i == 0) {
				isSelected[i] = true;
			} else {
				isSelected[i] = false;
			}
		}
	}

	/**
	 * 获取颜色
	 */
	private void getColors() {
		selectedColor = getResources().getColor(R.color.gray);
		unselectedColor = getResources().getColor(R.color.lightgray);
	}

	/**
	 * 获取标题
	 * 
	 * @return
	 */
	private String[] getTitles() {
		// Eight labels, one per pick count from one to eight, each with its prize on separate
		// lines.
		String[] titles = { "任选一 \n 奖金\n13元", "任选二\n 奖金\n6元", "任选三 \n奖金\n19元",
				"任选四 \n奖金\n78元", "任选五\n 奖金\n540元", "任选六 \n奖金\n90元",
				"任选七 \n 奖金\n26元", "任选八 \n 奖金\n9元" };

		return titles;
	}

	/**
	 * 玩法标题横向列表的适配器
	 */
	private class HorizontalAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so the
			// highlight always matches isSelected.
			convertView = View.inflate(getActivity(),
					R.layout.item_horizontal_lv, null);
			TextView tv_item_horizontal = (TextView) convertView
					.findViewById(R.id.tv_item_horizontal);
			tv_item_horizontal.setText(titles[position]);
			if (isSelected[position]) {
				convertView.setBackgroundColor(selectedColor);
			} else {
				convertView.setBackgroundColor(unselectedColor);
			}
			return convertView;
		}
	}

	/**
	 * 清空选择
	 */
	public void clearSelection() {
		// Each adapter is told of the change, so the highlighted balls are redrawn empty; the
		// ticket's numbers must be reset by the caller.
		numSelectedNums.clear();
		ballAdapter.notifyDataSetChanged();
		hundredsSelectedNums.clear();
		hundredsAdapter.notifyDataSetChanged();
		tensSelectedNums.clear();
		tensAdapter.notifyDataSetChanged();
		unitSelectedNums.clear();
		unitAdapter.notifyDataSetChanged();
	}

	/**
	 * 随机选择号码
	 */
	public void happyTenRandom() {
		// 随机选择号码,先清空数据,再选中
		numSelectedNums.clear();
		hundredsSelectedNums.clear();
		tensSelectedNums.clear();
		unitSelectedNums.clear();
		// Draws exactly group distinct balls from 1 to 11; for 任选五 this could be [7, 2, 11, 4, 9].
		numSelectedNums.addAll(selectNum(group, 11));
		ballAdapter.setList(numSelectedNums);
		ballAdapter.notifyDataSetChanged();
		int[] nums = new int[numSelectedNums.size()];
		for (int i = 0; i < numSelectedNums.size(); i++) {
			nums[i] = numSelectedNums.get(i);
		}
		ticket.setNumss(nums);
		ticket.setMoney(2);
		// processTicketInfo sets money again from the bet count, so the totals shown follow the
		// new picks.
		processTicketInfo();
	}

	/**
	 * 获取随机数的方法
	 * 
	 * @param count
	 * @param max
	 * @return
	 */
	public List<Integer> selectNum(int count, int max) {
		List<Integer> nums = new ArrayList<Integer>();
		Random random = new Random();
		// Draws are repeated until count distinct values exist, so count must not exceed max or
		// the loop never ends; group is at most 8 against 11 balls.
		while (nums.size() < count) {
			int num = random.nextInt(max) + 1;
			if (!nums.contains(num)) {
				nums.add(num);
			}
		}
		return nums;
	}

	public Game getGameInfo(final String gameId, final boolean refresh,
			final boolean unlock, final boolean lottery) {

		// The request map carries the API name and a body with user name, game id and token.
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", gameId);
		body.put("token", GlobalParams.token);
		params.put("api", "updateGameInfo");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, Game>() {

			@Override
			protected void onPreExecute() {
				// Reads the field isrefresh, not the refresh parameter, so retries run without a
				// progress dialog.
				if (!isrefresh) {
					PromptManager.showProgressDialog(getActivity());
				}

			}

			@Override
			protected Game doInBackground(Map<String, Object>... params) {
				// On a retry, waiting one second gives the server time before it is asked again.
				if (refresh) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Game game = null;

				try {
					// The first entry into a game uses the enter engine, and later calls use the
					// update engine.
					if (GlobalParams.ISFIRSTGAME) {
						ElevenEnterGameEnginImpl enterImple = new ElevenEnterGameEnginImpl();
						game = enterImple.enterGame(params[0]);
					} else {
						ElevenUpdateGameInfoEnginImpl updaImple = new ElevenUpdateGameInfoEnginImpl();
						game = updaImple.updateGameInfo(params[0]);
					}
				} catch (MsgException e) {
					// A failed request yields null, and its message is kept in error for the UI
					// thread.
					error = e.getMessage();
				}
				return game;
			}

			@Override
			protected void onPostExecute(Game result) {
				// On failure the progress dialog is closed and the error is toasted once, then
				// cleared so it is not repeated.
				if (result == null) {
					PromptManager.closeProgressDialog();
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, "数据获取失败", Toast.LENGTH_SHORT).show();
						error = null;
					}
				} else {
					game = result;
					game.setGameId(gameId);
					game = processGameTime(game);
					tv_current_issue.setText(game.getIssueNum() + "期");
					System.out.println("游戏剩余时间为==========" + game.getCountdown());
					// This check applies only to ids "06" and "05"; the fragment's own calls pass
					// "110". The issue's last digits mark the day's final draw ("85") or an early
					// first draw ("01" with more than 600 seconds left), and in either case the
					// method stops with a status label instead of a countdown.
					if (gameId.equals("06") || gameId.equals("05")) {
						if (result.getIssueNum().substring(5).equals("85")) {
							tv_current_issue_time.setText("静候明天");
							return;
						} else if (result.getIssueNum().substring(5)
								.equals("01") && result.getCountdown() > 600) {
							tv_current_issue_time.setText("未开始");
							return;
						}
						if (countdown > 10 * 60 * 1000)
							countdown = 10 * 60 * 1000;
					}

					// Any running timer is cancelled before a new one is made, so ticks never come
					// from two timers at once.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					countdown = game.getCountdown() * 1000;
					// The countdown is capped at ten minutes; a server value of 900 seconds
					// becomes 900000 ms and then 600000, shown as "10:00".
					if (countdown > 10 * 60 * 1000)
						countdown = 10 * 60 * 1000;
					System.out
							.println("GlobalParams.GAMERESUME------------------"
									+ GlobalParams.GAMERESUME);
					// If the server reports a second or less left, the issue is about to roll
					// over, so the request is repeated with a one-second delay, up to ten times,
					// while the game screen is active.
					if (countdown <= 1000 && loopcount < 10
							&& GlobalParams.GAMERESUME) {
						isrefresh = true;
						loopcount++;
						System.out.println("-----------------------------"
								+ loopcount);
						getGameInfo(gameId, isrefresh, false, false);
					} else if (loopcount >= 10 && GlobalParams.GAMERESUME) {
						PromptManager.closeProgressDialog();
						if (netdialog.isShowing()) {
							netdialog.dismiss();
						}

						Toast.makeText(getActivity(), "无数据返回", Toast.LENGTH_LONG)
								.show();
						tv_current_issue_time.setText("未开始");
					} else {
						PromptManager.closeProgressDialog();
						isrefresh = false;
						// With unlock set, the old task is cancelled before a new one replaces it.
						if (unlock) {
							task.cancel();
						}
						task = new TimerTask() {

							@Override
							public void run() {
								Message msg = new Message();
								handler.sendMessage(msg);
							}
						};
						// A usable countdown resets the retry budget before ticking restarts at
						// once and the previous draw is requested.
						loopcount = 0;
						timer.schedule(task, 0, period);
						getLastIssueInfo(lottery, false);
					}
				}
			}

		}.execute(params);

		// The request runs asynchronously, so this returns the static game held before the new
		// result arrives.
		return game;
	}

	private Game processGameTime(Game g) {
		
		return g;
		
	}

	private void getLastIssueInfo(final boolean lottery, final boolean refresh) {

		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		// The previous-draw request always targets game "110", whatever gameId getGameInfo was
		// called with.
		body.put("gameId", "110");
		params.put("api", "getLastIssue");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, Result>() {

			@Override
			protected Result doInBackground(Map<String, Object>... params) {
				if (refresh) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Result lastIssue = null;
				try {
					ElevenGetLastIssueImpl last = new ElevenGetLastIssueImpl();
					lastIssue = last.getLastIssue(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return lastIssue;
			}

			@Override
			protected void onPostExecute(com.nordevik.lottery.domain.Result result) {
				if (result == null) {
					// Each empty result is retried after a one-second delay, using the same
					// loopcount budget as getGameInfo, until ten attempts have been used or the
					// game screen is inactive.
					if (loopcount < 10 && GlobalParams.GAMERESUME) {
						loopcount++;
						System.out.println("getLastIssueInfo-------loopcount"
								+ loopcount);
						getLastIssueInfo(false, true);
						
					} else {
						loopcount = 0;
						if (error != null) {
							Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
							error = null;
						}
					}
					
				} else {
					loopcount = 0;
					// The adapter is built once and then given new numbers; setting it on the list
					// again makes the list redraw.
					if (resultAdapter == null) {
						resultAdapter = new ResultAdapter(result.getResult());
					} else {
						resultAdapter.setData(result.getResult());
					}

					LogUtil.info(GameFragment.class, GlobalParams.isunlock+"数据刷新成功");
					// Successful previous-draw data sets the global animation flag and clears the
					// unlock flag.
					GlobalParams.animation = true;
					tv_last_issue.setText("上一期开奖号码:");
					result_list.setAdapter(resultAdapter);
					GlobalParams.isunlock = false;
				}
			}

		}.execute(params);
	}

	/**
	 * 展示玩法选择栏
	 */

	public void showSelectMethodDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_select_method, null);
		MyGridView gv_select_method = (MyGridView) view
				.findViewById(R.id.gv_select_method);
		methods = getMethods();
		gv_select_method.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				convertView = View
						.inflate(getActivity(), R.layout.item_select_method,
								null);
				Button btn_method = (Button) convertView
						.findViewById(R.id.btn_method);

				// The button for the current type id is drawn red, so the picker shows the active
				// method.
				if (position == ticket.getTypeId()) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.dark_btn_bg);
				}
				btn_method.setText(methods[position]);

				btn_method.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Changing method discards all picks and empties the ticket numbers, then
						// it sets the new type, recomputes the label and totals, and only then
						// swaps the ball pool, which reads that label.
						clearSelection();
						ticket.setNumss(new int[] {});
						processTicketType(position);
						processTicketInfo();
						processBallPool(ticket.getTypeId());
						dialog.dismiss();
					}
				});

				return convertView;
			}

			@Override
			public long getItemId(int position) {

				return position;
			}

			@Override
			public Object getItem(int position) {
				return methods[position];
			}

			@Override
			public int getCount() {
				return methods.length;
			}
		});
		// dialog is assigned before show, so a button click can always dismiss it.
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * 获取玩法名称数组
	 * 
	 * @return
	 */

	public String[] getMethods() {
		// Eight names whose positions 0 to 7 become type ids 0 to 7 through processTicketType.
		String[] methods = { "任选一 ", "任选二", "任选三 ", "任选四 ", "任选五", "任选六 ",
				"任选七", "任选八 " };
		return methods;
	}

	/**
	 * 得到最后一期开奖结果数字组合
	 * 
	 */
	public class ResultAdapter extends BaseAdapter {

		private int[] result;
		DecimalFormat format = new DecimalFormat("00");

		/**
		 * Holds the previous draw's numbers; getCount reads the array, so it must not be null.
		 */
		public ResultAdapter(int[] result) {
			this.result = result;
		}

		/**
		 * Replaces the numbers without notifying the list; the caller sets the adapter again to
		 * redraw.
		 */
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
			View view = View.inflate(getActivity(), R.layout.game_result_item,
					null);
			TextView item_num = (TextView) view.findViewById(R.id.item_num);
			int i = result[position];

			// Each drawn number is shown with two digits, so 9 appears as "09".
			String num = format.format(i);

			item_num.setText(num);
			return view;
		}

	}

}
