/*
 * Builds a lottery ticket from four rows of eight numbers under one of eight play modes held in
 * elevenType (1 to 8). Taps on the grids and random picks fill either the per-row lists collected
 * in selects or the group lists groupRe, groupSingle and group24. Each change then calls
 * processTicketInfo, which derives zero or one bet, writes the four-slot nums array into the
 * shared ticket and refreshes the summary texts. Choosing a mode in the dialog clears picks under
 * the old mode, sets the ticket type id and elevenType, then redraws the info, the grids and the
 * notice. initView must run first, because it creates every list, fixes the row order in selects
 * and builds the adapters that the handlers rely on.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.SwimAdapter;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fragment for this game; it shares ticket, elevenType and the toolbar views with SelectFragment,
 * and overrides its hooks to run the pick, derive and display cycle.
 */
public class SwimSelect extends SelectFragment {
	/**球背景，选中状态*/
	public int redBgResId;
	/**球背景，非选中状态*/
	public int redBgDefaultResId;
	/**蓝色球背景，选中状态*/
	public int blueBgResId;
	/**蓝色球背景，非选中状态*/
	public int blueBgDefaultResId;

	/**
	 * Row labels, shown only in modes 1 to 4 by processBallPool.
	 */
	private TextView text_ziyou;
	private TextView text_yang;
	private TextView text_wa;
	private TextView text_die;
	
	/**
	 * Per-row picks, holding numbers 1 to 8. In modes 1 to 4 the tap handlers refuse a second
	 * number in a row, so each holds at most one there. The group modes also write derived numbers
	 * into them inside processTicketInfo.
	 */
	public List<Integer> ziyouSelect;
	public List<Integer> yangSelect;
	public List<Integer> waSelect;
	public List<Integer> dieSelect;
	
	/**
	 * The four eight-cell grids; cell position p stands for number p + 1 in every handler.
	 */
	private GridView grid_ziyou;
	private GridView grid_yang;
	private GridView grid_wa;
	private GridView grid_die;
	/**
	 * Built in processListView with eight cells each. ziyouAdapter and yangAdapter also expose a
	 * disNums list that modes 5 and 7 fill and clear.
	 */
	private SwimAdapter ziyouAdapter;
	private SwimAdapter yangAdapter;
	private SwimAdapter waAdapter;
	private SwimAdapter dieAdapter;
	
	private TextView tv_select_title;//玩法说明
	
	/**
	 * Mode labels for the dialog; the index of a label plus one becomes elevenType through
	 * processTicketType.
	 */
	private String[] methods;
	
	/**
	 * Row codes passed to checkSelect to say which grid was tapped; they are only compared for
	 * equality.
	 */
	private int ZIYOU = 1;
	private int YANG = 2;
	private int WA = 3;
	private int DIE = 4;
	
	/**
	 * The four per-row lists in row order. Index i here is the slot written to nums[i], so the add
	 * order in initView matters.
	 */
	public List<List<Integer>> selects = new ArrayList<List<Integer>>();
	/**
	 * Four-slot number array handed to the ticket by setNumss on each complete pick, with 0 in a
	 * slot whose row is empty.
	 */
	public int[] nums = new int[4] ;

	/** 重复号码 */
	public List<Integer> groupRe;
	/** 单个号码 */
	public List<Integer> groupSingle;
	public List<Integer> group12;
	/**
	 * Shared pick list for modes 6 and 8, holding two or four distinct numbers. Both the first and
	 * second grid handlers write into it.
	 */
	public List<Integer> group24;
	
	/**
	 * Analytics page timing is paired: onPageStart here and onPageEnd in onPause, both under
	 * mPageName.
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
	private String mPageName = "lottery.SwimSelect";
	
	@Override
	public void processBallPoll() {
	}

	@Override
	public void setListView() {
	}

	/**
	 * Always false; the check before adding to the list goes through isSelectOK instead.
	 */
	@Override
	public boolean checkIusse() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.swimselect;
	}

	/**
	 * Handles the toolbar clicks registered in initListener. The random button and shake_shake
	 * both run the same random pick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_method:// 选择玩法
			showSelectMethodDialog();
			break;
		case R.id.select_multiple:// 选择倍数
			showSelectBetDialog();
			break;
		case R.id.select_buy_more:// 选择多期
			showSelectMultiissues();
			break;
		case R.id.tv_happyten_random:// 机选
			happyTenRandom();
			break;
		case R.id.shake_shake://摇一摇
			happyTenRandom();
			break;
		case R.id.select_delete://删除
			// Delete resets the ticket to its defaults (no numbers, zero bets and money, multiple
			// 1, one issue). clearSelection then re-derives the texts from the emptied lists.
			this.ticket.setNumss(new int[0]);
			this.ticket.setAmount(0);
			this.ticket.setMoney(0L);
			this.ticket.setBet(1);
			this.ticket.setMultilssues(1);
			clearSelection();
			break;
		case R.id.btn_select_go_cart://加入清单
			// Adding to the list needs a logged-in user. With GlobalParams.USERNAME null the login
			// screen opens and nothing is checked; otherwise isSelectOK, meaning at least one bet,
			// gates the confirm dialog.
			if (GlobalParams.USERNAME==null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else if (isSelectOK())
				alertDialogConfirm(false);
			else
				Toast.makeText(getActivity(), "不符合规则", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	/**
	 * Kept as a field so the button listener inside the adapter can dismiss the dialog it belongs
	 * to.
	 */
	private AlertDialog dialogM;
	@Override
	public void showSelectMethodDialog() {
		// Shows one button per entry of getMethods. The button whose position equals elevenType -
		// 1 is drawn red to mark the current mode; for example, elevenType 5 highlights position
		// 4.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_select_method,
				null);
		MyGridView gv_select_method = (MyGridView) view
				.findViewById(R.id.gv_select_method);

		methods = getMethods();
		gv_select_method.setAdapter(new BaseAdapter() {
			@Override
			public View getView(final int position , View convertView, ViewGroup parent) {
				View v = View.inflate(getActivity(),
						R.layout.item_select_method, null);
				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				if (position == elevenType - 1) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				} else {
					btn_method.setBackgroundResource(R.drawable.dark_btn_bg);
				}

				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Order matters here. clearSelection runs while elevenType still holds the
						// old mode, so that mode's group lists and disNums are emptied. Then the
						// ticket numbers are reset and the new mode is set, and only after that
						// are the info, grids and notice redrawn for it.
						clearSelection();
						ticket.setNumss(new int[0]);
						processTicketType(position);
						processTicketInfo();
						processBallPool(elevenType);
						processNotice();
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
		// Zero padding lets the inflated grid fill the dialog.
		dialogM.setView(view, 0, 0, 0, 0);
		dialogM.show();
	}
	
	@Override
	public void processNotice() {
		switch (elevenType) {
		case 1:
			tv_select_title.setText("请选择1种并且选择1个号码");
			break;
		case 2:
			tv_select_title.setText("请选择2种并且选择2个号码");
			break;
		case 3:
			tv_select_title.setText("请选择3种并且选择3个号码");
			break;
		case 4:
			tv_select_title.setText("请选择4种并且选择4个号码");
			break;
		case 5:
			tv_select_title.setText("请选择2个号码。第一排为重复号码");
			break;
		case 6:
			tv_select_title.setText("请选择2个号码");
			break;
		case 7:
			tv_select_title.setText("请选择3个号码。第一排为重复号码");
			break;
		case 8:
			tv_select_title.setText("请选择4个号码");
			break;
		}
	}
	/**
	 * Hides all labels and grids, then shows what the mode needs: all four rows in modes 1 to 4,
	 * the first two grids in modes 5 and 7, and only the first grid in modes 6 and 8. It also
	 * rebinds the first two adapters to the list that holds the mode's picks, so cell highlighting
	 * follows that list.
	 */
	private void processBallPool(int typeId) {
		text_ziyou.setVisibility(View.GONE);
		text_yang.setVisibility(View.GONE);
		text_wa.setVisibility(View.GONE);
		text_die.setVisibility(View.GONE);
		grid_ziyou.setVisibility(View.GONE);
		grid_yang.setVisibility(View.GONE);
		grid_wa.setVisibility(View.GONE);
		grid_die.setVisibility(View.GONE);
		switch (typeId) {
		case 1:
		case 2:
		case 3:
		case 4:
			text_ziyou.setVisibility(View.VISIBLE);
			text_yang.setVisibility(View.VISIBLE);
			text_wa.setVisibility(View.VISIBLE);
			text_die.setVisibility(View.VISIBLE);
			grid_ziyou.setVisibility(View.VISIBLE);
			grid_yang.setVisibility(View.VISIBLE);
			grid_wa.setVisibility(View.VISIBLE);
			grid_die.setVisibility(View.VISIBLE);
			// Only the first two adapters are rebound; waAdapter and dieAdapter keep the per-row
			// lists they were built with.
			ziyouAdapter.setSelectList(ziyouSelect);
			yangAdapter.setSelectList(yangSelect);
			break;
		case 5:
			grid_ziyou.setVisibility(View.VISIBLE);
			grid_yang.setVisibility(View.VISIBLE);
			// In modes 5 and 7 the first grid shows groupRe, the repeated number, and the second
			// grid shows groupSingle.
			ziyouAdapter.setSelectList(groupRe);
			yangAdapter.setSelectList(groupSingle);
			break;
		case 6:
			grid_ziyou.setVisibility(View.VISIBLE);
			ziyouAdapter.setSelectList(group24);
			break;
		case 7:
			grid_ziyou.setVisibility(View.VISIBLE);
			grid_yang.setVisibility(View.VISIBLE);
			ziyouAdapter.setSelectList(groupRe);
			yangAdapter.setSelectList(groupSingle);
			break;
		case 8:
			grid_ziyou.setVisibility(View.VISIBLE);
			ziyouAdapter.setSelectList(group24);
			break;
		}
	}
	/**
	 * Maps a dialog position to a ticket type id and elevenType. Positions 0 to 3 share type id 0
	 * and give elevenType 1 to 4; positions 4 to 7 give type ids 1 to 4 and elevenType 5 to 8. For
	 * example, position 6 gives type id 3 and elevenType 7. An unknown position leaves both
	 * unchanged.
	 */
	private void processTicketType(int position) {
		switch (position) {
		case 0:
			this.ticket.setTypeId(0);
			elevenType = 1;
			break;
		case 1:
			this.ticket.setTypeId(0);
			elevenType = 2;
			break;
		case 2:
			this.ticket.setTypeId(0);
			elevenType = 3;
			break;
		case 3:
			this.ticket.setTypeId(0);
			elevenType = 4;
			break;
		case 4:
			this.ticket.setTypeId(1);
			// 组选4
			elevenType = 5;
			break;
		case 5:
			this.ticket.setTypeId(2);
			// 组选6
			elevenType = 6;
			break;
		case 6:
			this.ticket.setTypeId(3);
			// 组选12
			elevenType = 7;
			break;
		case 7:
			this.ticket.setTypeId(4);
			// 组选24
			elevenType = 8;
			break;
		}

	}
	@Override
	public String[] getMethods() {
		// The order of these eight labels fixes the mapping in processTicketType, so reordering
		// them changes which mode each button selects.
		String[] methods = new String[] {  "任选一 ","任选二","任选三 ","普通直选 ", "组选4", "组选6", "组选12" ,"组选24" };
		return methods;
	}
	@Override
	public boolean isSelectOK() {
		// The amount is set only by processTicketInfo, always to 0 or 1, so this is true exactly
		// when the current picks form one complete bet.
		if (this.ticket.getAmount() > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * 显示选号及注数信息
	 */
	@Override
	public void processTicketInfo() {
		// Derives a bet count of 0 or 1 from the mode and the picks. When there is a bet it fills
		// nums, then writes amount and money and refreshes the multiple, issue, total, info and
		// number texts.
		StringBuilder info = new StringBuilder();
		StringBuilder selectNum = new StringBuilder();
		// Creates a default ticket when none exists: type 0, no numbers, one issue, multiple 1 and
		// zero bets.
		if (this.ticket == null) {
			this.ticket = new Ticket();
			this.ticket.setTypeId(0);
			this.ticket.setNumss(new int[0]);
			// 期数，投注倍数默认为1
			this.ticket.setMultilssues(1);
			this.ticket.setBet(1);
			this.ticket.setAmount(0);
		}
		int combine = 0;
		String type = "选择玩法";
		int count = 0;
		// Modes 1 to 4 count the non-empty rows; exactly elevenType of them gives one bet. For
		// example, mode 2 with picks in the first and third rows gives count 2 and combine 1,
		// while a third pick would give count 3 and combine 0.
		switch (elevenType) {
		case 1:
			type = "任选一";
			for (List<Integer> list : selects) {
				if (list.size() > 0)
					count++;
			}
			if (count == 1)
				combine = 1;
			break;
		case 2:
			type = "任选二";
			for (List<Integer> list : selects) {
				if (list.size() > 0)
					count++;
			}
			if (count == 2)
				combine = 1;
			break;
		case 3:
			type = "任选三";
			for (List<Integer> list : selects) {
				if (list.size() > 0)
					count++;
			}
			if (count == 3)
				combine = 1;

			break;
		
		case 4:
			type = "普通直选";
			for (List<Integer> list : selects) {
				if (list.size() > 0)
					count++;
			}
			if (count == 4)
				combine = 1;

			break;
		case 5:
			// 组选4
			type = "组选4";
			
			// Mode 5 needs exactly one repeated and one single number. Rows 0 to 2 get the
			// repeated number and row 3 gets the single, so picks 5 and 2, starting from empty
			// rows, give nums 5,5,5,2.
			if( 1==groupSingle.size() &&  1==groupRe.size()  ){
				combine = 1;
				for (int i=0; i< selects.size();i++){
					if(i<3) selects.get(i).add(groupRe.get(0));
					else  selects.get(i).add(groupSingle.get(0));
				}
			} else {
				// Any incomplete group pick empties all four rows, so nums is not refilled from
				// stale numbers.
				for (List<Integer> list : selects) {
					list.clear();
				}
			}
			break;
		case 6:
			// 组选6
			type = "组选6";
			// Mode 6 uses the first two group24 numbers, putting the smaller into rows 0 and 1 and
			// the larger into rows 2 and 3. For example, picks 7 then 3 give 3,3,7,7.
			if( 2<=group24.size()){
				combine = 1;
				for (int i=0; i< selects.size();i++){
					if(i<2){
						if(group24.get(0) > group24.get(1))  selects.get(i).add(group24.get(1));
						else selects.get(i).add(group24.get(0));
					}
					else
						selects.get(i).add((group24.get(1) > group24.get(0)) ? group24.get(1) : group24.get(0));
				}
			} else {
				for (List<Integer> list : selects) {
					list.clear();
				}
			}
			break;
		case 7:
			// 组选12
			type = "组选12";
			// Mode 7 needs one repeated number and two singles. Rows 0 and 1 get the repeat, and
			// rows 2 and 3 get the singles in pick order, so 4 with singles 1 and 8 gives 4,4,1,8.
			if( 2==groupSingle.size() &&  1==groupRe.size()  ){
				combine = 1;
				for (int i=0; i< selects.size();i++){
					if(i<2) selects.get(i).add(groupRe.get(0)); //重复号
					else if(i==2) selects.get(i).add(groupSingle.get(0));//除重复号后剩下的号码第一个
					else if(i==3) selects.get(i).add(groupSingle.get(1));//除重复号后剩下的号码第二个
				}
			} else {
				for (List<Integer> list : selects) {
					list.clear();
				}
			}
			break;
		case 8:
			// 组选24
			type = "组选24";
			// Mode 8 needs exactly four numbers, copied into rows 0 to 3 in pick order. selects
			// holds the four rows added in initView, so the indices stay in range.
			if( 4==group24.size() ){
				combine = 1;
				for (int i=0; i< group24.size();i++){
					selects.get(i).add(group24.get(i));
				}
			} else {
				for (List<Integer> list : selects) {
					list.clear();
				}
			}
			break;
		
			
		}
		// Only a complete pick updates the ticket numbers. With combine 0 the ticket keeps its
		// previous numbers while amount and money drop to 0.
		if (combine == 1){
			// 根据每一排的选号确定投注号码，如果为空则为0
			for (int i = 0; i < selects.size(); i++) {
				if (selects.get(i).size() > 0)
					nums[i] = selects.get(i).get(0);
				else
					nums[i] = 0;
			}
			this.ticket.setNumss(nums);
		}
		
		
			
		
		// The amount is 0 or 1. Money per issue is multiple times amount times 2; for example,
		// multiple 3 with one bet gives 6, and game_totalmoney shows 6 times the issue count.
		this.ticket.setAmount(combine);
		// 结果=注*投注倍数*单注价格
		this.ticket.setMoney(this.ticket.getBet() * combine * 2);

		info.append(" " + this.ticket.getAmount() + "注 X ");
		info.append(" " + this.ticket.getBet() + "倍 X ");
		info.append(this.ticket.getMultilssues() + "期 =");
		
		select_multiple.setText(this.ticket.getBet() + "倍");
		// An issue count of 0 or 1 means no follow-on issues. Otherwise the label shows the count
		// minus one, so 4 issues reads as 3 extra.
		if (this.ticket.getMultilssues() == 0 ||  this.ticket.getMultilssues() == 1) {
			select_buy_more.setText("追期 ");
		} else
			select_buy_more.setText("追" + (this.ticket.getMultilssues() - 1) + "期 ");
		game_totalmoney.setText(this.ticket.getMoney() * this.ticket.getMultilssues() + "元");
		tv_select_info.setText(info.toString());
		select_method.setText(type);
		gameType.setText(type);
		
		
		// Builds the picked-number text apart from the bet count, so it also shows incomplete
		// picks. Modes 1 to 4 print each non-empty row with its row label, and the group modes
		// spell out the repeats.
		switch (elevenType) {
		case 1:
		case 2:
		case 3:
		case 4:
			for (int i = 0; i < selects.size(); i++) {
				switch (i) {
				case 0:
					if (selects.get(i).size() != 0) {
						selectNum.append("自由泳*" + String.valueOf(selects.get(i).get(0)) + " ");
					}
					break;
				case 1:
					if (selects.get(i).size() != 0) {
						selectNum.append("仰泳*" + String.valueOf(selects.get(i).get(0)) + " ");
					}
					break;
				case 2:
					if (selects.get(i).size() != 0) {
						selectNum.append("蛙泳*" + String.valueOf(selects.get(i).get(0)) + " ");
					}
					break;
				case 3:
					if (selects.get(i).size() != 0) {
						selectNum.append("蝶泳*" + String.valueOf(selects.get(i).get(0)) + " ");
					}
					break;
				}
			}
			break;
			// 组选4
		case 5:
			// Mode 5 prints the repeated number three times and then the single, for example 5 5 5
			// 2.
			if(groupRe.size()>0)
				for (int i=0;i<3;i++){
					selectNum.append(String.valueOf(groupRe.get(0)) + " ");
				}
			if(groupSingle.size()>0)
				selectNum.append(String.valueOf(groupSingle.get(0)) + " ");
			break;
			// 组选6
		case 6:
			// Mode 6 prints each picked number twice, which matches the two-plus-two layout
			// derived above.
			for (int i=0;i<group24.size();i++){
				selectNum.append(String.valueOf(group24.get(i)) + " "+ String.valueOf(group24.get(i)) + " ");
			}
			break;
			// 组选12
		case 7:
			// Mode 7 prints the repeat twice and then every single in pick order.
			if(groupRe.size()>0)
				for (int i=0;i<2;i++){
					selectNum.append(String.valueOf(groupRe.get(0)) + " ");
				}
			if(groupSingle.size()>0)
				for (int i=0;i<groupSingle.size();i++){
					selectNum.append(String.valueOf(groupSingle.get(i)) + " ");
				}
			break;
			// 组选24
		case 8:
			for (int i=0;i<group24.size();i++){
				selectNum.append(String.valueOf(group24.get(i)) + " ");
			}
			break;
			
		}
		// An empty text clears the view; the colour is set only when there is something to show.
		if (!TextUtils.isEmpty(selectNum.toString())) {
			tv_select_nums.setTextColor(getActivity().getResources().getColor(
					R.color.textcolor_shen));
			tv_select_nums.setText(selectNum.toString());
		} else
			tv_select_nums.setText("");
	}
	
	/**
	 * Shared generator for every random pick; nextInt(8) + 1 yields numbers 1 to 8.
	 */
	Random random = new Random();
	@Override
	public void happyTenRandom() {
		// Starts from a cleared state under the current mode, so a random pick replaces the
		// current picks instead of adding to them.
		clearSelection();
		int  num = 0;
		switch (elevenType) {
		case 1:
			// Mode 1 puts one number into one random row from 0 to 3 and refreshes only that row's
			// adapter.
			num = random.nextInt(4);
			int value = random.nextInt(8) + 1;
			selects.get(num).add(value);
			switch (num) {
			case 0:
				ziyouAdapter.notifyDataSetChanged();
				break;
			case 1:
				yangAdapter.notifyDataSetChanged();
				break;
			case 2:
				waAdapter.notifyDataSetChanged();
				break;
			case 3:
				dieAdapter.notifyDataSetChanged();
				break;
			}
			break;
		case 2:
			// Modes 2 to 4 draw a random row and, when it is already filled, undo the step with
			// i-- and draw again. The loop therefore ends with exactly 2, 3 or 4 distinct rows
			// holding one number each.
			for (int i = 0; i < 2; i++) {
				num = random.nextInt(4);
				if (selects.get(num).size() > 0) {
					i--;
					continue;
				} else {
					value = random.nextInt(8) + 1;
					selects.get(num).add(value);
					switch (num) {
					case 0:
						ziyouAdapter.notifyDataSetChanged();
						break;
					case 1:
						yangAdapter.notifyDataSetChanged();
						break;
					case 2:
						waAdapter.notifyDataSetChanged();
						break;
					case 3:
						dieAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				num = random.nextInt(4);
				if (selects.get(num).size() > 0) {
					i--;
					continue;
				} else {
					value = random.nextInt(8) + 1;
					selects.get(num).add(value);
					switch (num) {
					case 0:
						ziyouAdapter.notifyDataSetChanged();
						break;
					case 1:
						yangAdapter.notifyDataSetChanged();
						break;
					case 2:
						waAdapter.notifyDataSetChanged();
						break;
					case 3:
						dieAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
			break;
		case 4:
			for (int i = 0; i < 4; i++) {
				num = random.nextInt(4);
				if (selects.get(num).size() > 0) {
					i--;
					continue;
				} else {
					value = random.nextInt(8) + 1;
					selects.get(num).add(value);
					switch (num) {
					case 0:
						ziyouAdapter.notifyDataSetChanged();
						break;
					case 1:
						yangAdapter.notifyDataSetChanged();
						break;
					case 2:
						waAdapter.notifyDataSetChanged();
						break;
					case 3:
						dieAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
			break;
			// 组选4 -复式
		case 5:
			// Mode 5 draws two different numbers: one becomes the repeated number and the other
			// the single. Each is also added to the other grid's adapter disNums list before both
			// adapters refresh.
			int one = random.nextInt(8) + 1;
			int two = random.nextInt(8) + 1;
			while (one==two){
				two = random.nextInt(8) + 1;
			}
			groupRe.add(one);
			groupSingle.add(two);
			ziyouAdapter.disNums.add(two);
			yangAdapter.disNums.add(one);
			ziyouAdapter.notifyDataSetChanged();
			yangAdapter.notifyDataSetChanged();
			break;
			// 组选6 -复式
		case 6:
			// Mode 6 draws two different numbers into group24; only the first grid is shown in
			// this mode, so only its adapter refreshes.
			one = random.nextInt(8) + 1;
			two = random.nextInt(8) + 1;
			while (one==two){
				two = random.nextInt(8) + 1;
			}
			group24.add(one);
			group24.add(two);
			ziyouAdapter.notifyDataSetChanged();
			break;
			// 组选12 -复式
		case 7:
			// Mode 7 draws three pairwise different numbers: two is redrawn while it equals one,
			// then three while it equals either of them.
			one = random.nextInt(8) + 1;
			two = random.nextInt(8) + 1;
			int three = random.nextInt(8) + 1;
			while (one==two){
				two = random.nextInt(8) + 1;
			}
			while (one==three || two==three){
				three = random.nextInt(8) + 1;
			}
			groupRe.add(one);
			groupSingle.add(two);
			groupSingle.add(three);
			ziyouAdapter.disNums.add(two);
			ziyouAdapter.disNums.add(three);
			yangAdapter.disNums.add(one);
			ziyouAdapter.notifyDataSetChanged();
			yangAdapter.notifyDataSetChanged();
			break;
			// 组选24 -复式
		case 8:
			// Mode 8 keeps drawing until group24 holds four distinct numbers, skipping any
			// duplicate.
			while (group24.size() < 4) {
				int n = random.nextInt(8) + 1;
				if (!group24.contains(n))
					group24.add(n);
				else
					continue;
			}
			ziyouAdapter.notifyDataSetChanged();
			break;
			
			
		}
		// Re-derives the bet and the texts from the new picks.
		processTicketInfo();
	}
	@Override
	public void clearSelection() {
		// Always empties the four per-row lists. Group lists and disNums are cleared only for the
		// current mode, so callers that change elevenType must call this first.
		for (List<Integer> list : selects) {
			list.clear();
		}
		switch (elevenType) {
		case 1:
		case 2:
		case 3:
		case 4:
			ziyouAdapter.notifyDataSetChanged();
			yangAdapter.notifyDataSetChanged();
			waAdapter.notifyDataSetChanged();
			dieAdapter.notifyDataSetChanged();
			break;
		// 组选4 -复式
		case 5:
			// Modes 5 and 7 also clear disNums on both first adapters so that no cell stays marked
			// from the old picks.
			ziyouAdapter.disNums.clear();
			yangAdapter.disNums.clear();
			groupRe.clear();
			groupSingle.clear();
			ziyouAdapter.notifyDataSetChanged();
			yangAdapter.notifyDataSetChanged();
			break;
			// 组选6 -复式
		case 6:
			ziyouSelect.clear();
			group24.clear();
			ziyouAdapter.notifyDataSetChanged();
			break;
			// 组选12 -复式
		case 7:
			ziyouAdapter.disNums.clear();
			yangAdapter.disNums.clear();
			groupRe.clear();
			groupSingle.clear();
			ziyouAdapter.notifyDataSetChanged();
			yangAdapter.notifyDataSetChanged();
			break;
			// 组选24 -复式
		case 8:
			ziyouSelect.clear();
			group24.clear();
			ziyouAdapter.notifyDataSetChanged();
			break;
		}
		// Re-derives with the emptied picks, which gives zero bets and empty number text.
		processTicketInfo();
	}
	
	@Override
	public void initView(View v) {
		// Binds views and creates every pick list before the adapters are built, because
		// processListView hands the per-row lists to the adapters and the handlers read all lists.
		text_ziyou = (TextView) v.findViewById(R.id.text_ziyou);
		text_yang = (TextView) v.findViewById(R.id.text_yang);
		text_wa = (TextView) v.findViewById(R.id.text_wa);
		text_die = (TextView) v.findViewById(R.id.text_die);
		tv_select_title = (TextView) v.findViewById(R.id.tv_select_title);
		grid_ziyou = (GridView) v.findViewById(R.id.grid_ziyou);
		grid_yang = (GridView) v.findViewById(R.id.grid_yang);
		grid_wa = (GridView) v.findViewById(R.id.grid_wa);
		grid_die = (GridView) v.findViewById(R.id.grid_die);
		// Selected and default cell backgrounds used by the adapters and tap handlers.
		this.redBgResId = R.drawable.item_selected_bg;
		this.redBgDefaultResId = R.drawable.game_item_bg;
		this.blueBgResId = R.drawable.item_selected_blue_bg;
		this.blueBgDefaultResId = R.drawable.game_item_bg;
		ziyouSelect = new ArrayList<Integer>();
		yangSelect = new ArrayList<Integer>();
		waSelect = new ArrayList<Integer>();
		dieSelect = new ArrayList<Integer>();
		groupRe = new ArrayList<Integer>();
		groupSingle = new ArrayList<Integer>();
		group12 = new ArrayList<Integer>();
		group24 = new ArrayList<Integer>();
		
		// Row order is fixed here as ziyou, yang, wa, die. It matches nums slots 0 to 3, the row
		// labels in processTicketInfo and the row index drawn in happyTenRandom.
		selects.add(ziyouSelect);
		selects.add(yangSelect);
		selects.add(waSelect);
		selects.add(dieSelect);
		
		
		// The adapters come first. processTicketInfo then may create the ticket and reads the
		// lists, and the notice comes last.
		processListView(null);
		processTicketInfo();
		processNotice();
	}
	@Override
	public void processListView(List<Result> result) {
		// 自由泳网格
		ziyouAdapter = new SwimAdapter(getActivity(), 8, this.ziyouSelect, this.redBgResId, this.redBgDefaultResId);
		grid_ziyou.setAdapter(ziyouAdapter);
		// A transparent selector, so only the backgrounds set in the handlers show a pick.
		grid_ziyou.setSelector(new ColorDrawable(0));
		grid_ziyou.setNumColumns(ziyouAdapter.getCount());

		// First-grid taps toggle the tapped number into group24 in modes 6 and 8, into groupRe in
		// modes 5 and 7, and into ziyouSelect in modes 1 to 4. Each branch paints the tapped cell
		// directly, and when a limit is hit it shows a toast and returns before the re-derive.
		grid_ziyou.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_ball_num = (TextView) view
						.findViewById(R.id.tv_ball_num);
				
				if (elevenType == 6) {

					// Tapping a picked number unpicks it. The (Integer) cast makes remove drop
					// that value instead of the element at that index.
					if (group24.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						group24.remove((Integer) (position + 1));
					} else {
						// Mode 6 allows two numbers in group24 at most; mode 8 below allows four.
						if (group24.size() >= 2) {
							Toast.makeText(getActivity(), "只能选择2个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						group24.add(position + 1);
					}

				} else if (elevenType == 8) {

					if (group24.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						group24.remove((Integer) (position + 1));
					} else {
						if (group24.size() >= 4) {
							Toast.makeText(getActivity(), "只能选择4个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						group24.add(position + 1);
					}

				} else if (elevenType == 5) {

					// Mode 5 repeated number: picking it paints the same cell in the second grid
					// with item_notclick, and unpicking restores it. Together with the guard
					// below, this keeps one number from being both repeated and single.
					if (groupRe.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						groupRe.remove((Integer) (position + 1));
						grid_yang.getChildAt(position).setBackgroundResource(
								redBgDefaultResId);
					} else {
						// A number already chosen as single in the second grid is ignored
						// silently.
						if (groupSingle.contains(position + 1))
							return;
						if (groupRe.size() > 0) {
							Toast.makeText(getActivity(), "只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						groupRe.add(position + 1);
						grid_yang.getChildAt(position).setBackgroundResource(
								R.drawable.item_notclick);
					}

				} else if (elevenType == 7) {

					if (groupRe.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						groupRe.remove((Integer) (position + 1));
						grid_yang.getChildAt(position).setBackgroundResource(
								redBgDefaultResId);
					} else {
						if (groupSingle.contains(position + 1))
							return;
						if (groupRe.size() > 0) {
							Toast.makeText(getActivity(), "只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						groupRe.add(position + 1);
						grid_yang.getChildAt(position).setBackgroundResource(
								R.drawable.item_notclick);
					}

				
				} 

				else {
					// Modes 1 to 4 first let checkSelect enforce the mode's row limit, then refuse
					// a second number in this row.
					if (ziyouSelect.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						ziyouSelect.remove((Integer) (position + 1));
					} else {
						switch (elevenType) {
						
						/* 任选一
						  只能有一个号码*/
						case 1:
							// For example, in mode 2 with the yang and wa rows filled, checkSelect
							// counts 2 and returns true, so the toast shows and nothing changes.
							if (checkSelect(elevenType, ZIYOU)) {
								Toast.makeText(getActivity(), "只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (ziyouSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							ziyouSelect.add(position + 1);
							break;
						/* 任选二
						  只能有两个号码*/
						case 2:
							if (checkSelect(elevenType, ZIYOU)) {
								Toast.makeText(getActivity(), "只能选择2个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (ziyouSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							ziyouSelect.add(position + 1);
							break;
						/* 任选三
						    每部分只能有一个数字
							最多只能选择三个数字*/
						case 3:
							if (checkSelect(elevenType, ZIYOU)) {
								Toast.makeText(getActivity(), "只能选择3个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (ziyouSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							ziyouSelect.add(position + 1);
							break;
						/* 普通直选
							最多只能选择四个数字*/
						case 4:
							if (checkSelect(elevenType, ZIYOU)) {
								Toast.makeText(getActivity(), "只能选择4个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (ziyouSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							ziyouSelect.add(position + 1);
							break;
						}

					}
				}

				// Every accepted tap re-derives the bet and texts; rejected taps have already
				// returned.
				processTicketInfo();// 每次选择都需要刷新选号信息

			}
		});

		// 仰泳网格
		yangAdapter = new SwimAdapter(getActivity(), 8, this.yangSelect, this.redBgResId, this.redBgDefaultResId);
		grid_yang.setAdapter(yangAdapter);
		grid_yang.setSelector(new ColorDrawable(0));
		grid_yang.setNumColumns(yangAdapter.getCount());
		// Second-grid taps mirror the first grid: group24 in modes 6 and 8, groupSingle in modes 5
		// and 7, and yangSelect in modes 1 to 4.
		grid_yang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_ball_num = (TextView) view
						.findViewById(R.id.tv_ball_num);
				
				if (elevenType == 8) {

					if (group24.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						group24.remove((Integer) (position + 1));
					} else {
						if (group24.size() >= 4) {
							Toast.makeText(getActivity(), "只能选择4个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						group24.add(position + 1);
					}

				} else  if (elevenType == 5) {

					if (groupSingle.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						groupSingle.remove((Integer) (position + 1));
						// Picking or dropping a single paints the matching first-grid cell the
						// same way the first grid does for the repeat.
						grid_ziyou.getChildAt(position).setBackgroundResource(
								redBgDefaultResId);
					} else {
						if (groupRe.contains(position + 1))
							return;
						// Mode 5 allows one single, matching the 1==groupSingle.size() test in
						// processTicketInfo.
						if (groupSingle.size() >= 1) {
							Toast.makeText(getActivity(), "只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						groupSingle.add(position + 1);
						grid_ziyou.getChildAt(position).setBackgroundResource(
								R.drawable.item_notclick);
					}

				} else if (elevenType == 6) {

					if (group24.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						group24.remove((Integer) (position + 1));
					} else {
						if (group24.size() >= 2) {
							Toast.makeText(getActivity(), "只能选择2个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						group24.add(position + 1);
					}

				} else if (elevenType == 7) {

					if (groupSingle.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						groupSingle.remove((Integer) (position + 1));
						grid_ziyou.getChildAt(position).setBackgroundResource(
								redBgDefaultResId);
					} else {
						if (groupRe.contains(position + 1))
							return;
						// Mode 7 allows two singles, matching the 2==groupSingle.size() test in
						// processTicketInfo.
						if (groupSingle.size() >= 2) {
							Toast.makeText(getActivity(), "只能选择2个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						groupSingle.add(position + 1);
						grid_ziyou.getChildAt(position).setBackgroundResource(
								R.drawable.item_notclick);
					}

				
				} 
				
				else {
					if (yangSelect.contains(position + 1)) {
						view.setBackgroundResource(redBgDefaultResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.red));
						yangSelect.remove((Integer) (position + 1));
					} else {
						switch (elevenType) {
						
						/* 任选一
						  只能有一个号码*/
						case 1:
							if (checkSelect(elevenType, YANG)) {
								Toast.makeText(getActivity(), "只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (yangSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							yangSelect.add(position + 1);
							break;
						/* 任选二
						  只能有两个号码*/
						case 2:
							if (checkSelect(elevenType, YANG)) {
								Toast.makeText(getActivity(), "只能选择2个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (yangSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							yangSelect.add(position + 1);
							break;
						/* 任选三
						    每部分只能有一个数字
							最多只能选择三个数字*/
						case 3:
							if (checkSelect(elevenType, YANG)) {
								Toast.makeText(getActivity(), "只能选择3个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (yangSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							yangSelect.add(position + 1);
							break;
						/* 普通直选
							最多只能选择四个数字*/
						case 4:
							if (checkSelect(elevenType, YANG)) {
								Toast.makeText(getActivity(), "只能选择4个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (yangSelect.size() > 0) {
								Toast.makeText(getActivity(), "同类只能选择1个号码",
										Toast.LENGTH_SHORT).show();
								return;
							}
							view.setBackgroundResource(redBgResId);
							tv_ball_num.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							yangSelect.add(position + 1);
							break;
						
						}

					}
				}

				processTicketInfo();// 每次选择都需要刷新选号信息
			}
		});

		// 蛙泳网格
		waAdapter = new SwimAdapter(getActivity(), 8, this.waSelect, this.redBgResId, this.redBgDefaultResId);
		grid_wa.setAdapter(waAdapter);
		grid_wa.setSelector(new ColorDrawable(0));
		grid_wa.setNumColumns(waAdapter.getCount());
		// Third-grid taps have no group branches. For an unpicked number in modes 5 to 8 no case
		// matches, so nothing is added and the handler only re-derives.
		grid_wa.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_ball_num = (TextView) view
						.findViewById(R.id.tv_ball_num);
				if (waSelect.contains(position + 1)) {
					view.setBackgroundResource(redBgDefaultResId);
					tv_ball_num.setTextColor(getActivity().getResources()
							.getColor(R.color.red));
					waSelect.remove((Integer) (position + 1));
				} else {
					switch (elevenType) {
						
						/* 任选一
						  只能有一个号码*/
						case 1:
							if (checkSelect(elevenType, WA)) {
							Toast.makeText(getActivity(), "只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (waSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						waSelect.add(position + 1);
						break;
						/* 任选二
						  只能有两个号码*/
					case 2:
						if (checkSelect(elevenType, WA)) {
							Toast.makeText(getActivity(), "只能选择2个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (waSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						waSelect.add(position + 1);
						break;
						/* 任选三
						    每部分只能有一个数字
							最多只能选择三个数字*/
					case 3:
						if (checkSelect(elevenType, WA)) {
							Toast.makeText(getActivity(), "只能选择3个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (waSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						waSelect.add(position + 1);
						break;
						/* 普通直选
							最多只能选择四个数字*/
					case 4:
						if (checkSelect(elevenType, WA)) {
							Toast.makeText(getActivity(), "只能选择4个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (waSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						waSelect.add(position + 1);
						break;
					
					}
				}

				processTicketInfo();// 每次选择都需要刷新选号信息
			}
		});

		// 蝶泳网格
		dieAdapter = new SwimAdapter(getActivity(), 8, this.dieSelect, this.redBgResId, this.redBgDefaultResId);
		grid_die.setAdapter(dieAdapter);
		grid_die.setSelector(new ColorDrawable(0));
		grid_die.setNumColumns(dieAdapter.getCount());
		// Fourth-grid taps follow the third grid, but they also accept modes 5 to 8 into
		// dieSelect.
		grid_die.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_ball_num = (TextView) view
						.findViewById(R.id.tv_ball_num);
				if (dieSelect.contains(position + 1)) {
					view.setBackgroundResource(redBgDefaultResId);
					tv_ball_num.setTextColor(getActivity().getResources()
							.getColor(R.color.red));
					dieSelect.remove((Integer) (position + 1));
				} else {
					switch (elevenType) {
						
						/* 任选一
						  只能有一个号码*/
						case 1:
							if (checkSelect(elevenType, DIE)) {
							Toast.makeText(getActivity(), "只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (dieSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						dieSelect.add(position + 1);
						break;
						/* 任选二
						  只能有两个号码*/
					case 2:
						if (checkSelect(elevenType, DIE)) {
							Toast.makeText(getActivity(), "只能选择2个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (dieSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						dieSelect.add(position + 1);
						break;
						/* 任选三
						    每部分只能有一个数字
							最多只能选择三个数字*/
					case 3:
						if (checkSelect(elevenType, DIE)) {
							Toast.makeText(getActivity(), "只能选择3个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (dieSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						dieSelect.add(position + 1);
						break;
						/* 普通直选
							最多只能选择四个数字*/
					case 4:
						if (checkSelect(elevenType, DIE)) {
							Toast.makeText(getActivity(), "只能选择4个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (dieSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						dieSelect.add(position + 1);
						break;
					// 组选
					case 5:
					case 6:
					case 7:
					case 8:
						// For the group modes the limit is four non-empty rows, using the same
						// count checkSelect applies to every row.
						if (checkSelect(elevenType, DIE)) {
							Toast.makeText(getActivity(), "只能选择4个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (dieSelect.size() > 0) {
							Toast.makeText(getActivity(), "同类只能选择1个号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						view.setBackgroundResource(redBgResId);
						tv_ball_num.setTextColor(getActivity().getResources()
								.getColor(R.color.white));
						dieSelect.add(position + 1);
						break;
					
					}
				}

				processTicketInfo();// 每次选择都需要刷新选号信息
			}
		});

	}
	
	/**
	 * 检查选择的合法性，已达到可选数量时返回true
	 * 
	 * @param elevenType
	 * @param type
	 *            当前点击的泳姿
	 * @return
	 */
	protected boolean checkSelect(int elevenType, int type) {
		// Returns true when the tapped row may not take a new number. In mode 1 that means any
		// other row is non-empty; in modes 2 to 4 it means the number of non-empty rows already
		// equals 2, 3 or 4; in modes 5 to 8 the limit is 4. The type argument changes only which
		// rows mode 1 inspects.
		int count = 0;
		// 自由泳的限制
		if (type == ZIYOU) {
			switch (elevenType) {
			// 任选一，其他位置已有号码时不能再选
			case 1:
				// For example, in mode 1 with a yang pick, a ziyou tap returns true; with all rows
				// empty it falls through and returns false.
				if (yangSelect.size() > 0 || waSelect.size() > 0
						|| dieSelect.size() > 0)
					return true;
				break;
			// 任选二，总个数为2
			case 2:
				// The count includes the tapped row itself, so in mode 2 with ziyou and yang
				// filled, another ziyou tap is refused by this check before the same-row check
				// runs.
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 2)
					return true;
				break;
			// 任选三，总个数为3
			case 3:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 3)
					return true;
				break;
			case 4:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			// 组选4 -复式
		    // 组选6 -复式
		    // 组选12 -复式
			 // 组选24 -复式
			case 5:
			case 6:
			case 7:
			case 8:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			}
		} else if (type == YANG) {
			// 仰泳的限制
			switch (elevenType) {
			// 任选一，其他位置已有号码时不能再选
			case 1:
				if (ziyouSelect.size() > 0 || waSelect.size() > 0
						|| dieSelect.size() > 0)
					return true;
				break;
			// 任选二，总个数为2
			case 2:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 2)
					return true;
				break;
			// 任选三，总个数为3
			case 3:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 3)
					return true;
				break;
			case 4:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			// 组选4 -复式
		    // 组选6 -复式
		    // 组选12 -复式
			 // 组选24 -复式
			case 5:
			case 6:
			case 7:
			case 8:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			}
		} else if (type == WA) {
			// 蛙泳的限制
			switch (elevenType) {
			// 任选一，其他位置已有号码时不能再选
			case 1:
				if (ziyouSelect.size() > 0 || yangSelect.size() > 0
						|| dieSelect.size() > 0)
					return true;
				break;
			// 任选二，总个数为2
			case 2:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 2)
					return true;
				break;
			// 任选三，总个数为3
			case 3:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 3)
					return true;
				break;
			case 4:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			// 组选4 -复式
		    // 组选6 -复式
		    // 组选12 -复式
			 // 组选24 -复式
			case 5:
			case 6:
			case 7:
			case 8:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			}
		} else if (type == DIE) {
			// 蝶泳的限制
			switch (elevenType) {
			// 任选一，其他位置已有号码时不能再选
			case 1:
				if (ziyouSelect.size() > 0 || yangSelect.size() > 0
						|| waSelect.size() > 0)
					return true;
				break;
			// 任选二，总个数为2
			case 2:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 2)
					return true;
				break;
			// 任选三，总个数为3
			case 3:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 3)
					return true;
				break;
			case 4:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			// 组选4 -复式
		    // 组选6 -复式
		    // 组选12 -复式
			 // 组选24 -复式
			case 5:
			case 6:
			case 7:
			case 8:
				for (List<Integer> list : selects) {
					if (list.size() > 0)
						count++;
				}
				if (count == 4)
					return true;
				break;
			}
		}
		return false;
	}
	
	@Override
	public void initListener() {
		// Registers this fragment as the click listener for the toolbar views handled in onClick;
		// the grids get their own listeners in processListView.
		shake_shake.setOnClickListener(this);
		select_method.setOnClickListener(this);
		select_multiple.setOnClickListener(this);
		select_buy_more.setOnClickListener(this);
		select_delete.setOnClickListener(this);
		tv_happyten_random.setOnClickListener(this);
	}
}
