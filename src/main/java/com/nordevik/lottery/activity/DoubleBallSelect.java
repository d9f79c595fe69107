/*
 * Drives the two-colour ball picking screen. Three ball grids (dan, red/tuo and blue) each keep a
 * list of picked numbers, and each accepted tap copies that list into the shared ticket as an int
 * array before processTicketInfo recomputes the bet count, money, type id and summary text.
 * METHOD_STATE is set from the method dialog and switches between normal picking (1) and dan-tuo
 * picking (2). That choice changes the grids shown, the count formula and the checks in
 * isSelectOK. processListView creates the lists and adapters, so it must run before any tap, clear
 * or random pick touches them, and addCart stamps a type id from the picked counts before handing
 * over to the base class.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.fragment.DoubleBallFragment;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.listener.ShakeListener;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.BallAdapter;
import com.lornera.electricity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DoubleBallSelect extends SelectFragment {
	public static final int SHOW_INPUT_METHOD = 0;
	// 胆拖选号
	private LinearLayout ll_dan_select;

	public int blueBgResId;
	public int blueBgDefaultResId;
	public int redBgDefaultResId;
	public int redBgResId;
	public AlertDialog dialog;
	public BallGridView gv_happy_ten_dan, gv_happy_ten_num, gv_happy_ten_blue;
	public String[] methods;
	/**
	 * Picked dan numbers as ball values starting at 1. The same list object is handed to
	 * danAdapter, so changes show after notifyDataSetChanged. It is kept apart from
	 * numSelectedNums by both click handlers and by the random pick.
	 */
	public List<Integer> danSelectedNums;
	public List<Integer> blueSelectedNums;
	/**
	 * Picked red numbers (the tuo numbers in dan-tuo mode), mirrored into ticket.numss after each
	 * change.
	 */
	public List<Integer> numSelectedNums;
	public BallAdapter danAdapter;
	public BallAdapter numAdapter;
	public BallAdapter blueAdapter;

	/**
	 * Pads each ball number to two digits, e.g. 5 becomes "05", so the summary columns line up.
	 */
	DecimalFormat format = new DecimalFormat("00");

	/**
	 * Rebuilt on each processTicketInfo call from the picked numbers, with a dan prefix ending in
	 * ':' in dan-tuo mode and a '+' before the blue balls.
	 */
	StringBuilder selectNum = new StringBuilder();
	StringBuilder info = new StringBuilder();

	private TextView tv_select_title_2;
	private TextView tv_select_title_3;

	public static ShakeListener listener;

	public static SensorManager manager;
	public TextView tv_select_title;
	public Vibrator vibrator;
	public ScrollView sv_middle;
	public ImageView ibtn_go_down;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择投注方式
		case R.id.select_method:
			// 投注方式弹框
			showSelectMethodDialog();
			break;
		// 投注倍数
		case R.id.select_multiple:
			showSelectBetDialog();
			break;
		// 追期
		case R.id.select_buy_more:
			showSelectMultiissues();
			break;
		// 机选一注
		case R.id.tv_happyten_random:
			happyTenRandom();

			break;
		case R.id.shake_shake:
			// 机选一注
			happyTenRandom();

			break;
		// 清空选号
		case R.id.select_delete:
			// Resetting the ticket first means the processTicketInfo call below sees empty arrays
			// and shows zero bets, bet 1 and no extra issues.
			ticket.setNumss(new int[0]);
			ticket.setDans(new int[0]);
			ticket.setSpecial(new int[0]);
			ticket.setAmount(0);
			ticket.setMoney(0);
			ticket.setBet(1);
			ticket.setMultilssues(1);
			clearSelection();
			processTicketInfo();
			break;
		// 滚动到底部
		case R.id.ibtn_go_down:
			PromptManager.showToastTest(getActivity(), "//滚动到底部=============");
			 // post queues the scroll on the UI thread so it runs after pending layout, when the
			 // ScrollView knows its full content height.
			 sv_middle.post(new Runnable() {
				
				@Override
				public void run() {
					sv_middle.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 根据选中的号码计算投注类型标识
	 */
	private int processTypeId(Ticket ticketToCheck) {

		// Type ids are 0 for single, 1 for several reds with one blue, 2 for six reds with several
		// blues, 3 for both multiple, 4 for dan-tuo with one blue and 5 for dan-tuo with several
		// blues. Any dan forces 4 or 5 whatever the red count; e.g. 7 reds and 1 blue with no dans
		// gives 1.
		int ticketTypeId = 1;
		if (ticketToCheck.getDans() != null && ticketToCheck.getDans().length > 0) {
			// 胆拖
			if (ticketToCheck.getSpecial().length > 1) {
				// 蓝球复式
				ticketTypeId = 5;
			} else {
				ticketTypeId = 4;
			}
		} else {
			if (ticketToCheck.getSpecial().length > 1) {
				// 蓝球复式
				if (ticketToCheck.getNumss().length > 6) {
					ticketTypeId = 3; // 红球复 蓝球复
				} else {
					ticketTypeId = 2;// 红球单 蓝球复；
				}
			} else {
				if (ticketToCheck.getNumss().length > 6) {
					ticketTypeId = 1; // 红球复 蓝球单
				} else {
					ticketTypeId = 0;// 单式
				}
			}
		}
		return ticketTypeId;

	}

	@Override
	public void clearSelection() {
		System.out.println("清空选号==========");
		// The lists are cleared in place rather than replaced because the adapters hold these same
		// objects, and setList is still called before each refresh.
		if (ticket.getDans() != null) {
			danSelectedNums.clear();
			danAdapter.setList(danSelectedNums);
			danAdapter.notifyDataSetChanged();
		}
		numSelectedNums.clear();
		numAdapter.setList(numSelectedNums);
		numAdapter.notifyDataSetChanged();

		blueSelectedNums.clear();
		blueAdapter.setList(blueSelectedNums);
		blueAdapter.notifyDataSetChanged();
	}

	/**
	 * 选择玩法
	 */
	@Override
	public void showSelectMethodDialog() {
		// Builds a grid dialog with one button per entry of getMethods, and the button whose
		// position plus one equals METHOD_STATE is drawn red to mark the current method.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final View view = View.inflate(getActivity(), R.layout.dialog_select_method, null);
		MyGridView gv_select_method = (MyGridView) view.findViewById(R.id.gv_select_method);
		methods = getMethods();// 获取赋值
		gv_select_method.setAdapter(new BaseAdapter() {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View v = View.inflate(getActivity(), R.layout.item_select_method, null);
				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				if (position + 1 == METHOD_STATE) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.btn_bg_cancle);
				}
				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Position 0 maps to normal picking (1) and any other position to dan-tuo
						// (2). Switching resets every pick and the ticket arrays, since picks made
						// under one method do not fit the other's rules.
						if (position == 0) {
							METHOD_STATE = 1;
						} else {
							METHOD_STATE = 2;
						}
						processBallPoll();
						clearSelection();
						ticket.setNumss(new int[0]);
						ticket.setDans(new int[0]);
						ticket.setSpecial(new int[0]);
						processTicketInfo();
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
		// Kept in the field so the buttons' click handler can dismiss it.
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();

	}

	// 获取投注方法
	@Override
	public String[] getMethods() {
		String[] methods = { "普通选号", "胆拖选号" };
		return methods;
	}

	// 判断是否可以添加到购物车
	@Override
	public boolean isSelectOK() {
		// 胆拖
		if (METHOD_STATE == 2) {
			// Dan-tuo needs at least one blue, one to five dans and at least one tuo, and dans
			// plus tuos must reach seven unless two or more blues are picked. For example, 2 dans,
			// 4 tuos and 1 blue are refused, while the same reds with 2 blues pass.
			if (1 > ticket.getSpecial().length) {
				Toast.makeText(getActivity(), "蓝球至少选择一个", Toast.LENGTH_SHORT).show();
				return false;
			} else if (1 > ticket.getDans().length) {
				Toast.makeText(getActivity(), "胆码至少选择一个", Toast.LENGTH_SHORT).show();
				return false;
			} else if (ticket.getDans().length > 5) {
				Toast.makeText(getActivity(), "胆码最多选择5个", Toast.LENGTH_SHORT).show();
				return false;
			} else if (ticket.getNumss().length < 1) {
				Toast.makeText(getActivity(), "拖码至少选择一个", Toast.LENGTH_SHORT).show();
				return false;
			} else if (ticket.getNumss().length + ticket.getDans().length < 7 && ticket.getSpecial().length < 2) {
				Toast.makeText(getActivity(), "胆拖为复式不能只选一注", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			// 普通
			if (6 > ticket.getNumss().length) {
				Toast.makeText(getActivity(), "至少选择6个红球，一个蓝球", Toast.LENGTH_SHORT).show();
				return false;
			} else if (1 > ticket.getSpecial().length) {
				Toast.makeText(getActivity(), "至少选择6个红球，一个蓝球", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;

	}

	/**
	 * 处理选中的信息
	 */
	@Override
	public void processTicketInfo() {
		// Both builders are fields reused across calls, so they are emptied before anything is
		// appended.
		selectNum.setLength(0);
		info.setLength(0);
		// A missing ticket is replaced by an empty one with bet 1 and one issue, so the rest of
		// the method can read every array and count.
		if (ticket == null) {
			ticket = new Ticket();
			ticket.setAmount(0);
			ticket.setBet(1);
			ticket.setMultilssues(1);
			ticket.setMoney(0);
			ticket.setNumss(new int[0]);
			ticket.setDans(new int[0]);
			ticket.setSpecial(new int[0]);
		}
		// 计算注数开始
		String type = "选择玩法";
		double combine = 0;
		switch (METHOD_STATE) {
		case 1:
			// 显示
			if (METHOD_STATE == 1) {
				type = "普通选号";
			} else {
				type = "胆拖选号";
			}
			// 篮球不为0 ；红篮组合
			if (ticket.getSpecial().length > 0) {
				// The normal count is the product of calculateMultiple for six reds from the
				// picked reds and for one blue from the picked blues, and it stays 0 until a blue
				// is picked.
				combine = MultipleCalculator.calculateMultiple(6, ticket.getNumss().length, false)
						* MultipleCalculator.calculateMultiple(1, ticket.getSpecial().length, false);
			}
			// Normal picks carry no dans, so any left over from dan-tuo mode are dropped here.
			ticket.setDans(new int[0]);
			break;
		// 胆拖
		case 2:
			// 显示
			if (METHOD_STATE == 1) {
				type = "普通选号";
			} else {
				type = "胆拖选号";
			}
			if (ticket.getDans().length > 0) {
				// 篮球不为0 ；红篮组合
				if (ticket.getNumss().length > 0 && ticket.getSpecial().length > 0) {
					// The dans fill part of the six red slots, so only 6 minus the dan count are
					// taken from the tuos; e.g. 2 dans leave 4 slots.
					combine = MultipleCalculator.calculateMultiple(6 - ticket.getDans().length, ticket.getNumss().length, false)
							* MultipleCalculator.calculateMultiple(1, ticket.getSpecial().length, false);
				}
			}
			// 显示数字和信息
			selectNum.append("胆");
			// The dan prefix comes before the red list so the summary reads dans, ':', tuos, '+',
			// blues.
			for (int i = 0; i < ticket.getDans().length; i++) {
				selectNum.append(format.format(ticket.getDans()[i]) + " ");
			}
			selectNum.append(":");
			break;
		default:
			break;
		}

		for (int i = 0; i < ticket.getNumss().length; i++) {
			selectNum.append(format.format(ticket.getNumss()[i]) + " ");
		}

		// The '+' is added only when blues exist, and changeTextColor relies on it to split red
		// from blue.
		if (ticket.getSpecial().length != 0) {
			selectNum.append("+");
			for (int i = 0; i < ticket.getSpecial().length; i++) {
				selectNum.append(format.format(ticket.getSpecial()[i]) + " ");
			}
		}
		System.out.println("组合数为============" + combine);
		// 设置相关字段值
		if (combine >= 1) {
			// 注数数
			ticket.setAmount((int) combine);
			// 金额
			ticket.setMoney((int) combine * ticket.getBet() * 2);

			// Money is two per bet times the multiple, e.g. 7 bets at bet 3 gives 42. The type id
			// follows the same scheme as processTypeId, and if no branch matches the ticket keeps
			// its previous type id.
			if (combine == 1 && METHOD_STATE == 1) {
				// 单式
				ticket.setTypeId(0);

			} else if (combine > 1 && ticket.getNumss().length > 6 && METHOD_STATE == 1 && ticket.getSpecial().length == 1) {
				ticket.setTypeId(1);// 蓝球单 ；红球复
			} else if (combine > 1 && ticket.getNumss().length == 6 && METHOD_STATE == 1 && ticket.getSpecial().length > 1) {
				ticket.setTypeId(2);// 蓝球复 ；红球单

			} else if (combine > 1 && ticket.getNumss().length > 6 && METHOD_STATE == 1 && ticket.getSpecial().length > 1) {
				// 复式
				ticket.setTypeId(3);// 蓝球复 ；红球复

			} else if (combine > 1 && METHOD_STATE == 2 && ticket.getSpecial().length == 1) {
				// 胆拖
				ticket.setTypeId(4);// 单式胆拖
			} else if (combine > 1 && METHOD_STATE == 2 && ticket.getSpecial().length > 1) {
				ticket.setTypeId(5);// 蓝球复式胆拖
			}

		} else {
			// A count below one, such as when no blue is picked yet, zeroes both the amount and
			// the money.
			ticket.setAmount(0);
			ticket.setMoney(0);
		}
		info.append(" " + ticket.getAmount() + "注 X ");

		info.append(" " + ticket.getBet() + "倍 X ");

		info.append(" " + ticket.getMultilssues() + "期 =");

		gameType.setText(type);
		select_multiple.setText(ticket.getBet() + "倍 ");
		// An issue count of 0 or 1 means no follow-on issues; otherwise the label shows the
		// extras, e.g. 3 issues reads 追2期. The total multiplies money by issues, e.g. 42 over 3
		// issues gives 共126元.
		if (ticket.getMultilssues() == 0 || ticket.getMultilssues() == 1) {
			select_buy_more.setText("追期 ");
		} else {
			select_buy_more.setText("追" + (ticket.getMultilssues() - 1) + "期 ");
		}
		game_totalmoney.setText("共" + ticket.getMoney() * ticket.getMultilssues() + "元");
		tv_select_info.setText(info.toString());
		select_method.setText(type);
		// An empty summary is set as plain text since there is nothing to colour.
		if (!TextUtils.isEmpty(selectNum.toString())) {

			changeTextColor(selectNum.toString(), tv_select_nums);

		} else {
			tv_select_nums.setText(selectNum.toString());
		}
	}

	/**
	 * 改变字体颜色
	 */
	private void changeTextColor(String info, TextView v) {
		// 单式：13 02 05 07 09 20 +01 红色投注号码 蓝色
		SpannableStringBuilder builder = new SpannableStringBuilder(info);
		// Text before the first '+' is coloured red and the rest, '+' included, blue; e.g. "13 02
		// 05 07 09 20 +01 " splits at index 18. Without a '+' the whole text is red.
		if (!info.contains("+")) {
			builder.setSpan(redSpan, 0, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			v.setText(builder);
		} else {
			String[] nums = info.split("\\+");
			int redIndex = nums[0].length();
			System.out.println(nums.length + "--------length");
			builder.setSpan(redSpan, 0, redIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(blueSpan, redIndex, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			v.setText(builder);
		}
	}

	/**
	 * 幸运选号
	 */
	@Override
	public void happyTenRandom() {
		System.out.println("双色球++++++++++++++随机生成一注");
		// 清空
		danSelectedNums.clear();
		numSelectedNums.clear();
		blueSelectedNums.clear();

		switch (METHOD_STATE) {
		// 普通投注方式
		case 1:
			// In normal mode, six reds are drawn from 33 and one blue from 16 by selectNum.
			numSelectedNums.addAll(selectNum(6, 33));
			blueSelectedNums.addAll(selectNum(1, 16));
			break;
		// 胆拖方式
		case 2:
			// Dan-tuo draws one dan and six tuos from 33, and the tuos are redrawn in full until
			// none equals the dan, keeping the rule the click handlers enforce.
			danSelectedNums.addAll(selectNum(1, 33));
			numSelectedNums.addAll(selectNum(6, 33));
			// 胆码和拖码不能重复
			while (numSelectedNums.contains(danSelectedNums.get(0))) {
				numSelectedNums.clear();
				numSelectedNums.addAll(selectNum(6, 33));
			}
			blueSelectedNums.addAll(selectNum(1, 16));
			danAdapter.notifyDataSetChanged();
			// 设置胆码
			int[] reds = new int[danSelectedNums.size()];
			for (int i = 0; i < danSelectedNums.size(); i++) {
				reds[i] = danSelectedNums.get(i);
			}
			// Dans reach the ticket only in this branch, and in normal mode processTicketInfo
			// empties them.
			ticket.setDans(reds);
			break;

		}
		numAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
		int[] nums = new int[numSelectedNums.size()];

		for (int i = 0; i < numSelectedNums.size(); i++) {
			nums[i] = numSelectedNums.get(i);
		}
		int[] blues = new int[blueSelectedNums.size()];
		for (int i = 0; i < blueSelectedNums.size(); i++) {
			blues[i] = blueSelectedNums.get(i);
		}
		ticket.setNumss(nums);
		ticket.setSpecial(blues);
		// The issue number is read from the game held by DoubleBallFragment at the moment of the
		// pick.
		ticket.setIssueNum(DoubleBallFragment.game.getIssueNum());
		processTicketInfo();

	}

	@Override
	public void processNotice() {

	}

	@Override
	public void initView(View v) {

		// Only looks up views; adapters and click listeners are attached later in processListView,
		// and initListener needs the ibtn_go_down found here.
		tv_select_title = (TextView) v.findViewById(R.id.tv_select_title);
		tv_select_title_2 = (TextView) v.findViewById(R.id.tv_select_title_2);
		tv_select_title_3 = (TextView) v.findViewById(R.id.tv_select_title_3);
		sv_middle = (ScrollView) v.findViewById(R.id.sv_middle);
		// 胆拖选号
		ll_dan_select = (LinearLayout) v.findViewById(R.id.ll_tuo_select);
		// 胆码
		gv_happy_ten_dan = (BallGridView) v.findViewById(R.id.gv_happy_ten_tuo);
		// 拖码
		gv_happy_ten_num = (BallGridView) v.findViewById(R.id.gv_happy_ten_num);
		// 选择蓝球
		gv_happy_ten_blue = (BallGridView) v.findViewById(R.id.gv_happy_ten_blue);

		ibtn_go_down = (ImageView) v.findViewById(R.id.ibtn_go_down);
	}

	public ArrayList<int[]> getArrayList(List<Result> results, int which) {
		
		// Collects each result's number array into a new list, in the order given.
		ArrayList<int[]> numlist = new ArrayList<int[]>();
		for (Result result : results) {
			numlist.add(result.getResult());


		}
		return numlist;
	}

	@Override
	public void processListView(List<Result> result) {
		ArrayList<int[]> blue = new ArrayList<int[]>();
		ArrayList<int[]> red = new ArrayList<int[]>();
		// Each non-empty draw result is split into its first six values as reds and the seventh as
		// the blue, so such an array needs at least seven entries. A null list leaves both history
		// lists empty.
		if(result != null){
		for (Result r : result) {
			if (r.getResult().length != 0) {
				blue.add(new int[] { r.getResult()[6] });

				red.add(new int[] { r.getResult()[0], r.getResult()[1], r.getResult()[2], r.getResult()[3], r.getResult()[4], r.getResult()[5] });
			}
		}
		}
		// 胆码
		redBgResId = R.drawable.item_selected_bg;// 选中颜色
		redBgDefaultResId = R.drawable.game_item_bg;// 默认背景颜色
		// The selection lists are created here, so every tap handler, clearSelection and
		// happyTenRandom depend on this method having run first.
		danSelectedNums = new ArrayList<Integer>();

		// The dan and red grids share the 33-ball red history and the same background drawables.
		danAdapter = new BallAdapter(getActivity(), 33, danSelectedNums, redBgResId, redBgDefaultResId, red);

		// 设置适配器
		gv_happy_ten_dan.setAdapter(danAdapter);

		gv_happy_ten_dan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				final TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);

				// The ball at position p has value p + 1, and a ball already picked as a tuo
				// cannot become a dan.
				if (!numSelectedNums.contains(position + 1)) {
					// 如果选号已存在，则取消。
					if (danSelectedNums.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.textcolor_shen));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
						danSelectedNums.remove(danAdapter.getItem(position));

					} else {
						// The cap reads the ticket's dan array, which mirrors danSelectedNums
						// after each tap, so a sixth dan is refused before it is added.
						if (ticket.getDans().length > 4) {
							Toast.makeText(getActivity(), "最多选择5个胆码", Toast.LENGTH_LONG).show();
							return;
						}

						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.white));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
						view.setBackgroundResource(redBgResId);
						danSelectedNums.add((Integer) danAdapter.getItem(position));

					}
					// 设置胆码
					int[] reds = new int[danSelectedNums.size()];

					// The whole array is rebuilt from the list on each tap, then the summary is
					// recomputed from the updated ticket.
					for (int i = 0; i < danSelectedNums.size(); i++) {
						reds[i] = danSelectedNums.get(i);
					}
					ticket.setDans(reds);
					processTicketInfo();
					Log.i("HappyTenSelect", danSelectedNums.toString() + "被选中的号码包括。。。。。。。。。。。。");

				} else {
					Toast.makeText(getActivity(), "胆码和拖码不能重复", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// 蓝球
		blueSelectedNums = new ArrayList<Integer>();

		blueBgResId = R.drawable.item_selected_blue_bg;
		blueBgDefaultResId = R.drawable.game_item_bg;

		blueAdapter = new BallAdapter(getActivity(), 16, blueSelectedNums, blueBgResId, blueBgDefaultResId, blue);

		// 设置适配器
		gv_happy_ten_blue.setAdapter(blueAdapter);
		// Blue taps toggle with no upper limit and no dan or tuo check, since blues use their own
		// 16-ball range.
		gv_happy_ten_blue.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				final TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);

				// 如果已经选中，则取消
				if (blueSelectedNums.contains(position + 1)) {
					tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.textcolor_shen));
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.blue));
					view.setBackgroundResource(blueBgDefaultResId);
					blueSelectedNums.remove(blueAdapter.getItem(position));

				} else {
					tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.white));
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(blueBgResId);
					blueSelectedNums.add((Integer) blueAdapter.getItem(position));

				}
				// 设置蓝球
				int[] blues = new int[blueSelectedNums.size()];

				for (int i = 0; i < blueSelectedNums.size(); i++) {
					blues[i] = blueSelectedNums.get(i);
				}
				ticket.setSpecial(blues);
				processTicketInfo();
				Log.i("HappyTenSelect", blueSelectedNums.toString() + "被选中的号码包括。。。。。。。。。。。。");

			}
		});

		// 红球
		redBgResId = R.drawable.item_selected_bg;// 选中颜色
		redBgDefaultResId = R.drawable.game_item_bg;// 默认背景颜色

		numSelectedNums = new ArrayList<Integer>();

		numAdapter = new BallAdapter(getActivity(), 33, numSelectedNums, redBgResId, redBgDefaultResId, red);

		// 设置适配器
		gv_happy_ten_num.setAdapter(numAdapter);

		gv_happy_ten_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				final TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				final TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);

				// Tuo taps mirror the dan handler without a count cap, and a ball already used as
				// a dan is refused.
				if (!danSelectedNums.contains(position + 1)) {

					// 如果选号已存在，则取消。
					if (numSelectedNums.contains(position + 1)) {
						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.textcolor_shen));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
						view.setBackgroundResource(redBgDefaultResId);
						numSelectedNums.remove(numAdapter.getItem(position));

					} else {
						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.white));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
						view.setBackgroundResource(redBgResId);
						numSelectedNums.add((Integer) numAdapter.getItem(position));

					}
					// 设置拖码
					int[] reds = new int[numSelectedNums.size()];

					for (int i = 0; i < numSelectedNums.size(); i++) {
						reds[i] = numSelectedNums.get(i);
					}
					ticket.setNumss(reds);
					processTicketInfo();
					Log.i("HappyTenSelect", numSelectedNums.toString() + "被选中的号码包括。。。。。。。。。。。。");

				} else {
					Toast.makeText(getActivity(), "胆码和拖码不能重复", Toast.LENGTH_SHORT).show();

				}
			}
		});

	}

	@Override
	public void initListener() {
		// The shake button and the random text both reach the same random pick through onClick.
		shake_shake.setOnClickListener(this);
		tv_happyten_random.setOnClickListener(this);
		select_method.setOnClickListener(this); // 选择投注方式
		select_multiple.setOnClickListener(this);// 选择投注倍数
		select_buy_more.setOnClickListener(this);// 购买期数
		select_delete.setOnClickListener(this);// 选择清空
		ibtn_go_down.setOnClickListener(this);// 滚动到底部

	}

	/**
	 * 根据玩法显示普通选号或胆拖选号
	 */
	@Override
	public void processBallPoll() {
		// Normal mode hides the dan row, while dan-tuo mode shows it and retitles the red grid as
		// the tuo grid. The blue title set in mode 1 is left as it was in mode 2.
		switch (METHOD_STATE) {
		case 1:
			ll_dan_select.setVisibility(View.GONE);
			tv_select_title.setText("请至少选择六个红球");
			tv_select_title_3.setText("请至少选择一个蓝球");
			break;
		case 2:
			ll_dan_select.setVisibility(View.VISIBLE);
			tv_select_title_2.setText("请至少选择一个胆码");
			tv_select_title.setText("请至少选择两个拖码");

			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.double_boll_select;
	}

	@Override
	public void addCart() {
		// 根据选中的号码设置为哪一个标识
		ticket.setTypeId(processTypeId(ticket));
		// The type id is recomputed from the array lengths just before the base class adds the
		// ticket, replacing the one set by processTicketInfo.
		super.addCart();
	}

	@Override
	public void setListView() {
		// Feeds the stored double-ball history into processListView, which also creates fresh
		// selection lists and adapters.
		processListView(GlobalParams.doubleResult);
	}

	@Override
	public boolean checkIusse() {
		// Returns true when no issue is stored or when the current game's issue number differs
		// from the stored one.
		if (GlobalParams.doubleIssue == null
				|| !GameFragment.game.getIssueNum().equals(GlobalParams.doubleIssue)) {
			return true;
		}
		return false;
	}

}
