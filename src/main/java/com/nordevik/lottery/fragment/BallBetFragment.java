/*
 * Shows the confirmation screen for a sports lottery bet. It lists the selected football or
 * basketball matches, lets the user pick a pass (串) mode and a multiple, shows ticket count, cost
 * and reward range, and submits the order. initView reads the arguments, binds data to one of
 * BallBetTicket's static lists and builds selectinfo, a parallel list of description strings
 * indexed like data. Every change (an edited multiple, a pass choice or a deleted match) ends in
 * calculateBet, which refreshes the displayed figures. payMoney later parses those figures back
 * from the text views, so they must be current before submission.
 */
package com.nordevik.lottery.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;
import com.nordevik.football.calculator.MatchCalculator;
import com.nordevik.football.calculator.MatchInfos;
import com.nordevik.football.calculator.MatchSelObject;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ball;
import com.nordevik.lottery.domain.BallBetTicket;
import com.nordevik.lottery.domain.BasketBall;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.SportInvestEngin;
import com.nordevik.lottery.engin.imple.SportInvestImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.FootBallUtils;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.view.KeyboardLayout;
import com.nordevik.lottery.view.MyGridView2;
import com.nordevik.lottery.view.MyPopupWindow;
import com.lornera.electricity.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three views annotated FindViewOnClick are exactly the ids that onClick handles; the MatchObj
 * type parameter is used only as a cast target in payMoney.
 */
@ContentView(R.layout.ball_bet_fagment)
public class BallBetFragment<MatchObj> extends com.nordevik.annotation.BaseFragment {
	// 返回
	@FindViewOnClick(R.id.bet_back)
	private RelativeLayout bet_back;
	// 用户中心
	@FindViewOnClick(R.id.football_userinfo)
	private RelativeLayout football_userinfo;
	// 总标题
	@FindViewNoOnClick(R.id.bet_title)
	private TextView bet_title;
	// 投注场数标题
	@FindViewNoOnClick(R.id.bet_title_count)
	private TextView bet_title_count;
	// 投注方式标题
	@FindViewNoOnClick(R.id.bet_title_method)
	private TextView bet_title_method;
	// 过关方式.
	@FindViewNoOnClick(R.id.bet_pass_mode)
	private TextView bet_pass_mode;
	// 过关方式背景及按钮.
	@FindViewNoOnClick(R.id.bet_pass_mode_img)
	private ImageView bet_pass_mode_img;
	// 过关方式文字.
	@FindViewNoOnClick(R.id.bet_pass_mode_text)
	private TextView bet_pass_mode_text;
	// 选中项列表
	@FindViewNoOnClick(R.id.ball_bet_list)
	private ListView ball_bet_list;
	/**
	 * Row that opens the pass-mode popup; a listener is attached to it only when methodModeType is
	 * 1.
	 */
	@FindViewNoOnClick(R.id.bet_pass_mode_linear)
	private RelativeLayout bet_pass_mode_linear;
	/**
	 * Shows the sum of the user's withdrawable and charged balances, set once in initView.
	 */
	@FindViewNoOnClick(R.id.bet_balance_text)
	private TextView bet_balance_text;
	// 注数
	@FindViewNoOnClick(R.id.bet_count_text)
	private TextView bet_count_text;
	// 金额
	@FindViewNoOnClick(R.id.bet_money_text)
	private TextView bet_money_text;
	// 奖金范围
	@FindViewNoOnClick(R.id.reword_range)
	private TextView reword_range;
	// 倍数编辑
	@FindViewNoOnClick(R.id.bet_edit)
	private EditText bet_edit;
	// 提交
	@FindViewOnClick(R.id.bet_ok_text)
	private TextView bet_ok_text;
	// 键盘
	@FindViewNoOnClick(R.id.keyboardlayout)
	private KeyboardLayout keyboardlayout;
	/**
	 * Fetched when the fragment object is built; used only on back, to flag the sport list for
	 * reloading.
	 */
	private HomeFragment home = (HomeFragment) GlobalParams.APP.getFragment(HomeFragment.class);
	/**
	 * Same list object as one of BallBetTicket's static lists, so deleting a row here also removes
	 * it from that shared list.
	 */
	private List<Ball> data;
	private String gameType;
	// 投注模式
	private int methodModeType;
	/**
	 * Title of the chosen play, set by getSelectInfoString and shown in bet_title_method.
	 */
	private String method;
	// 投注场次数据
	private ArrayList<String> selectinfo = new ArrayList<String>();
	// 胜平负 让球胜平负 混合投注 比分 半全场.
	private int methodtype = 1;
	// 过关方式
	private PopupWindow popwindow_pass;
	/**
	 * Pass modes offered in the popup: the first min(matches − 1, 7) entries of passMethod,
	 * trimmed by updataMethodText as matches are deleted.
	 */
	private List<String> methodName = new ArrayList<String>();
	/**
	 * Entry k means k + 2 matches per combination, so passmethodtype + 2 equals the pass size sent
	 * with the order.
	 */
	private String[] passMethod = { "2串1", "3串1", "4串1", "5串1", "6串1", "7串1",
			"8串1" };
	/**
	 * Index into passMethod of the current pass mode; 0 means 2串1.
	 */
	private int passmethodtype = 0;
	/**
	 * Message shown after a failed submission; it is replaced by a MsgException's text and set to
	 * null once shown.
	 */
	private String error = "网络错误";
	/**
	 * One-element array holding the pass size; it is mutated in place, and this same array object
	 * is what payMoney puts into the request body as "N".
	 */
	private int[] N = { 1 };

	@Override
	public void initView() {
		// The arguments must be present: methodtype picks the play, methodModeType 1 means pass
		// play, and gameType "201" is football and "202" basketball.
		Bundle bundle = getArguments();
		methodtype = bundle.getInt("methodtype");
		methodModeType = bundle.getInt("methodModeType");
		gameType = bundle.getString("gameType");
		// Must run before anything reads data, which stays null until this call sets it.
		getSelectInfoString();

		if (methodModeType == 1) {
			bet_pass_mode_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data.size() < 2) {
						Toast.makeText(getActivity(), "过关玩法至少选择2场比赛", Toast.LENGTH_SHORT)
								.show();
					} else {
						showWindow(v);
					}
				}
			});
			// The default pass mode uses all the matches when possible: 3 matches give index 1,
			// "3串1", and N = 3 parsed from its first character; more than 7 matches cap at "8串1".
			int size = data.size();
			if (size <= 7) {
				passmethodtype = size - 2;
				bet_pass_mode_text.setText(passMethod[size - 2]);
				N[0] = Integer.valueOf(passMethod[size - 2].substring(0, 1));
			} else {
				passmethodtype = 6;
				bet_pass_mode_text.setText(passMethod[6]);
				N[0] = 8;
			}
		} else {
			bet_pass_mode_text.setText("单关");
			bet_pass_mode.setText("单关");
		}
		// Offers one option per possible combination size: with 4 matches the loop adds 2串1, 3串1
		// and 4串1, stopping before i reaches data.size() − 1; the i > 6 check caps the list at
		// seven entries.
		for (int i = 0; i < data.size(); i++) {
			if (i == data.size() - 1) {
				break;
			}
			if (i > 6) {
				break;
			}
			methodName.add(passMethod[i]);
		}
		bet_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box is skipped here and is later filled with 1 by the keyboard listener
				// or by fillEmptyMultiple.
				if (!TextUtils.isEmpty(s)) {
					int bet = Integer.valueOf(s.toString());
					// Resetting the text fires this watcher again, so the clamped value 1 or 99 is
					// what calculateBet finally receives.
					if (bet == 0) {
						Toast.makeText(getActivity(), "倍数必须大于0", Toast.LENGTH_SHORT).show();
						bet_edit.setText("1");
					} else if (bet > 99) {
						Toast.makeText(getActivity(), "最大倍数为99", Toast.LENGTH_SHORT).show();
						bet_edit.setText("99");
					} else {
						calculateBet(bet);
					}
				}
			}
		});
		keyboardlayout
				.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
					@Override
					public void onKeyBoardStateChange(int state) {
						switch (state) {
						// This is the only state acted on; a box left empty then becomes 1 and the
						// figures are recomputed with it.
						case -2:
							// 键盘为隐藏状态
							if (TextUtils.isEmpty(bet_edit.getText().toString())) {
								bet_edit.setText("1");
								calculateBet(1);
							}
							break;
						}
					}
				});
		bet_title_method.setText(method);
		bet_title_count.setText("共" + data.size() + "场赛事");
		ball_bet_list.setAdapter(new BetAdapter());
		bet_balance_text.setText("可用余额"
				+ (User.userinfo.getWithdrawPart() + User.userinfo
						.getChargePart()) + "元");
		// Computes the initial figures from whatever multiple the edit box holds at start.
		calculateBet(Integer.valueOf(bet_edit.getText().toString()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bet_back:
		    // Flags the sport list to reload before this screen is popped.
		    home.sportFragment.getNewData=true;
		    GlobalParams.MAINACTIVITY.getSupportFragmentManager()
                .popBackStack();
			break;
		case R.id.football_userinfo:
			GlobalParams.SLIDINGMENU.showSecondaryMenu();
			break;
		case R.id.bet_ok_text:
			// Single play needs at least one match and pass play at least two; otherwise the tap
			// is ignored without any message.
			if ((methodModeType == 2 && data.size() < 1)
					|| (methodModeType == 1 && data.size() < 2)) {
				break;
			}
			// payMoney parses the multiple as an integer, so an empty box must be filled first.
			fillEmptyMultiple();
			payMoney();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void getSelectInfoString() {
		// Each case binds data to one static selection list and builds selectinfo in the same
		// order, so list row i uses data.get(i) and selectinfo.get(i).
		if (gameType.equals("201")) {
			bet_title.setText("竞彩足球");
			switch (methodtype) {
			case 1:
				method = "混合投注";
				data = BallBetTicket.mix;
				for (Ball o : BallBetTicket.mix) {
					selectinfo.add(FootBallUtils.getInfoString((FootBall) o,
							methodtype));
				}
				break;
			case 2:
				method = "胜平负";
				data = BallBetTicket.spf;
				for (Ball o : BallBetTicket.spf) {
					selectinfo.add(FootBallUtils.getInfoString((FootBall) o,
							methodtype));
				}
				break;
			case 3:
				method = "让球胜平负";
				data = BallBetTicket.rqspf;
				for (Ball o : BallBetTicket.rqspf) {
					selectinfo.add(FootBallUtils.getInfoString((FootBall) o,
							methodtype));
				}
				break;
			case 4:
				method = "进球";
				data = BallBetTicket.goal;
				for (Ball o : BallBetTicket.goal) {
					selectinfo.add(FootBallUtils.getInfoString((FootBall) o,
							methodtype));
				}
				break;
			case 5:
				method = "半全场";
				data = BallBetTicket.half;
				for (Ball o : BallBetTicket.half) {
					selectinfo.add(FootBallUtils.getInfoString((FootBall) o,
							methodtype));
				}
				break;
			case 6:
				method = "比分";
				data = BallBetTicket.score;
				for (Ball o : BallBetTicket.score) {
					selectinfo.add(FootBallUtils.getInfoString((FootBall) o,
							methodtype));
				}
				break;
			}
		} else if (gameType.equals("202")) {
			bet_title.setText("竞彩篮球");
			switch (methodtype) {
			case 1:
				method = "混合投注";
				data = BallBetTicket.mix;
				for (Ball b : BallBetTicket.mix) {
					selectinfo.add(FootBallUtils.getInfoString(
							(BasketBall) b, methodtype));
				}
				break;
			case 2:
				method = "胜负";
				data = BallBetTicket.spf;
				for (Ball b : BallBetTicket.spf) {
					selectinfo.add(FootBallUtils.getInfoString(
							(BasketBall) b, methodtype));
				}
				break;
			case 3:
				method = "让分胜负";
				data = BallBetTicket.rqspf;
				for (Ball b : BallBetTicket.rqspf) {
					selectinfo.add(FootBallUtils.getInfoString(
							(BasketBall) b, methodtype));
				}
				break;
			case 4:
				method = "胜分差";
				data = BallBetTicket.score;
				for (Ball b : BallBetTicket.score) {
					selectinfo.add(FootBallUtils.getInfoString(
							(BasketBall) b, methodtype));
				}
				break;
			case 5:
				method = "大小";
				data = BallBetTicket.goal;
				for (Ball b : BallBetTicket.goal) {
					selectinfo.add(FootBallUtils.getInfoString(
							(BasketBall) b, methodtype));
				}
				break;
			}
		}
	}

	// 过关玩法
	private void showWindow(View parent) {
		// The popup is built once and reused; later calls only show it again.
		if (popwindow_pass == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popwindow_passmethod, null);
			MyGridView2 grid = (MyGridView2) view
					.findViewById(R.id.pass_type_grid);
			grid.setAdapter(new MethodAdapter());
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position k is the (k + 2)-match mode: tapping the second item gives
					// passmethodtype 1 and N = 3, and the figures are then recomputed with the
					// current multiple.
					passmethodtype = position;
					N[0] = position + 2;
					TextView text = (TextView) view
							.findViewById(R.id.method_item);
					bet_pass_mode_text.setText(text.getText());
					popwindow_pass.dismiss();
					fillEmptyMultiple();
					calculateBet(Integer.valueOf(bet_edit.getText().toString()));
				}
			});
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			popwindow_pass = new MyPopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popwindow_pass
					.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		}
		popwindow_pass.setFocusable(true);
		popwindow_pass.setOutsideTouchable(true);
		popwindow_pass.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Rows show each selected match and its picks; the delete icon removes that match and reruns
	 * the pass-mode and cost updates.
	 */
	private class BetAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			// Recycled rows reuse their Holder from the tag, so views are inflated and looked up
			// only once per row view.
			if (convertView == null) {
				holder = new Holder();
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.ball_betfragment_listitem, null);
				holder.bet_item_team = (TextView) convertView
						.findViewById(R.id.bet_item_team);
				holder.bet_item_info = (TextView) convertView
						.findViewById(R.id.bet_item_info);
				holder.bet_item_delete = (ImageView) convertView
						.findViewById(R.id.bet_item_delete);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			if (gameType.equals("201")) {
				holder.bet_item_team.setText(((FootBall) data.get(position)).getVS_team());
			} else if (gameType.equals("202")) {
				holder.bet_item_team.setText(((BasketBall) data.get(position))
						.getGuestTeam()
						+ "（客）"
						+ "VS "
						+ ((BasketBall) data.get(position)).getMainTeam()
						+ "（主）");
			}
			holder.bet_item_info.setText(selectinfo.get(position));
			holder.bet_item_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both lists lose the same index to stay aligned; position was captured when
					// the row was bound, and notifyDataSetChanged rebinds rows so later taps use
					// fresh positions.
					data.remove(position);
					selectinfo.remove(position);
					notifyDataSetChanged();
					bet_title_count.setText("共" + data.size() + "场赛事");
					// Order matters: updataMethodText resets passmethodtype for the new count
					// before calculateBet reads it.
					updataMethodText();
					fillEmptyMultiple();
					calculateBet(Integer.valueOf(bet_edit.getText().toString()));
				}
			});
			return convertView;
		}
	}

	private class Holder {
		private TextView bet_item_team;
		private TextView bet_item_info;
		private ImageView bet_item_delete;
	}

	private class MethodAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return methodName.size();
		}

		@Override
		public Object getItem(int position) {
			return methodName.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(getActivity(), R.layout.method_text_item,
					null);
			TextView method_item = (TextView) view
					.findViewById(R.id.method_item);
			method_item.setText(methodName.get(position));
			// The current pass mode is drawn with a red background; item views are inflated fresh
			// on every call.
			if (passmethodtype == position) {
				method_item.setBackgroundResource(R.drawable.btn_bg_red);
			}
			return view;
		}
	}

	/** An emptied multiple box counts as 1 before it is read, as when the keyboard hides. */
	private void fillEmptyMultiple() {
		if (TextUtils.isEmpty(bet_edit.getText().toString())) {
			bet_edit.setText("1");
		}
	}

	private void calculateBet(int bet) {
		// With no matches left, the displayed figures are left unchanged.
		if (data.size() >= 1) {
			MatchSelObject[] matchs = new MatchSelObject[data.size()];
			if (gameType.equals("201")) {
				for (int i = 0; i < data.size(); i++) {
					matchs[i] = ((FootBall) data.get(i)).getSelObj();
				}
			} else if (gameType.equals("202")) {
				for (int i = 0; i < data.size(); i++) {
					matchs[i] = ((BasketBall) data.get(i))
							.getBasketBallSelObject();
				}
			}
			MatchInfos info;
			// Single play (2) counts one match per ticket; pass play uses passmethodtype + 2
			// matches per combination.
			if (methodModeType == 2) {
				info = MatchCalculator.getMatchInfos(matchs, 1);
			} else {
				info = MatchCalculator.getMatchInfos(matchs, passmethodtype + 2);
			}
			bet_count_text.setText(info.amount + "注");
			// Each ticket costs 2 per multiple: 3 tickets at multiple 5 show "30元".
			bet_money_text.setText(info.amount * bet * 2 + "元");

			// Rewards are rounded half-up to two decimals, then multiplied by the multiple as
			// floats; for example, 1.234 becomes 1.23, about 2.46 at multiple 2.
			float min = new BigDecimal(info.minReward).setScale(2,
					BigDecimal.ROUND_HALF_UP).floatValue();
			float max = new BigDecimal(info.maxReward).setScale(2,
					BigDecimal.ROUND_HALF_UP).floatValue();
			reword_range.setText("奖金范围:" + min * bet + "~" + max * bet + "元");
		}
	}

	/**
	 * Called after a deletion to shrink the pass options and reset the mode for the new match
	 * count.
	 */
	private void updataMethodText() {
		if (methodModeType == 2) {
			if (data.size() < 1) {
				bet_pass_mode_text.setText("过关方式");
			}
		} else {
			// With n matches left (2 to 7), the mode becomes n串1 (index n − 2, N = n) and the
			// option at index n − 1, which needs more matches than remain, is dropped; going from
			// 5 to 4 removes index 3 and shows "4串1". Counts above 7 change nothing; at 1 the
			// first option goes and the placeholder text returns.
			switch (data.size()) {
			case 1:
				methodName.remove(0);
				bet_pass_mode_text.setText("过关方式");
				break;
			case 2:
				passmethodtype = 0;
				methodName.remove(1);
				bet_pass_mode_text.setText(passMethod[0]);
				N[0] = 2;
				break;
			case 3:
				passmethodtype = 1;
				methodName.remove(2);
				bet_pass_mode_text.setText(passMethod[1]);
				N[0] = 3;
				break;
			case 4:
				passmethodtype = 2;
				methodName.remove(3);
				bet_pass_mode_text.setText(passMethod[2]);
				N[0] = 4;
				break;
			case 5:
				passmethodtype = 3;
				methodName.remove(4);
				bet_pass_mode_text.setText(passMethod[3]);
				N[0] = 5;
				break;
			case 6:
				passmethodtype = 4;
				methodName.remove(5);
				bet_pass_mode_text.setText(passMethod[4]);
				N[0] = 6;
				break;
			case 7:
				passmethodtype = 5;
				methodName.remove(6);
				bet_pass_mode_text.setText(passMethod[5]);
				N[0] = 7;
				break;
			}
		}
	}

	private void payMoney() {
		// flowCode
		CommonUtils utils = new CommonUtils(GlobalParams.CONTEXT);
		// A new flow code is created for each submission.
		String flowCode = utils.createFlowCode();
		// investCart
		List<MatchObj> investList = new ArrayList<MatchObj>();
		// Football matches are converted by FootBallUtils.fillMatchObj for the current play; other
		// balls are sent as they are.
		for (Ball ball : data) {
			MatchObj investFb;
			MatchObj obj = (MatchObj) (ball instanceof FootBall ? FootBallUtils.fillMatchObj(
					(FootBall) ball, methodtype) : ball);
			investFb = obj;
			investList.add(investFb);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("matchNum", data.size());
		body.put("investCart", investList);
		// N carries the current pass size; M is always 1.
		body.put("N", N);
		body.put("M", new int[] { 1 });
		body.put("flowCode", flowCode);
		body.put("bet", Integer.valueOf(bet_edit.getText().toString()));
		// 去掉末尾的单位字符
		String amountText = bet_count_text.getText().toString();
		body.put("amount",
				Integer.valueOf(amountText.substring(0,
						amountText.length() - 1)));
		String sumText = bet_money_text.getText().toString();
		body.put("sum", Integer.valueOf(sumText
				.substring(0, sumText.length() - 1)));
		body.put("token", GlobalParams.token);
		params.put("api", "Sport_invest");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, Boolean>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(getActivity());
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				SportInvestImpl impl = (SportInvestImpl) BasicFactory
						.getFactory().getInstance(SportInvestEngin.class);
				Boolean b;
				try {
					// A MsgException's message is kept in error and the task reports false.
					b = impl.investC(params[0]);
				} catch (MsgException e) {
					BallBetFragment.this.error = e.getMessage();
					b = false;
				}
				return b;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				PromptManager.closeProgressDialog();
				// On success the screen is popped. On failure a stored message is shown once and
				// cleared, and with none stored the busy text appears; because error starts as the
				// network-error text, the first failure without a message shows that text.
				if (result) {
					Toast.makeText(GlobalParams.CONTEXT, "提交成功", Toast.LENGTH_SHORT).show();
					GlobalParams.MAINACTIVITY.getSupportFragmentManager()
							.popBackStack();
				} else if (BallBetFragment.this.error != null) {
					Toast.makeText(GlobalParams.CONTEXT,
							BallBetFragment.this.error, Toast.LENGTH_SHORT).show();
					BallBetFragment.this.error = null;
				} else {
					Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(params);
	}

	private void clearSelect() {
		switch (methodtype) {
		case 1:
			break;
		}
	}
}
