/*
 * Runs a number-picking lottery screen: four 8-ball digit grids and one 11-ball grid feed a Ticket
 * whose amount and money are recomputed after each change, while a countdown to the next draw is
 * driven by server data. initView builds the network dialog, starts getGameInfo, then creates the
 * ticket, shows the digit pool and wires the grids. getGameInfo posts an updateGameInfo request;
 * on success it stores the static game, caps the countdown at ten minutes and schedules a Timer
 * whose ticks reach the handler, which counts i down in mm:ss and refetches at zero. getGameInfo
 * and getLastIssueInfo share loopcount, error and the retry rule of at most ten attempts.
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
import com.nordevik.lottery.activity.ElevenTrend;
import com.nordevik.lottery.activity.GameInstroduce;
import com.nordevik.lottery.activity.GameRecordActivity;
import com.nordevik.lottery.activity.ScratchActivity2;
import com.nordevik.lottery.domain.Game;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.imple.ElevenEnterGameEnginImpl;
import com.nordevik.lottery.engin.imple.ElevenGetLastIssueImpl;
import com.nordevik.lottery.engin.imple.ElevenUpdateGameInfoEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.BallAdapter;
import com.lornera.electricity.R;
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

@ContentView(R.layout.activity_swim)
public class SwimFragment extends BaseFragment {
	// 定义格式化对象
	DecimalFormat format = new DecimalFormat("00");
	@FindViewNoOnClick(R.id.hlvCustomList)
	private String[] titles;
	private boolean[] isSelected;
	private int selectedColor;
	private int unselectedColor;
	private HorizontalAdapter adapter;
	@FindViewOnClick(R.id.btn_happy_ten_game_help)
	private Button btn_happy_ten_game_help;
	@FindViewNoOnClick(R.id.ll_three_three)
	private LinearLayout ll_three_three;
	@FindViewNoOnClick(R.id.gv_eleven)
	private BallGridView gv_eleven;

	@FindViewNoOnClick(R.id.gv_three_unit)
	private BallGridView gv_three_unit;

	@FindViewNoOnClick(R.id.gv_three_hundreds)
	private BallGridView gv_three_hundreds;

	@FindViewNoOnClick(R.id.gv_three_tens)
	private BallGridView gv_three_tens;
	@FindViewNoOnClick(R.id.gv_three_die)
	private BallGridView gv_three_die;

	@FindViewNoOnClick(R.id.tv_current_issue)
	private TextView tv_current_issue;
	@FindViewNoOnClick(R.id.tv_current_issue_time)
	private TextView tv_current_issue_time;
	@FindViewOnClick(R.id.football_linearlayout_saishi)
	private ImageView football_linearlayout_saishi;

	@FindViewNoOnClick(R.id.tv_last_issue)
	private TextView tv_last_issue;
	@FindViewNoOnClick(R.id.tv_select_info)
	private TextView tv_select_info;
	@FindViewNoOnClick(R.id.tv_select_nums)
	private TextView tv_select_nums;

	@FindViewOnClick(R.id.select_method)
	private TextView select_method;
	@FindViewOnClick(R.id.tv_happyten_random)
	private TextView tv_happyten_random;

    @FindViewOnClick(R.id.eleven_delete)
    private TextView eleven_delete;
    @FindViewOnClick(R.id.eleven_selete_ok)
    private ImageView eleven_selete_ok;

	/** 背景颜色 */
	public int redBgResId;
	/** 默认背景 */
	public int redBgDefaultResId;
	// 默认颜色
	public int defaultColor;
	// 选中颜色
	public int selectColor;
	private String type = "任选二";
	/**
	 * Selected numbers of the 11-ball grid, in click order; copied into the ticket on every click
	 * and emptied by clearSelection and happyTenRandom.
	 */
	public List<Integer> numSelectedNums;
	public BallAdapter ballAdapter;
	/**
	 * Selections of the four 8-ball digit grids; each list is shared by its adapter and the
	 * listener that toggles it, and happyTenRandom leaves exactly one value in each.
	 */
	private List<Integer> hundredsSelectedNums;
	private List<Integer> tensSelectedNums;
	private List<Integer> unitSelectedNums;
	private List<Integer> dieSelectedNums;
	private BallAdapter hundredsAdapter;
	private BallAdapter tensAdapter;
	private BallAdapter unitAdapter;
	private BallAdapter dieAdapter;
	/**
	 * Created lazily by processTicketInfo, so that method must run before any code reads the
	 * ticket; initView calls it before the grids are wired.
	 */
	private Ticket ticket;
	/**
	 * Count of numbers a bet needs for the current type, passed to MultipleCalculator; only type
	 * id 0 sets it (to 4).
	 */
	private int group;
	/**
	 * Kept as a field so the method buttons' click listener can dismiss the dialog that created
	 * them.
	 */
	private AlertDialog dialogM;
	@FindViewOnClick(R.id.tv_eleven_goback)
	private ImageButton tv_eleven_goback;
	@FindViewOnClick(R.id.tv_account)
	private TextView tv_account;
	private String[] methods;
	private View view;
	private ViewGroup mcontainer;
	/**
	 * Static, so the last fetched game is shared by every instance of this fragment.
	 */
	public static Game game;
	private AlertDialog netdialog;
	private AlertDialog rewordsdialog;
	/**
	 * Message of the last MsgException from either background task; cleared after it is shown or
	 * after retries stop.
	 */
	private String error;
	/**
	 * Retry counter shared by getGameInfo and getLastIssueInfo; each stops at 10 and resets it to
	 * 0 on success or when giving up.
	 */
	private int loopcount = 0;
	/**
	 * True while getGameInfo is retrying, which keeps the network dialog from reopening for each
	 * retry.
	 */
	private boolean isrefresh = false;
	@FindViewOnClick(R.id.btn_tab_record)
	private ImageView btn_tab_record;
	/**
	 * Tick length in milliseconds; the timer fires once per period and the handler subtracts it
	 * from i.
	 */
	private long period = 1 * 1000;
	/**
	 * Remaining countdown in milliseconds, set by getGameInfo and decremented by the handler.
	 */
	private long i;
	private Timer timer;
	private TimerTask task;
	private String mPageName = "lottery.SwimFragment";

	// 倒计时显示，结束后重新获取游戏信息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The timer thread only sends empty messages; the handler was built without a Looper
			// argument, so it runs on the thread that created the fragment and updates the view
			// there.
			if (i > 0) {
				SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				// GMT keeps a zone offset from shifting the minutes; e.g. i = 125000 formats as
				// "02:05".
				format.setTimeZone(TimeZone.getTimeZone("GMT"));

				String time = format.format(i);
				tv_current_issue_time.setText(time);
				// The value is shown before it is reduced, so i = 3000 shows 00:03, 00:02, 00:01
				// on three ticks and the fourth tick takes the else branch.
				i = i - period;
			} else {
				// Stops ticking and reloads the game for the next period; isrefresh is passed as
				// refresh, so during retries the request first sleeps one second.
				task.cancel();
				game = getGameInfo("111", isrefresh, false, false);
			}
		}
	};

	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name so the analytics session for
		// this screen is opened and closed.
		MobclickAgent.onPageStart(mPageName);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	public void onDestroy() {
		super.onDestroy();
		// Timer.cancel discards its scheduled tasks, and removing queued messages drops ticks
		// already posted, so no countdown update reaches the views after destroy.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_eleven_goback:
			// Leaves this screen by popping the top entry of the main activity's fragment back
			// stack.
			GlobalParams.MAINACTIVITY.getSupportFragmentManager()
					.popBackStack();
			break;
		//游戏帮助//游戏规则
		case R.id.btn_happy_ten_game_help:
			Intent intent11 = new Intent();
			intent11.setClass(getActivity(), GameInstroduce.class);
			// Each launched screen receives the same game id "111" that this fragment requests
			// from the server.
			intent11.putExtra("gameId", "111");
		    startActivity(intent11);
			break;
		case R.id.tv_account:
			if (GlobalParams.SLIDINGMENU != null) {
				// 弹出侧边菜单
				GlobalParams.SLIDINGMENU.showSecondaryMenu();

			}
			break;
		// 游戏记录
		case R.id.btn_tab_record:
			Intent intent3 = new Intent(getActivity(), GameRecordActivity.class);
			intent3.putExtra("gameId", "111");
			startActivity(intent3);
			break;
		// 走势图
		case R.id.football_linearlayout_saishi:
			Intent intent = new Intent(getActivity(), ElevenTrend.class);
			intent.putExtra("gameId", "111");
			startActivity(intent);
			break;
		case R.id.select_method:

			showSelectMethodDialog();

			break;
		case R.id.tv_happyten_random:
			happyTenRandom();

			break;
         case R.id.eleven_delete://清除
		// Empties every selection list and the ticket numbers, then recomputes amount and money
		// and redraws the summary with no numbers.
		clearSelection();
		ticket.setNumss(new int[] {});
		processTicketInfo();
		break;

    case R.id.eleven_selete_ok://确认选号，暂时没功能
		Toast.makeText(getActivity(), "暂未开通~", Toast.LENGTH_SHORT).show();
		break;
		default:
			break;
		}
	}

	private boolean isOk() {
		// True when at least group numbers are chosen; e.g. group 4 with 3 numbers gives false,
		// with 4 gives true.
		return group <= ticket.getNumss().length;
	}

	public void initView() {

		// Text colours for the 11-ball grid: defaultColor for an unselected ball, selectColor once
		// it is picked.
		defaultColor = getActivity().getResources().getColor(
				R.color.textcolor_shen);
		selectColor = getActivity().getResources().getColor(R.color.white);

		// 网络弹窗
		AlertDialog.Builder netbuilder = new AlertDialog.Builder(getActivity());
		View netview = View.inflate(getActivity(), R.layout.dialog_show_net,
				null);
		netdialog = netbuilder.create();
		netdialog.setView(netview, 0, 0, 0, 0);
		// Not cancelable, so the dialog closes only when getGameInfo's onPostExecute dismisses it.
		netdialog.setCancelable(false);

		// Starts the first game fetch with no delay; the result arrives asynchronously and is what
		// starts the countdown.
		getGameInfo("111", false, false,false);

		tv_current_issue = (TextView) findViewById(R.id.tv_current_issue);
		tv_current_issue_time = (TextView) findViewById(R.id.tv_current_issue_time);
		tv_last_issue = (TextView) findViewById(R.id.tv_last_issue);

		// Order matters: processTicketInfo creates the ticket and shows type 0, processBallPool(0)
		// shows the digit rows, and processListView creates the lists and adapters that
		// clearSelection and happyTenRandom need.
		processTicketInfo();
		processBallPool(0);
		processListView();

	}

	private void processListView() {

		// 11选5
		redBgResId = R.drawable.item_selected_bg;
		redBgDefaultResId = R.drawable.game_item_bg;

		numSelectedNums = new ArrayList<Integer>();
		// The list handed to the adapter is the same one the listener below edits, so
		// notifyDataSetChanged is enough to redraw the selection.
		ballAdapter = new BallAdapter(getActivity(), 11, numSelectedNums,
				redBgResId, redBgDefaultResId, null);
		gv_eleven.setAdapter(ballAdapter);
		gv_eleven.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_ball_num = (TextView) view
						.findViewById(R.id.tv_ball_num);

				// Membership is tested with position + 1 while add and remove use the adapter
				// item, so both must name the same ball; getItem returns Object, so remove(Object)
				// removes by value, not by index.
				if (numSelectedNums.contains(position + 1)) {
					tv_ball_num.setTextColor(defaultColor);
					numSelectedNums.remove(ballAdapter.getItem(position));
				} else {
					tv_ball_num.setTextColor(selectColor);
					numSelectedNums.add((Integer) ballAdapter
							.getItem(position));
				}

				// Copies the selection in click order; e.g. clicking ball 5 then ball 2 gives {5,
				// 2}.
				int[] nums = new int[numSelectedNums.size()];

				for (int i = 0; i < numSelectedNums.size(); i++) {
					nums[i] = numSelectedNums.get(i);
				}

				// Only this grid writes ticket numbers; the digit grids below change their own
				// lists and recompute from the ticket numbers as they stand.
				ticket.setNumss(nums);

				ballAdapter.notifyDataSetChanged();

				processTicketInfo();
			}

		});
		
		// 百位 11x5
		hundredsSelectedNums = new ArrayList<Integer>();
		// Eight balls per digit grid, the same 1 to 8 range that happyTenRandom draws from with
		// selectNum(1, 8).
		hundredsAdapter = new BallAdapter(getActivity(), 8,
				hundredsSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_hundreds.setAdapter(hundredsAdapter);
		gv_three_hundreds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same toggle rule as the 11-ball grid, but without the text colour change and
				// without touching the ticket numbers.
				if (hundredsSelectedNums.contains(position + 1)) {
					hundredsSelectedNums.remove(hundredsAdapter
							.getItem(position));
				} else {
					hundredsSelectedNums.add((Integer) hundredsAdapter
							.getItem(position));
				}

				hundredsAdapter.notifyDataSetChanged();
				processTicketInfo();
			}
		});

		// 11x5 十位
		tensSelectedNums = new ArrayList<Integer>();
		tensAdapter = new BallAdapter(getActivity(), 8, tensSelectedNums,
				redBgResId, redBgDefaultResId);
		gv_three_tens.setAdapter(tensAdapter);
		gv_three_tens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (tensSelectedNums.contains(position + 1)) {
					tensSelectedNums.remove(tensAdapter.getItem(position));
				} else {
					tensSelectedNums.add((Integer) tensAdapter
							.getItem(position));
				}

				tensAdapter.notifyDataSetChanged();
				processTicketInfo();
			}
		});

		// 11x5单位
		unitSelectedNums = new ArrayList<Integer>();
		unitAdapter = new BallAdapter(getActivity(), 8, unitSelectedNums,
				redBgResId, redBgDefaultResId);
		gv_three_unit.setAdapter(unitAdapter);
		gv_three_unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (unitSelectedNums.contains(position + 1)) {
					unitSelectedNums.remove(unitAdapter.getItem(position));
				} else {
					unitSelectedNums.add((Integer) unitAdapter
							.getItem(position));
				}
				unitAdapter.notifyDataSetChanged();
				processTicketInfo();
			}
		});

		// 11x5个位
		dieSelectedNums = new ArrayList<Integer>();
		dieAdapter = new BallAdapter(getActivity(), 8, dieSelectedNums,
				redBgResId, redBgDefaultResId);
		gv_three_die.setAdapter(dieAdapter);
		gv_three_die.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (dieSelectedNums.contains(position + 1)) {
					dieSelectedNums.remove(dieAdapter.getItem(position));
				} else {
					dieSelectedNums
							.add((Integer) dieAdapter.getItem(position));
				}

				processTicketInfo();
				dieAdapter.notifyDataSetChanged();
			}
		});

	}

	private void processTicketType(int type) {

		// Each case from 0 to 11 stores the value as the type id; any other value leaves the
		// ticket's type id unchanged.
		switch (type) {
		case 0:
			ticket.setTypeId(type);
			break;

		case 1:
			ticket.setTypeId(type);
			break;
		case 2:
			ticket.setTypeId(type);
			break;
		case 3:
			ticket.setTypeId(type);
			break;
		case 4:
			ticket.setTypeId(type);
			break;
		case 5:
			ticket.setTypeId(type);
			break;
		case 6:
			ticket.setTypeId(type);
			break;
		case 7:
			ticket.setTypeId(type);
			break;
		case 8:
			ticket.setTypeId(type);
			break;
		case 9:
			ticket.setTypeId(type);
			break;

		case 10:
			ticket.setTypeId(type);
			break;

		case 11:
			ticket.setTypeId(type);
			break;
		}

	}

	private void processTicketInfo() {

		// Defaults for a fresh ticket: type 0, no numbers, one issue, one bet.
		if (ticket == null) {
			ticket = new Ticket();
			ticket.setTypeId(0);
			ticket.setNumss(new int[] {});
			ticket.setMultilssues(1);
			ticket.setBet(1);
		}

		// Only type id 0 has a case; for other ids the label and group keep whatever an earlier
		// call or the field initialisers left.
		switch (ticket.getTypeId()) {

		case 0:
			type = "直选单式";
			group = 4;
			break;

		}
		// Amount and money are set from the combination count only when it is at least 1;
		// otherwise both become 0.
		double combine = MultipleCalculator.calculateMultiple(group, ticket
				.getNumss().length, false);

		System.out.println(type + "组合数" + combine);
		if (combine >= 1) {
			ticket.setAmount((int) combine);
			// money = combinations × bet × multilssues × 2. With the defaults and one
			// combination that is 1 × 1 × 1 × 2 = 2.
			ticket.setMoney(((int) combine) * ticket.getBet()
			// × 当前期数
					* ticket.getMultilssues()
					* 2);
			System.out.println("setAmount" + ticket.getAmount() + "setMoney"
					+ ticket.getMoney());

		} else {
			ticket.setAmount(0);
			ticket.setMoney(0);

		}
		// Each number is padded by the "00" format; e.g. {3, 7, 1, 5} shows "03 07 01 05 ".
		StringBuilder info = new StringBuilder();
		for (int i = 0; i < ticket.getNumss().length; i++) {
			info.append(format.format(ticket.getNumss()[i]) + " ");
		}
		tv_select_info.setText(type);
		tv_select_nums.setText("您的选择是:" + info.toString());
	}

	private void getGameInfo() {
		// Restarts the countdown from the cached game without a network call, so game must be
		// non-null; cancelling first stops two timers from ticking the same i.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		i = game.getCountdown() * 1000;
		
		task = new TimerTask() {
            public void run() {
                Message msg = new Message();
                handler.sendMessage(msg);
            }
        };
        // Zero delay makes the first tick show the full time at once.
        timer.schedule(task, 0, period); 
		tv_current_issue.setText("第" + "14062311" + "期开奖");
	}

	/**
	 * 奖池控制 11x5
	 * 
	 * @param type
	 */
	private void processBallPool(int type) {

		// Both pools are hidden, then one is shown: the digit rows for 0, 9 and 11, the 11-ball
		// grid for 1 to 8 and 10; any other value leaves both hidden.
		gv_eleven.setVisibility(View.GONE);
		ll_three_three.setVisibility(View.GONE);

		switch (type) {
		case 0:
			ll_three_three.setVisibility(View.VISIBLE);
			break;
		case 1:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 2:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 3:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 4:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 5:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 6:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 7:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		case 8:
			gv_eleven.setVisibility(View.VISIBLE);
			break;

		case 9:
			ll_three_three.setVisibility(View.VISIBLE);
			break;
		case 10:
			gv_eleven.setVisibility(View.VISIBLE);
			break;

		case 11:
			ll_three_three.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	private boolean[] clearOther(boolean[] booleans, int i) {

		// Marks only index i true, changing and returning the same array; e.g. length 3 with i = 1
		// gives {false, true, false}, and an index out of range gives all false.
		for (int j = 0; j < booleans.length; j++) {
			if (j != i) {
				booleans[j] = false;
			} else {
				booleans[j] = true;
			}
		}

		return booleans;
	}

	private String[] getTitles() {
		// Eight labels, each name, prize word and amount separated by newlines so one item shows
		// three lines.
		return new String[] { "任选一 \n 奖金\n13元", "任选二\n 奖金\n6元",
				"任选三 \n奖金\n19元", "任选四 \n奖金\n78元", "任选五\n 奖金\n540元",
				"任选六 \n奖金\n90元", "任选七 \n 奖金\n26元", "任选八 \n 奖金\n9元" };
	}

	public void clearSelection() {
		// Each list is cleared and its adapter notified so the grid redraws empty; the ticket is
		// left to the caller.
		numSelectedNums.clear();
		ballAdapter.notifyDataSetChanged();
		hundredsSelectedNums.clear();
		hundredsAdapter.notifyDataSetChanged();
		tensSelectedNums.clear();
		tensAdapter.notifyDataSetChanged();
		unitSelectedNums.clear();
		unitAdapter.notifyDataSetChanged();
		dieSelectedNums.clear();
		dieAdapter.notifyDataSetChanged();
	}

	public void happyTenRandom() {

		numSelectedNums.clear();
		hundredsSelectedNums.clear();
		tensSelectedNums.clear();
		unitSelectedNums.clear();
		dieSelectedNums.clear();
		// One random value from 1 to 8 per digit grid; the draws are independent, so grids may
		// hold the same number.
		hundredsSelectedNums.addAll(selectNum(1, 8));

		hundredsAdapter.setList(hundredsSelectedNums);
		hundredsAdapter.notifyDataSetChanged();

		tensSelectedNums.addAll(selectNum(1, 8));

		tensAdapter.setList(tensSelectedNums);
		tensAdapter.notifyDataSetChanged();

		unitSelectedNums.addAll(selectNum(1, 8));

		unitAdapter.setList(unitSelectedNums);
		unitAdapter.notifyDataSetChanged();

		dieSelectedNums.addAll(selectNum(1, 8));

		dieAdapter.setList(dieSelectedNums);
		dieAdapter.notifyDataSetChanged();

		// Ticket numbers in hundreds, tens, unit, die order; get(0) works because each list now
		// holds exactly one value.
		int[] numss = new int[] { hundredsSelectedNums.get(0),
				tensSelectedNums.get(0), unitSelectedNums.get(0),
				dieSelectedNums.get(0) };
		ticket.setNumss(numss);
		// processTicketInfo next sets money again from the combination count, replacing this
		// value.
		ticket.setMoney(2);
		processTicketInfo();

	}

	/**
	 * 11x5随机选择
	 */
	public List<Integer> selectNum(int len, int sequnum) {
		List<Integer> list = new ArrayList<Integer>();
		Random random = new Random();
		// Draws until len distinct values from 1 to sequnum are collected, redrawing duplicates; a
		// len above sequnum would never finish.
		while (true) {
			// 随机数在1到sequnum之间
			int num = random.nextInt(sequnum) + 1;

			if (list.size() < len) {
				if (!(list.contains(num))) {
					list.add(num);
				}
			} else {
				break;
			}
		}
		return list;
	}

	/**
	 * 更新游戏信息
	 * 
	 * @param gameId
	 */
	public Game getGameInfo(final String gameId, final boolean refresh,
			final boolean unlock,final boolean lottery) {
		// Request envelope: the api name plus a body with user name, game id and token taken from
		// GlobalParams.
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> data = new HashMap<String, String>();
		data.put("userName", GlobalParams.USERNAME);
		data.put("gameId", gameId);
		data.put("token", GlobalParams.token);
		params.put("api", "updateGameInfo");
		params.put("body", data);
		new MyHttpTask<Map<String, Object>, Game>() {
			@Override
			protected void onPreExecute() {
				// The dialog appears only on a first attempt and only while the fragment is
				// visible and resumed.
				if (isrefresh == false) {
					if (isVisible() && isResumed()) {
						netdialog.show();
					}

				}

			}

			@Override
			protected Game doInBackground(Map<String, Object>... params) {

				// Retries wait one second before asking the server again.
				if (refresh) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Game result = null;
				try {
					// GlobalParams.ISFIRSTGAME picks the enter-game engine, otherwise the update
					// engine; both receive the same request map.
					if (GlobalParams.ISFIRSTGAME) {
						ElevenEnterGameEnginImpl elevenEnterGameEnginImpl = new ElevenEnterGameEnginImpl();
						result = elevenEnterGameEnginImpl.enterGame(params[0]);
					} else {
						ElevenUpdateGameInfoEnginImpl elevenUpdateGameInfoEnginImpl = new ElevenUpdateGameInfoEnginImpl();
						result = elevenUpdateGameInfoEnginImpl
								.updateGameInfo(params[0]);
					}
				} catch (MsgException e) {
					// On failure the result stays null and the message is kept for the toast in
					// onPostExecute.
					error = e.getMessage();
				}
				return result;
			}

			@Override
			protected void onPostExecute(Game result) {
				// A null result closes the dialog and shows any stored error once while attached;
				// no countdown is started.
				if (result == null) {
					if (netdialog.isShowing()) {
						netdialog.dismiss();
					}

					if (error != null) {
						if (getActivity() != null) {
							Toast.makeText(getActivity(), error,
									Toast.LENGTH_LONG).show();
						}
						error = null;
					}
				} else {
					game = result;
					game.setGameId(gameId);
					game = processGameTime(game);
					tv_current_issue.setText(game.getIssueNum() + "期");
					System.out.println("游戏剩余时间为=========="
							+ game.getCountdown());

					// Only for ids "06" and "05"; every call in this fragment passes "111", so it
					// is not reached from here. From index 5, an "85" suffix shows a fixed message
					// and "01" with over 600 seconds shows "not started", both returning before
					// any timer.
					if (gameId.equals("06") || gameId.equals("05")) {
						if (result.getIssueNum().substring(5).equals("85")) {
							tv_current_issue_time.setText("静候明天");
							return;
						} else if (result.getIssueNum().substring(5).equals("01")
								&& result.getCountdown() > 10 * 60) {
							tv_current_issue_time.setText("未开始");
							return;
						} else {
							if (i > 10 * 60 * 1000) {
								i = 10 * 60 * 1000;
							}
						}
					}

					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					
					// Seconds become milliseconds, capped at ten minutes; e.g. a countdown of 754
					// gives 754000, cut to 600000.
					i = game.getCountdown() * 1000;
					if(i > 10 * 60 * 1000){
						i = 10 * 60 * 1000;
					}
					
					System.out.println("GlobalParams.GAMERESUME------------------" + GlobalParams.GAMERESUME);
					// With one second or less left the period has ended, so the game is refetched
					// up to 10 times while GlobalParams.GAMERESUME holds, each after a one-second
					// wait and without the dialog.
					if (i <= 1 * 1000 && loopcount < 10 && GlobalParams.GAMERESUME) {
						isrefresh = true;
						loopcount++;
						System.out.println("-----------------------------"
								+ loopcount);
						getGameInfo(gameId, isrefresh, false, false);
					} else if (loopcount >= 10 && GlobalParams.GAMERESUME) {
						if (netdialog.isShowing()) {
							netdialog.dismiss();
						}

						Toast.makeText(getActivity(), "无数据返回",
								Toast.LENGTH_LONG).show();
						tv_current_issue_time.setText("未开始");
					} else {
						if (netdialog.isShowing()) {
							netdialog.dismiss();
						}

						isrefresh = false;
						
						// The earlier timer was already cancelled above; with unlock the previous
						// task object is cancelled as well.
						if(unlock){
							task.cancel();
						}
						
						task = new TimerTask() {

							@Override
							public void run() {
								Message msg = new Message();
								handler.sendMessage(msg);
								
							}
						};
						
						loopcount = 0;
						
						// A fresh task on the new timer starts the countdown, then the last draw
						// is fetched for the summary line.
						timer.schedule(task, 0, period); 
						
						getLastIssueInfo(lottery, false);
						
					}

				}

			}

		}.execute(params);

		// The request runs asynchronously, so this returns game as it stood before the response;
		// onPostExecute assigns the new value later.
		return game;
	}

	private Game processGameTime(Game game) {
		// Returns the game unchanged.
		return game;
	}

	/**
	 * 获取上次的开奖信息
	 */
	private void getLastIssueInfo(final boolean lottery,final boolean refresh) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> data = new HashMap<String, String>();
		// Always asks for game "111", whatever id the current game carries.
		data.put("gameId", "111");

		params.put("api", "getLastIssue");
		params.put("body", data);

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
				Result result = null;
				try {
					ElevenGetLastIssueImpl elevenGetLastIssueImpl = new ElevenGetLastIssueImpl();
					result = elevenGetLastIssueImpl.getLastIssue(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return result;
			}

			@Override
			protected void onPostExecute(Result result) {
				if (result != null) {
					loopcount = 0;
					DecimalFormat format = new DecimalFormat("00");
					StringBuilder builder = new StringBuilder();
					// Each drawn number becomes two digits and a space; e.g. {2, 10} gives "02 10
					// ".
					for (int i = 0; i < result.getResult().length; i++) {
						builder.append(format.format(result.getResult()[i])
								+ " ");
					}
					System.out.println("获取到上一期数据---------"
							+ GlobalParams.animation);
					// The scratch animation opens, with request code 100, only for game "06" when
					// not unlocking, lottery is false, the animation flag is set and the fragment
					// is on screen.
					if (game.getGameId().equals("06") && GlobalParams.isunlock == false && !lottery) {
						if (GlobalParams.animation) {
							if (isVisible() && isResumed()) {
								System.out.println("isunlock"
										+ GlobalParams.isunlock);
								Intent intent = new Intent();
								intent.putExtra("lastIssueNum",
										result.getIssueNum());
								intent.setClass(getActivity(),
										ScratchActivity2.class);
								System.out.println("开奖动画");
								startActivityForResult(intent, 100);
							}
						}
					}
					LogUtil.info(GameFragment.class,
							GlobalParams.isunlock + "数据刷新成功");
				    // After any success the animation flag is set and isunlock cleared, so a later
				    // success for game "06" can open the animation.
				    GlobalParams.animation = true;
					String lastText = "上一期开奖号码" + "\t" + builder.toString();
					tv_last_issue.setText(lastText);
					GlobalParams.isunlock = false;
				} else {
					// Retries with a one-second delay and lottery false; after 10 attempts, or
					// once GAMERESUME is false, it resets the counter and drops the error without
					// a toast.
					if (loopcount < 10 && GlobalParams.GAMERESUME) {
						loopcount++;
						System.out.println("getLastIssueInfo-------loopcount"
								+ loopcount);
						getLastIssueInfo(false, true);
					} else {
						loopcount = 0;
						if (error != null) {
							error = null;
						}
					}
				}
			}

		}.execute(params);
	}

	/**
	 * 弹出玩法选择对话框
	 */
	public void showSelectMethodDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(),
				R.layout.dialog_select_method, null);
		MyGridView gv_select_method = (MyGridView) view
				.findViewById(R.id.gv_select_method);
		methods = getMethods();

		// 设置adapter
		gv_select_method.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View v = View
						.inflate(getActivity(), R.layout.item_select_method,
								null);
				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				// The list position doubles as the ticket type id, so the button matching the
				// current type is drawn red and the rest dark.
				if (position == ticket.getTypeId()) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.dark_btn_bg);
				}
				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Position 1 does nothing; position 0 clears the numbers, sets the type,
						// recomputes the summary, shows the matching pool and closes the dialog.
						if (position != 1) {
							ticket.setNumss(new int[] {});
							processTicketType(position);
							processTicketInfo();
							processBallPool(ticket.getTypeId());
							dialogM.dismiss();
						}
					}
				});
				return v;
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
		dialogM = builder.create();
		dialogM.setView(view, 0, 0, 0, 0);
		dialogM.show();
	}

	public String[] getMethods() {
		// Two labels whose index is the ticket type id the dialog applies.
		return new String[] { "直选 ", "暂不支持" };
	}

	/**
	 * The background colour comes from isSelected at the same index as the title, so titles and
	 * isSelected must have equal length.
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
			View view = View.inflate(getActivity(),
					R.layout.item_horizontal_lv, null);
			TextView tv_item_horizontal = (TextView) view
					.findViewById(R.id.tv_item_horizontal);
			tv_item_horizontal.setText(titles[position]);

			if (isSelected[position]) {
				view.setBackgroundColor(selectedColor);
			} else {
				view.setBackgroundColor(unselectedColor);
			}

			return view;
		}

	}

}
