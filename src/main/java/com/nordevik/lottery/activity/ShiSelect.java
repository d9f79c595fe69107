/*
 * Android fragment screen for choosing numbers in a 时时彩 bet, where the bet type is the integer
 * ticket.getTypeId() and each type has its own grid. Grid taps, random picks and the method dialog
 * all write the chosen numbers into the ticket's numss array and then call processTicketInfo,
 * which derives the bet count, amount, money and summary labels from that array. processBallPoll
 * then shows only the grids that the current type uses. State is shared through common_numss (five
 * columns, 10 meaning unset) for types 0 and 5, sbopsNums for type 1, zuSelectedNums for the group
 * types, and the commonSelectedNums ball list, whose click flags drive three grids.
 * processListView creates these adapters and lists, so it must run before clearSelection,
 * happyTenRandom or any grid tap.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.ShiBall;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.TitleBean;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.fragment.HappytenFragment;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.ShiAdapter;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @ClassName: ShiSelect
 * @Description: 时时彩选号界面
 * 
 */
public class ShiSelect extends SelectFragment {
	DecimalFormat format = new DecimalFormat("00");
	private LinearLayout ll_shi_common;
	private LinearLayout ll_shi_common_five;
	private LinearLayout ll_shi_zu;
	private LinearLayout ll_shi_title;
	/**
	 * Five column toggles for the position row; a title tap clears all of them before marking one,
	 * so at most one is clicked at a time.
	 */
	private List<TitleBean> titles;
	private List<String> sbop;
	private List<String> title;
	/**
	 * Digits picked in the group grid, in tap or random order; it is created in processListView,
	 * so it is null until that runs.
	 */
	private List<Integer> zuSelectedNums;
	/**
	 * Eleven balls: indices 0 to 9 carry pos equal to the index and index 10 is labelled 不选. The
	 * common, five-star and group adapters all receive this same list, so a click flag set through
	 * one grid shows in the others.
	 */
	private List<ShiBall> commonSelectedNums;
	private String[] methods;

	/** data */
	private ShiAdapter commonAdapter;
	private ShiAdapter commonAdapter_five;
	private ShiAdapter zuAdapter;
	private TitleAdapter titleAdapter;
	private SbopAdapter sbopAdapter;
	/**
	 * Column (0 = 万 up to 4 = 个) that the next common-grid tap writes into common_numss; it
	 * changes only when a title is tapped, and no title starts clicked, so common taps are refused
	 * until one is.
	 */
	private int currentLocation = 4;
	/** GridView */
	private BallGridView gv_shi_title;
	private BallGridView gv_shi_common;
	private BallGridView gv_shi_common_five;
	private BallGridView gv_shi_sbop;
	private BallGridView gv_shi_zu;
	public int redBgResId;
	public int blueBgResId;
	public int redBgDefaultResId;
	public int blueBgDefaultResId;
	public int shiTiitleOn;
	public int shiTiitleOff;

	/** 随机 */
	private View view;
	private AlertDialog dialog;
	private AlertDialog random;
	/**
	 * Bet count computed by processTicketInfo; reset to 0 on every call and read afterwards by
	 * isSelectOK.
	 */
	private double combine;
	/**
	 * One slot per column 万 千 百 十 个; a value of 10 marks an unset column and 0 to 9 is the chosen
	 * digit, so the initial array means nothing is chosen.
	 */
	private int[] common_numss = { 10, 10, 10, 10, 10 };
	/**
	 * Selectors for clearClick: TITLES resets the column toggles and COMMON resets the ball click
	 * flags.
	 */
	private static final int TITLES = 0x01;
	private static final int COMMON = 0x02;
	/**
	 * Indices into l for 大小单双; the sbop tap listener keeps at most one entry, while
	 * processTicketInfo counts however many there are.
	 */
	private List<Integer> sbopsNums = new ArrayList<Integer>();

	/********************************** Method Override **************************************/
	private String mPageName = "lottery.ShiSelect";

	/**
	 * Starts Umeng page timing under mPageName; onPause ends it with the same name, so the two
	 * calls must stay paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public int getLayoutId() {
		return R.layout.shi_select;
	}

	/**
	 * Routes the shared toolbar buttons; the random text and the shake button both trigger the
	 * same random pick.
	 */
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
		case R.id.shake_shake:
			happyTenRandom();
			break;
		// Resets the ticket to no numbers, zero amount and money, one multiple and one issue. The
		// type id is kept, so clearSelection clears the widgets of the current type, and
		// processTicketInfo then redraws the empty labels.
		case R.id.select_delete:
			ticket.setNumss(new int[0]);
			ticket.setDans(new int[0]);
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
	 * Hides every grid first, then shows only those the current type uses: 0 and 5 get the
	 * position row plus the 11-ball or 10-ball grid, 1 gets the 大小单双 grid, and 2, 3, 4, 8, 9 and
	 * 10 get the group grid; any other id leaves everything hidden.
	 */
	@Override
	public void processBallPoll() {
		gv_shi_sbop.setVisibility(View.GONE);
		ll_shi_title.setVisibility(View.GONE);
		ll_shi_common.setVisibility(View.GONE);
		ll_shi_common_five.setVisibility(View.GONE);
		gv_shi_zu.setVisibility(View.GONE);
		switch (ticket.getTypeId()) {
		case 0: // title
			ll_shi_title.setVisibility(View.VISIBLE);
			ll_shi_common.setVisibility(View.VISIBLE);
			break;
		case 1: // sbop
			gv_shi_sbop.setVisibility(View.VISIBLE);
			break;
		case 2: // es
			gv_shi_zu.setVisibility(View.VISIBLE);
			break;
		case 3: // essl
			gv_shi_zu.setVisibility(View.VISIBLE);
			break;
		case 4: // sses
			gv_shi_zu.setVisibility(View.VISIBLE);
			break;
		case 5: // title
			ll_shi_title.setVisibility(View.VISIBLE);
			ll_shi_common_five.setVisibility(View.VISIBLE);
			break;
		case 8:
			gv_shi_zu.setVisibility(View.VISIBLE);
			break;
		case 9:
			gv_shi_zu.setVisibility(View.VISIBLE);
			break;
		case 10:
			gv_shi_zu.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Builds a dialog with one button per getMethods entry; tapping a button switches the ticket
	 * type, empties its numbers and refreshes the labels, grids and notice.
	 */
	@Override
	public void showSelectMethodDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_select_method,
				null);
		MyGridView gv_select_method = (MyGridView) view
				.findViewById(R.id.gv_select_method);
		methods = getMethods();
		BaseAdapter methodAdapter = new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View v = View
						.inflate(getActivity(), R.layout.item_select_method, null);
				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				// Dialog positions map to type ids with gaps: 0 to 2 map directly, 3 and 4 map to
				// id minus one, and 5 or more map to id minus three. For example, type 9
				// highlights position 6.
				if (position < 3 && position == ticket.getTypeId()) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else if (position >= 3 && position < 5
						&& position == ticket.getTypeId() - 1) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else if (position >= 5
						&& position == ticket.getTypeId() - 3) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.btn_bg_cancle);
				}
				
				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing has to run before setTypeId, because clearSelection picks which
						// widgets to reset from the type that is still current.
						clearSelection();
						// This is the inverse of the highlight mapping: positions 5 to 7 become
						// ids 8 to 10 and positions 3 and 4 become ids 4 and 5, so id 3 is never
						// chosen from this dialog.
						if (position == 5 || position == 6 || position == 7) {
							ticket.setTypeId(position + 3);
						} else if (position == 3 || position == 4) {
							ticket.setTypeId(position + 1);
						} else {
							ticket.setTypeId(position);
						}
						ticket.setNumss(new int[0]);
						ticket.setDans(new int[0]);
						processTicketInfo();
						processBallPoll();
						processNotice();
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
		};
		gv_select_method.setAdapter(methodAdapter);
		// The dialog is stored in a field so that the button listener created above can dismiss
		// it.
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public String[] getMethods() {
		return new String[] { "直选单式", "大小单双", "二星组选单式", "三星组选六单式", "五星通选",
				"二星组选复式", "三星组选三复式", "三星组选六复式" };
	}

	/**
	 * Sixteen 大小单双 labels; sbopsNums and the ticket store indices into this array, and
	 * processTicketInfo turns them back into text.
	 */
	String[] l = { "小小", "小大", "大小", "大大", "单单", "单双", "双单", "双双", "小单",
			"小双", "单小", "双小", "大单", "大双", "单大", "双大" };

	/**
	 * True when any of the five column toggles is clicked; the common grids use it to refuse a
	 * digit before a column has been chosen.
	 */
	public boolean titleisSelect() {
		for (TitleBean title : titles) {
			if (title.isClick())
				return true;
		}
		return false;
	}

	/**
	 * Types 0, 1, 2, 4 and 5 need at least one bet, while 8, 9 and 10 need more than one; type 3
	 * and any other id always report not ready.
	 */
	@Override
	public boolean isSelectOK() {

		switch (ticket.getTypeId()) {
		case 0:
			return combine > 0;
		case 1:
			return combine > 0;
		case 2:
			return combine > 0;
		case 4:
			return combine > 0;
		case 5:
			return combine > 0;
		case 8:
			return combine > 1;
		case 9:
			return combine > 1;
		case 10:
			return combine > 1;
		}
		return false;
	}

	private List<TitleBean> getTitles() {
		List<TitleBean> titles = new ArrayList<TitleBean>();
		for (int i = 0; i < 5; i++) {
			TitleBean title = new TitleBean();
			title.setPosition(i + "");
			titles.add(title);
		}
		return titles;
	}

	/**
	 * Rebuilds the summary from ticket.getNumss(). For each type it writes a readable number
	 * string and a bet count into combine, then derives amount and money and pushes every label. A
	 * null ticket is first replaced by a default type-0 ticket with no numbers.
	 */
	@Override
	public void processTicketInfo() {
		StringBuilder selectNums = new StringBuilder();
		StringBuilder info = new StringBuilder();
		if (ticket == null) {
			ticket = new Ticket();
			ticket.setTypeId(0);
			ticket.setAmount(0);
			ticket.setBet(1);
			ticket.setMultilssues(1);
			ticket.setMoney(0);
			ticket.setNumss(new int[0]);
			ticket.setDans(new int[0]);
		}
		String type = new String();
		// combine must be reset here because some branches, such as type 4 with a count other than
		// 3, never assign it.
		combine = 0;

		switch (ticket.getTypeId()) {
		case 0: // 直选单式
			type = "直选单式";

			// Each column that is not 10 is printed with its place name, so {10,10,2,5,7} shows as
			// 百2 十5 个7.
			for (int i = 0; i < ticket.getNumss().length; i++) {
				switch (i) {
				case 0:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("万");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 1:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("千");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 2:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("百");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 3:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("十");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 4:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("个");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				default:
					break;
				}
			}
			// One bet only when the 个 column is set and checkTitle finds the set columns
			// contiguous. {10,10,2,5,7} gives 1, while {10,3,10,5,7} or {1,2,3,4,10} give 0.
			if (!(ticket.getNumss().length > 0
					&& ticket.getNumss()[4] != 10 && checkTitle())) {
				combine = 0;
			} else {
				combine = 1;
			}
			break;
		case 1: // 大小单双
			type = "大小单双";
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append(l[ticket.getNumss()[i]] + " ");
			}
			// The bet count equals the number of selected 大小单双 indices; the tap listener keeps
			// this at 0 or 1.
			if (ticket.getNumss().length > 0) {
				combine = ticket.getNumss().length;
			} else {
				combine = 0;
			}
			break;
		case 2: // 二星组选单式
			type = "二星组选单式";
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append((ticket.getNumss()[i]) + " ");
			}
			// Exactly two digits make one bet; any other count gives 0.
			if (ticket.getNumss().length == 2) {
				combine = 1;
			} else {
				combine = 0;
			}
			break;

		case 4: // 三星组选六单式
			type = "三星组选六单式";
			// Only a count of exactly 3 makes one bet; other non-empty counts keep the 0 set
			// above.
			if (ticket.getNumss().length > 0) {
				if (ticket.getNumss().length == 3) {
					combine = 1;
				}
			} else {
				combine = 0;
			}
			if (ticket.getNumss().length > 0) {
				for (int i = 0; i < ticket.getNumss().length; i++) {
					selectNums.append((ticket.getNumss()[i]) + " ");
				}
			}

			break;
		case 5:
			System.out
					.println("ticket.getTypeId()============" + ticket.getTypeId());
			type = "五星通选";
			for (int i = 0; i < ticket.getNumss().length; i++) {
				switch (i) {
				case 0:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("万");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 1:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("千");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 2:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("百");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 3:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("十");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				case 4:
					if (ticket.getNumss()[i] != 10) {
						selectNums.append("个");
						selectNums.append(ticket.getNumss()[i] + " ");
					}
					break;
				default:
					break;
				}
			}
			// Five-star needs all five columns set to a digit; any 10 or a shorter array gives 0.
			if (ticket.getNumss().length != 5 || !checkTitle2()) {
				combine = 0;
			} else {
				combine = 1;
			}
			break;
		case 8: // 二星组选复式
			type = "二星组选复式";
			if (ticket.getNumss().length == 0) {
				combine = 0;
			} else {
				// Count is the MultipleCalculator result for choosing 2 from the picked digits,
				// plus the number of digits picked; type 9 doubles that 2-from-n result and type
				// 10 uses the 3-from-n result.
				combine = MultipleCalculator.calculateMultiple(2,
						ticket.getNumss().length, false)
						+ ticket.getNumss().length;
			}
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append((ticket.getNumss()[i]) + " ");
			}
			break;
		case 9: // 三星组选三复式
			type = "三星组选三复式";
			if (ticket.getNumss().length == 0) {
				combine = 0;
			} else {
				combine = MultipleCalculator.calculateMultiple(2,
						ticket.getNumss().length, false) * 2;
			}
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append((ticket.getNumss()[i]) + " ");
			}
			break;
		case 10: // 三星组选六复式
			type = "三星组选六复式";
			if (ticket.getNumss().length == 0) {
				combine = 0;
			} else {
				combine = MultipleCalculator.calculateMultiple(3,
						ticket.getNumss().length, false);
			}
			for (int i = 0; i < ticket.getNumss().length; i++) {
				selectNums.append((ticket.getNumss()[i]) + " ");
			}
			break;
		}

		// 订单金额计算
		System.out.println("组合数为============" + combine);
		// Each bet costs 2 per multiple, so combine 1 with bet 3 gives money 6; fractional parts
		// of combine are dropped by the int cast.
		if (combine >= 1) {
			ticket.setAmount((int) combine);
			ticket.setMoney((int) combine * ticket.getBet() * 2);
		} else {
			ticket.setAmount(0);
			ticket.setMoney(0);
		}
		info.append(" " + ticket.getAmount() + "注" + " X ");
		info.append(" " + ticket.getBet() + "倍" + " X ");
		info.append(" " + ticket.getMultilssues() + "期" + " =");

		gameType.setText(type);
		select_method.setText(type);
		select_multiple.setText(ticket.getBet() + "倍 ");
		// Issue count 0 or 1 means no follow-on issues; 3 issues display as 追2期.
		if (ticket.getMultilssues() == 0 || ticket.getMultilssues() == 1) {
			select_buy_more.setText("追期 ");
		} else {
			select_buy_more.setText("追" + (ticket.getMultilssues() - 1) + "期 ");
		}
		// The total shown is money times issues, so money 6 over 2 issues reads 共12元.
		game_totalmoney.setText("共"
				+ (ticket.getMoney() * ticket.getMultilssues()) + "元");
		tv_select_info.setText(info.toString());
		tv_select_nums.setText(selectNums.toString());
	}

	/**
	 * 机选
	 */
	@Override
	public void happyTenRandom() {
		// Clears the current type's selection and fills it with random numbers sized to that type,
		// then stamps the issue number and recomputes the summary. Type 0 instead opens a dialog
		// to choose how many columns to fill, and the steps after the switch still run at once
		// with the cleared numbers.
		clearSelection();
		sbopsNums.clear();
		zuSelectedNums.clear();
		switch (ticket.getTypeId()) {
		case 0:
			alertDialogRandom();
			break;
		case 1: // 大小单双
			// Picks one random index among the 16 labels in l.
			sbopsNums.addAll(selectNum(1, l.length));
			int[] nums = new int[sbopsNums.size()];
			for (int i = 0; i < sbopsNums.size(); i++) {
				nums[i] = sbopsNums.get(i);
			}
			sbopAdapter.notifyDataSetChanged();
			ticket.setNumss(nums);
			break;

		case 2: // 二星组选单式
			zuSelectedNums.addAll(selectNum(2, 10));
			setSeclect(zuSelectedNums);
			zuAdapter.notifyDataSetChanged();
			int[] nums1 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				nums1[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(nums1);
			break;

		case 3:
			zuSelectedNums.addAll(selectNum(2, 10));
			setSeclect(zuSelectedNums);
			zuAdapter.notifyDataSetChanged();
			int[] nums2 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				nums2[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(nums2);
			break;
		case 4: // 三星组选六单式
			zuSelectedNums.addAll(selectNum(3, 10));
			setSeclect(zuSelectedNums);
			zuAdapter.notifyDataSetChanged();
			int[] nums3 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				nums3[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(nums3);
			break;
		case 5:
			// Five-star draws one digit from 0 to 9 per column, and repeats are allowed, because
			// columns are independent.
			common_numss = selectNum3(5, 10);
			commonAdapter_five.notifyDataSetChanged();
			ticket.setNumss(common_numss);
			break;
		case 8: // 二星组选复式
			zuSelectedNums.addAll(selectNum(3, 10));
			setSeclect(zuSelectedNums);
			zuAdapter.notifyDataSetChanged();
			int[] nums4 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				nums4[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(nums4);
			break;
		case 9: // 三星组选三复式
			zuSelectedNums.addAll(selectNum(2, 10));
			setSeclect(zuSelectedNums);
			zuAdapter.notifyDataSetChanged();
			int[] nums5 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				nums5[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(nums5);
			break;

		case 10: // 三星组选六复式
			zuSelectedNums.addAll(selectNum(4, 10));
			setSeclect(zuSelectedNums);
			zuAdapter.notifyDataSetChanged();
			int[] nums6 = new int[zuSelectedNums.size()];
			for (int i = 0; i < zuSelectedNums.size(); i++) {
				nums6[i] = zuSelectedNums.get(i);
			}
			ticket.setNumss(nums6);
			break;

		}
		// Stamps the current issue from HappytenFragment.game; processTicketInfo then recalculates
		// amount and money from the numbers just set.
		ticket.setIssueNum(HappytenFragment.game.getIssueNum());
		ticket.setMoney((ticket.getBet() * 2 * (ticket.getMultilssues() + 1)));
		processTicketInfo();
	}

	/**
	 * Marks each picked digit's ball as clicked; this works because index i of commonSelectedNums
	 * holds the ball whose pos is i.
	 */
	private void setSeclect(List<Integer> zuSelectedNums) {
		for (Integer i : zuSelectedNums) {
			commonSelectedNums.get(i).setClick(true);
		}
	}

	/**
	 * Draws count distinct values in 0 to max-1 by retrying duplicates, for example selectNum(2,
	 * 10) giving [7, 3]. count must not exceed max, or the loop never ends.
	 */
	@Override
	public List<Integer> selectNum(int count, int max) {
		List<Integer> nums = new ArrayList<Integer>();
		Random random = new Random();

		while (nums.size() < count) { // 随机选择count个，防止重复
			int num = random.nextInt(max); // 0 到 max-1
			if (!nums.contains(num)) {
				nums.add(num);
			}
		}
		return nums;
	}

	/**
	 * 直选
	 * 
	 * @param maxCount
	 * @param max
	 * @return
	 */
	public int[] selectNum2(int maxCount, int max) {
		// Leaves a random number of leading columns (0 to maxCount-1) at 10 and fills the rest
		// with digits. With maxCount 5, a roll of 3 gives {10,10,10,x,y}, so 个 is always set and
		// the set columns stay contiguous. maxCount must be positive for nextInt.
		Random random = new Random();
		int length = random.nextInt(maxCount);
		int[] result = new int[5];
		for (int i = 0; i < 5; i++) {
			if (i < length) {
				result[i] = 10;
			} else {
				result[i] = random.nextInt(max);
			}
		}
		return result;
	}

	/**
	 * Leaves the first maxCount-1 columns unset and fills the rest, so maxCount 5 gives
	 * {10,10,10,10,x} (one column) and maxCount 1 fills all five.
	 */
	public int[] selectNumByNum(int maxCount, int max) {
		System.out.println(maxCount + "max------------");
		Random random = new Random();
		int[] result = new int[5];
		for (int i = 0; i < 5; i++) {
			if (i < maxCount-1) {
				result[i] = 10;
			} else {
				result[i] = random.nextInt(max);
			}
		}
		return result;
	}

	/**
	 * Returns maxCount independent digits in 0 to max-1, with repeats possible, for the five-star
	 * random pick.
	 */
	public int[] selectNum3(int maxCount, int max) {
		Random random = new Random();
		int[] result = new int[maxCount];
		for (int i = 0; i < result.length; i++) {
			result[i] = random.nextInt(max);
		}
		return result;
	}

	/**
	 * 清除选择
	 */
	@Override
	public void clearSelection() {
		// The group list is emptied for every type; then only the widgets of the current type are
		// reset. Because the balls are shared, clearing COMMON also unmarks balls in the group and
		// five-star grids.
		zuSelectedNums.clear();
		switch (ticket.getTypeId()) {
		case 1:
			sbopsNums.clear();
			sbopAdapter.notifyDataSetChanged();
			break;
		case 2:
			clearClick(COMMON);
			zuAdapter.notifyDataSetChanged();
			break;
		case 3:
			clearClick(COMMON);
			zuAdapter.notifyDataSetChanged();
			break;
		case 4:
			clearClick(COMMON);
			zuAdapter.notifyDataSetChanged();
			break;
		// 直选 and 五星通选 reset the positions array when clearing.
		case 0:
		case 5:
			// Columns 0 and 5 go back to all unset, and the title toggles are cleared, so a new
			// column must be chosen before a digit is accepted.
			common_numss = new int[] { 10, 10, 10, 10, 10 };
			clearClick(TITLES);
			clearClick(COMMON);
			break;
		case 8:
			clearClick(COMMON);
			zuAdapter.notifyDataSetChanged();
			break;
		case 9:
			clearClick(COMMON);
			zuAdapter.notifyDataSetChanged();
			break;
		case 10:
			clearClick(COMMON);
			zuAdapter.notifyDataSetChanged();
			break;
		}
	}

	/********************************** initView Override **************************************/
	@Override
	public void initView(View v) {
		// Binds the layout containers and grids and records the drawable ids used for selected and
		// default ball backgrounds; the adapters are created later in processListView.
		ll_shi_title = (LinearLayout) v.findViewById(R.id.ll_shi_title);
		ll_shi_common = (LinearLayout) v.findViewById(R.id.ll_shi_common);
		ll_shi_zu = (LinearLayout) v.findViewById(R.id.ll_shi_zu);
		ll_shi_common_five = (LinearLayout) v
				.findViewById(R.id.ll_shi_common_five);
		/** initData **/
		sbop = getSbopList();
		// Five 不选 placeholders plus five title beans, one per column, in 万 to 个 order.
		title = getTitleList();
		titles = getTitles();
		/** GridView **/
		gv_shi_sbop = (BallGridView) v.findViewById(R.id.gv_shi_sbop);
		gv_shi_title = (BallGridView) v.findViewById(R.id.gv_shi_title);
		gv_shi_common = (BallGridView) v.findViewById(R.id.gv_shi_common);
		gv_shi_common_five = (BallGridView) v
				.findViewById(R.id.gv_shi_common_five);
		gv_shi_zu = (BallGridView) v.findViewById(R.id.gv_shi_zu);
		redBgResId = R.drawable.item_selected_bg;
		redBgDefaultResId = R.drawable.game_item_bg;
		blueBgResId = R.drawable.item_selected_blue_bg;
		blueBgDefaultResId = R.drawable.game_item_bg;
		shiTiitleOff = R.drawable.shi_title_off;
		shiTiitleOn = R.drawable.shi_title_on;
	}

	private List<String> getTitleList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			list.add(i, "不选");
		}
		return list;
	}

	private List<String> getSbopList() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < l.length; i++) {
			list.add(i, l[i]);
		}
		return list;
	}

	/**
	 * Builds the grids without results; processListView does not read its argument.
	 */
	@Override
	public void getResults() {
		processListView(null);
	}

	@Override
	public void processListView(List<Result> result) {
		// Creates all four grids' adapters and tap handlers. Every handler writes its selection
		// into the ticket and calls processTicketInfo, so the summary follows each tap.
		sbopAdapter = new SbopAdapter();
		gv_shi_sbop.setAdapter(sbopAdapter);
		gv_shi_sbop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping the selected label deselects it; tapping another one first restores the
				// old cell's background and drops it, so at most one index is kept.
				if (sbopsNums.size() > 0 && sbopsNums.contains(position)) {
					// The cast makes this List.remove(Object), which removes the value; an int
					// argument would instead remove by list index.
					sbopsNums.remove((Integer) sbopAdapter.getItem(position));
				} else {
					if (sbopsNums.size() > 0) {
						gv_shi_sbop.getChildAt(sbopsNums.get(0)).setBackgroundResource(redBgDefaultResId);
						sbopsNums.clear();
					}
					sbopsNums.add((Integer) sbopAdapter.getItem(position));
				}
				int[] nums = new int[sbopsNums.size()];
				for (int i = 0; i < sbopsNums.size(); i++) {
					nums[i] = sbopsNums.get(i);
				}
				sbopAdapter.notifyDataSetChanged();
				ticket.setNumss(nums);
				processTicketInfo();
			}
		});
		titleAdapter = new TitleAdapter();
		gv_shi_title.setAdapter(titleAdapter);
		gv_shi_title.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Choosing a column clears every title and ball flag, remembers the column and
				// marks only that title, so the common grid then edits that column alone.
				clearClick(TITLES);
				clearClick(COMMON);
				currentLocation = position; // 选择第几列
				titles.get(position).setClick(true);
				titleAdapter.notifyDataSetChanged();
			}
		});
		/** 公用 **/
		commonSelectedNums = getCommonSelectedNums();
		commonAdapter = new ShiAdapter(getActivity(), 11, commonSelectedNums,
				blueBgResId, blueBgDefaultResId);
		gv_shi_common.setAdapter(commonAdapter);
		gv_shi_common.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A digit is rejected with a toast until a column is chosen; otherwise it is
				// written into common_numss at currentLocation.
				if (!titleisSelect()) {
					Toast.makeText(getActivity(), "请选择位！", Toast.LENGTH_SHORT)
							.show();
				} else {
					clearClick(COMMON);
					TextView view1 = (TextView) view
							.findViewById(R.id.tv_ball_num);
					// Position 10 is the 不选 ball, so tapping it stores 10 and marks the column
					// unset again.
					common_numss[currentLocation] = position;
					// Since all flags were just cleared, this toggle always leaves exactly the
					// tapped ball highlighted.
					commonSelectedNums.get(position).setClick(
							!commonSelectedNums.get(position).isClick());
					commonAdapter.notifyDataSetChanged();
					titleAdapter.notifyDataSetInvalidated();
					ticket.setNumss(common_numss);
					processTicketInfo();
				}
			}
		});

		/** 公用five **/
		commonAdapter_five = new ShiAdapter(getActivity(), 10,
				commonSelectedNums, blueBgResId, blueBgDefaultResId);
		gv_shi_common_five.setAdapter(commonAdapter_five);
		gv_shi_common_five.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!titleisSelect()) {
					Toast.makeText(getActivity(), "请选择位！", Toast.LENGTH_SHORT)
							.show();
				} else {
					clearClick(COMMON);
					TextView view1 = (TextView) view
							.findViewById(R.id.tv_ball_num);
					common_numss[currentLocation] = position;
					commonSelectedNums.get(position).setClick(
							!commonSelectedNums.get(position).isClick());
					commonAdapter_five.notifyDataSetChanged();
					titleAdapter.notifyDataSetInvalidated();
					ticket.setNumss(common_numss);
					processTicketInfo();
				}
			}
		});

		/** 组选 **/
		zuSelectedNums = new ArrayList<Integer>();
		// The group grid uses the same ball list, so its highlight comes from the balls' click
		// flags and zuSelectedNums keeps the digits in order.
		zuAdapter = new ShiAdapter(getActivity(), 10, commonSelectedNums,
				blueBgResId, blueBgDefaultResId);
		gv_shi_zu.setAdapter(zuAdapter);
		gv_shi_zu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Limits apply only when adding a ball: types 2 and 3 accept two digits and type 4
				// accepts three, while 8, 9 and 10 have no cap.
				if (!commonSelectedNums.get(position).isClick()) {
					if (ticket.getTypeId() == 2 && zuSelectedNums.size() >= 2) {
						Toast.makeText(getActivity(), "只能选2个号码",
								Toast.LENGTH_SHORT).show();
						return;
					} else if (ticket.getTypeId() == 3
							&& zuSelectedNums.size() >= 2) {
						Toast.makeText(getActivity(), "只能选2个号码",
								Toast.LENGTH_SHORT).show();
						return;
					} else if (ticket.getTypeId() == 4
							&& zuSelectedNums.size() >= 3) {
						Toast.makeText(getActivity(), "只能选3个号码",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// Adds the ball's digit if it is absent and removes it otherwise, then flips the
				// flag so the highlight matches the list.
				if (!zuSelectedNums
						.contains(zuAdapter.getItem(position).getPos())) {
					zuSelectedNums.add(zuAdapter.getItem(position).getPos());
				} else {
					zuSelectedNums.remove(zuAdapter.getItem(position).getPos());
				}
				commonSelectedNums.get(position).setClick(
						!commonSelectedNums.get(position).isClick());
				int[] nums = new int[zuSelectedNums.size()];
				for (int i = 0; i < zuSelectedNums.size(); i++) {
					nums[i] = zuSelectedNums.get(i);
				}
				ticket.setNumss(nums);
				zuAdapter.notifyDataSetChanged();
				processTicketInfo();
			}
		});
	}

	/**
	 * False when the column to the right of position is unset, for example position 2 with
	 * common_numss[3] equal to 10; position 4 always passes.
	 */
	private boolean checkTitle(int position) {
		if (position < 4 && common_numss[position + 1] == 10) {
			System.out.println(common_numss[position + 1]
					+ "------------------------------postion" + position);
			return false;
		}

		return true;
	}

	/**
	 * Scans from 个 towards 万 and sets gap once an unset column follows a set one to its right; a
	 * set column found after that fails. {10,10,2,5,7} passes and {10,3,10,5,7} fails at index 1.
	 */
	private boolean checkTitle() {
		boolean gap = false;
		for (int i = 4; i >= 0; i--) {
			if (common_numss[i] == 10) {
				gap = gap || (i < 4 && common_numss[i + 1] != 10);
			} else if (gap) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True only when all five columns hold a digit.
	 */
	private boolean checkTitle2() {
		for (int i = 4; i >= 0; i--) {
			if (common_numss[i] == 10) {
				return false;
			}
		}
		return true;
	}

	/**
	 * False when the column to the left of currentLocation is set; column 0 always passes.
	 */
	private boolean checkTitleBefore() {
		if (currentLocation >= 1 && common_numss[currentLocation - 1] != 10) {
			System.out.println(common_numss[currentLocation - 1]
					+ "------------------------------postion"
					+ (currentLocation - 1));
			return false;
		}

		return true;
	}

	/**
	 * Resets click flags for the chosen group and refreshes only its matching adapter; callers
	 * refresh other grids that share the balls themselves.
	 */
	private void clearClick(int type) {
		switch (type) {
		case TITLES:
			for (TitleBean title : titles) {
				title.setClick(false);
			}
			titleAdapter.notifyDataSetChanged();
			break;
		case COMMON:
			for (ShiBall ball : commonSelectedNums) {
				ball.setClick(false);
			}
			commonAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Ball i for i below 10 carries pos i and label i; ball 10 is labelled 不选 and gets no pos.
	 */
	private List<ShiBall> getCommonSelectedNums() {
		ArrayList<ShiBall> list = new ArrayList<ShiBall>();
		for (int i = 0; i < 11; i++) {
			ShiBall ball = new ShiBall();
			if (i == 10) {
				ball.setPosition("不选");
			} else {
				ball.setPos(i);
				ball.setPosition(String.valueOf(i));
			}
			list.add(ball);
		}
		return list;
	}

	@Override
	public void initListener() {
		/** OnClickListener **/
		shake_shake.setOnClickListener(this);
		tv_happyten_random.setOnClickListener(this);
		select_method.setOnClickListener(this);
		select_multiple.setOnClickListener(this);
		select_buy_more.setOnClickListener(this);
		select_delete.setOnClickListener(this);
	}

	/**
	 * Reports whether any ticket number lies in a band: base 0 checks 0 to 9, base 10 checks 10 to
	 * 99, and base 100 checks 100 and up; any other base gives false.
	 */
	public boolean hasIt(int base) {
		switch (base) {
		case 0:
			for (int i = 0; i < ticket.getNumss().length; i++) {
				if (ticket.getNumss()[i] >= 0 && ticket.getNumss()[i] < 10)
					return true;
			}
			return false;
		case 10:
			for (int i = 0; i < ticket.getNumss().length; i++) {
				if (ticket.getNumss()[i] >= 10 && ticket.getNumss()[i] < 100)
					return true;
			}
			return false;
		case 100:
			for (int i = 0; i < ticket.getNumss().length; i++) {
				if (ticket.getNumss()[i] >= 100)
					return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public void setListView() {
		processListView(GlobalParams.shiResult);
	}

	/**
	 * True when no issue has been stored yet or the current game issue differs from the stored
	 * one.
	 */
	@Override
	public boolean checkIusse() {
		return GlobalParams.shiIssue == null
				|| !GameFragment.game.getIssueNum().equals(
						GlobalParams.shiIssue);
	}

	/********************************** private class **************************************/
	private class TitleAdapter extends BaseAdapter {

		private TextView tv_ball_num;

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Draws column position: a set column shows its digit and an unset one shows 空. The final
		 * text color is decided only by whether that column's title is clicked, red if chosen and
		 * gray otherwise.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getActivity(), R.layout.item_ball, null);
			tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
			TextView tv_ball_info = (TextView) view
					.findViewById(R.id.tv_ball_info);
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.rl_ball);
			layout.setBackgroundResource(R.drawable.null_pic);

			// Comparing the text with "10" is the same test as common_numss[position] == 10, the
			// unset marker.
			if (String.valueOf(common_numss[position]).equals("10")) {
				tv_ball_num.setText("空");
				tv_ball_num.setTextColor(getActivity().getResources().getColor(
						R.color.gray));
			} else {
				tv_ball_num.setTextColor(getActivity().getResources().getColor(
						R.color.red));
				tv_ball_num.setText(String.valueOf(common_numss[position]));
			}
			tv_ball_info.setVisibility(View.GONE);
			if (titles.get(position).isClick()) {
				tv_ball_num.setTextColor(getActivity().getResources().getColor(
						R.color.red));
			} else {
				tv_ball_num.setTextColor(getActivity().getResources().getColor(
						R.color.gray));
			}
			return view;
		}
	}

	/**
	 * Lists the 16 labels from sbop; an item is its own position, which matches the indices stored
	 * in sbopsNums.
	 */
	private class SbopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sbop.size();
		}

		@Override
		public Object getItem(int position) {
			// The boxed position is what the tap listener adds to and removes from sbopsNums.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getActivity(), R.layout.item_ball, null);
			TextView tv_ball_num = (TextView) view
					.findViewById(R.id.tv_ball_num);
			TextView tv_ball_info = (TextView) view
					.findViewById(R.id.tv_ball_info);
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.rl_ball);
			tv_ball_num.setText(sbop.get(position));
			tv_ball_info.setVisibility(View.INVISIBLE);

			// A selected label gets the red background with white text; others get the default
			// background with red text.
			if (sbopsNums.contains(sbopAdapter.getItem(position))) {
				view.setBackgroundResource(redBgResId);
				tv_ball_num.setTextColor(getActivity().getResources().getColor(
						R.color.white));
			} else {
				view.setBackgroundResource(redBgDefaultResId);
				tv_ball_num.setTextColor(getActivity().getResources().getColor(
						R.color.red));
			}
			return view;
		}
	}

	/** 机选 */
	private void alertDialogRandom() {
		// Offers six random fills for 直选. A choice resets the columns and flags, fills
		// common_numss, stores it in the ticket, refreshes the grids and recomputes the summary.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		view = View.inflate(getActivity(), R.layout.dialog_shishi_random, null);
		ListView random_list = (ListView) view.findViewById(R.id.random_list);
		RandomAdapter adapter = new RandomAdapter();
		random_list.setAdapter(adapter);
		random_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				common_numss = new int[] { 10, 10, 10, 10, 10 };
				clearClick(TITLES);
				clearClick(COMMON);
				// Items 0 to 4 fill one to five trailing columns (maxCount 5 down to 1), and item
				// 5 fills a random number of them.
				switch (position) {
				case 0:
					common_numss = selectNumByNum(5, 10);
					break;
				case 1:
					common_numss = selectNumByNum(4, 10);
					break;
				case 2:
					common_numss = selectNumByNum(3, 10);
					break;
				case 3:
					common_numss = selectNumByNum(2, 10);
					break;
				case 4:
					common_numss = selectNumByNum(1, 10);
					break;
				case 5:
					common_numss = selectNum2(5, 10);
					break;
				}
				ticket.setNumss(common_numss);
				commonAdapter_five.notifyDataSetChanged();
				titleAdapter.notifyDataSetChanged();
				// The dialog is kept in the random field so this listener can close it.
				random.dismiss();
				ticket.setIssueNum(HappytenFragment.game.getIssueNum());
				ticket.setMoney((ticket.getBet() * 2 * (ticket
						.getMultilssues() + 1)));
				processTicketInfo();
			}
		});
		random = builder.create();
		random.setView(view, 0, 0, 0, 0);
		random.show();
	}

	/**
	 * Supplies the six random-fill labels; items carry no data, so the click handler works from
	 * the position only.
	 */
	private class RandomAdapter extends BaseAdapter {

		private String[] randomName = { "机选一位", "机选二位", "机选三位", "机选四位",
				"机选五位", "机选任意位" };

		@Override
		public int getCount() {
			return randomName.length;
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
			TextView random_text = null;
			// Rows are inflated only when no recycled view is passed in; otherwise the label is
			// rewritten on the reused row.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.shishi_random_item, null);
			}
			random_text = (TextView) convertView
					.findViewById(R.id.random_text);
			if (random_text != null) {
				random_text.setText(randomName[position]);
			}
			return convertView;
		}

	}

}
