/*
 * Fragment for picking numbers in the Happy Ten game: a 20-ball grid, a dialog for choosing the
 * play type, and a summary of bets and cost. setListView builds the grid adapter around the shared
 * numSelectedNums list. Each tap, random pick or play-type change updates that list, copies it
 * into the inherited ticket's number array, then calls processTicketInfo to recompute bet count,
 * money and the labels. The group field holds the minimum number count for the current play and
 * feeds isSelectOK and the title hint. processTicketInfo touches numAdapter for play types 0 and
 * 1, so processListView must have run before them.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.fragment.HappytenFragment;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.HappyBallAdapter;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HappyTenSelect extends SelectFragment {

	private ViewGroup mcontainer;
	private TextView tv_select_title;

	public BallGridView gv_happy_ten_num;

	public HappyBallAdapter numAdapter;
	// 显示区域高度
	private ScrollView sv_middle;
	/**
	 * Looked up in initView but not read anywhere else in this class.
	 */
	private TextView select_small_area, select_big_area;
	private View view;
	private ImageView shake_icon_game;
	private static final int SHOW_INPUT_METHOD = 0;

	// 选号用的资源ID
	private int numBgResId; // 蓝色照选背景图
	private int numBgDefaultResId;

	private int redBgResId; // 红色照选背景图
	private int redBgDefaultResId;

	private AlertDialog dialog;
	/**
	 * 玩法名称
	 */
	private String[] methods;

	// 标识
	private int first = 0;

	// 格式化当前球的显示格式
	DecimalFormat format = new DecimalFormat("00");

	// 当前玩法至少需要选择的号码个数
	private int group = 3;

	/** 已经选择的数字 */
	private List<Integer> numSelectedNums = new ArrayList<Integer>();

	/**
	 * 写统计用
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same mPageName so each visit is timed.
		MobclickAgent.onPageStart(mPageName);
	}

	private String mPageName = "lottery.HappyTenSelect";

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 统计页面
	}

	/**
	 * 设置文本内容颜色
	 * 
	 * @param info
	 * @param v
	 */
	private void changeTextColor(String info, TextView v) {
		// Each number in info takes three characters ("NN "), so the i-th number begins at offset
		// 3i; the start formula (i+1)*2+i-2 reduces to 3i. For i=2 the span covers offsets 6 to 8.
		SpannableString ss = new SpannableString(info);
		String[] nums = info.split(" ");
		for (int i = 0; i < nums.length; i++) {
			// Integer.valueOf reads the zero-padded text, so "05" gives 5; numbers 19 and 20 are
			// the red balls and get the red span.
			if (Integer.valueOf(nums[i]) >= 19) {
				redSpan = new ForegroundColorSpan(
						Color.RED);
				int red = i;
				int start = red + 1;
				start = start * 2 + red - 2;
				int end = start + 2;
				ss.setSpan(redSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		v.setText(ss);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_method:
			showSelectMethodDialog();
			break;
		case R.id.select_multiple:
			showSelectBetDialog();
			break;
		case R.id.select_buy_more:
			showSelectMultiissues();
			break;
		case R.id.tv_happyten_random:
			happyTenRandom();
			break;
		// 摇一摇
		case R.id.shake_shake:
			happyTenRandom();
			break;
		case R.id.select_delete:
			// Resets the ticket to no numbers, one multiple and one issue before clearing the
			// grid, so processTicketInfo redraws a zero-cost summary.
			ticket.setNumss(new int[0]);
			ticket.setAmount(0);
			ticket.setMoney(0);
			ticket.setBet(1);
			ticket.setMultilssues(1);
			clearSelection();
			processTicketInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void showSelectMethodDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_select_method,
				null);
		MyGridView gv_select_method = (MyGridView) view
				.findViewById(R.id.gv_select_method);
		methods = getMethods();
		gv_select_method.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View v = View
						.inflate(getActivity(), R.layout.item_select_method,
								null);
				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				// Highlights the play type that is currently active on the ticket.
				if (position == ticket.getTypeId()) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.dark_btn_bg);
				}
				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Numbers picked under the old play type are dropped, since minimum counts
						// and valid balls differ between types.
						ticket.setNumss(new int[0]);
						ticket.setTypeId(position);

						switch (ticket.getTypeId()) {
						// 首位
						case 0:
							// group is the fewest numbers the play needs; processNotice shows it
							// and isSelectOK compares the ticket's count against it.
							group = 1;
							first = 0;
							break;
						case 1:
							first = 1;
							group = 1;
							break;
						// 二连
						case 2:
							group = 2;
							break;
						// 二连组
						case 3:
							group = 2;
							break;
						// 前三直
						case 4:
							group = 3;
							break;
						// 前三组
						case 5:
							group = 3;
							break;
						// 快乐二
						case 6:
							group = 2;
							break;
						// 快乐三
						case 7:
							group = 3;
							break;
						// 快乐四
						case 8:
							group = 4;
							break;
						// 快乐五
						case 9:
							group = 5;
							break;
						}
						// Passes the play type to the adapter.
						numAdapter.methdId = ticket.getTypeId();
						clearSelection();
						processTicketInfo();
						processNotice();
						// dialog is assigned after the adapter is set, but a click can only come
						// once the dialog is shown, so it is non-null here.
						dialog.dismiss();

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
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.happy_ten_select;
	}

	@Override
	public void initListener() {

		shake_shake.setOnClickListener(this);
		select_method.setOnClickListener(this);
		select_multiple.setOnClickListener(this);
		select_buy_more.setOnClickListener(this);
		select_delete.setOnClickListener(this);

		tv_happyten_random.setOnClickListener(this);

	}

	@Override
	public void setListView() {
		processListView(GlobalParams.happyTenResult);
	}

	@Override
	public void initView(View v) {

		// 中间选择区域
		sv_middle = (ScrollView) v.findViewById(R.id.sv_middle);
		select_small_area = (TextView) v.findViewById(R.id.select_small_area);
		select_big_area = (TextView) v.findViewById(R.id.select_big_area);
		tv_select_title = (TextView) v.findViewById(R.id.tv_select_title);
		gv_happy_ten_num = (BallGridView) v.findViewById(R.id.gv_happy_ten_num);

		processNotice();

	}

	@Override
	public String[] getMethods() {
		return new String[] { "首位红投", "首位数投", "二连直", "二连组", "前三直", "前三组",
				"快乐二", "快乐三", "快乐四", "快乐五", };
	}

	@Override
	public boolean isSelectOK() {
		// For example, with group 3 and two numbers picked this returns false.
		if (group > ticket.getNumss().length) {
			return false;
		}
		return true;
	}

	public void setAreaHeight() {
	}

	@Override
	public void processListView(List<Result> result) {
		numBgResId = R.drawable.item_selected_blue_bg;
		numBgDefaultResId = R.drawable.game_item_bg;
		redBgResId = R.drawable.item_selected_bg;
		redBgDefaultResId = R.drawable.item_bg;
		// The grid has 20 balls, all drawn with the blue pair of backgrounds; the red pair is
		// applied only as positions 18 and 19 are tapped.
		numAdapter = new HappyBallAdapter(getActivity(), 20, numSelectedNums,
				numBgResId, numBgDefaultResId, result);
		gv_happy_ten_num.setAdapter(numAdapter);
		setAreaHeight();
		gv_happy_ten_num
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						TextView tv_ball_num = (TextView) view
								.findViewById(R.id.tv_ball_num);
						TextView tv_ball_info = (TextView) view
								.findViewById(R.id.tv_ball_info);

						// Play type 0 ignores taps: its numbers are fixed by processTicketInfo.
						if (ticket.getTypeId() != 0) {
							// Positions 0 to 17 are balls 1 to 18 and toggle blue; positions 18
							// and 19 are balls 19 and 20 and toggle red.
							if (position < 18) {
								// Membership is tested with position+1 (the ball number), while
								// add and remove use the adapter's item at that position.
								if (numSelectedNums.contains(position + 1)) {
									view.setBackgroundResource(numBgDefaultResId);
									tv_ball_info
											.setTextColor(getActivity()
													.getResources()
													.getColor(
															R.color.textcolor_shen));
									tv_ball_num.setTextColor(getActivity()
											.getResources()
											.getColor(R.color.blue));
									numSelectedNums.remove(numAdapter
											.getItem(position));
								} else {
									view.setBackgroundResource(numBgResId);
									tv_ball_info.setTextColor(getActivity()
											.getResources().getColor(
													R.color.white));
									tv_ball_num.setTextColor(getActivity()
											.getResources().getColor(
													R.color.white));
									numSelectedNums.add((Integer) numAdapter
											.getItem(position));
								}
							} else {
								// Play type 1 allows only balls 1 to 18, so taps on 19 and 20 do
								// nothing.
								if (ticket.getTypeId() == 1) {
									return;
								}
								if (numSelectedNums.contains(position + 1)) {
									view.setBackgroundResource(numBgDefaultResId);
									tv_ball_info
											.setTextColor(getActivity()
													.getResources()
													.getColor(
															R.color.textcolor_shen));
									tv_ball_num.setTextColor(getActivity()
											.getResources().getColor(R.color.red));
									numSelectedNums.remove(numAdapter
											.getItem(position));
								} else {
									view.setBackgroundResource(redBgResId);
									tv_ball_info.setTextColor(getActivity()
											.getResources().getColor(
													R.color.white));
									tv_ball_num.setTextColor(getActivity()
											.getResources().getColor(
													R.color.white));
									numSelectedNums.add((Integer) numAdapter
											.getItem(position));
								}
							}

							// Copies the list into an int array in the order the balls were
							// tapped; the summary shows them in that order.
							int nums[] = new int[numSelectedNums.size()];

							for (int i = 0; i < numSelectedNums.size(); i++) {
								nums[i] = numSelectedNums.get(i);
							}
							ticket.setNumss(nums);
							processTicketInfo();
							Log.i("HappyTenSelect", numSelectedNums.toString()
									+ "被选中的号码包括。。。。。。。。。。。。");
						}
					}
				});
	}

	@Override
	public void processBallPoll() {

	}

	@Override
	public void processTicketInfo() {
		StringBuilder selectNum = new StringBuilder();
		StringBuilder info = new StringBuilder();
		// A missing ticket is replaced by a default one on play type 7 with one multiple and one
		// issue.
		if (ticket == null) {
			ticket = new Ticket();
			ticket.setTypeId(7);
			group = 3;
			ticket.setAmount(0);
			ticket.setBet(1);
			ticket.setMultilssues(1);
			ticket.setMoney(0);
			ticket.setNumss(new int[0]);
		}
		String type = "选择玩法";
		double combine = 0;
		// This local shadows the field and only decides the single/compound label below; the field
		// keeps the minimum used by the hint and isSelectOK.
		int group = 0;
		switch (ticket.getTypeId()) {
		// 首位
		case 0:
			type = "首位红投";
			combine = 1;
			group = 1;
			break;
		case 1:
			type = "首位数投";
			if (ticket.getNumss().length != 0) {
				combine = MultipleCalculator.calculateMultiple(1,
						ticket.getNumss().length, false);
			}
			group = 1;
			break;
		// 二连直
		case 2:
			type = "二连直";
			// Ordered plays: exactly two numbers make one bet, fewer make none, more are priced by
			// MultipleCalculator with the ordered flag set to true.
			if (ticket.getNumss().length > 2) {
				combine = MultipleCalculator.calculateMultiple(2,
						ticket.getNumss().length, true);
			} else if (ticket.getNumss().length == 2) {
				combine = 1;
			} else if (ticket.getNumss().length < 2) {
				combine = 0;
			}
			group = 2;
			break;
		// 二连组
		case 3:
			type = "二连组";
			combine = MultipleCalculator.calculateMultiple(2,
					ticket.getNumss().length, false);
			group = 2;
			break;
		// 前三直
		case 4:
			type = "前三直";

			if (ticket.getNumss().length < 3) {
				combine = 0;
			} else if (ticket.getNumss().length == 3) {
				combine = 1;
			} else {
				combine = MultipleCalculator.calculateMultiple(3,
						ticket.getNumss().length, true);
			}
			group = 3;
			break;
		// 前三组
		case 5:
			type = "前三组";
			combine = MultipleCalculator.calculateMultiple(3,
					ticket.getNumss().length, false);
			group = 3;
			break;
		// 快乐二
		case 6:
			type = "快乐二";
			combine = MultipleCalculator.calculateMultiple(2,
					ticket.getNumss().length, false);
			group = 2;
			break;
		// 快乐三
		case 7:
			type = "快乐三";
			combine = MultipleCalculator.calculateMultiple(3,
					ticket.getNumss().length, false);
			group = 3;
			break;
		// 快乐四
		case 8:
			type = "快乐四";
			combine = MultipleCalculator.calculateMultiple(4,
					ticket.getNumss().length, false);
			group = 4;
			break;
		// 快乐五
		case 9:
			type = "快乐五";
			combine = MultipleCalculator.calculateMultiple(5,
					ticket.getNumss().length, false);
			group = 5;
			break;
		}

		// Play type 0 marks both red balls in the grid but stores only 19 on the ticket. combine
		// was already fixed at 1 above, so this overwrite does not change the price.
		if (ticket.getTypeId() == 0) {
			numSelectedNums.clear();
			numSelectedNums.add(19);
			numSelectedNums.add(20);
			numAdapter.setList(numSelectedNums);
			numAdapter.notifyDataSetChanged();
			ticket.setNumss(new int[] { 19 });
		}

		if (ticket.getTypeId() == 1) {
			// Switching to type 1 removes a red ball from the list; the else-if means only 19 is
			// removed when both 19 and 20 are present.
			if (numSelectedNums.contains(19)) {
				numSelectedNums.remove(new Integer(19));
			} else if (numSelectedNums.contains(20)) {
				numSelectedNums.remove(new Integer(20));
			}
			numAdapter.setList(numSelectedNums);
			numAdapter.notifyDataSetChanged();
		}
		for (int i = 0; i < ticket.getNumss().length; i++) {
			selectNum.append(format.format(ticket.getNumss()[i]) + " ");
		}
		// Bet count is combine cut to an int, and money is 2 per bet per multiple; for example 3
		// bets at 2 multiples give 12. Below one bet both are 0.
		if (combine >= 1) {
			ticket.setAmount((int) combine);
			ticket.setMoney((int) combine * ticket.getBet() * 2);
		} else {
			ticket.setAmount(0);
			ticket.setMoney(0);
		}

		// Compound is shown when more numbers are picked than the play needs; for example four
		// numbers on a two-number play.
		info.append(ticket.getNumss().length > group ? "复式" : "单式");
		info.append(" " + ticket.getAmount() + "注 X ");
		info.append(" " + ticket.getBet() + "倍 X ");
		info.append(ticket.getMultilssues() + "期 =");
		select_multiple.setText(ticket.getBet() + "倍");
		// The first issue is the current one, so the label counts only the extra issues: 3 issues
		// shows "追2期".
		if (ticket.getMultilssues() == 0 || ticket.getMultilssues() == 1) {
			select_buy_more.setText("追期 ");
		} else {
			select_buy_more.setText("追" + (ticket.getMultilssues() - 1) + "期 ");
		}
		// Total shown is money for one issue times the issue count.
		game_totalmoney.setText(ticket.getMoney() * ticket.getMultilssues()
				+ "元");
		tv_select_info.setText(info.toString());

		select_method.setText(type);
		gameType.setText(type);
		if (!TextUtils.isEmpty(selectNum.toString())) {
			// For play type 0 the number strip shows the play name in red instead of the stored
			// number.
			if (ticket.getTypeId() == 0) {
				tv_select_nums.setText("首位红投");
				tv_select_nums.setTextColor(getActivity().getResources()
						.getColor(R.color.red));
			} else {
				tv_select_nums.setTextColor(getActivity().getResources()
						.getColor(R.color.textcolor_shen));
				changeTextColor(selectNum.toString(), tv_select_nums);
			}
		} else {
			tv_select_nums.setText("");
		}

	}

	@Override
	public void happyTenRandom() {
		numSelectedNums.clear();
		// Each case passes selectNum the play's minimum count and an upper ball of 18 for type 1
		// (excluding the red balls) or 20 otherwise. Type 0 has no case, so the list stays empty
		// until processTicketInfo refills it with 19 and 20.
		switch (ticket.getTypeId()) {
		case 1:
			numSelectedNums.addAll(selectNum(1, 18));
			break;
		// 二连直
		case 2:
			numSelectedNums.addAll(selectNum(2, 20));
			break;
		// 二连组
		case 3:
			numSelectedNums.addAll(selectNum(2, 20));
			break;
		// 前三直
		case 4:
			numSelectedNums.addAll(selectNum(3, 20));
			break;
		// 前三组
		case 5:
			numSelectedNums.addAll(selectNum(3, 20));
			break;
		// 快乐二
		case 6:
			numSelectedNums.addAll(selectNum(2, 20));
			break;
		// 快乐三
		case 7:
			numSelectedNums.addAll(selectNum(3, 20));
			break;
		// 快乐四
		case 8:
			numSelectedNums.addAll(selectNum(4, 20));
			break;
		// 快乐五
		case 9:
			numSelectedNums.addAll(selectNum(5, 20));
			break;
		}
		LogUtil.info(HappyTenSelect.class, "随机生成一注 快乐十分--------------"
				+ ticket.getTypeId());
		numAdapter.setList(numSelectedNums);
		numAdapter.notifyDataSetChanged();

		int[] nums = new int[numSelectedNums.size()];
		for (int i = 0; i < numSelectedNums.size(); i++) {
			nums[i] = numSelectedNums.get(i);
		}

		ticket.setNumss(nums);
		// Reads the issue number from the static game on HappytenFragment.
		ticket.setIssueNum(HappytenFragment.game.getIssueNum());
		// 此处的金钱数是需要购买的基础上调整的 追期
		ticket.setMoney(ticket.getBet() * 2 * (ticket.getMultilssues() + 1));
		// processTicketInfo then sets amount and money again from the combination count and the
		// ticket's multiple.
		processTicketInfo();
	}

	@Override
	public boolean checkIusse() {

		// True when no Happy Ten issue has been stored or when the current game's issue number
		// differs from the stored one.
		return GlobalParams.happyTenIssue == null
				|| !GameFragment.game.getIssueNum().equals(GlobalParams.happyTenIssue);
	}

	@Override
	public void processNotice() {

		tv_select_title.setText("请至少选择" + group + "个号码");

	}

	@Override
	public void onDestroyView() {
		LogUtil.info(HappyTenSelect.class, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		LogUtil.info(HappyTenSelect.class, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void clearSelection() {
		// Does not touch the ticket; callers reset its numbers and then call processTicketInfo.
		numSelectedNums.clear();
		numAdapter.notifyDataSetChanged();
	}
}
