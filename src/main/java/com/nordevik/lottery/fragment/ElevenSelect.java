/*
 * Number-picking screen for 11选5. The player picks a play type from a dialog, then taps balls 1 to
 * 11 in a grid or draws a random set. Each change copies numSelectedNums into the ticket as an int
 * array and calls processTicketInfo, which derives the required count, bet count, money, single or
 * multiple label and the totals shown. initView must run before the handlers fire, because
 * processListView creates the list and adapter that clearSelection and happyTenRandom use.
 */
package com.nordevik.lottery.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.BallAdapter;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElevenSelect extends SelectFragment {
	private View view;
	private ViewGroup mcontainer;
	/**
	 * Label of the current play type, rewritten by processTicketInfo from elevenType.
	 */
	private String type = "任选二";
	// 任选几个号码加一个号码为复式票的起点
	private int group = 0;
	public List<Integer> numSelectedNums;// 被选中的数字
	private BallGridView gv_eleven;
	public BallAdapter ballAdapter;
	public int redBgResId;
	// gridview默认item背景
	public int redBgDefaultResId;
	/**
	 * Pads numbers to two digits, so 5 shows as 05.
	 */
	private DecimalFormat format = new DecimalFormat("00");
	// umeng自定义页面统计名称
	private String mPageName = "lottery.ElevenSelect";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void processBallPoll() {
	}

	@Override
	public void setListView() {
	}

	@Override
	public boolean checkIusse() {
		// Reads the issue from the static GameFragment.game; true when nothing is stored or the
		// stored issue differs.
		return GlobalParams.elevenIssue == null || !GameFragment.game.getIssueNum()
				.equals(GlobalParams.elevenIssue);
	}

	@Override
	public int getLayoutId() {
		return R.layout.eleven_select;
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
		// The random text button and the shake button both draw a random selection.
		case R.id.tv_happyten_random:
		case R.id.shake_shake:
			happyTenRandom();
			break;
		case R.id.select_delete:
			// Clears the numbers, sets count and money to 0 and bet and issues to 1, then empties
			// the grid and refreshes the summary.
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

	/**
	 * Positions 0 to 8 set the type id and make elevenType position + 1, e.g. position 2 gives
	 * elevenType 3 (任选三); positions 9 to 11 change only the type id.
	 */
	private void processTicketType(int position) {
		switch (position) {
		case 0:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 1:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 2:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 3:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 4:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 5:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 6:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 7:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 8:
			ticket.setTypeId(position);
			elevenType = position + 1;
			break;
		case 9:
			ticket.setTypeId(position);
			break;
		case 10:
			ticket.setTypeId(position);
			break;
		case 11:
			ticket.setTypeId(position);
			break;
		default:
			break;
		}
	}

	/**
	 * Held in a field so the button listeners built inside the adapter can dismiss it.
	 */
	private AlertDialog dialogM;
	private String[] methods;

	@Override
	public void showSelectMethodDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		View view = View.inflate(getActivity(),
				R.layout.dialog_select_method, null);
		MyGridView gv_select_method = (MyGridView) view
				.findViewById(R.id.gv_select_method);
		methods = getMethods();
		gv_select_method.setAdapter(new BaseAdapter() {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View v = View.inflate(getActivity(),
						R.layout.item_select_method, null);
				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				// Highlights the play type in effect; elevenType is 1-based and positions are
				// 0-based.
				if (position == elevenType - 1) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.dark_btn_bg);
				}
				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The selection is emptied before the type changes. With no numbers,
						// processTicketInfo leaves the type id alone, so the grid visibility
						// follows the position just chosen.
						clearSelection();
						ticket.setNumss(new int[0]);
						processTicketType(position);
						processTicketInfo();
						processBallPool(ticket.getTypeId());
						dialogM.dismiss();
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

	@Override
	public String[] getMethods() {
		// There are eight entries, so the dialog offers only positions 0 to 7.
		return new String[] { "任选一 ", "任选二", "任选三 ", "任选四 ", "任选五", "任选六 ",
				"任选七", "任选八 " };
	}

	@Override
	public boolean isSelectOK() {
		// Ready once at least group numbers are chosen, e.g. 任选三 needs 3.
		return group <= ticket.getNumss().length;
	}

	@Override
	public void processTicketInfo() {
		// Builds a default ticket on first use: type 0, no numbers, one multiple and one issue.
		if (ticket == null) {
			ticket = new Ticket();
			ticket.setTypeId(0);
			ticket.setNumss(new int[] {});
			ticket.setMultilssues(1);
			ticket.setBet(1);
			ticket.setAmount(0);
		}
		// Values 1 to 8 need that many numbers and 9 to 13 need one; any other value keeps the
		// previous label and count.
		switch (elevenType - 1) {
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

		default:
			break;
		}
		double combine = 0;
		// Fewer numbers than group gives no bet; otherwise MultipleCalculator gives the bet count
		// from group and the selection size.
		if (ticket.getNumss().length < group) {
			combine = 0;
		} else {
			combine = MultipleCalculator.calculateMultiple(group,
					ticket.getNumss().length, false);
		}
		// Each bet costs 2 per multiple, so 3 bets at 2 times gives 3 * 2 * 2 = 12. The type id
		// becomes 6 when the bet count exceeds group, otherwise 0.
		if (combine >= 1) {
			ticket.setAmount((int) combine);
			ticket.setMoney((int) combine * ticket.getBet() * 2);
			ticket.setTotal(ticket.getMoney());
			System.out.println("setAmount" + ticket.getAmount() + "setMoney"
					+ ticket.getMoney());
			if (combine > group) {
				ticket.setTypeId(6);
			} else {
				ticket.setTypeId(0);
			}

		} else {
			ticket.setAmount(0);
			ticket.setMoney(0);
		}
		StringBuilder nums = new StringBuilder();
		StringBuilder info = new StringBuilder();
		// Sorts the ticket's array so the numbers display in ascending order.
		Arrays.sort(ticket.getNumss());
		for (int i = 0; i < ticket.getNumss().length; i++) {
			nums.append(format.format(ticket.getNumss()[i]) + " ");
		}
		gameType.setText(type);
		select_method.setText(type);
		tv_select_nums.setText(nums.toString());
		// More numbers than group is labelled 复式, otherwise 单式; four numbers under 任选二 is 复式.
		info.append(ticket.getNumss().length > group ? "复式" : "单式");
		info.append(" " + ticket.getAmount() + "注 X ");
		info.append(" " + ticket.getBet() + "倍 X ");
		info.append(ticket.getMultilssues() + "期 =");
		tv_select_info.setText(info.toString());
		select_multiple.setText(ticket.getBet() + "倍");
		// The count includes the current issue, so 3 issues shows 追2期, while 0 or 1 shows plain
		// 追期.
		if (ticket.getMultilssues() == 0 || ticket.getMultilssues() == 1) {
			select_buy_more.setText("追期 ");
		} else {
			select_buy_more.setText("追"
					+ (ticket.getMultilssues() - 1 ) + "期 ");
		}
		// Money times issues, e.g. 12 over 3 issues shows 36元.
		game_totalmoney.setText(ticket.getMoney()*ticket.getMultilssues()+"元");
	}

	@Override
	public void happyTenRandom() {
		// Replaces the selection with group numbers from selectNum over 11 balls. The money set
		// below is recomputed by processTicketInfo.
		numSelectedNums.clear();
		numSelectedNums.addAll(selectNum(group, 11));
		ballAdapter.setList(numSelectedNums);
		ballAdapter.notifyDataSetChanged();
		int[] nums = new int[numSelectedNums.size()];
		for (int i = 0; i < numSelectedNums.size(); i++) {
			nums[i] = numSelectedNums.get(i);
		}
		ticket.setNumss(nums);
		ticket.setMoney(2);
		processTicketInfo();
	}

	@Override
	public void clearSelection() {
		// Only empties the displayed list; callers reset the ticket's numbers themselves.
		numSelectedNums.clear();
		ballAdapter.notifyDataSetChanged();
	}

	@Override
	public void initView(View v) {
		// Order: summary, grid visibility for type 0, then the adapter and the selection list that
		// later handlers depend on.
		gv_eleven = (BallGridView) v.findViewById(R.id.gv_eleven);
		processTicketInfo();
		processBallPool(0);
		processListView(null);
	}

	@Override
	public void processListView(List<Result> result) {
		// Each call builds a fresh selection list and adapter, so any earlier selection is
		// dropped.
		redBgResId = R.drawable.item_selected_bg;
		redBgDefaultResId = R.drawable.game_item_bg;
		// 已经选中的数字
		numSelectedNums = new ArrayList<Integer>();
		// 十一号码gridview适配器
		ballAdapter = new BallAdapter(getActivity(), 11, numSelectedNums,
				redBgResId, redBgDefaultResId, null);
		gv_eleven.setAdapter(ballAdapter);
		gv_eleven.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_ball_num = (TextView) view
						.findViewById(R.id.tv_ball_num);
				// Positions are 0-based and balls 1-based, so tapping position 4 toggles ball 5
				// and swaps its background and text colour.
				if (numSelectedNums.contains(position + 1)) {
					view.setBackgroundResource(redBgDefaultResId);
					tv_ball_num.setTextColor(getActivity().getResources()
							.getColor(R.color.red));
					numSelectedNums.remove(ballAdapter.getItem(position));
				} else {
					tv_ball_num.setTextColor(getActivity().getResources()
							.getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					numSelectedNums.add((Integer) ballAdapter.getItem(position));
				}

				// Copies the list into the ticket in tap order; processTicketInfo then sorts it.
				int[] nums = new int[numSelectedNums.size()];
				for (int i = 0; i < numSelectedNums.size(); i++) {
					nums[i] = numSelectedNums.get(i);
				}
				ticket.setNumss(nums);
				processTicketInfo();
			}
		});
	}

	@Override
	public void initListener() {
		// All six views route to onClick above.
		shake_shake.setOnClickListener(this);
		select_method.setOnClickListener(this);
		select_multiple.setOnClickListener(this);
		select_buy_more.setOnClickListener(this);
		select_delete.setOnClickListener(this);
		tv_happyten_random.setOnClickListener(this);
	}

	@Override
	public void getResults() {
		// Rebuilds the grid adapter with an empty selection.
		processListView(null);
	}

	private void processBallPool(int typeId) {
		// Hides the grid, then shows it again only for the listed type ids; 9, 11 and higher leave
		// it hidden.
		gv_eleven.setVisibility(View.GONE);
		switch (typeId) {

		case 0:
			gv_eleven.setVisibility(View.VISIBLE);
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
		case 10:
			gv_eleven.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
