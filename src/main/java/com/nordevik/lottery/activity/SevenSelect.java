/*
 * Runs the pick screen for a lottery bet of 7 balls out of 30, in plain mode or in a mode with
 * fixed "dan" balls plus "tuo" balls. Ball taps, random picks, the method dialog and the delete
 * button all edit two selection lists. They copy those lists into the ticket as int arrays and
 * then call processTicketInfo, which recounts bets and money and refreshes the labels.
 * METHOD_STATE chooses the mode (1 plain, 2 dan-tuo), and processBallPoll shows or hides the dan
 * grid to match. processListView builds the adapters and the dan list, so it must run before
 * happyTenRandom, clearSelection or any tap handler.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.hardware.SensorManager;
import android.os.Vibrator;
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
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.fragment.DoubleBallFragment;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.listener.ShakeListener;
import com.nordevik.lottery.util.MultipleCalculator;
import com.nordevik.lottery.view.BallGridView;
import com.nordevik.lottery.view.MyGridView;
import com.nordevik.lottery.view.adapter.BallAdapter;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SevenSelect extends SelectFragment{
	
	private static final int SHOW_INPUT_METHOD = 0;
	public static ShakeListener listener = null;
	public static SensorManager manager=null;
	
	// 玩法名称
	private String[] methods;
	//胆号选择的显示状态
	private TextView tv_select_title_2;
	//玩法选择框
	private AlertDialog dialog;
	private Vibrator vibrator;
	/**
	 * Pads ball numbers to two digits for the summary text, so 5 becomes "05".
	 */
	DecimalFormat format = new DecimalFormat("00");
	private int group = 2;
	//定义状态颜色
	private int numBgResId;
	private int numBgDefaultResId;
	//定义历史开奖号码
	private ArrayList<int[]> red;
	
	
	/**
	 * Grid of the 30 balls; in dan-tuo mode its picks are the tuo balls.
	 */
	private BallGridView gv_seven_num;
	//胆码
	private BallGridView gv_seven_dan;
 
	private TextView tv_select_title;
	private LinearLayout ll_dan_select;
	/**
	 * Stays null until processListView creates it, while the tuo list below exists from
	 * construction.
	 */
	private List <Integer> danSelectedNums;
	private List <Integer> numSelectedNums=new ArrayList<Integer>();
	private BallAdapter numAdapter;
	private BallAdapter danAdapter;
	

	@Override
	public void setListView() {

		processListView(GlobalParams.sevenResult);
		
	}


	@Override
	public boolean checkIusse() {

		// Returns true when no issue is stored for this game or when the stored one differs from
		// the current game's issue number.
		if(GlobalParams.sevenIssue==null||!GameFragment.game.getIssueNum().equals(GlobalParams.sevenIssue)
				){
			
			System.out.println("GlobalParams.sevenIssue+++++++++++++++++++"+GlobalParams.sevenIssue);
			
			return true;
		}
		
		return false;
	}


	/**
	 * Page name under which MobclickAgent records the time between onResume and onPause.
	 */
	private String mPageName = "lottery.SevenSelect";
	
	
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

	
	/**
	 * 处理按钮点击，包括摇一摇
	 */
	@Override
	public void onClick(View v) {
		// The random text button and the shake button both make one random pick.
		switch (v.getId()) {
		case R.id.select_method:  //玩法
			showSelectMethodDialog();
			break;
		case R.id.select_multiple:  //倍数
			showSelectBetDialog();
			break;
		case R.id.select_buy_more:  //多期投注
			showSelectMultiissues();
			break;
		case R.id.tv_happyten_random:
			happyTenRandom();  //机选一注
			break;
		case R.id.shake_shake:
			happyTenRandom();
			break;
		case R.id.select_delete:  //删除单注
			// Delete resets the ticket to an empty one-issue bet at multiple 1 before clearing the
			// grids, so processTicketInfo then shows 0 bets and 0 yuan.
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


	@Override
	public void showSelectMethodDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_select_method, null);
		MyGridView gv_select_method = (MyGridView) view.findViewById(R.id.gv_select_method);
		
		methods = getMethods();
		// Each method becomes a button, red when position+1 equals METHOD_STATE, so position 0
		// maps to state 1 and position 1 to state 2.
		gv_select_method.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				View v = View.inflate(getActivity(), R.layout.item_select_method, null);
				
				Button btn_method = (Button) v.findViewById(R.id.btn_method);
				
				
				if (position+1 == METHOD_STATE) {
					btn_method.setBackgroundResource(R.drawable.btn_bg_red);
				}else{
					btn_method.setBackgroundResource(R.drawable.btn_bg_cancle);
				}
				btn_method.setText(methods[position]);
				btn_method.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only dan-tuo sets typeId here; in plain mode processTicketInfo sets
						// typeId to 0 or 1 itself. Both selections and the ticket arrays are
						// wiped, so no picks from the previous mode remain.
						if(position==0){
							METHOD_STATE=1;
						}else {
							METHOD_STATE=2;
							ticket.setTypeId(2);
						}
						processBallPoll();
						clearSelection();
						ticket.setNumss(new int[0]);
						ticket.setDans(new int[0]);
						processTicketInfo();
						// dialog is assigned below before show(), so it is set by the time any
						// button can be tapped.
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
		dialog.setView(view, 0, 0,0, 0);
		dialog.show();
	}


	@Override
	public String[] getMethods() {
		return new String[] {"普通选号", "胆拖选号",};
	}


	@Override
	public void processBallPoll() {
		
	// Any state other than 1 or 2 leaves the views as they are.
	switch (METHOD_STATE) {
	case 1:
		ll_dan_select.setVisibility(View.GONE);
		tv_select_title.setText("请至少选择7个球");
		break;

	case 2:
		ll_dan_select.setVisibility(View.VISIBLE);
		tv_select_title_2.setText("请至少选择一个胆码");
		tv_select_title.setText("请至少选择两个拖码");
		break;
	
	}
		
	}

	@Override
	public boolean isSelectOK() {
		boolean isOK = false;

		// Dans and tuos count together. In dan-tuo mode, fewer than 6 dans needs at least 8 balls
		// in all, and 6 dans needs at least 2 tuos. So 3 dans + 4 tuos (7 balls) fails the rule
		// check, 6 dans + 1 tuo fails the tuo minimum, and 6 dans + 2 tuos passes. Plain mode only
		// needs 7 balls.
		if (7 > ticket.getNumss().length+ticket.getDans().length) {
			Toast.makeText(getActivity(), "请至少选择7个号码", Toast.LENGTH_SHORT).show();
		}else {
			if (METHOD_STATE==2) {
				if (1 > ticket.getDans().length) {

					Toast.makeText(getActivity(), "请至少选择1个胆码", Toast.LENGTH_SHORT).show();
				} else if (ticket.getDans().length< 6&& ticket.getDans().length+ ticket.getNumss().length < 8) {
					Toast.makeText(getActivity(), "不符合胆拖选号规则", Toast.LENGTH_SHORT).show();
				} else if (ticket.getDans().length > 6) {
					Toast.makeText(getActivity(), "胆码最多有6个", Toast.LENGTH_SHORT).show();
				} else if (ticket.getNumss().length < 2) {

					Toast.makeText(getActivity(), "拖码最少有2个", Toast.LENGTH_SHORT).show();
				
				} else {
					isOK = true;
				}
			} else {
				isOK = true;
			}
		
		}
		
		
		return isOK;
	}


	@Override
	public void processTicketInfo() {

		StringBuilder selectNums = new StringBuilder();
		StringBuilder info = new StringBuilder();
		// The ticket is created on first use with zero bets, multiple 1, one issue and empty
		// arrays, so the steps below can read its arrays.
		if (ticket == null) {
			ticket = new Ticket();

			ticket.setTypeId(0);
			
			ticket.setAmount(0); // 初始注数
			ticket.setBet(1); // 初始倍数
			ticket.setMultilssues(1);
			ticket.setMoney(0);
			ticket.setNumss(new int[0]);
			ticket.setDans(new int[0]);
			
		}
		double combine = 0.0;
		String type="选择玩法";
		// Plain mode asks MultipleCalculator for 7 from the picked balls and marks the ticket 0 at
		// 7 balls or fewer, 1 above that. Dan-tuo asks for 7 minus the dan count from the tuos, so
		// 2 dans leave 5 to fill. Any other state leaves combine at 0.
		switch (METHOD_STATE) {
		case 1 : //----------------------------------普通选号
			if (METHOD_STATE == 1) {
				type = "普通选号";
			} else {
				type = "胆拖选号";
			}
			combine = MultipleCalculator.calculateMultiple(7, ticket.getNumss().length, false);
			if(ticket.getNumss().length>7){
				ticket.setTypeId(1);//多注
			}else{
				ticket.setTypeId(0);//单注
			}
			// Keeps the ticket free of dans in plain mode, for example after a random pick, which
			// does not touch the ticket's dans in this mode.
			ticket.setDans(new int[0]);
			break;

		case 2: //-----------------------------------胆拖选号-----------
			if (METHOD_STATE == 1) {
				type = "普通选号";
			} else {
				type = "胆拖选号";
			}
			combine = MultipleCalculator.calculateMultiple(7 - ticket.getDans().length, ticket.getNumss().length, false);
			// The dan-tuo summary lists the dans, then a colon, then the tuos appended after the
			// switch, e.g. "胆03 :05 11 ".
			selectNums.append("胆");
			for (int i = 0; i < ticket.getDans().length; i++) {
				selectNums.append(format.format(ticket.getDans()[i])+" ");
			}
			selectNums.append(":");
			break;
		
		default:
			break;
		}
		for (int i = 0; i < ticket.getNumss().length; i++) {
			selectNums.append(format.format(ticket.getNumss()[i])+" ");
		}
		
		System.out.println("组合数为============"+combine);
		
		// The bet count rounds combine to the nearest whole number, but money truncates it, at 2
		// per bet times the multiple. For example, combine 8.0 at multiple 3 gives 8 bets and 48.
		// Below 1, both are zero.
		if (combine >= 1.0) {
			ticket.setAmount((int) Math.floor((0.5 + combine)));
			ticket.setMoney(((int) combine) * ticket.getBet()*2); //注数，2块一注 
			
		} else {
			ticket.setAmount(0);
			ticket.setMoney(0);
		}
		info.append(" " + ticket.getAmount() + "注 X ");
		info.append(" " + ticket.getBet() + "倍 X ");
		info.append(" " + ticket.getMultilssues() + "期 ="); //元，金额
		
		gameType.setText(type);
		select_multiple.setText(ticket.getBet()+"倍 ");
		select_method.setText(type);
		
		// The issue count includes the current draw, so only the extra ones are shown: 3 issues
		// gives "追2期", while 0 or 1 gives the plain label.
		if(ticket.getMultilssues()==0||ticket.getMultilssues()==1){
			select_buy_more.setText("追期");
		}else {
			select_buy_more.setText("追" + (ticket.getMultilssues() - 1) + "期 ");
		}
		// The total multiplies per-issue money by the issue count, e.g. 48 × 3 = 144元.
		game_totalmoney.setText("共"+ticket.getMoney()*ticket.getMultilssues()+"元");
		tv_select_info.setText(info.toString());
		tv_select_nums.setText(selectNums.toString());
	}

	@Override
	public void happyTenRandom() {

		System.out.println("七乐彩++++++++++++++随机生成一注");
		// Cleared in place, not replaced; these same list objects were passed to the adapters in
		// processListView.
		danSelectedNums.clear();
		numSelectedNums.clear();

		// Plain mode draws 7 balls from 30. Dan-tuo draws 1 dan and 7 tuos, 8 balls in all, which
		// passes isSelectOK.
		switch (METHOD_STATE) {
		case 1:
			numSelectedNums.addAll(selectNum(7, 30));
			break;

		case 2:
			danSelectedNums.addAll(selectNum(1, 30));
			numSelectedNums.addAll(selectNum(7, 30));
			// 拖码与胆码重复时重新机选拖码
			while(numSelectedNums.contains(danSelectedNums.get(0))){
				numSelectedNums.clear();
				numSelectedNums.addAll(selectNum(7, 30));
			}
		
			danAdapter.notifyDataSetChanged();
			
			int[] danSelect = new int[danSelectedNums.size()];
			for (int i = 0; i < danSelectedNums.size(); i++) {
				danSelect[i] = danSelectedNums.get(i);
			}
			ticket.setDans(danSelect);
			
			break;
		
		}
		
		//组装numss
		numAdapter.notifyDataSetChanged();
		// The tuo list is copied into the ticket in both modes; only dan-tuo copies dans above.
		int[] numSelect = new int[numSelectedNums.size()];
		for (int i = 0; i < numSelectedNums.size(); i++) {
			numSelect[i] = numSelectedNums.get(i);
		}
		ticket.setNumss(numSelect);
		ticket.setIssueNum(DoubleBallFragment.game.getIssueNum());
		processTicketInfo();
		
	}


	@Override
	public void processNotice() {
		
	}

	@Override
	public void initView(View v) {
		tv_select_title = (TextView) v.findViewById(R.id.tv_select_title);
		ll_dan_select=(LinearLayout) v.findViewById(R.id.ll_dan_select);
		tv_select_title_2 = (TextView) v.findViewById(R.id.tv_select_title_2);
		
		 gv_seven_num = (BallGridView) v.findViewById(R.id.gv_seven_num);
		 gv_seven_dan = (BallGridView) v.findViewById(R.id.gv_seven_dan);
		
	}

	@Override
	public void processListView(List<com.nordevik.lottery.domain.Result> result) {
		// With no results, red keeps its earlier value, which is null on the first call, and the
		// adapters get that value.
		if (result == null || result.size() == 0) {
			} else {
				red = new ArrayList<int[]>();
				for (com.nordevik.lottery.domain.Result r : result) {
					red.add(r.getResult());
				}
		}
				
		numBgResId = R.drawable.item_selected_bg;
		numBgDefaultResId = R.drawable.game_item_bg;
		// Each adapter shows 30 balls, where ball number is position+1, and takes its selection
		// list and the history draws.
		numAdapter = new BallAdapter(getActivity(), 30, numSelectedNums, numBgResId, numBgDefaultResId, red);
		gv_seven_num.setAdapter(numAdapter);
		gv_seven_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num=(TextView) view.findViewById(R.id.tv_ball_num);
				TextView tv_ball_info=(TextView) view.findViewById(R.id.tv_ball_info);
				// A ball already chosen as a dan is refused here. Otherwise a tap toggles it and
				// recolours the cell directly instead of waiting for the adapter.
				if (!danSelectedNums.contains(position+1)) {
					if (numSelectedNums.contains(position+1)) {
						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.textcolor_shen));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
						view.setBackgroundResource(numBgDefaultResId);
						// getItem returns Object, so this calls List.remove(Object) and removes
						// the ball value, not the entry at that index.
						numSelectedNums.remove(numAdapter.getItem(position));

					} else {
						// 选择一个
						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.white));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
						view.setBackgroundResource(numBgResId);
						numSelectedNums.add((Integer) numAdapter.getItem(position));
					}

					// The list is copied into a new array on every tap, so the ticket and the
					// summary follow the grid.
					int[] nums = new int[numSelectedNums.size()];
					for (int i = 0; i < numSelectedNums.size(); i++) {
						nums[i] = numSelectedNums.get(i);
					}
					ticket.setNumss(nums);
					
					processTicketInfo();

					Log.i("SevenSelect", numSelectedNums.toString() + "被选中的号码包括。。。。。。。。。。。。");

				} else {
					Toast.makeText(getActivity(), "胆码和拖码不能重复", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		danSelectedNums = new ArrayList<Integer>();
		danAdapter = new BallAdapter(getActivity(), 30, danSelectedNums, numBgResId, numBgDefaultResId, red);
		gv_seven_dan.setAdapter(danAdapter);
		gv_seven_dan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_ball_num=(TextView) view.findViewById(R.id.tv_ball_num);
				TextView tv_ball_info=(TextView) view.findViewById(R.id.tv_ball_info);
				if (!numSelectedNums.contains(position+1)) {
					if (danSelectedNums.contains(position+1)) {
						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.textcolor_shen));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.red));
						view.setBackgroundResource(numBgDefaultResId);
						// Like the tuo grid, this removes by value through List.remove(Object).
						danSelectedNums.remove(danAdapter.getItem(position));
					} else {
						// The cap reads the ticket's dans, which this handler keeps equal to
						// danSelectedNums. With 6 already chosen, a seventh is refused before any
						// recolouring.
						if(ticket.getDans().length>5){
							Toast.makeText(getActivity(), "最多选择6个胆码", Toast.LENGTH_LONG).show();
							return;
						}
						// 选择一个
						tv_ball_info.setTextColor(getActivity().getResources().getColor(R.color.white));
						tv_ball_num.setTextColor(getActivity().getResources().getColor(R.color.white));
						view.setBackgroundResource(numBgResId);
						danSelectedNums.add((Integer) danAdapter.getItem(position));
					}

					// After each dan change the bet count is recomputed with 7 minus the new dan
					// count.
					int[] nums = new int[danSelectedNums.size()];
					for (int i = 0; i < danSelectedNums.size(); i++) {
						nums[i] = danSelectedNums.get(i);
					}
					ticket.setDans(nums);
					
					processTicketInfo();

					Log.i("SevenSelect", numSelectedNums.toString() + "被选中的号码包括。。。。。。。。。。。。");

				} else {
					Toast.makeText(getActivity(), "胆码和拖码不能重复", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
	}

	@Override
	public void initListener() {
		// All six buttons route to onClick above.
		shake_shake.setOnClickListener(this);
		tv_happyten_random.setOnClickListener(this);
		select_method.setOnClickListener(this);
		select_multiple.setOnClickListener(this);
		select_buy_more.setOnClickListener(this);
		select_delete.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.seven_select;
	}

	@Override
	public  void clearSelection() {
		// Reads ticket, so the ticket must already exist; processTicketInfo or the caller creates
		// it. Each adapter is handed its own emptied list again.
		if (ticket.getDans() != null) {
			danSelectedNums.clear();
			danAdapter.setList(danSelectedNums);
			danAdapter.notifyDataSetChanged();
		}
		numSelectedNums.clear();
		numAdapter.setList(numSelectedNums);
		numAdapter.notifyDataSetChanged();
	}

	@Override
	public void addCart() {
		// Adding to the cart is left entirely to SelectFragment.
		super.addCart();
	}
}
