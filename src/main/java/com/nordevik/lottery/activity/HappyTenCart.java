/*
 * Shows the shared ticket list held in GameFragment.tickets as a cart, lets the user change or
 * delete entries, and submits the whole cart as a bet. onCreateView calls initView, which shows
 * either the empty-state text or the list and wires the pay button; paying opens a confirmation
 * dialog whose checks lead to the single-issue pagMoney() background request. The CartAdapter and
 * the submit paths all read and change the same static ticket list and its total, so on-screen
 * labels must be refreshed after each change. onAttach must have set mCallback before a delete or
 * a successful bet reports the new cart count.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.GetNewIssues;
import com.nordevik.lottery.engin.InvestCEngin;
import com.nordevik.lottery.engin.InvestEngin;
import com.nordevik.lottery.engin.imple.GetNewIssuesImpl;
import com.nordevik.lottery.engin.imple.InvestCEnginImp;
import com.nordevik.lottery.engin.imple.InvestEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.BaseFragment;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.fragment.HomeFragment;
import com.nordevik.lottery.fragment.OnCartSelectedListener;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HappyTenCart extends BaseFragment {

	/**
	 * Shown instead of the cart container whenever the shared ticket list is empty.
	 */
	private TextView tv_empty;
	private RelativeLayout ll_cart;
	private ListView lv_cart_info;
	private TextView tv_cart_available;
	private TextView tv_cart_total;
	private Button btn_pay;
	private CartAdapter adapter;
	/**
	 * Confirmation dialog; kept as a field so that both of its button listeners can dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Set in onAttach; receives the new cart size after a delete or a successful bet, and the
	 * record count after a single-issue bet.
	 */
	private OnCartSelectedListener mCallback;
	/**
	 * The same name is passed to onPageStart and onPageEnd, so each resume/pause pair reports one
	 * page.
	 */
	private String mPageName = "lottery.HappyTenCart";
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.happy_ten_cart, container, false);
		initView(view);
		return view;
	}
	/**
	 * 填写购物车上的可用余额和合计金额
	 */
	private void processTicketInfo() {
		// Available balance is chargePart plus withdrawPart, e.g. 30 + 20 gives "可用余额50元"; the
		// total is read from the shared cart total, not recomputed here.
		tv_cart_available.setText("可用余额"
				+ (User.userinfo.getChargePart() + User.userinfo
						.getWithdrawPart()) + "元");
		tv_cart_total.setText("合计" + GameFragment.tickets.getTotal() + "元");
	}

	/**
	 * 计算总金额
	 */
	private long calculateTotal() {
		// Sums the money of every ticket in the shared list (0 for an empty list); used after an
		// edit to rebuild the cart total.
		long total = 0;
		for (Ticket t : GameFragment.tickets.getTicketList()) {
			total += t.getMoney();
		}
		return total;
	}

	/**
	 * 点击付款后出现的dialog
	 */
	private void alertDialogConfirm() {
		// Builds a dialog from a custom layout; the dialog field is assigned before show(), so it
		// is set before any button here can be clicked.
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.dialog_gopay_confirm_cart, null);
		TextView tv_dialog_confirm_total = (TextView) view.findViewById(R.id.tv_dialog_confirm_total);
		tv_dialog_confirm_total.setText("本次交易金额为" + GameFragment.tickets.getTotal());
		// 取消
		Button btn_dialog_confirm_back = (Button) view.findViewById(R.id.btn_dialog_confirm_back);
		btn_dialog_confirm_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确定
		Button btn_dialog_confirm_positive = (Button) view.findViewById(R.id.btn_dialog_confirm_positive);
		btn_dialog_confirm_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The balance sum is compared with the cart total, e.g. 50 available against 60
				// due shows the top-up toast and sends nothing.
				if ((User.userinfo.getChargePart() + User.userinfo.getWithdrawPart()) < GameFragment.tickets.getTotal()) {
					Toast.makeText(getActivity(), "余额不足，请充值！", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				} else {
					// For game id "06", the issue number from its sixth character onward is
					// compared with "85", and a match blocks betting; getIssueNum() must have at
					// least five characters for substring(5).
					if (GameFragment.gameId.equals("06") 
							 && GameFragment.game.getIssueNum().substring(5).equals("85")) {
						Toast.makeText(getActivity(), "当前无法投注!", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					} else {
						// 判断当前期次是否已停止投注
						HomeFragment homef = (HomeFragment)GlobalParams.APP.getFragment(HomeFragment.class);
						if (homef.getGameFragment().stopInvest) {
							System.out.println("停止投注------stopInvest" + homef.getGameFragment().stopInvest);
							Toast.makeText(getActivity(), "当前期次已停止投注，请等待下一期", Toast.LENGTH_SHORT).show();
						} else {
							// The confirm button reaches only the single-issue submit; the dialog
							// is dismissed whether or not the request starts.
							pagMoney();
						}
						dialog.dismiss();
					}
				}
			}
		});
		dialog = alert.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	// 先去拿追期期号，然后再去结算
	private void getNewIssues() {
		int max = 0;
		for (Ticket t : GameFragment.tickets.getTicketList()) {
			if (t.getMultilssues() + 1 > max) {
				max = t.getMultilssues() + 1;
			}
		}
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();

		body.put("gameId", GameFragment.gameId);
		body.put("amount", max);
		params.put("api", "getNewIssues");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, String[]>() {
			@Override
			protected String[] doInBackground(Map<String, Object>... params) {
				GetNewIssuesImpl gniimpl = (GetNewIssuesImpl) BasicFactory
						.getFactory().getInstance(GetNewIssues.class);
				String[] str = null;
				try {
					str = gniimpl.getNewIssues(params[0]);
				} catch (MsgException e) {
					// The message is kept in error so onPostExecute can show it; it is reset to
					// null after display so a later failure without a message falls back to the
					// generic text.
					error = e.getMessage();
				}

				return str;
			}

			@Override
			protected void onPostExecute(String[] result) {
				System.out.println();
				// A null array means failure: the stored error message is shown if present,
				// otherwise the generic "server busy" text.
				if (result == null) {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error,
								Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					System.out.println("去结算。。。。。。。。。。。。。。。。");
					// Only a non-null issue array continues to the multi-issue submit.
					pagMoney(result);
				}
			}
		}.execute(params);

	}

	// 投注方法，多期计划
	private void pagMoney(String[] result) {
		// Each ticket object in the shared list is changed in place before being added, so the
		// cart entries carry these values afterward too.
		List<Ticket> investList = new ArrayList<Ticket>();
		List<Ticket> list = GameFragment.tickets.getTicketList();
		for (int i = 0; i < list.size(); i++) {
			Ticket t = list.get(i);
			// For game id "05", tickets of type 0 get their numbers trimmed by getSelectNums
			// before sending.
			if (GameFragment.gameId.equals("05")) {
				if (t.getTypeId() == 0) {
					t.setNumss(getSelectNums(t.getNumss()));
				}
			}
			t.setCurIssue(GameFragment.game.getIssueNum());// 第一期买的期次
			// Ids are 1-based positions in the cart: the first ticket gets "1".
			t.setId(String.valueOf(i + 1));
			// Needs result to hold at least multilssues + 1 entries; the request in getNewIssues
			// asked for the largest such count.
			t.setContinuous(getContinus(result, t.getMultilssues()));
			// Money is amount × 2 × bet, e.g. amount 3 and bet 2 give 12.
			t.setMoney(t.getAmount() * 2 * t.getBet());
			investList.add(t);
		}
		// A new flow code is made for each submission.
		String flowCode = new CommonUtils(GlobalParams.CONTEXT).createFlowCode();
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", GameFragment.gameId);
		body.put("investList", investList);
		// The cart's stored total is sent as is; it is not rebuilt from the money values just set.
		body.put("total", GameFragment.tickets.getTotal());
		body.put("flowCode", flowCode);
		body.put("token", GlobalParams.token);
		params.put("api", "Interface_invest");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, Boolean>() {

			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(getActivity());
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				InvestEnginImpl iimpl = (InvestEnginImpl) BasicFactory
						.getFactory().getInstance(InvestEngin.class);
				Boolean ib = false;
				try {
					ib = iimpl.invest(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
					return ib;
				}
				return ib;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				PromptManager.closeProgressDialog();
				// On success the list is cleared, the empty view shown, the activity told the cart
				// holds 0 tickets, the total zeroed and, if a menu is registered, user info
				// reloaded to refresh the balance.
				if (result) {
					Toast.makeText(getActivity(), "提交成功，结果请查看投注记录。",
							Toast.LENGTH_SHORT).show();

					// 投注成功，清空数据
					GameFragment.tickets.getTicketList().clear();
					tv_empty.setVisibility(View.VISIBLE);
					ll_cart.setVisibility(View.INVISIBLE);
					lv_cart_info.setVisibility(View.GONE);

					// 购物车数量归零
					mCallback.onCartSelected(0);
					GameFragment.tickets.setTotal(0);

					// 更新个人信息，刷新余额
					if (GlobalParams.menu != null) {
						GlobalParams.menu.getUserInfo();
					}
				} else {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error,
								Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute(params);

	}

	// 投注方法，单期计划
	private void pagMoney() {
		// Single-issue submit: the flow code is sent both as flowCode and as planId, the current
		// issue once in the body, and type 0.
		String flowCode = new CommonUtils(GlobalParams.CONTEXT).createFlowCode();
		List<Ticket> investList = new ArrayList<Ticket>();
		List<Ticket> list = GameFragment.tickets.getTicketList();
		for (int i = 0; i < list.size(); i++) {
			Ticket t = list.get(i);
			if (GameFragment.gameId.equals("05")) {
				if (t.getTypeId() == 0) {
					t.setNumss(getSelectNums(t.getNumss()));
				}
			}
			t.setId(String.valueOf(i + 1));
			// Money is recomputed from amount and bet at submission, e.g. amount 5 and bet 3 give
			// 30, and each ticket's total is set to that money.
			t.setMoney(t.getAmount() * 2 * t.getBet());
			t.setTotal(t.getMoney());
			investList.add(t);
		}

		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", GameFragment.gameId);
		body.put("investCart", investList);
		body.put("issue", GameFragment.game.getIssueNum());
		body.put("total", GameFragment.tickets.getTotal());
		body.put("flowCode", flowCode);
		body.put("planId", flowCode);
		body.put("type", 0);
		body.put("token", GlobalParams.token);

		params.put("api", "Interface_invest");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, Integer>() {

			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(getActivity());
			}

			@Override
			protected Integer doInBackground(Map<String, Object>... params) {
				InvestCEnginImp iimpl = (InvestCEnginImp) BasicFactory
						.getFactory().getInstance(InvestCEngin.class);
				// investC yields an integer where 0 means failure; 0 is also what is returned when
				// a MsgException is caught.
				Integer ib = 0;
				try {
					ib = iimpl.investC(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
					return ib;
				}
				return ib;
			}

			@Override
			protected void onPostExecute(Integer result) {
				PromptManager.closeProgressDialog();
				// Any non-zero result counts as success and is added to the global record count
				// through addRecord before the cart is cleared.
				if (result != 0) {
					GlobalParams.isPurchase = true;
					Toast.makeText(getActivity(), "提交成功，结果请查看投注记录。",
							Toast.LENGTH_SHORT).show();
					addRecord(result);
					// 投注成功，清空数据
					GameFragment.tickets.getTicketList().clear();
					tv_empty.setVisibility(View.VISIBLE);
					ll_cart.setVisibility(View.INVISIBLE);
					lv_cart_info.setVisibility(View.GONE);

					// 购物车数量归零
					mCallback.onCartSelected(0);
					GameFragment.tickets.setTotal(0);

					// 更新个人信息，刷新余额
					if (GlobalParams.menu != null) {
						GlobalParams.menu.getUserInfo();
					}
				} else {
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error,
								Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute(params);
	}

	/**
	 * Copies result[1] through result[multilssues], skipping index 0; e.g. result [a, b, c] with 2
	 * gives [b, c], and 0 gives an empty array.
	 */
	private String[] getContinus(String[] result, int multilssues) {
		String[] continues = new String[multilssues];
		for (int i = 0; i < multilssues; i++) {
			continues[i] = result[i + 1];
		}
		return continues;
	}

	/**
	 * 对弹出的dialog中，对某项修改的计算
	 * 
	 * @param bet 倍数，multiissues 追期数，singleM 单注金额
	 */
	private long countItemtotal(String bet, String multiissues, long singleM) {
		// Total is bet × single-unit money × (follow-ups + 1), e.g. "2", "3", 2 gives 2 × 2 × 4 =
		// 16; non-numeric text throws NumberFormatException, so callers check for empty fields
		// first.
		System.out.println(bet + ":" + multiissues + ":" + singleM);
		return Integer.valueOf(bet) * singleM
				* (Integer.valueOf(multiissues) + 1);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnCartSelectedListener; otherwise attaching fails
			// with a ClassCastException naming the activity.
			mCallback = (OnCartSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCartSelectedListener");
		}
	}

	/**
	 * Left empty; the pay button gets its own listener in initView.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView(View v) {
		tv_empty = (TextView) v.findViewById(R.id.tv_empty);
		ll_cart = (RelativeLayout) v.findViewById(R.id.ll_cart);
		tv_cart_available = (TextView) v.findViewById(R.id.tv_cart_available);
		tv_cart_total = (TextView) v.findViewById(R.id.tv_cart_total);
		btn_pay = (Button) v.findViewById(R.id.btn_pay);
		lv_cart_info = (ListView) v.findViewById(R.id.lv_cart_info);
		PromptManager.showToastTest(getActivity(), "调用购物车的方法初始化界面");
		adapter = new CartAdapter();
		// The adapter and the pay listener are attached only in the non-empty branch, so an empty
		// cart has neither.
		if (GameFragment.tickets.getTicketList().size() == 0) {
			tv_empty.setVisibility(View.VISIBLE);
			ll_cart.setVisibility(View.INVISIBLE);
		} else {
			tv_empty.setVisibility(View.INVISIBLE);
			ll_cart.setVisibility(View.VISIBLE);
			processTicketInfo();// 可用余额和合计金额
			lv_cart_info.setAdapter(adapter);
			btn_pay.setOnClickListener(new View.OnClickListener() {// 点击付款
				@Override
				public void onClick(View v) {
					alertDialogConfirm();
				}
			});
		}
	}

	/**
	 * ListView的Adapter
	 * 负责展示购物车内已选购的票
	 */
	private class CartAdapter extends BaseAdapter {

		/**
		 * Money for one bet of one issue, recomputed each time the edit dialog opens and read by
		 * its text watchers and button listener.
		 */
		long singleM;

		@Override
		public int getCount() {
			// Reads the shared list on every call, so notifyDataSetChanged reflects deletions and
			// edits made elsewhere.
			return GameFragment.tickets.getTicketList().size();
		}

		@Override
		public Object getItem(int position) {
			return GameFragment.tickets.getTicketList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Ticket ticket = GameFragment.tickets.getTicketList().get(position);
			ViewHolder holder = null;
			// A reused row already carries its ViewHolder as a tag; only a new row is inflated and
			// tagged.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(getActivity(),
						R.layout.item_happy_cart, null);
				holder = new ViewHolder();
				holder.tv_item_cart_info = (TextView) convertView.findViewById(R.id.tv_item_cart_info);
				holder.tv_item_money = (TextView) convertView.findViewById(R.id.tv_item_money);
				holder.btn_cart_modify = (Button) convertView.findViewById(R.id.btn_cart_modify);
				holder.btn_cart_delete = (Button) convertView.findViewById(R.id.btn_cart_delete);
				convertView.setTag(holder);
			}

			StringBuilder info = new StringBuilder();
			// Row text is the ticket's display string, then "追期" with the follow-up count, then
			// "中即停" when stop-after-win is set.
			info.append(ticket.toShow(GameFragment.gameId, true));
			// 追期加了一个中即停的字样
			info.append("追期" + ticket.getMultilssues());
			info.append(ticket.isStopAfterWin() ? "中即停" : "");
			holder.tv_item_cart_info.setText(info);
			holder.tv_item_money.setText(ticket.getMoney() + "元");

			// Listeners are set again on every bind so a reused row's buttons act on its current
			// position.
			holder.btn_cart_modify.setOnClickListener(// 修改
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertModifyDialog(position);
					}
				});

			holder.btn_cart_delete.setOnClickListener(// 删除
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The total is read before removal and reduced by the ticket's money, e.g.
						// 40 minus 12 leaves 28; then the list and labels are refreshed, the empty
						// view shown if nothing is left, and the new count reported.
						List<Ticket> list = GameFragment.tickets
								.getTicketList();
						long total = GameFragment.tickets.getTotal();
						list.remove(position);
						GameFragment.tickets.setTicketList(list);
						GameFragment.tickets.setTotal(total
								- ticket.getMoney());
						adapter.notifyDataSetChanged();
						processTicketInfo();
						if (list.isEmpty()) {
							tv_empty.setVisibility(View.VISIBLE);
							ll_cart.setVisibility(View.INVISIBLE);
						}
						// 购物车数量
						mCallback.onCartSelected(GameFragment.tickets
								.getTicketList().size());
					}
			});
			return convertView;
		}

		/**
		 * The adapter's own edit dialog, separate from the fragment's confirmation dialog field.
		 */
		private AlertDialog dialog;
		/**
		 * 点击修改时弹出的dialog
		 * 
		 * @param position
		 */
		private void alertModifyDialog(final int position) {
			final InputMethodManager mInputMethodManager = (InputMethodManager)getActivity() .
					getSystemService(Context.INPUT_METHOD_SERVICE) ;
			final Ticket t = GameFragment.tickets.getTicketList().get(position);
			// Recovers single-unit money as money / bet / (follow-ups + 1) with integer division,
			// e.g. 16 / 2 / 4 = 2; bet must not be 0.
			singleM = t.getMoney() / t.getBet() / (t.getMultilssues() + 1);
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			final View view = View.inflate(getActivity(), R.layout.dialog_modify_happy_cart, null);
			final TextView tv_cart_item_info = (TextView) view.findViewById(R.id.tv_cart_item_info);
			
			final Button btn_select_b_add = (Button) view.findViewById(R.id.btn_select_b_add);
			final Button btn_select_b_reduce = (Button) view.findViewById(R.id.btn_select_b_reduce);
			final EditText tv_select_b_bet = (EditText) view.findViewById(R.id.tv_select_b_bet);
			
			final Button btn_select_m_add = (Button) view.findViewById(R.id.btn_select_m_add);
			final Button btn_select_m_reduce = (Button) view.findViewById(R.id.btn_select_m_reduce);
			final EditText tv_select_m_bet = (EditText) view.findViewById(R.id.tv_select_m_bet);
			
			final CheckBox cb_select_multiissues = (CheckBox) view.findViewById(R.id.cb_select_multiissues);
			final TextView tv_cart_dialog_available = (TextView)view.findViewById(R.id.tv_cart_dialog_available);
			final TextView tv_cart_dialog_total = (TextView) view.findViewById(R.id.tv_cart_dialog_total);
			final Button btn_dialog_negative = (Button) view.findViewById(R.id.btn_dialog_negative);
			final Button btn_dialog_positive = (Button) view.findViewById(R.id.btn_dialog_positive);
			
			// The two fields start with the ticket's current bet and follow-up count.
			tv_select_b_bet.setText(new StringBuilder().append(t.getBet()).toString());
			tv_select_m_bet.setText(new StringBuilder().append(t.getMultilssues()).toString());
			tv_cart_item_info.setText(t.toShow(GameFragment.gameId, true));
			tv_cart_dialog_available.setText("可用余额"
					+(User.userinfo.getChargePart() + User.userinfo.getWithdrawPart()) + "元");
			tv_cart_dialog_total.setText("金额" + t.getMoney() + "元");
			// 给editText设置文本监听
			tv_select_b_bet.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					// Updates the total only for a bet of at least 1 with a non-empty follow-up
					// field, and writes the bare number without the "金额…元" wording; empty or
					// smaller input shows a toast.
					if(!TextUtils.isEmpty(s) && Integer.valueOf(s.toString()) >= 1){
						if (!TextUtils.isEmpty(tv_select_m_bet.getText())) {
							tv_cart_dialog_total.setText( countItemtotal(s.toString(), tv_select_m_bet
								.getText().toString(), singleM)+ "");
						}
					}else{
						Toast.makeText(getActivity(), "倍数必须大于1", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// 给editText设置文本监听
			tv_select_m_bet.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					// The total is updated only when the follow-up field is not empty. The bet
					// field must also be non-empty.
					if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(tv_select_b_bet.getText().toString().trim())){
						tv_cart_dialog_total. setText( countItemtotal(tv_select_b_bet.getText()
								.toString().trim(), s.toString().trim(),singleM)+ "");
					}
				}
			});
			
			// The bet and follow-up counters are read from the fields once, when this listener is
			// built; the +/- buttons change these counters and write them back, which fires the
			// text watchers.
			final View.OnClickListener listener = new View.OnClickListener() {
				int tempbet,tempmultiissues;
				long itmetotal;
				
				int bet = Integer.parseInt(tv_select_b_bet.getText().toString());
				int multiissues = Integer.parseInt(tv_select_m_bet.getText().toString());
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btn_select_b_add:// "+"倍数
						// The + button keeps the bet at 99 or below, e.g. 98 becomes 99 and a
						// further press only shows a toast.
						if(bet == 99){
							Toast.makeText(getActivity(), "最大倍数为99", Toast.LENGTH_SHORT).show();
						}else{
							tempbet = bet;
							bet++;
							tv_select_b_bet.setText(new StringBuilder().append(bet).toString());
							tv_select_b_bet.setSelection(tv_select_b_bet.getText().toString().length());
							itmetotal = countItemtotal(tv_select_b_bet.getText() .toString(), 
								tv_select_m_bet.getText().toString(),singleM);
							tv_cart_dialog_total.setText("金额" + itmetotal + "元");
						}
						break;
					case R.id.btn_select_b_reduce:// "-"倍数
						// The − button keeps the bet at 1 or above.
						if (bet != 1) {
							tempbet = bet;
							bet--;
							tv_select_b_bet.setText(new StringBuilder() .append(bet).toString());
							tv_select_b_bet.setSelection(tv_select_b_bet.getText().toString().length());
							itmetotal = countItemtotal(tv_select_b_bet.getText().toString(), 
								tv_select_m_bet.getText().toString(),singleM);
							tv_cart_dialog_total.setText("金额" + itmetotal + "元");
						}
						break;
					case R.id.btn_select_m_add:// "+"追期
						// Follow-ups are kept from 0 to 50 by the two follow-up buttons.
						if(multiissues != 50){
							tempmultiissues = multiissues;
							multiissues++;
							tv_select_m_bet.setText(new StringBuilder() .append(multiissues).toString());
							tv_select_m_bet.setSelection(tv_select_m_bet.getText().toString().length());
							itmetotal = countItemtotal(tv_select_b_bet.getText() .toString(), 
								tv_select_m_bet.getText().toString(),singleM);
							tv_cart_dialog_total.setText("金额" + itmetotal + "元");
						}
						break;
					case R.id.btn_select_m_reduce:// "-"追期
						if(multiissues != 0){
							tempmultiissues = multiissues;
							multiissues--;
							tv_select_m_bet.setText(new StringBuilder() .append(multiissues).toString());
							tv_select_m_bet.setSelection(tv_select_m_bet.getText().toString().length());
							itmetotal = countItemtotal(tv_select_b_bet.getText() .toString(), 
								tv_select_m_bet.getText().toString(),singleM);
							tv_cart_dialog_total.setText("金额" + itmetotal + "元");
						}
						break;
					case R.id.btn_dialog_negative:// 取消
						// The keyboard is hidden before dismissing so it does not stay open over
						// the cart.
						mInputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
						dialog.dismiss();
						break;
					case R.id.btn_dialog_positive:// 确定
						// The counter is checked first, then the typed text against the limits 99
						// for bet, 50 for follow-ups and a bet of at least 1.
						if(multiissues > 50){
							Toast.makeText(getActivity(), "超出支持的最大追期数~50", Toast.LENGTH_SHORT).show();
							break;
						}
						if(!TextUtils.isEmpty(tv_select_b_bet.getText().toString())
								&& !TextUtils.isEmpty(tv_select_m_bet.getText().toString())){
							itmetotal = countItemtotal(tv_select_b_bet.getText().toString(), 
								tv_select_m_bet.getText().toString(),singleM);
							PromptManager.showToastTest(getActivity(), "当前edittext中的追期次数为" + multiissues);
							mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken() ,InputMethodManager.HIDE_NOT_ALWAYS);   
							if(Integer.valueOf(tv_select_b_bet.getText().toString()) > 99){
								Toast.makeText(getActivity(), "最大倍数为99", Toast.LENGTH_SHORT).show();
							}else if(Integer.valueOf(tv_select_m_bet.getText().toString()) > 50){
								Toast.makeText(getActivity(), "最大追期为50", Toast.LENGTH_SHORT).show();
							}else if(Integer.valueOf(tv_select_b_bet.getText().toString()) < 1){
								Toast.makeText(getActivity(), "倍数必须大于1", Toast.LENGTH_SHORT).show();
							}else{//有资格重新记录购物车内信息
								// Saves bet, money, total, stop-after-win and follow-ups to the
								// ticket, rebuilds the cart total from every ticket's money, then
								// refreshes the list and labels before closing.
								t.setBet(Integer.valueOf(tv_select_b_bet.getText().toString()));
								t.setMoney(itmetotal);
								t.setTotal(itmetotal);
								t.setStopAfterWin(cb_select_multiissues.isChecked());
								t.setMultilssues(Integer.valueOf(tv_select_m_bet.getText().toString()));
								GameFragment.tickets.setTotal(calculateTotal());
								GameFragment.tickets.getTicketList().set(position, t);
								adapter.notifyDataSetChanged();
								processTicketInfo();
								dialog.dismiss();
							}
						}
						break;
					}
				}
			};
			btn_select_b_add.setOnClickListener(listener);
			btn_select_b_reduce.setOnClickListener(listener);
			btn_select_m_add.setOnClickListener(listener);
			btn_select_m_reduce.setOnClickListener(listener);
			btn_dialog_negative.setOnClickListener(listener);
			btn_dialog_positive.setOnClickListener(listener);
			dialog = alert.create();
			dialog.setView(view, 0, 0, 0, 0);
			dialog.show();
		}

		private class ViewHolder {
			private TextView tv_item_cart_info;
			private TextView tv_item_money;
			private Button btn_cart_modify;
			private Button btn_cart_delete;
		}
	}
	/**
	 * Counts entries not equal to 10; if there are none, nums is returned unchanged, else the last
	 * count of its first five entries, e.g. [10,10,3,7,9] gives count 3 and copyOfRange(2,5) =
	 * [3,7,9].
	 */
	@SuppressLint("NewApi")
	public int[] getSelectNums(int[] nums) {
		int count = 0;
		for (int i : nums) {
			if (i != 10) {
				count++;
			}
		}
		if (count == nums.length) {
			return nums;
		}
		int[] result = Arrays.copyOfRange(nums, 5 - count, 5);
		return result;
	}

	/**
	 * Adds num to the global record count and passes the new running value to the activity, e.g. 2
	 * plus 3 reports 5.
	 */
	public void addRecord(int num) {
		GlobalParams.records += num;
		mCallback.onInvest(GlobalParams.records);
	}
	
}
