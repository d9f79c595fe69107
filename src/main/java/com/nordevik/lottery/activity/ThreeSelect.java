/*
 * Runs the selection screen for a three-digit number game with ten play types, keyed by
 * ticket.getTypeId() values 0 to 9. processListView builds one backing list, adapter and click
 * listener per ball grid. Each click or random pick changes a list, copies it into the ticket's
 * numss or dans array, then calls processTicketInfo, which derives the bet count in combine, the
 * amount and money, and the summary texts that processBallPoll's visible panel and isSelectOK
 * depend on. initView must run before processListView, and processListView before happyTenRandom
 * or clearSelection, since each uses what the earlier one sets up. In the plain direct type each
 * digit is stored offset by its position: hundreds plus 100, tens plus 10, units unchanged.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.util.ThreeSumUtil;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.ThreeAdapter;
import com.nordevik.lottery.view.adapter.ThreeAdapterSeven;
import com.nordevik.lottery.view.adapter.ThreeAdapterSix;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ThreeSelect extends SelectFragment {

	/**
	 * Hint labels above the dan and tuo grids; processBallPoll rewrites their text for types 3 and
	 * 4.
	 */
	private TextView tv_three_dan, tv_three_tuo;

	/**
	 * Panels that processBallPoll hides together before showing the one for the current type;
	 * ll_three_zu serves types 1, 2, 8 and 9 and ll_three_dan serves types 3 and 4.
	 */
	private LinearLayout ll_three_zu, ll_three_dan, ll_three_sum, ll_three_three, ll_three_sum_six, ll_three_sum_seven;

	/**
	 * Ball grids whose child index the click listeners in processListView use directly as the
	 * ball's number.
	 */
	private BallGridView gv_three_dan, gv_three_hundreds, gv_three_tens, gv_three_unit, gv_three_tuo, gv_three_zu,
			gv_three_sum, gv_three_sum_six, gv_three_sum_seven;

	/**
	 * Labels for the method dialog, refilled from getMethods each time the dialog opens; a label's
	 * index is its button's position in the dialog grid.
	 */
	private String[] methods;
	/**
	 * Kept as a field so the button listeners built inside the dialog's adapter can dismiss it
	 * after a method is picked.
	 */
	private AlertDialog dialog;

	/**
	 * Bet count for the current selection, reset to 0 and recomputed on every processTicketInfo
	 * call; isSelectOK and the amount and money setters read it.
	 */
	private double combine;

	private ThreeAdapterSeven sumsevenAdapter;

	/**
	 * Holds at most one sum for type 7, since the sum grid listeners drop the old pick before
	 * adding a new one.
	 */
	private List<Integer> sumsevenSelectedNums;

	private ThreeAdapterSix sumsixAdapter;

	private List<Integer> sumsixSelectedNums;

	private ThreeAdapter hundredsAdapter, tensAdapter, unitAdapter, danAdapter, tuoAdapter, zuAdapter, sumAdapter;

	/**
	 * Backing lists handed to their adapters as the same objects; the hundreds, tens, units and
	 * sum lists hold at most one number each, while zu, dan and tuo may hold several.
	 */
	private List<Integer> hundredsSelectedNums, tensSelectedNums, unitSelectedNums, danSelectedNums, tuoSelectedNums,
			zuSelectedNums, sumSelectedNums;

	private TextView tv_three_zu;

	/**
	 * Background drawables chosen in initView; both default ids get the same drawable.
	 */
	public int blueBgResId, blueBgDefaultResId, redBgResId, redBgDefaultResId;

	/**
	 * Text views of the last ball un-highlighted in a single-choice grid; the method dialog sets
	 * all three back to null after a type change.
	 */
	public TextView tempView1 = null, tempView2 = null, tempView3 = null;

	/**
	 * Set to true by happyTenRandom.
	 */
	public boolean random = false;

	// 添加友盟
	private String mPageName = "lottery.ThreeSelect";

	@Override
	public void onResume() {
		super.onResume();
		// Page start here pairs with the page end reported in onPause under the same mPageName.
		MobclickAgent.onPageStart(mPageName); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public int getLayoutId () {
		return R.layout.three_select;
	}

	/**
	 * Dispatches the toolbar controls; the random button and the shake control both draw one
	 * random bet.
	 */
	@Override
	public void onClick (View v) {
		switch (v.getId()) {

		case R.id.select_method:// 选择玩法
			showSelectMethodDialog();
			break;
		case R.id.select_multiple:// 选择倍数
			showSelectBetDialog();
			break;
		case R.id.select_buy_more:// 追期
			showSelectMultiissues();
			break;
		case R.id.tv_happyten_random:// 随机一注
			happyTenRandom();
			break;
		case R.id.shake_shake:// 摇一摇选择一注
			happyTenRandom();
			break;
		// Reset keeps the play type but empties numbers and dan codes, zeros amount and money and
		// puts the multiple and issue count back to 1; clearSelection then empties the current
		// type's grids and processTicketInfo redraws the totals.
		case R.id.select_delete:// 重置
			ticket.setNumss(new int[] {});
			ticket.setDans(new int[] {});
			ticket.setAmount(0);
			ticket.setMoney(0);
			ticket.setBet(1);
			ticket.setMultilssues(1);
			clearSelection();
			processTicketInfo();
			break;
		}
	}

	/**
	 * Hides every panel first so that at most one panel stays visible, none for an unknown type;
	 * the hint texts state the pick counts that processTicketInfo and isSelectOK expect.
	 */
	@Override
	public void processBallPoll () {
		ll_three_dan.setVisibility(View.GONE);
		ll_three_sum.setVisibility(View.GONE);
		ll_three_sum_six.setVisibility(View.GONE);
		ll_three_sum_seven.setVisibility(View.GONE);
		ll_three_zu.setVisibility(View.GONE);
		ll_three_three.setVisibility(View.GONE);
		switch (ticket.getTypeId()) {
		case 0:
			ll_three_three.setVisibility(View.VISIBLE);
			break;
		case 1:
			ll_three_zu.setVisibility(View.VISIBLE);
			tv_three_zu.setText("请选择2个号码");
			break;
		case 2:
			ll_three_zu.setVisibility(View.VISIBLE);
			tv_three_zu.setText("请选择3个号码");
			break;
		case 3:// 胆拖三
			ll_three_dan.setVisibility(View.VISIBLE);
			tv_three_dan.setText("请选择1个胆码");
			tv_three_tuo.setText("请至少选择1个拖码");
			break;
		case 4:// 胆拖六
			ll_three_dan.setVisibility(View.VISIBLE);
			tv_three_dan.setText("请选择1~2个胆码");
			tv_three_tuo.setText("胆码与拖码个数之和至少为3");
			break;
		case 5:// 直选和值
			ll_three_sum.setVisibility(View.VISIBLE);
			break;
		case 6:// 组三和值
			ll_three_sum_six.setVisibility(View.VISIBLE);
			break;
		case 7:// 组六和值
			ll_three_sum_seven.setVisibility(View.VISIBLE);
			break;
		case 8:// 组选三复式
			ll_three_zu.setVisibility(View.VISIBLE);
			tv_three_zu.setText("请至少选择2个号码");
			break;
		case 9:// 组六复式
			ll_three_zu.setVisibility(View.VISIBLE);
			tv_three_zu.setText("请至少选择4个号码");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a grid of method buttons from getMethods and shows it in a dialog; picking a button
	 * switches the play type and rebuilds the screen for it.
	 */
	@Override
	public void showSelectMethodDialog () {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_select_method, null);
		MyGridView gv_select_method = (MyGridView) view.findViewById(R.id.gv_select_method);
		methods = getMethods();
		gv_select_method.setAdapter(new BaseAdapter() {

			@Override
			public int getCount () {
				return methods.length;
			}

			@Override
			public Object getItem (int position) {
				return methods[position];
			}

			@Override
			public long getItemId (int position) {
				return position;
			}

			@Override
			public View getView (final int position, View convertView, ViewGroup parent) {
				View v = View.inflate(getActivity(), R.layout.item_select_method, null);

				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				// The button for the current type id is drawn red; types 8 and 9 belong to
				// positions 1 and 2.
				if (position == ticket.getTypeId() || (position == 1 && ticket.getTypeId() == 8)
						|| (position == 2 && ticket.getTypeId() == 9)) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.btn_bg_cancle);
				}
				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View v) {
						// clearSelection runs before the type changes, so it empties the grids of
						// the old type, which are the ones still showing picks.
						clearSelection();
						// Dialog positions 1 and 2 are stored as type ids 8 and 9, the compound
						// group types that take two or more and four or more numbers; every other
						// position becomes the type id of the same value.
						switch (position) {
						case 1:
							ticket.setTypeId(8);
							break;
						case 2:
							ticket.setTypeId(9);
							break;
						default:
							ticket.setTypeId(position);
							break;
						}

						// The new type starts with no numbers or dan codes; processTicketInfo then
						// zeros the totals, processBallPoll swaps the panel and the inherited
						// processNotice runs last.
						ticket.setNumss(new int[] {});
						ticket.setDans(new int[] {});
						processTicketInfo();
						processBallPoll();
						processNotice();
						dialog.dismiss();
						// These references belong to grids of the previous type, so they are
						// dropped.
						tempView1 = null;
						tempView2 = null;
						tempView3 = null;
					}
				});
				return v;
			}
		});
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * Eight labels for dialog positions 0 to 7; the dialog's click listener maps positions 1 and 2
	 * to type ids 8 and 9.
	 */
	@Override
	public String[] getMethods () {
		return new String[] { "普通直选", "组选三", "组选六", "胆拖组选三", "胆拖组选六", "直选和值", "组选三和值", "组选六和值" };
	}

	/**
	 * Judges only combine as left by the last processTicketInfo call; types 1 and 2 need exactly
	 * one bet, which their counting gives only with exactly two or three numbers, and an unknown
	 * type is never accepted.
	 */
	@Override
	public boolean isSelectOK () {
		boolean flag = false;
		switch (ticket.getTypeId()) {
		case 0:
			flag = combine > 0;
			break;
		case 1:
			flag = combine == 1;
			break;
		case 2:
			flag = combine == 1;
			break;
		case 3:
			flag = combine > 0;
			break;
		case 4:
			flag = combine > 0;
			break;
		case 5:
			flag = combine > 0;
			break;
		case 6:
			flag = combine > 0;
			break;
		case 7:
			flag = combine > 0;
			break;
		case 8:
			flag = combine > 0;
			break;
		case 9:
			flag = combine > 0;
			break;
		default:
			break;
		}

		return flag;
	}

	// 展示玩法个数倍数信息
	@Override
	public void processTicketInfo () {

		// Recomputes the bet count and every summary text from the ticket alone, so it must follow
		// any change to numss, dans, the multiple or the issue count. The switch builds the number
		// text and combine for the current type; the tail turns combine into amount and money and
		// fills the labels.
		StringBuilder selectNums = new StringBuilder();
		StringBuilder info = new StringBuilder();

		// A missing ticket is replaced by a plain direct ticket with no numbers, a multiple of 1
		// and one issue.
		if (ticket == null) {
			ticket = new Ticket();
			ticket.setTypeId(0);
			ticket.setAmount(0);
			ticket.setBet(1);
			ticket.setMultilssues(1);
			ticket.setMoney(0);
			ticket.setNumss(new int[] {});
			ticket.setDans(new int[] {});
		}

		String type = new String();

		// Starting at 0 means an unknown type or an incomplete pick yields no bets.
		combine = 0;

		switch (ticket.getTypeId()) {
		case 0:// 普通直选
			type = "普通直选";
			// Values of 100 and up are hundreds, 10 to 99 tens and 0 to 9 units, so entries 105,
			// 13 and 7 are labelled hundreds 5, tens 3 and units 7.
			ticket.setNumss(ThreeSumUtil.bubbleSort(ticket.getNumss()));

			for (int i = 0; i < ticket.getNumss().length; i++) {
				if (ticket.getNumss()[i] >= 100) {
					selectNums.append("百");
					selectNums.append((ticket.getNumss()[i] - 100) + " ");
				} else if (ticket.getNumss()[i] >= 10 && ticket.getNumss()[i] < 100) {
					selectNums.append("十");
					selectNums.append((ticket.getNumss()[i] - 10) + " ");
				} else if (ticket.getNumss()[i] >= 0 && ticket.getNumss()[i] < 10) {
					selectNums.append("个");
					selectNums.append(ticket.getNumss()[i] + " ");
				}
			}

			// Each digit listener keeps at most one entry per position, so three entries means all
			// positions are set and form exactly one bet.
			combine = ticket.getNumss().length > 2 ? 1 : 0;

			break;
		case 1:// 组选三单式
			type = "组选三单式";
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(ticket.getNumss()[i] + " ");
			}
			// Group three single needs exactly two numbers for one bet; one or three numbers count
			// as 0.
			combine = ticket.getNumss().length == 2 ? 1 : 0;
			break;
		case 2:// 组选六单式
			type = "组选六单式";
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(ticket.getNumss()[i] + " ");
			}
			combine = ticket.getNumss().length == 3 ? 1 : 0;
			break;

		case 3:
			type = "胆拖组选三";

			if (ticket.getDans().length > 0) {
				selectNums.append("胆");
				for (int i = 0; i < ticket.getDans().length; i++) {
					selectNums.append(ticket.getDans()[i] + " ");
				}
				selectNums.append(":");
			}

			if (ticket.getNumss().length > 0) {
				for (int i = 0; i < ticket.getNumss().length; i++) {
					selectNums.append(ticket.getNumss()[i] + " ");
				}
			}

			// With a dan code and n tuo codes the count is 2n, so one dan and three tuo give 6
			// bets; with no dan or no tuo it is 0.
			combine = ticket.getDans().length > 0 && ticket.getNumss().length >= 1 ? ticket.getNumss().length * 2 : 0;

			break;

		case 4:
			type = "胆拖组选六";
			// When dan and tuo counts together reach 3, MultipleCalculator gets the places left
			// for tuo codes, 3 minus the dan count, and the tuo count. If both exist but total 2
			// or less, combine keeps its reset value of 0.
			if (ticket.getDans().length > 0 && ticket.getNumss().length > 0) {
				if (ticket.getDans().length + ticket.getNumss().length > 2)
					combine = MultipleCalculator
							.calculateMultiple(3 - ticket.getDans().length, ticket.getNumss().length, false);
			} else {
				combine = 0;
			}

			if (ticket.getDans().length > 0) {
				selectNums.append("胆");
				for (int i = 0; i < ticket.getDans().length; i++) {
					selectNums.append(ticket.getDans()[i] + " ");
				}
				selectNums.append(":");
			}

			if (ticket.getNumss().length > 0) {
				for (int i = 0; i < ticket.getNumss().length; i++) {
					selectNums.append(ticket.getNumss()[i] + " ");
				}
			}
			break;
		case 5:// 直选和值
			type = "直选和值";

			// Sum types read only the first entry, since the sum grids allow one pick;
			// ThreeSumUtil.getThreeSum takes that sum with the type id 5, 6 or 7 and returns the
			// bet count.
			if (ticket.getNumss().length == 0) {
				combine = 0;
			} else {
				combine = ThreeSumUtil.getThreeSum(ticket.getNumss()[0], 5);
			}

			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(ticket.getNumss()[i] + " ");
			}

			break;
		case 6:// 组三和值
			type = "组选三和值";
			if (ticket.getNumss().length == 0) {
				combine = 0;
			} else {
				combine = ThreeSumUtil.getThreeSum(ticket.getNumss()[0], 6);
			}

			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(ticket.getNumss()[i] + " ");
			}
			break;
		case 7:
			type = "组选六和值";
			if (ticket.getNumss().length == 0) {
				combine = 0;
			} else {
				combine = ThreeSumUtil.getThreeSum(ticket.getNumss()[0], 7);
			}

			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(ticket.getNumss()[i] + " ");
			}
			break;
		case 8:
			type = "组选三";
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(ticket.getNumss()[i] + " ");
			}

			// Compound group three counts twice the MultipleCalculator result for 2 of n numbers,
			// and 0 below two numbers.
			if (ticket.getNumss().length >= 2) {
				combine = 2 * MultipleCalculator.calculateMultiple(2, ticket.getNumss().length, false);
			} else {
				combine = 0;
			}
			break;
		case 9:
			type = "组选六";
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(ticket.getNumss()[i] + " ");
			}
			// Compound group six uses MultipleCalculator for 3 of n numbers, and 0 below three
			// numbers.
			if (ticket.getNumss().length >= 3) {
				combine = MultipleCalculator.calculateMultiple(3, ticket.getNumss().length, false);
			} else {
				combine = 0;
			}
			break;
		default:
			break;
		}

		

		System.out.println("组合数为============" + combine);

		// Money is 2 per bet times the multiple, so 6 bets at multiple 2 store amount 6 and money
		// 24; below one bet both are 0, and the int casts drop any fraction of combine.
		if (combine >= 1) {
			ticket.setAmount((int) combine);
			ticket.setMoney((int) combine * ticket.getBet() * 2);
		} else {
			ticket.setAmount(0);
			ticket.setMoney(0);

		}

		// The summary reads bets times multiple times issues.
		info.append(" " + ticket.getAmount() + "注 X ");
		info.append(" " + ticket.getBet() + "倍 X ");
		info.append(" " + ticket.getMultilssues() + "期 =");

		gameType.setText(type);
		select_method.setText(type);
		select_multiple.setText(ticket.getBet() + "倍 ");

		// An issue count of 0 or 1 means no chasing; otherwise the label shows the extra issues,
		// so 3 issues reads as chasing 2.
		if (ticket.getMultilssues() == 0 || ticket.getMultilssues() == 1) {
			select_buy_more.setText("追期 ");
		} else {
			select_buy_more.setText("追" + (ticket.getMultilssues() - 1) + "期 ");
		}
		// The shown total multiplies money by the issue count, so money 24 over 3 issues shows 72.
		game_totalmoney.setText("共" + ticket.getMoney() * ticket.getMultilssues() + "元");
		tv_select_nums.setText(selectNums.toString());
		tv_select_info.setText(info.toString());

	}

	/**
	 * Replaces the selection with one random bet for the current type: empties every backing list,
	 * fills the ones the type uses, copies them into the ticket, redraws those grids and ends with
	 * processTicketInfo.
	 */
	@Override
	public void happyTenRandom () {

		random = true;

		// Every list is cleared, not only the current type's, though only the current type's
		// adapters are told to redraw.
		hundredsSelectedNums.clear();
		tensSelectedNums.clear();
		unitSelectedNums.clear();
		sumSelectedNums.clear();
		sumsevenSelectedNums.clear();
		sumsixSelectedNums.clear();
		zuSelectedNums.clear();
		danSelectedNums.clear();
		tuoSelectedNums.clear();

		switch (ticket.getTypeId()) {
		case 0:
			// 百位、十位、个位各随机一个号码，分别加上100、10、0
			hundredsSelectedNums.addAll(selectNum(1, 10));
			tensSelectedNums.addAll(selectNum(1, 10));
			unitSelectedNums.addAll(selectNum(1, 10));
			// Offsets are added while copying, so picks of hundreds 4, tens 0 and units 9 are
			// stored as 104, 10 and 9.
			int[] selectN = new int[hundredsSelectedNums.size() + tensSelectedNums.size() + unitSelectedNums.size()];

			int count = 0;
			// count also serves as the read index here; with one hundreds pick it is 0 on the only
			// pass.
			for (int i = 0; i < hundredsSelectedNums.size(); i++) {

				selectN[count] = hundredsSelectedNums.get(count) + 100;

				count++;
			}

			for (int i = 0; i < tensSelectedNums.size(); i++) {
				selectN[count] = tensSelectedNums.get(i) + 10;

				count++;
			}

			for (int i = 0; i < unitSelectedNums.size(); i++) {
				selectN[count] = unitSelectedNums.get(i);

				count++;
			}

			ticket.setNumss(selectN);

			hundredsAdapter.notifyDataSetChanged();
			tensAdapter.notifyDataSetChanged();
			unitAdapter.notifyDataSetChanged();
			break;
		case 1:// 组选三
			// Two distinct digits from 0 to 9, the exact count group three single needs for one
			// bet.
			zuSelectedNums.addAll(selectNum(2, 10));
			int[] select = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				select[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(select);
			zuAdapter.notifyDataSetChanged();
			break;
		case 2:// 组选六
			// Three distinct digits, the exact count group six single needs for one bet.
			zuSelectedNums.addAll(selectNum(3, 10));
			int[] selects = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				selects[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(selects);
			zuAdapter.notifyDataSetChanged();
			break;
		case 3:// 胆拖组选三
			// Each grid's disNums receives the numbers taken in the other grid, so both start
			// empty before the new draw.
			danAdapter.disNums.clear();
			tuoAdapter.disNums.clear();
			danSelectedNums.addAll(selectNum(1, 10));
			tuoSelectedNums.addAll(selectNum(1, 10));

			// selectNum keeps numbers distinct only within one list, so the tuo draw repeats until
			// it differs from the dan code.
			while (tuoSelectedNums.contains(danSelectedNums.get(0))) {
				tuoSelectedNums.clear();
				tuoSelectedNums.addAll(selectNum(1, 10));
			}
			// The dan goes into the ticket's dans and tuoAdapter.disNums, the tuo into numss and
			// danAdapter.disNums.
			int[] dans = new int[danSelectedNums.size()];
			for (int i = 0; i < danSelectedNums.size(); i++) {
				dans[i] = danSelectedNums.get(i);
				tuoAdapter.disNums.add(danSelectedNums.get(i));
			}
			int[] selectTuo = new int[tuoSelectedNums.size()];
			for (int i = 0; i < tuoSelectedNums.size(); i++) {
				selectTuo[i] = tuoSelectedNums.get(i);
				danAdapter.disNums.add(tuoSelectedNums.get(i));
			}
			ticket.setDans(dans);
			ticket.setNumss(selectTuo);
			danAdapter.notifyDataSetChanged();
			tuoAdapter.notifyDataSetChanged();
			break;
		case 4:
			danAdapter.disNums.clear();
			tuoAdapter.disNums.clear();
			danSelectedNums.addAll(selectNum(1, 10));
			// Type 4 draws one dan and two tuo codes, redrawing the pair until neither equals the
			// dan, giving three distinct digits.
			tuoSelectedNums.addAll(selectNum(2, 10));
			while (tuoSelectedNums.contains(danSelectedNums.get(0))) {
				tuoSelectedNums.clear();
				tuoSelectedNums.addAll(selectNum(2, 10));
			}
			int[] danss = new int[danSelectedNums.size()];
			for (int i = 0; i < danSelectedNums.size(); i++) {
				danss[i] = danSelectedNums.get(i);
				tuoAdapter.disNums.add(danSelectedNums.get(i));
			}
			int[] selectTuoss = new int[tuoSelectedNums.size()];
			for (int i = 0; i < tuoSelectedNums.size(); i++) {
				selectTuoss[i] = tuoSelectedNums.get(i);
				danAdapter.disNums.add(tuoSelectedNums.get(i));
			}
			ticket.setDans(danss);
			ticket.setNumss(selectTuoss);
			danAdapter.notifyDataSetChanged();
			tuoAdapter.notifyDataSetChanged();
			break;
		case 5:
			// 直选和值
			sumSelectedNums.addAll(selectNum(1, 27));
			// One sum from 0 to 26.
			int[] sys = new int[sumSelectedNums.size()];
			for (int i = 0; i < sumSelectedNums.size(); i++) {
				sys[i] = sumSelectedNums.get(i);
			}
			ticket.setNumss(sys);
			sumAdapter.notifyDataSetChanged();
			break;
		case 6:
			// nextInt(26) yields 0 to 25 and the loop redraws a 0, so the sum lands between 1 and
			// 25.
			sumsixSelectedNums.addAll(selectNum(1, 26));
			while (sumsixSelectedNums.contains(0)) {
				sumsixSelectedNums.clear();
				sumsixSelectedNums.addAll(selectNum(1, 26));
			}
			int[] ss = new int[sumsixSelectedNums.size()];
			for (int i = 0; i < sumsixSelectedNums.size(); i++) {
				ss[i] = sumsixSelectedNums.get(i);
			}
			ticket.setNumss(ss);
			sumsixAdapter.notifyDataSetChanged();
			break;
		case 7:
			// After the redraw loop below, the kept sum lies between 3 and 24.
			sumsevenSelectedNums.addAll(selectNum(1, 25));

			// Draws a sum from 0 to 24 and redraws while it is 0, 1 or 2.
			while (sumsevenSelectedNums.contains(0) || sumsevenSelectedNums.contains(1)
					|| sumsevenSelectedNums.contains(2)
					|| sumsevenSelectedNums.contains(26) || sumSelectedNums.contains(27)) {
				sumsevenSelectedNums.clear();
				sumsevenSelectedNums.addAll(selectNum(1, 25));
			}

			int[] sev = new int[sumsevenSelectedNums.size()];
			for (int i = 0; i < sumsevenSelectedNums.size(); i++) {
				sev[i] = sumsevenSelectedNums.get(i);
			}

			ticket.setNumss(sev);
			sumsevenAdapter.notifyDataSetChanged();
			break;
		case 8:
			// Types 8 and 9 draw exactly the minimum counts, two and three digits, that their bet
			// counting accepts.
			zuSelectedNums.addAll(selectNum(2, 10));
			int[] zu3 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				zu3[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(zu3);
			zuAdapter.notifyDataSetChanged();
			break;
		case 9:
			zuSelectedNums.addAll(selectNum(3, 10));
			int[] zu6 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				zu6[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(zu6);
			zuAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Recomputes totals and labels for the freshly drawn numbers.
		processTicketInfo();
	}

	/**
	 * Draws count distinct integers in [0, max) by rejecting repeats and returns them in draw
	 * order; count must not exceed max or the loop never ends, and a count of 0 returns an empty
	 * list.
	 */
	@Override
	public List<Integer> selectNum (int count, int max) {
		List<Integer> selectedNums = new ArrayList<Integer>();
		Random random = new Random();
		while (selectedNums.size() < count) {
			int num = random.nextInt(max);
			if (!selectedNums.contains(num)) {
				selectedNums.add(num);
			}
		}
		return selectedNums;
	}

	/**
	 * Empties only the current type's lists and redraws those grids; the ticket arrays are left
	 * alone, so callers reset numss and dans themselves when needed.
	 */
	@Override
	public void clearSelection () {
		switch (ticket.getTypeId()) {
		case 0:
			hundredsSelectedNums.clear();
			hundredsAdapter.notifyDataSetChanged();
			tensSelectedNums.clear();
			tensAdapter.notifyDataSetChanged();
			unitSelectedNums.clear();
			unitAdapter.notifyDataSetChanged();
			break;
		case 1:
			zuSelectedNums.clear();
			zuAdapter.notifyDataSetChanged();
			break;
		case 2:
			zuSelectedNums.clear();
			zuAdapter.notifyDataSetChanged();
			break;
		// Dan-tuo types also empty both adapters' disNums lists.
		case 3:
			danAdapter.disNums.clear();
			tuoAdapter.disNums.clear();
			danSelectedNums.clear();
			danAdapter.notifyDataSetChanged();
			tuoSelectedNums.clear();
			tuoAdapter.notifyDataSetChanged();
			break;
		case 4:
			danAdapter.disNums.clear();
			tuoAdapter.disNums.clear();
			danSelectedNums.clear();
			danAdapter.notifyDataSetChanged();
			tuoSelectedNums.clear();
			tuoAdapter.notifyDataSetChanged();
			break;
		case 5:
			sumSelectedNums.clear();
			sumAdapter.notifyDataSetChanged();
			break;
		case 6:
			sumsixSelectedNums.clear();
			sumsixAdapter.notifyDataSetChanged();
			break;
		case 7:
			sumsevenSelectedNums.clear();
			sumsevenAdapter.notifyDataSetChanged();
			break;
		case 8:
			zuSelectedNums.clear();
			zuAdapter.notifyDataSetChanged();
			break;
		case 9:
			zuSelectedNums.clear();
			zuAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up every panel, label and grid in the inflated layout and sets the background ids the
	 * listeners use; processListView reads these grids and ids, so this must run first.
	 */
	@Override
	public void initView (View v) {

		tv_three_tuo = (TextView) v.findViewById(R.id.tv_three_tuo);
		tv_three_dan = (TextView) v.findViewById(R.id.tv_three_dan);
		tv_three_zu = (TextView) v.findViewById(R.id.tv_three_zu);
		ll_three_dan = (LinearLayout) v.findViewById(R.id.ll_three_dan);
		ll_three_sum = (LinearLayout) v.findViewById(R.id.ll_three_sum);
		ll_three_sum_six = (LinearLayout) v.findViewById(R.id.ll_three_sum_six);
		ll_three_sum_seven = (LinearLayout) v.findViewById(R.id.ll_three_sum_seven);
		ll_three_zu = (LinearLayout) v.findViewById(R.id.ll_three_zu);
		ll_three_three = (LinearLayout) v.findViewById(R.id.ll_three_three);
		gv_three_dan = (BallGridView) v.findViewById(R.id.gv_three_dan);
		gv_three_tuo = (BallGridView) v.findViewById(R.id.gv_three_tuo);
		gv_three_zu = (BallGridView) v.findViewById(R.id.gv_three_zu);
		gv_three_sum = (BallGridView) v.findViewById(R.id.gv_three_sum);
		gv_three_sum_six = (BallGridView) v.findViewById(R.id.gv_three_sum_six);
		gv_three_sum_seven = (BallGridView) v.findViewById(R.id.gv_three_sum_seven);
		gv_three_hundreds = (BallGridView) v.findViewById(R.id.gv_three_hundreds);
		gv_three_tens = (BallGridView) v.findViewById(R.id.gv_three_tens);
		gv_three_unit = (BallGridView) v.findViewById(R.id.gv_three_unit);

		redBgResId = R.drawable.item_selected_bg;

		redBgDefaultResId = R.drawable.game_item_bg;

		blueBgResId = R.drawable.item_selected_blue_bg;

		blueBgDefaultResId = R.drawable.game_item_bg;
	}

	/**
	 * Both getResults and setListView end in processListView, whose result argument is not read.
	 */
	@Override
	public void getResults () {
		processListView(null);
	}

	@Override
	public void processListView (List<Result> result) {

		// Each call makes new lists and adapters, so earlier picks shown in the grids are dropped.
		danSelectedNums = new ArrayList<Integer>();
		danAdapter = new ThreeAdapter(getActivity(), 9, danSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_dan.setAdapter(danAdapter);
		gv_three_dan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				Log.i("ThreeSelect", "danSelectedNums选择的位置position" + position);
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);

				// Clicking a picked dan unpicks it and restores the tuo ball at the same index,
				// taking the tuo grid's child index to equal the ball number.
				if (danSelectedNums.contains(position)) {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					danSelectedNums.remove(Integer.valueOf(position));
					// 设置没被点击的可以点击
					gv_three_tuo.getChildAt(position).setBackgroundResource(redBgDefaultResId);
				} else {
					// A number already used as tuo cannot also be a dan, so the click is ignored.
					if (tuoSelectedNums.contains(position)) {
						return;
					}

					// Type 3 allows one dan and type 4 two; a click beyond that only shows a toast
					// and changes nothing.
					if (ticket.getTypeId() == 3 && danSelectedNums.size() > 0) {
						Toast.makeText(getActivity(), "该玩法最多选择1个胆码", Toast.LENGTH_SHORT).show();
						return;
					}

					if (ticket.getTypeId() == 4 && danSelectedNums.size() > 1) {
						Toast.makeText(getActivity(), "该玩法最多选择2个胆码", Toast.LENGTH_SHORT).show();
						return;
					}

					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					danSelectedNums.add(position);
					// 设置没被点击的不可以点击
					gv_three_tuo.getChildAt(position).setBackgroundResource(R.drawable.item_notclick);

				}
				// The whole list is copied into dans in click order, then processTicketInfo
				// recounts.
				int[] nums = new int[danSelectedNums.size()];
				for (int i = 0; i < danSelectedNums.size(); i++) {
					nums[i] = danSelectedNums.get(i);
				}
				ticket.setDans(nums);
				// 显示选择的号码和计算注数
				processTicketInfo();

				Log.i("ThreeSelect", danSelectedNums.toString() + "被选中的号码胆码包括。。。。。。。。。。。。");
			}
		});

		tuoSelectedNums = new ArrayList<Integer>();
		tuoAdapter = new ThreeAdapter(getActivity(), 9, tuoSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_tuo.setAdapter(tuoAdapter);
		gv_three_tuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				Log.i("ThreeSelect", "tuoSelectedNums选择的位置position" + position);
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				// Tuo picks have no count limit; the only rule is exclusion of numbers already
				// picked as dan.
				if (tuoSelectedNums.contains(position)) {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					tuoSelectedNums.remove(Integer.valueOf(position));
					// 设置没被点击的可以点击
					gv_three_dan.getChildAt(position).setBackgroundResource(redBgDefaultResId);
				} else {
					if (danSelectedNums.contains(position)) {
						return;
					}
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					tuoSelectedNums.add(position);
					// 设置没被点击的不可以点击
					gv_three_dan.getChildAt(position).setBackgroundResource(R.drawable.item_notclick);
				}
				// Tuo codes go into numss, which the dan-tuo counts in processTicketInfo treat as
				// the tuo side.
				int[] mums = new int[tuoSelectedNums.size()];
				for (int i = 0; i < tuoSelectedNums.size(); i++) {
					mums[i] = tuoSelectedNums.get(i);
				}
				ticket.setNumss(mums);
				// 显示选择的号码和计算注数
				processTicketInfo();

			}
		});

		// Sum grid for type 5, given 27 like the two other sum grids.
		sumSelectedNums = new ArrayList<Integer>();
		sumAdapter = new ThreeAdapter(getActivity(), 27, sumSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_sum.setAdapter(sumAdapter);
		gv_three_sum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				Log.i("ThreeSelect", "sumSelectedNums选择的位置position" + position);
				final TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				if (sumSelectedNums.contains(position)) {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					sumSelectedNums.remove(Integer.valueOf(position));
				} else {
					// Single choice: picking a new sum first un-highlights the held one through
					// its child view and clears the list, so at most one sum is held; tapping the
					// held sum again empties the list.
					if (sumSelectedNums.size() > 0) {
						tempView1 = (TextView) gv_three_sum.getChildAt(sumSelectedNums.get(0))
								.findViewById(R.id.tv_ball_num);
						tempView1.setTextColor(getActivity().getResources().getColor(R.color.red));
						gv_three_sum.getChildAt(sumSelectedNums.get(0)).setBackgroundResource(redBgDefaultResId);
						sumSelectedNums.clear();
					}
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					sumSelectedNums.add(position);
				}
				// numss ends with zero or one entry, matching the first-entry read in
				// processTicketInfo.
				int[] svs = new int[sumSelectedNums.size()];
				for (int i = 0; i < sumSelectedNums.size(); i++) {
					svs[i] = sumSelectedNums.get(i);
				}
				ticket.setNumss(svs);

				// 显示选择的号码和计算注数
				processTicketInfo();
				Log.i("ThreeSelect", sumSelectedNums.toString() + "被选中的号码和值包括。。。。。。。。。。。。");
			}
		});

		// Sum grid for type 6, with the same single-choice rule as the type 5 grid.
		sumsixSelectedNums = new ArrayList<Integer>();
		sumsixAdapter = new ThreeAdapterSix(getActivity(), 27, sumsixSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_sum_six.setAdapter(sumsixAdapter);
		gv_three_sum_six.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				Log.i("ThreeSelect", "sumsixSelectedNums选择的位置position" + position);
				if (sumsixSelectedNums.contains(position)) {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					sumsixSelectedNums.remove(Integer.valueOf(position));
				} else {
					if (sumsixSelectedNums.size() > 0) {
						tempView1 = (TextView) gv_three_sum_six.getChildAt(sumsixSelectedNums.get(0)).findViewById(
								R.id.tv_ball_num);
						tempView1.setTextColor(getActivity().getResources().getColor(R.color.red));
						gv_three_sum_six.getChildAt(sumsixSelectedNums.get(0)).setBackgroundResource(redBgDefaultResId);
						sumsixSelectedNums.clear();
					}
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					sumsixSelectedNums.add(position);
				}
				int[] svs = new int[sumsixSelectedNums.size()];
				for (int i = 0; i < sumsixSelectedNums.size(); i++) {
					svs[i] = sumsixSelectedNums.get(i);
				}
				ticket.setNumss(svs);

				// 显示选择的号码和计算注数
				processTicketInfo();
				Log.i("ThreeSelect", sumsixSelectedNums.toString() + "被选中的号码和值包括。。。。。。。。。。。。");
			}
		});

		// Sum grid for type 7, with the same single-choice rule.
		sumsevenSelectedNums = new ArrayList<Integer>();
		sumsevenAdapter = new ThreeAdapterSeven(getActivity(), 27, sumsevenSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_sum_seven.setAdapter(sumsevenAdapter);
		gv_three_sum_seven.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				Log.i("ThreeSelect", "sumsevenSelectedNums选择的位置position" + position);
				if (sumsevenSelectedNums.contains(position)) {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					sumsevenSelectedNums.remove(Integer.valueOf(position));
				} else {
					if (sumsevenSelectedNums.size() > 0) {
						tempView1 = (TextView) gv_three_sum_seven.getChildAt(sumsevenSelectedNums.get(0)).findViewById(
								R.id.tv_ball_num);
						tempView1.setTextColor(getActivity().getResources().getColor(R.color.red));
						gv_three_sum_seven.getChildAt(sumsevenSelectedNums.get(0))
								.setBackgroundResource(redBgDefaultResId);
						sumsevenSelectedNums.clear();
					}
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					sumsevenSelectedNums.add(position);
				}
				int[] svs = new int[sumsevenSelectedNums.size()];
				for (int i = 0; i < sumsevenSelectedNums.size(); i++) {
					svs[i] = sumsevenSelectedNums.get(i);
				}
				ticket.setNumss(svs);
				// 显示选择的号码和计算注数
				processTicketInfo();
				Log.i("ThreeSelect", sumsevenSelectedNums.toString() + "被选中的号码和值包括。。。。。。。。。。。。");
			}
		});

		// Number grid shared by types 1, 2, 8 and 9; picks toggle freely and the count rules live
		// in processTicketInfo and isSelectOK.
		zuSelectedNums = new ArrayList<Integer>();
		zuAdapter = new ThreeAdapter(getActivity(), 9, zuSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_zu.setAdapter(zuAdapter);
		gv_three_zu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				final TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				Log.i("ThreeSelect", "zuSelectedNums选择的位置position" + position);
				if (zuSelectedNums.contains(position)) {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					zuSelectedNums.remove(Integer.valueOf(position));
				} else {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					zuSelectedNums.add(position);
				}
				int[] tems = new int[zuSelectedNums.size()];
				for (int i = 0; i < zuSelectedNums.size(); i++) {
					tems[i] = zuSelectedNums.get(i);
				}
				ticket.setNumss(tems);

				processTicketInfo();
				Log.i("ThreeSelect", zuSelectedNums.toString() + "被选中的号码组选值包括。。。。。。。。。。。。");
			}
		});

		// Hundreds grid for type 0; its listener keeps at most one entry of 100 or more, position
		// plus 100, among the ticket numbers.
		hundredsSelectedNums = new ArrayList<Integer>();
		hundredsAdapter = new ThreeAdapter(getActivity(), 9, hundredsSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_hundreds.setAdapter(hundredsAdapter);
		gv_three_hundreds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				Log.i("ThreeSelect", "hundredsSelectedNums选择的位置position" + position);
				if (!hundredsSelectedNums.contains(position)) {
					// A different hundreds ball replaces the held one: the old ball is
					// un-highlighted and the list cleared before the new position is added.
					if (hundredsSelectedNums.size() > 0) {
						tempView1 = (TextView) gv_three_hundreds.getChildAt(hundredsSelectedNums.get(0)).findViewById(
								R.id.tv_ball_num);
						tempView1.setTextColor(getActivity().getResources().getColor(R.color.red));
						gv_three_hundreds.getChildAt(hundredsSelectedNums.get(0)).setBackgroundResource(
								redBgDefaultResId);
						hundredsSelectedNums.clear();
					}
					hundredsSelectedNums.add(position);
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);
					// An existing entry of 100 or more is overwritten in place, so [13, 7, 105]
					// with a new pick of 2 becomes [13, 7, 102].
					if (hasIt(100)) {
						int[] tempH = new int[ticket.getNumss().length];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							if (ticket.getNumss()[i] >= 100) {
								tempH[i] = position + 100;
							} else {
								tempH[i] = ticket.getNumss()[i];
							}
						}
						ticket.setNumss(tempH);
					} else {
						// Otherwise the array grows by one; the list size is 1 here, so the index
						// below is the old length and [13, 7] with a pick of 5 becomes [13, 7,
						// 105].
						int[] nums = new int[hundredsSelectedNums.size() + ticket.getNumss().length];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							nums[i] = ticket.getNumss()[i];
						}
						nums[hundredsSelectedNums.size() + ticket.getNumss().length - 1] = position + 100;
						ticket.setNumss(nums);
					}

				} else {
					// Tapping the held hundreds ball unpicks it and drops the single entry of 100
					// or more, shrinking the array by one, so [13, 7, 105] becomes [13, 7].
					hundredsSelectedNums.clear();
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					if (hasIt(100)) {
						int count = 0;
						int[] tempH = new int[ticket.getNumss().length - 1];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							if (ticket.getNumss()[i] < 100) {
								tempH[count] = ticket.getNumss()[i];
								count++;
							}
						}
						ticket.setNumss(tempH);
					}
				}
				// 显示选择的号码和计算注数
				processTicketInfo();
				Log.i("SevenSelect", hundredsSelectedNums.toString() + "被选中的号码百位包括。。。。。。。。。。。。");
			}
		});

		// Tens grid, following the hundreds scheme with entries from 10 to 99 stored as position
		// plus 10.
		tensSelectedNums = new ArrayList<Integer>();
		tensAdapter = new ThreeAdapter(getActivity(), 9, tensSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_tens.setAdapter(tensAdapter);
		gv_three_tens.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				Log.i("ThreeSelect", "tensSelectedNums选择的位置position" + position);
				if (!tensSelectedNums.contains(position)) {
					if (tensSelectedNums.size() > 0) {
						tempView2 = (TextView) gv_three_tens.getChildAt(tensSelectedNums.get(0)).findViewById(
								R.id.tv_ball_num);
						tempView2.setTextColor(getActivity().getResources().getColor(R.color.red));
						gv_three_tens.getChildAt(tensSelectedNums.get(0)).setBackgroundResource(redBgDefaultResId);
						tensSelectedNums.clear();
					}

					tensSelectedNums.add(position);
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);

					if (hasIt(10)) {
						int[] tempH = new int[ticket.getNumss().length];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							if (ticket.getNumss()[i] >= 10 && ticket.getNumss()[i] < 100) {
								tempH[i] = position + 10;
							} else {
								tempH[i] = ticket.getNumss()[i];
							}
						}
						ticket.setNumss(tempH);
					} else {
						int[] nums = new int[tensSelectedNums.size() + ticket.getNumss().length];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							nums[i] = ticket.getNumss()[i];
						}
						nums[tensSelectedNums.size() + ticket.getNumss().length - 1] = position + 10;
						ticket.setNumss(nums);
					}

				} else {
					tensSelectedNums.clear();
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);

					if (hasIt(10)) {
						int count = 0;
						int[] tempH = new int[ticket.getNumss().length - 1];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							// Removal keeps units below 10 and hundreds at 100 or more, dropping
							// only the tens entry.
							if (ticket.getNumss()[i] < 10 || ticket.getNumss()[i] >= 100) {
								tempH[count] = ticket.getNumss()[i];
								count++;
							}
						}
						ticket.setNumss(tempH);
					}
				}
				// 显示选择的号码和计算注数
				processTicketInfo();
				Log.i("SevenSelect", tensSelectedNums.toString() + "被选中的号码shi位包括。。。。。。。。。。。。");
			}
		});

		// Units grid, following the same scheme with entries from 0 to 9 stored unchanged.
		unitSelectedNums = new ArrayList<Integer>();
		unitAdapter = new ThreeAdapter(getActivity(), 9, unitSelectedNums, redBgResId, redBgDefaultResId);
		gv_three_unit.setAdapter(unitAdapter);
		gv_three_unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
				Log.i("ThreeSelect", "unitSelectedNums选择的位置position" + position);
				if (!unitSelectedNums.contains(position)) {
					if (unitSelectedNums.size() > 0) {
						tempView3 = (TextView) gv_three_unit.getChildAt(unitSelectedNums.get(0)).findViewById(
								R.id.tv_ball_num);
						tempView3.setTextColor(getActivity().getResources().getColor(R.color.red));
						gv_three_unit.getChildAt(unitSelectedNums.get(0)).setBackgroundResource(redBgDefaultResId);
						unitSelectedNums.clear();
					}
					unitSelectedNums.add(position);
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
					view.setBackgroundResource(redBgResId);

					if (hasIt(0)) {
						int[] tempH = new int[ticket.getNumss().length];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							if (ticket.getNumss()[i] >= 0 && ticket.getNumss()[i] < 10) {
								tempH[i] = position;
							} else {
								tempH[i] = ticket.getNumss()[i];
							}
						}
						ticket.setNumss(tempH);
					} else {
						int[] nums = new int[unitSelectedNums.size() + ticket.getNumss().length];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							nums[i] = ticket.getNumss()[i];
						}
						nums[unitSelectedNums.size() + ticket.getNumss().length - 1] = position;
						ticket.setNumss(nums);
					}

				} else {
					tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
					view.setBackgroundResource(redBgDefaultResId);
					unitSelectedNums.clear();

					if (hasIt(0)) {
						int count = 0;
						int[] tempH = new int[ticket.getNumss().length - 1];
						for (int i = 0; i < ticket.getNumss().length; i++) {
							if (ticket.getNumss()[i] < 0 || ticket.getNumss()[i] >= 10) {
								tempH[count] = ticket.getNumss()[i];
								count++;
							}
						}
						ticket.setNumss(tempH);
					}
				}
				// Of the three digit grids, only this one asks its adapter to redraw after a
				// click.
				unitAdapter.notifyDataSetChanged();
				// 显示选择的号码和计算注数
				processTicketInfo();
				Log.i("SevenSelect", unitSelectedNums.toString() + "被选中的号码百位包括。。。。。。。。。。。。");
			}
		});

	}

	/**
	 * All six toolbar controls share this fragment's onClick.
	 */
	@Override
	public void initListener () {
		shake_shake.setOnClickListener(this);
		tv_happyten_random.setOnClickListener(this);
		select_method.setOnClickListener(this);
		select_multiple.setOnClickListener(this);
		select_buy_more.setOnClickListener(this);
		select_delete.setOnClickListener(this);
	}

	/**
	 * 判断当前号码中是否已有base对应位（个位0、十位10、百位100）的号码，是true,否则false
	 */
	public boolean hasIt (int base) {
		// Stops at the first entry in the range for base, 0 to 9, 10 to 99 or 100 and up; any
		// other base or an empty numss gives false.
		boolean falg = false;
		switch (base) {
		case 0:
			for (int i = 0; i < ticket.getNumss().length; i++) {
				if (ticket.getNumss()[i] >= 0 && ticket.getNumss()[i] < 10) {
					falg = true;
					break;
				}
			}
			break;
		case 10:
			for (int i = 0; i < ticket.getNumss().length; i++) {
				if (ticket.getNumss()[i] >= 10 && ticket.getNumss()[i] < 100) {
					falg = true;
					break;
				}
			}
			break;
		case 100:
			for (int i = 0; i < ticket.getNumss().length; i++) {
				if (ticket.getNumss()[i] >= 100) {
					falg = true;
					break;
				}
			}
			break;
		default:
			break;
		}
		return falg;
	}

	/**
	 * Before the parent adds the ticket to the cart, the grids are cleared and, for plain direct,
	 * the encoded digits are reduced back to plain digits.
	 */
	@Override
	public void addCart () {
		clearSelection();
		if (ticket.getTypeId() == 0) {
			// %100 turns a hundreds entry like 105 into 5 and %10 turns a tens entry like 13 into
			// 3; they act on whatever ThreeSumUtil.bubbleSort leaves at indices 0 and 1, and index
			// 2 is kept as is.
			int[] nums = ThreeSumUtil.bubbleSort(ticket.getNumss());
			nums[0] = nums[0] % 100;
			nums[1] = nums[1] % 10;
			ticket.setNumss(nums);
		}
		super.addCart();
	}

	@Override
	public void setListView () {
		processListView(GlobalParams.threeResult);
	}

	/**
	 * True when GlobalParams.threeIssue is null or differs from the issue number of
	 * GameFragment.game.
	 */
	@Override
	public boolean checkIusse () {
		return GlobalParams.threeIssue == null || !GameFragment.game.getIssueNum().equals(GlobalParams.threeIssue);
	}

}
