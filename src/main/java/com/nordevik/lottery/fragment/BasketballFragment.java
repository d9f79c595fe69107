/*
 * Drives the basketball betting screen. It picks one of five plays from a popup, points a shared
 * expandable match list at that play's adapter, and records picks per match. Simple plays toggle
 * flags on the match directly in list rows. The mix and score plays edit a copy held in static
 * GlobalParams fields inside a dialog and write it back on OK. Every change goes through
 * addTicket, which keeps the BallBetTicket list for the current methodType in step with whether
 * the match still has a pick, while onStart resets all picks and tickets before the parent starts.
 */
package com.nordevik.lottery.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ball;
import com.nordevik.lottery.domain.BallBetTicket;
import com.nordevik.lottery.domain.BasketBall;
import com.nordevik.lottery.domain.BasketMixSelectInfo;
import com.nordevik.lottery.util.CreateArrayList;
import com.nordevik.lottery.view.MyGridView2;
import com.nordevik.lottery.view.MyPopupWindow;
import com.nordevik.lottery.view.adapter.BasketBallMixScoreAdapter;
import com.nordevik.lottery.view.adapter.BasketBallScoreAdapter;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BasketballFragment extends GuessBallFragment {

	/**
	 * Root of the play popup, inflated on the first methodWindow call and kept alongside methodpop
	 * for later calls.
	 */
	private View method_view;
	/**
	 * Created lazily and reused, so the two grids and their click listeners are built once per
	 * fragment instance.
	 */
	private PopupWindow methodpop;
	/**
	 * Range labels for the first six entries of each seven-entry sfc flag list; index 6 has no
	 * label here, which is why both string builders stop at 6.
	 */
	private String[] title = { "1-5", "6-10", "11-15", "16-20", "21-25", "26+" };
	/**
	 * Page key for the analytics page calls, started in onResume and ended in onPause so each
	 * start has a matching end.
	 */
	private String mPageName ="lottery.BasketballFragment";
	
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
	
	/**
	 * Restores the play label and resets every pick before the parent's onStart runs.
	 */
	@Override
	public void onStart() {
		// Pass mode indexes bsPassMethodName from methodType 1, single mode indexes
		// bsSingleMethodName from methodType 2; for example methodType 3 in single mode reads
		// index 1 and methodType 1 in pass mode reads index 0.
		if (methodModeType == 1) {
			football_textview_method.setText(bsPassMethodName[methodType - 1]);
		} else {
			football_textview_method.setText(bsSingleMethodName[methodType - 2]);
		}
		// Guarded because get on an empty saishiName list would throw IndexOutOfBoundsException.
		if (saishiName.size() > 0) {
			football_textview_saishi.setText(saishiName.get(this.saishiModeType));
		}
		
		// Clears the flags on every match, then the ticket lists, then both dialog temp copies, so
		// the screen reopens with nothing picked and no leftover temp entries for the next dialog
		// to append to.
		clearAllSelectState();
		BallBetTicket.clearAll();
		clearMixTempData();
		clearScoreTempData();
		super.onStart();
	}

	@Override
	public void setImage(View img){
	}
	
	/**
	 * Paints the bottom bar with the global background colour; the image and header hooks in this
	 * class leave their views untouched.
	 */
	@Override
	public void setButtomColor( RelativeLayout layout){
		layout.setBackgroundColor(getResources().getColor(R.color.global_bg));
	}
	
	@Override
	public void setHeaderColor(LoadingLayout layout){
	}
	
	@Override
	public void setGameType(){
		//设置篮彩竞彩为202
		guess_ball_title.setText("竞彩篮球");
		gameType = "202";
	}
	
	/**
	 * Shows the play picker as a full-screen popup over rl_bet_method. A tap in either grid
	 * records pass mode (1) or single mode (2), copies the tapped label to the header and hands
	 * that label to changeAdapter, so the label text, not the grid position, chooses the play.
	 */
	@Override
	public void methodWindow(View rl_bet_method){
		if (methodpop == null) {

			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			method_view = inflater.inflate(R.layout.basketball_popwindow_method,
					null);

			// The pass grid lists bsPassMethodName and the single grid below lists
			// bsSingleMethodName, the same arrays onStart indexes by methodType.
			GridView pass_grid = (GridView) method_view
					.findViewById(R.id.pass_grid);

			pass_grid.setAdapter(new MethodAdapter(this.bsPassMethodName, 1));
			// A transparent ColorDrawable hides the grid's pressed highlight.
			pass_grid.setSelector(new ColorDrawable(0));
			pass_grid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					methodModeType = 1;// 用于判断是过关还是单关
					TextView t = (TextView) view.findViewById(R.id.method_item);
					football_textview_method.setText(t.getText());
					// The visible label decides methodType; a label changeAdapter does not match
					// leaves the list and methodType as they were, though methodModeType has
					// already changed.
					changeAdapter(t.getText().toString());
					methodpop.dismiss();
				}
			});

			GridView single_grid = (GridView) method_view
					.findViewById(R.id.single_grid);
			single_grid.setAdapter(new MethodAdapter(bsSingleMethodName, 2));
			single_grid.setSelector(new ColorDrawable(0));
			single_grid
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(
								android.widget.AdapterView<?> parent,
								View view, int position, long id) {
							methodModeType = 2;
							TextView t = (TextView) view
									.findViewById(R.id.method_item);
							football_textview_method.setText(t.getText());
							changeAdapter(t.getText().toString());
							methodpop.dismiss();
						}
					});

			// MATCH_PARENT in both directions makes the popup cover the screen, and the
			// translucent black background dims what lies underneath.
			methodpop = new MyPopupWindow(method_view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			methodpop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		}
		// Focusable lets the popup take key events such as back while it is shown, and outside
		// touches reach it as well.
		methodpop.setFocusable(true);
		methodpop.setOutsideTouchable(true);
		// Gravity 0 with zero offsets places the full-size popup at the window's top-left corner.
		methodpop.showAtLocation(rl_bet_method, 0, 0, 0);
	}
	
	

	/**
	 * Maps a play label to methodType 1 to 5 and its adapter, then expands every group so all
	 * matches show at once. For example, "让分胜负" sets methodType 3 and installs
	 * expandableListAdapterRQSPF. getChildView reads methodType to choose the row layout, so
	 * methodType has to match the adapter installed here.
	 */
	private void changeAdapter(String type) {

		if (type.equals("混合过关")) {
			methodType = 1;
			expandableList.setAdapter(expandableListAdapterMix);
			// expandGroup is called for each group index up to the adapter's group count, which is
			// the length of the group array.
			for (int i = 0; i < expandableListAdapterMix.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("胜负")) {
			methodType = 2;
			expandableList.setAdapter(expandableListAdapterSPF);
			for (int i = 0; i < expandableListAdapterSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("让分胜负")) {
			methodType = 3;
			expandableList.setAdapter(expandableListAdapterRQSPF);
			for (int i = 0; i < expandableListAdapterRQSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("胜分差")) {
			methodType = 4;
			expandableList.setAdapter(expandableListAdapterScore);
			for (int i = 0; i < expandableListAdapterScore.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("大小分")) {
			methodType = 5;
			expandableList.setAdapter(expandableListAdapterGoal);
			for (int i = 0; i < expandableListAdapterRQSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		}

	}

	/**
	 * Opens the mix dialog for one match. initTempData copies the match's picks into
	 * GlobalParams.basketMixSelectInfo, and every toggle in the dialog edits only that copy. OK
	 * writes the copy back and updates the ticket, while cancel and back discard it. The view and
	 * dialog are built once, but texts, colours and every listener are rebound on each call so
	 * they act on the match passed in now.
	 */
	@SuppressLint("NewApi")
	@Override
	public void showBallMixDialog(Ball ball) {
		// Has to run before the widgets are coloured below, since they read the global copy it
		// fills.
		initTempData(ball);
		final BasketBall basketBall = (BasketBall) ball;
		final BaseketMixHolder mixHolder;

		// The inflated view is cached in mixview and its holder rides in the view's tag for later
		// calls.
		if (mixview == null) {
			mixHolder = new BaseketMixHolder();
			mixview = View.inflate(this.getActivity(), R.layout.basketball_dialog_method_mix, null);

			mixHolder.mix_team_info = (TextView) mixview.findViewById(R.id.mix_team_info);
			mixHolder.method_mix_title_ok = (RelativeLayout) mixview.findViewById(R.id.method_mix_title_ok);
			mixHolder.method_mix_title_cancel = (ImageView) mixview.findViewById(R.id.method_mix_title_cancel);
			mixHolder.mix_spf_win = (TextView) mixview.findViewById(R.id.mix_spf_win);
			mixHolder.mix_spf_lose = (TextView) mixview.findViewById(R.id.mix_spf_lose);
			mixHolder.mix_rqspf_win = (TextView) mixview.findViewById(R.id.mix_rqspf_win);
			mixHolder.mix_rqspf_lose = (TextView) mixview.findViewById(R.id.mix_rqspf_lose);
			mixHolder.mix_rq_rang_count = (TextView) mixview.findViewById(R.id.mix_rq_rang_count);
			mixHolder.mix_scroewin_gridview = (MyGridView2) mixview.findViewById(R.id.mix_scroewin_gridview);
			mixHolder.mix_scroewin_gridview.setVerticalScrollBarEnabled(false);
			mixHolder.mix_scroewin_gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mixHolder.mix_scroelose_gridview = (MyGridView2) mixview.findViewById(R.id.mix_scroelose_gridview);
			mixHolder.mix_scroelose_gridview.setVerticalScrollBarEnabled(false);
			mixHolder.mix_scroelose_gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mixHolder.mix_big = (TextView) mixview.findViewById(R.id.mix_big);
			mixHolder.mix_small = (TextView) mixview.findViewById(R.id.mix_small);
			mixHolder.score_total = (TextView) mixview.findViewById(R.id.score_total);

			mixview.setTag(mixHolder);
		} else {
			mixHolder = (BaseketMixHolder) mixview.getTag();
		}

		// The let score is shown as text and also parsed, and Float.valueOf throws
		// NumberFormatException if it is not a number. Negative values get the green colour, and
		// zero or positive values get the other one: "-3.5" is green and "4.5" is not.
		mixHolder.mix_rq_rang_count.setText(basketBall.getRfsf().getLetScore());
		if(Float.valueOf(basketBall.getRfsf().getLetScore())<0){
			mixHolder.mix_rq_rang_count.setTextColor(getResources().getColor(R.color.dialog_btn_bg_green));
		}else{
			mixHolder.mix_rq_rang_count.setTextColor(getResources().getColor(R.color.football_saishi_type_bg));
		}
		// The guest team is listed before the home team.
		mixHolder.mix_team_info.setText(new StringBuilder()
		        .append(basketBall.getGuestTeam()).append("客").append("  VS  ").append(basketBall.getMainTeam()).append("（主）")
		        .toString());

		// The order is: copy the temp copy into the match, update the ticket from the match's new
		// flags, refresh the mix list, and only then clear the copy. Clearing first would write an
		// empty selection into the match.
		mixHolder.method_mix_title_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fillDomainByMixTempData(basketBall);
				addTicket(basketBall);
				expandableListAdapterMix.notifyDataSetChanged();
				clearMixTempData();
				mixDialog.dismiss();
			}
		});

		// The match's own mix info was never edited, so clearing the copy is enough to discard the
		// changes.
		mixHolder.method_mix_title_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearMixTempData();
				mixDialog.dismiss();
			}
		});

		// Colours come from the temp copy, which equals the match's saved state when the dialog
		// opens.
		mixHolder.mix_spf_win.setBackgroundResource(GlobalParams.basketMixSelectInfo.isSfp_win() ? selectred: defaultbg);
		mixHolder.mix_spf_win.setTextColor(GlobalParams.basketMixSelectInfo.isSfp_win() ? selectColor : defaultColor);
		mixHolder.mix_spf_lose.setTextColor(GlobalParams.basketMixSelectInfo.isSfp_lose() ? selectColor : defaultColor);
		mixHolder.mix_spf_lose.setBackgroundResource(GlobalParams.basketMixSelectInfo.isSfp_lose() ? selectred : defaultbg);

		mixHolder.mix_rqspf_win.setTextColor(GlobalParams.basketMixSelectInfo.isRqsfp_win() ? selectColor : defaultColor);
		mixHolder.mix_rqspf_win.setBackgroundResource(GlobalParams.basketMixSelectInfo.isRqsfp_win() ? selectred: defaultbg);
		mixHolder.mix_rqspf_lose.setTextColor(GlobalParams.basketMixSelectInfo.isRqsfp_lose() ? selectColor: defaultColor);
		mixHolder.mix_rqspf_lose.setBackgroundResource(GlobalParams.basketMixSelectInfo.isRqsfp_lose() ? selectred: defaultbg);

		mixHolder.mix_big.setTextColor(GlobalParams.basketMixSelectInfo.isBigSelect() ? selectColor : defaultColor);
		mixHolder.mix_big.setBackgroundResource(GlobalParams.basketMixSelectInfo.isBigSelect() ? selectred : defaultbg);
		mixHolder.mix_small.setTextColor(GlobalParams.basketMixSelectInfo.isSmallSelect() ? selectColor : defaultColor);
		mixHolder.mix_small.setBackgroundResource(GlobalParams.basketMixSelectInfo.isSmallSelect() ? selectred : defaultbg);

		mixHolder.mix_spf_win.setText("主胜" + basketBall.getSf().getWin());
		mixHolder.mix_spf_lose.setText("主负" + basketBall.getSf().getLose());
		mixHolder.mix_rqspf_win.setText("主胜" + basketBall.getRfsf().getWin());
		mixHolder.mix_rqspf_lose.setText("主负" + basketBall.getRfsf().getLose());
		mixHolder.score_total.setText(basketBall.getDx().getLetScore());
		final BaseketMixHolder holder = mixHolder;

		// These views are reused across calls, so each setOnClickListener replaces the listener
		// bound for the previous match.
		mixHolder.mix_spf_win.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag in the temp copy, then recolours just this cell from the new
				// value.
				GlobalParams.basketMixSelectInfo.setSfp_win(!GlobalParams.basketMixSelectInfo.isSfp_win());
				holder.mix_spf_win.setTextColor(GlobalParams.basketMixSelectInfo.isSfp_win() ? selectColor : defaultColor);
				holder.mix_spf_win.setBackgroundResource(GlobalParams.basketMixSelectInfo.isSfp_win() ? selectred : defaultbg);

			}
		});

		mixHolder.mix_spf_lose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.basketMixSelectInfo.setSfp_lose(!GlobalParams.basketMixSelectInfo.isSfp_lose());
				holder.mix_spf_lose.setTextColor(GlobalParams.basketMixSelectInfo.isSfp_lose() ? selectColor : defaultColor);
				holder.mix_spf_lose.setBackgroundResource(GlobalParams.basketMixSelectInfo.isSfp_lose() ? selectred : defaultbg);
			}
		});

		mixHolder.mix_rqspf_win.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.basketMixSelectInfo.setRqsfp_win(!GlobalParams.basketMixSelectInfo.isRqsfp_win());
				holder.mix_rqspf_win.setTextColor(GlobalParams.basketMixSelectInfo.isRqsfp_win() ? selectColor : defaultColor);
				holder.mix_rqspf_win.setBackgroundResource(GlobalParams.basketMixSelectInfo.isRqsfp_win() ? selectred : defaultbg);

			}
		});

		mixHolder.mix_rqspf_lose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.basketMixSelectInfo.setRqsfp_lose(!GlobalParams.basketMixSelectInfo.isRqsfp_lose());
				holder.mix_rqspf_lose.setTextColor(GlobalParams.basketMixSelectInfo.isRqsfp_lose() ? selectColor : defaultColor);
				holder.mix_rqspf_lose.setBackgroundResource(GlobalParams.basketMixSelectInfo.isRqsfp_lose() ? selectred : defaultbg);
			}
		});

		mixHolder.mix_big.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.basketMixSelectInfo.setBigSelect(!GlobalParams.basketMixSelectInfo.isBigSelect());
				holder.mix_big.setTextColor(GlobalParams.basketMixSelectInfo.isBigSelect() ? selectColor : defaultColor);
				holder.mix_big.setBackgroundResource(GlobalParams.basketMixSelectInfo.isBigSelect() ? selectred : defaultbg);
			}
		});

		mixHolder.mix_small.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.basketMixSelectInfo.setSmallSelect(!GlobalParams.basketMixSelectInfo.isSmallSelect());
				holder.mix_small.setTextColor(GlobalParams.basketMixSelectInfo.isSmallSelect() ? selectColor : defaultColor);
				holder.mix_small.setBackgroundResource(GlobalParams.basketMixSelectInfo.isSmallSelect() ? selectred : defaultbg);
			}
		});

		// This grid is built with 1 and its clicks edit getSfcGuestSelect; the win grid below is
		// built with 2 and edits getSfcMainSelect.
		final BasketBallMixScoreAdapter loseAdapter = new BasketBallMixScoreAdapter(getActivity(), basketBall, 1);
		mixHolder.mix_scroelose_gridview.setAdapter(loseAdapter);
		mixHolder.mix_scroelose_gridview.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView goal_title = (TextView) view.findViewById(R.id.goal_title);
				TextView goal_lpc = (TextView) view.findViewById(R.id.goal_lpc);

				// The list is expected to hold seven flags, with index 6 as the 全场 cell;
				// initTempData fills it from the match, and get throws if the list is shorter than
				// the tapped position.
				boolean isClick = (Boolean) GlobalParams.basketMixSelectInfo.getSfcGuestSelect().get(position);

				// Tapping 全场 sets all seven flags to the opposite of its own state. If it was on,
				// all seven turn off; if it was off, all seven turn on. The whole grid is
				// refreshed because every cell changes.
				if (position == 6) {
					List<Boolean> loseSelect = new ArrayList<Boolean>();
					for (int i = 0; i < 7; i++) {
						if (isClick) {
							loseSelect.add(false);
						} else {
							loseSelect.add(true);
						}
					}
					GlobalParams.basketMixSelectInfo.setSfcGuestSelect(loseSelect);
					loseAdapter.notifyDataSetChanged();
					return;// 点击全场实现方法，并刷新
				}

				// Turning off a range while 全场 is on also turns 全场 off. For example, with all
				// seven on, tapping index 2 first sets index 6 to false and then index 2 to false.
				boolean allClick = GlobalParams.basketMixSelectInfo.getSfcGuestSelect().get(6);// 全场
				if (allClick && isClick) {
					GlobalParams.basketMixSelectInfo.getSfcGuestSelect().remove(6);
					GlobalParams.basketMixSelectInfo.getSfcGuestSelect().add(6, false);
					loseAdapter.notifyDataSetChanged();
				}// 把全场无效掉，刷新

				// Removing and then adding at the same index replaces the flag while keeping the
				// list at seven entries; only the tapped cell is recoloured directly.
				GlobalParams.basketMixSelectInfo.getSfcGuestSelect().remove(position);
				GlobalParams.basketMixSelectInfo.getSfcGuestSelect().add(position, !isClick);

				goal_title.setTextColor(GlobalParams.basketMixSelectInfo.getSfcGuestSelect().get(position) ? selectColor : defaultColor);
				goal_lpc.setTextColor(GlobalParams.basketMixSelectInfo.getSfcGuestSelect().get(position) ? selectColor : defaultColor);
				view.setBackgroundResource(GlobalParams.basketMixSelectInfo.getSfcGuestSelect().get(position) ? selectred : defaultbg);
			}
		});

		final BasketBallMixScoreAdapter winAdapter = new BasketBallMixScoreAdapter(getActivity(), basketBall, 2);
		mixHolder.mix_scroewin_gridview.setAdapter(winAdapter);
		// Same rules as the lose grid, applied to getSfcMainSelect and refreshed through
		// winAdapter.
		mixHolder.mix_scroewin_gridview.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView goal_title = (TextView) view.findViewById(R.id.goal_title);
				TextView goal_lpc = (TextView) view.findViewById(R.id.goal_lpc);

				boolean isClick = (Boolean) GlobalParams.basketMixSelectInfo.getSfcMainSelect().get(position);

				if (position == 6) {
					List<Boolean> winSelect = new ArrayList<Boolean>();
					for (int i = 0; i < 7; i++) {
						if (isClick) {
							winSelect.add(false);
						} else {
							winSelect.add(true);
						}
					}
					GlobalParams.basketMixSelectInfo.setSfcMainSelect(winSelect);
					winAdapter.notifyDataSetChanged();
					return;// 点击全场实现方法，并刷新
				}

				boolean allClick = GlobalParams.basketMixSelectInfo.getSfcMainSelect().get(6);// 全场
				if (allClick && isClick) {
					GlobalParams.basketMixSelectInfo.getSfcMainSelect().remove(6);
					GlobalParams.basketMixSelectInfo.getSfcMainSelect().add(6, false);
					winAdapter.notifyDataSetChanged();
				}// 把全场无效掉，刷新

				GlobalParams.basketMixSelectInfo.getSfcMainSelect().remove(position);
				GlobalParams.basketMixSelectInfo.getSfcMainSelect().add(position, !isClick);

				goal_title.setTextColor(GlobalParams.basketMixSelectInfo.getSfcMainSelect().get(position) ? selectColor : defaultColor);
				goal_lpc.setTextColor(GlobalParams.basketMixSelectInfo.getSfcMainSelect().get(position) ? selectColor : defaultColor);
				view.setBackgroundResource(GlobalParams.basketMixSelectInfo.getSfcMainSelect().get(position) ? selectred : defaultbg);
			}
		});

		// Created once with zero spacing around mixview; later calls reuse it, so the key listener
		// is attached only once.
		if (mixDialog == null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			mixDialog = builder.create();
			mixDialog.setView(mixview, 0, 0, 0, 0);
			mixDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Key code 4 is the back key. The copy is cleared and false is returned, so
					// the dialog still handles back and closes.
					if(keyCode == 4){
						clearMixTempData();
						
					}
					return false;
				}
			});
		}

		this.mixDialog.show();
	}

	/**
	 * Score-only counterpart of the mix dialog. The match's two sfc lists are copied into
	 * GlobalParams.winTempSelect (main) and loseTempSelect (guest), the grids edit those copies,
	 * and OK writes them back through fillDomainByScoreTempData before updating the ticket. As
	 * with the mix dialog, the view and dialog are created once and listeners are rebound on each
	 * call.
	 */
	@SuppressLint("NewApi")
	@Override
	public void showBallScoreDialog(Ball ball) {
		final BasketBall basketBall = (BasketBall) ball;// 主对客
		// Cleared first because the loops below append to the global lists, and leftover entries
		// would shift the match's flags away from their positions.
		clearScoreTempData();
		for (Boolean select : basketBall.getSfcMainSelect()) {
			GlobalParams.winTempSelect.add(select);
		}

		for (Boolean select : basketBall.getSfcGuestSelect()) {
			GlobalParams.loseTempSelect.add(select);
		}

		BaseketScoreHlder sHolder;
		if (this.scoreview == null) {
			sHolder = new BaseketScoreHlder();
			scoreview = View.inflate(this.getActivity(), R.layout.dialog_basket_score, null);

			sHolder.score_team_info = (TextView) scoreview.findViewById(R.id.score_team_info);

			sHolder.method_score_title_cancel = (ImageView) scoreview.findViewById(R.id.method_score_title_cancel);
			sHolder.method_score_title_ok = (ImageView) scoreview.findViewById(R.id.method_score_title_ok);

			sHolder.scroelose_gridview = (MyGridView2) scoreview.findViewById(R.id.scroelose_gridview);
			sHolder.scroelose_gridview.setVerticalScrollBarEnabled(false);
			sHolder.scroelose_gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
			sHolder.scroewin_gridview = (MyGridView2) scoreview.findViewById(R.id.scroewin_gridview);
			sHolder.scroewin_gridview.setVerticalScrollBarEnabled(false);
			sHolder.scroewin_gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);

			scoreview.setTag(sHolder);
		} else {
			sHolder = (BaseketScoreHlder) scoreview.getTag();
		}

		sHolder.score_team_info.setText(new StringBuilder()
		        .append(basketBall.getGuestTeam()).append("（客）  VS  ").append(basketBall.getMainTeam()).append("（主）")
		        .toString());

		// Same ordering as the mix OK handler: write back, update the score ticket, refresh, then
		// clear the copies.
		sHolder.method_score_title_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fillDomainByScoreTempData(basketBall);
				addTicket(basketBall);
				expandableListAdapterScore.notifyDataSetChanged();
				clearScoreTempData();
				
				scroeDialog.dismiss();
			}
		});

		sHolder.method_score_title_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearScoreTempData();
				scroeDialog.dismiss();
			}
		});

		final BasketBallScoreAdapter loseAdapter = new BasketBallScoreAdapter(
				getActivity(), basketBall, 1);
		sHolder.scroelose_gridview.setAdapter(loseAdapter);
		sHolder.scroelose_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);

						boolean isClick = (Boolean) GlobalParams.loseTempSelect
								.get(position);

						// Same 全场 rule as the mix grids; here the global field is reassigned to a
						// new list, so later reads must go through GlobalParams rather than a
						// saved reference.
						if (position == 6) {
							List<Boolean> loseSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 7; i++) {
								if (isClick) {
									loseSelect.add(false);
								} else {
									loseSelect.add(true);
								}
							}
							GlobalParams.loseTempSelect = loseSelect;
							loseAdapter.notifyDataSetChanged();
							return;// 点击全场实现方法，并刷新
						}

						// Index 6 is read on every tap, so loseTempSelect needs all seven entries
						// before any cell is tapped.
						boolean allClick = GlobalParams.loseTempSelect.get(6);// 全场
						if (allClick && isClick) {
							GlobalParams.loseTempSelect.remove(6);
							GlobalParams.loseTempSelect.add(6, false);
							loseAdapter.notifyDataSetChanged();
						}// 把全场无效掉，刷新

						GlobalParams.loseTempSelect.remove(position);
						GlobalParams.loseTempSelect.add(position, !isClick);

						goal_title
								.setTextColor(GlobalParams.loseTempSelect
										.get(position) ? selectColor
										: defaultColor);
						goal_lpc.setTextColor(GlobalParams.loseTempSelect
								.get(position) ? selectColor : defaultColor);
						view.setBackgroundResource(GlobalParams.loseTempSelect.get(position) ? selectred : defaultbg);
					}
				});

		final BasketBallScoreAdapter winAdapter = new BasketBallScoreAdapter(
				getActivity(), basketBall, 2);
		sHolder.scroewin_gridview.setAdapter(winAdapter);
		sHolder.scroewin_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);

						boolean isClick = (Boolean) GlobalParams.winTempSelect
								.get(position);

						if (position == 6) {
							List<Boolean> winSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 7; i++) {
								if (isClick) {
									winSelect.add(false);
								} else {
									winSelect.add(true);
								}
							}
							GlobalParams.winTempSelect = winSelect;
							winAdapter.notifyDataSetChanged();
							return;// 点击全场实现方法，并刷新
						}

						boolean allClick = GlobalParams.winTempSelect.get(6);// 全场
						if (allClick && isClick) {
							GlobalParams.winTempSelect.remove(6);
							GlobalParams.winTempSelect.add(6, false);
							winAdapter.notifyDataSetChanged();
						}// 把全场无效掉，刷新

						GlobalParams.winTempSelect.remove(position);
						GlobalParams.winTempSelect.add(position, !isClick);

						goal_title
								.setTextColor(GlobalParams.winTempSelect
										.get(position) ? selectColor
										: defaultColor);
						goal_lpc.setTextColor(GlobalParams.winTempSelect
								.get(position) ? selectColor : defaultColor);
						view.setBackgroundResource(GlobalParams.winTempSelect.get(position) ? selectred : defaultbg);
					}
				});

		// Built once and reused; its back-key listener clears the score copies, as cancel does.
		if (this.scroeDialog == null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					this.getActivity());
			this.scroeDialog = builder.create();
			this.scroeDialog.setView(scoreview, 0, 0, 0, 0);
			this.scroeDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Back key: discard the score copies and return false so the dialog closes as
					// usual.
					if (keyCode == 4) {
						clearScoreTempData();
						
					}
					return false;
				}
			});
		}
		this.scroeDialog.show();
	}

	@Override
	public void initTempData(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;

		// Appends rather than replaces, so the global lists must be empty on entry.
		// clearMixTempData runs first here, and on OK, cancel, back and in onStart, for this
		// reason. Leftover entries would push the ball's flags past index 6 and break the 全场
		// handling.
		clearMixTempData();
		for (Boolean select : basketBall.getMixSelectInfo().getSfcMainSelect()) {
			GlobalParams.basketMixSelectInfo.getSfcMainSelect().add(select);
		}

		for (Boolean select : basketBall.getMixSelectInfo().getSfcGuestSelect()) {
			GlobalParams.basketMixSelectInfo.getSfcGuestSelect().add(select);
		}

		// The six single flags copy by value; only the two lists depend on the empty-first rule
		// above.
		GlobalParams.basketMixSelectInfo.setSfp_win(basketBall.getMixSelectInfo().isSfp_win());
		GlobalParams.basketMixSelectInfo.setSfp_lose(basketBall.getMixSelectInfo().isSfp_lose());
		GlobalParams.basketMixSelectInfo.setRqsfp_win(basketBall.getMixSelectInfo().isRqsfp_win());
		GlobalParams.basketMixSelectInfo.setRqsfp_lose(basketBall.getMixSelectInfo().isRqsfp_lose());
		GlobalParams.basketMixSelectInfo.setBigSelect(basketBall.getMixSelectInfo().isBigSelect());
		GlobalParams.basketMixSelectInfo.setSmallSelect(basketBall.getMixSelectInfo().isSmallSelect());
	}

	/**
	 * Resets the shared mix copy to nothing picked and empties both lists in place, so they stay
	 * at size 0 until initTempData refills them.
	 */
	@Override
	public void clearMixTempData() {
		GlobalParams.basketMixSelectInfo.setBigSelect(false);
		GlobalParams.basketMixSelectInfo.setSmallSelect(false);

		GlobalParams.basketMixSelectInfo.setSfp_win(false);
		GlobalParams.basketMixSelectInfo.setSfp_lose(false);

		GlobalParams.basketMixSelectInfo.setRqsfp_win(false);
		GlobalParams.basketMixSelectInfo.setRqsfp_lose(false);

		GlobalParams.basketMixSelectInfo.getSfcGuestSelect().clear();
		GlobalParams.basketMixSelectInfo.getSfcMainSelect().clear();
	}

	/**
	 * Copies into fresh lists so the match never shares list objects with the globals, which are
	 * cleared right after OK. The win temp list goes to the main list and the lose temp list to
	 * the guest list.
	 */
	@Override
	public void fillDomainByScoreTempData(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;
		List<Boolean> mainWinSelect = new ArrayList<Boolean>();
		List<Boolean> mainLoseSelect = new ArrayList<Boolean>();
		for (Boolean select : GlobalParams.winTempSelect) {
			mainWinSelect.add(select);
		}

		for (Boolean select : GlobalParams.loseTempSelect) {
			mainLoseSelect.add(select);
		}

		basketBall.setSfcGuestSelect(mainLoseSelect);
		basketBall.setSfcMainSelect(mainWinSelect);
	}

	/**
	 * Fresh lists are needed because clearMixTempData calls clear() on the global lists right
	 * after this method in the OK handler; sharing them would empty the match's picks too. The six
	 * flags copy by value.
	 */
	@Override
	public void fillDomainByMixTempData(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;
		List<Boolean> winSelect = new ArrayList<Boolean>();
		List<Boolean> loseSelect = new ArrayList<Boolean>();

		for (Boolean select : GlobalParams.basketMixSelectInfo.getSfcMainSelect()) {
			winSelect.add(select);
		}

		for (Boolean select : GlobalParams.basketMixSelectInfo.getSfcGuestSelect()) {
			loseSelect.add(select);
		}

		basketBall.getMixSelectInfo().setSfcMainSelect(winSelect);
		basketBall.getMixSelectInfo().setSfcGuestSelect(loseSelect);
		basketBall.getMixSelectInfo().setBigSelect(GlobalParams.basketMixSelectInfo.isBigSelect());
		basketBall.getMixSelectInfo().setSmallSelect(GlobalParams.basketMixSelectInfo.isSmallSelect());
		basketBall.getMixSelectInfo().setSfp_win(GlobalParams.basketMixSelectInfo.isSfp_win());
		basketBall.getMixSelectInfo().setSfp_lose(GlobalParams.basketMixSelectInfo.isSfp_lose());
		basketBall.getMixSelectInfo().setRqsfp_win(GlobalParams.basketMixSelectInfo.isRqsfp_win());
		basketBall.getMixSelectInfo().setRqsfp_lose(GlobalParams.basketMixSelectInfo.isRqsfp_lose());
	}

	/**
	 * Resets every play's picks on every match in childs. Mix info is replaced by
	 * BasketMixSelectInfo.getImp(), the sf, rfsf and dx flags are set to false, and both sfc lists
	 * are replaced with CreateArrayList.getArrayList(7). Each adapter is notified so visible rows
	 * redraw. Nothing happens when childs is null.
	 */
	@Override
	public void clearAllSelectState() {
		
		if(childs!=null){
			for (List<Ball> list : childs) {
				for (Ball ball : list) {
					BasketBall basketBall = (BasketBall) ball;
					basketBall.setMixSelectInfo(BasketMixSelectInfo.getImp());
					expandableListAdapterMix.notifyDataSetChanged();
					
					basketBall.getSf().setLoseSelect(false);
					basketBall.getSf().setWinSelect(false);
					
					expandableListAdapterSPF.notifyDataSetChanged();

					basketBall.getRfsf().setLoseSelect(false);
					basketBall.getRfsf().setWinSelect(false);
					
					expandableListAdapterRQSPF.notifyDataSetChanged();

					basketBall.setSfcGuestSelect(CreateArrayList.getArrayList(7));
					basketBall.setSfcMainSelect(CreateArrayList.getArrayList(7));
					
					expandableListAdapterScore.notifyDataSetChanged();

					basketBall.getDx().setBigSelect(false);
					basketBall.getDx().setSmallSelect(false);
					
					expandableListAdapterGoal.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Returns true when any of the six mix flags, or any entry of either mix sfc list (index 6
	 * included), is set; empty lists count as no pick.
	 */
	@Override
	public Boolean mixIsSelect(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;
		if (basketBall.getMixSelectInfo().isBigSelect()|| basketBall.getMixSelectInfo().isSmallSelect()) {
			return true;
		}

		if (basketBall.getMixSelectInfo().isSfp_win()|| basketBall.getMixSelectInfo().isSfp_lose()) {
			return true;
		}

		if (basketBall.getMixSelectInfo().isRqsfp_win()|| basketBall.getMixSelectInfo().isRqsfp_lose()) {
			return true;
		}

		for (Boolean select : basketBall.getMixSelectInfo().getSfcGuestSelect()) {
			if (select) {
				return true;
			}
		}

		for (Boolean select : basketBall.getMixSelectInfo().getSfcMainSelect()) {
			if (select) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean otherMethodSelect(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;
		// Checks only the play being updated, as the football one does: 2 uses sf, 3 rfsf and 5
		// dx. Any other value returns false.
		switch (methodType) {
		case 2:
			return basketBall.getSf().isWinSelect() || basketBall.getSf().isLoseSelect();
		case 3:
			return basketBall.getRfsf().isWinSelect() || basketBall.getRfsf().isLoseSelect();
		case 5:
			return basketBall.getDx().isBigSelect() || basketBall.getDx().isSmallSelect();
		}
		return false;
	}

	/**
	 * Same test on the match's own score lists, used by the score play; any true entry, including
	 * index 6, counts.
	 */
	@Override
	public Boolean scoreIsSelect(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;
		for (Boolean select : basketBall.getSfcGuestSelect()) {
			if (select) {
				return true;
			}
		}

		for (Boolean select : basketBall.getSfcMainSelect()) {
			if (select) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Keeps the current play's ticket list in step with the match. The match is added if absent
	 * and then removed if it has no pick left, so a match enters only once and stays only while
	 * picked. For example, in play 2 the first sf win tap adds the match and shows "已选择1场", and
	 * tapping it off removes the match and shows "已选择0场". A methodType outside 1 to 5 changes
	 * nothing.
	 */
	@Override
	public void addTicket(Ball ball){
		switch (methodType) {
		case 1:
			if (!BallBetTicket.mix.contains(ball))
				BallBetTicket.mix.add((Ball) ball);
			// The mix play tests the match's mix info, play 4 uses scoreIsSelect, and plays 2, 3
			// and 5 use otherMethodSelect.
			if (!mixIsSelect(ball))
				BallBetTicket.mix.remove(ball);
			football_select_info.setText("已选择" + BallBetTicket.mix.size()
					+ "场");
			break;
		case 2:
			if (!BallBetTicket.spf.contains(ball))
				BallBetTicket.spf.add((Ball) ball);
			if (!otherMethodSelect(ball))
				BallBetTicket.spf.remove(ball);
			football_select_info.setText("已选择" + BallBetTicket.spf.size()
					+ "场");
			break;
		case 3:
			if (!BallBetTicket.rqspf.contains(ball))
				BallBetTicket.rqspf.add((Ball) ball);
			if (!otherMethodSelect(ball))
				BallBetTicket.rqspf.remove(ball);
			football_select_info.setText("已选择" + BallBetTicket.rqspf.size()
					+ "场");
			break;
		case 4:
			if (!BallBetTicket.score.contains(ball))
				BallBetTicket.score.add((Ball) ball);
			if (!scoreIsSelect(ball))
				BallBetTicket.score.remove(ball);
			football_select_info.setText("已选择" + BallBetTicket.score.size()
					+ "场");
			break;
		case 5:
			if (!BallBetTicket.goal.contains(ball))
				BallBetTicket.goal.add((Ball) ball);
			if (!otherMethodSelect(ball))
				BallBetTicket.goal.remove(ball);
			football_select_info.setText("已选择" + BallBetTicket.goal.size()
					+ "场");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one '|'-terminated token per pick in a fixed order: sf lose, sf win, rfsf lose and
	 * win with the let score in brackets, big, small, then main ranges and guest ranges labelled
	 * from title. For example, sfp_win, rqsfp_lose with let score -3.5 and main index 1 give
	 * "主胜|主负[-3.5]|主胜[6-10]|". The caller strips the final '|'.
	 */
	@Override
	public String getMixSelectString(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;
		StringBuffer sb = new StringBuffer();

		if (basketBall.getMixSelectInfo().isSfp_lose()) {
			sb.append("主负|");
		}
		if (basketBall.getMixSelectInfo().isSfp_win()) {
			sb.append("主胜|");
		}
		if (basketBall.getMixSelectInfo().isRqsfp_lose()) {
			sb.append("主负[" + basketBall.getRfsf().getLetScore() + "]|");
		}
		if (basketBall.getMixSelectInfo().isRqsfp_win()) {
			sb.append("主胜[" + basketBall.getRfsf().getLetScore() + "]|");
		}
		if (basketBall.getMixSelectInfo().isBigSelect()) {
			sb.append("大|");
		}
		if (basketBall.getMixSelectInfo().isSmallSelect()) {
			sb.append("小|");
		}
		int i = 0;
		for (i = 0; i < basketBall.getMixSelectInfo().getSfcMainSelect().size(); i++) {
			// Index 6 is the 全场 flag and title has only six entries, so the loop stops there;
			// without the break, title[6] would throw ArrayIndexOutOfBoundsException.
			if (i == 6) {
				break;
			}
			if (basketBall.getMixSelectInfo().getSfcMainSelect().get(i)) {
				sb.append("主胜[" + title[i] + "]|");
			}
		}
		// i is reused from the main-list loop and reset to 0 here.
		for (i = 0; i < basketBall.getMixSelectInfo().getSfcGuestSelect().size(); i++) {
			if (i == 6) {
				break;
			}
			if (basketBall.getMixSelectInfo().getSfcGuestSelect().get(i)) {
				sb.append("主负[" + title[i] + "]|");
			}
		}

		return sb.toString();
	}

	/**
	 * Same scan over the match's own sfc lists, without brackets: main index 0 with guest index 5
	 * gives "主胜1-5|主负26+|".
	 */
	@Override
	public String getScoreSelectString(Ball ball) {
		BasketBall basketBall = (BasketBall) ball;// 主对客  主客
		StringBuffer sb = new StringBuffer();
		int i = 0;

		for (i = 0; i < basketBall.getSfcMainSelect().size(); i++) {
			if (i == 6) {
				break;
			}
			if (basketBall.getSfcMainSelect().get(i)) {
				sb.append("主胜" + title[i] + "|");
			}
		}

		for (i = 0; i < basketBall.getSfcGuestSelect().size(); i++) {
			if (i == 6) {
				break;
			}
			if (basketBall.getSfcGuestSelect().get(i)) {
				sb.append("主负" + title[i] + "|");
			}
		}

		return sb.toString();
	}

	/**
	 * Five separate instances of one adapter class, one per play; they read the same group and
	 * childs data, and getChildView picks the row layout from methodType.
	 */
	@Override
	public void initAdapter() {
		expandableListAdapterMix = new BasketAdapter();
		expandableListAdapterScore = new BasketAdapter();
		expandableListAdapterSPF = new BasketAdapter();
		expandableListAdapterRQSPF = new BasketAdapter();
		expandableListAdapterGoal = new BasketAdapter();
	}

	/**
	 * Groups come from the group array and children from childs, one list per group, so childs
	 * needs an entry for every group index or getChildrenCount throws.
	 */
	private class BasketAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return group.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childs.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
		}

		/**
		 * Ids are plain positions, and hasStableIds reports false to match.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Reuses convertView through a GroupHolder tag. The label shows the group name and its
		 * match count: group X with 4 matches reads "X   共4场比赛可以投注". The arrow image follows the
		 * expanded state.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			GroupHolder gHolder;

			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.saishi_expandable_group_item, null);
				gHolder = new GroupHolder();
				gHolder.group_text = (TextView) convertView
						.findViewById(R.id.football_saishi_time);
				gHolder.groupImageView = (ImageView) convertView
						.findViewById(R.id.group_arrow);
				convertView.setTag(gHolder);
			} else {
				gHolder = (GroupHolder) convertView.getTag();
			}

			gHolder.group_text.setText(new StringBuilder()
			        .append(group[groupPosition]).append("   共")
			        .append(childs.get(groupPosition).size()).append("场比赛可以投注")
			        .toString());

			if (isExpanded) {
				gHolder.groupImageView.setImageResource(R.drawable.arrow_heng);
			} else {
				gHolder.groupImageView.setImageResource(R.drawable.arrow);
			}
			return convertView;
		}

		/**
		 * New rows are inflated with the layout for the current methodType: plays 1 and 4 share
		 * the tap-to-open row, plays 2 and 3 share the two-button row, and play 5 has its own. The
		 * second switch binds data and listeners for the same methodType, so a recycled view's
		 * layout and methodType must agree.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final BasketBall basketBall = (BasketBall) childs.get(groupPosition).get(childPosition);
			BaseketHolder bsHoder;

			if (convertView == null) {
				bsHoder = new BaseketHolder();

				switch (methodType) {
				case 1:
					convertView = layoutInflater.inflate(R.layout.saishi_expandable_child_item, null);
					bsHoder.hunhe_quanchang = (RelativeLayout) convertView.findViewById(R.id.hunhe_quanchang);
					bsHoder.select_zhuma_text = (TextView) convertView.findViewById(R.id.select_zhuma_text);
					bsHoder.one_arrow = (ImageView) convertView.findViewById(R.id.one_arrow);
					bsHoder.two_arrow = (ImageView) convertView.findViewById(R.id.two_arrow);
					break;
				case 2:
					convertView = layoutInflater.inflate(R.layout.basket_expandable_child_item2, null);
					bsHoder.spf_rqspf = (RelativeLayout) convertView.findViewById(R.id.spf_rqspf);
					bsHoder.rang_count = (TextView) convertView.findViewById(R.id.rang_count);
					// Play 2 shows no let score; INVISIBLE hides the shared field but keeps its
					// space so the buttons stay aligned.
					bsHoder.rang_count.setVisibility(View.INVISIBLE);
					bsHoder.spf_win = (TextView) convertView.findViewById(R.id.spf_win);
					bsHoder.spf_win.setTextColor(basketBall.getSf().isWinSelect() ? selectColor : defaultColor);
					bsHoder.spf_win.setBackgroundResource(basketBall.getSf().isWinSelect() ? selectred : defaultbg);
					bsHoder.spf_lose = (TextView) convertView.findViewById(R.id.spf_lose);
					bsHoder.spf_lose.setTextColor(basketBall.getSf().isLoseSelect() ? selectColor : defaultColor);
					bsHoder.spf_lose.setBackgroundResource(basketBall.getSf().isLoseSelect() ? selectred : defaultbg);
					break;
				case 3:
					convertView = layoutInflater.inflate(R.layout.basket_expandable_child_item2, null);
					bsHoder.spf_rqspf = (RelativeLayout) convertView.findViewById(R.id.spf_rqspf);
					bsHoder.rang_count = (TextView) convertView.findViewById(R.id.rang_count);
					bsHoder.spf_win = (TextView) convertView.findViewById(R.id.spf_win);
					bsHoder.spf_win.setTextColor(basketBall.getRfsf().isWinSelect() ? selectColor : defaultColor);
					bsHoder.spf_win.setBackgroundResource(basketBall.getRfsf().isWinSelect() ? selectred	: defaultbg);
					bsHoder.spf_lose = (TextView) convertView.findViewById(R.id.spf_lose);
					bsHoder.spf_lose.setTextColor(basketBall.getRfsf().isLoseSelect() ? selectColor : defaultColor);
					bsHoder.spf_lose.setBackgroundResource(basketBall.getRfsf().isLoseSelect() ? selectred : defaultbg);
					break;
				case 4:
					convertView = layoutInflater.inflate(R.layout.saishi_expandable_child_item, null);
					bsHoder.hunhe_quanchang = (RelativeLayout) convertView.findViewById(R.id.hunhe_quanchang);
					bsHoder.select_zhuma_text = (TextView) convertView.findViewById(R.id.select_zhuma_text);
					bsHoder.one_arrow = (ImageView) convertView.findViewById(R.id.one_arrow);
					bsHoder.two_arrow = (ImageView) convertView.findViewById(R.id.two_arrow);
					break;
				case 5:
					convertView = layoutInflater.inflate(R.layout.basket_expandable_child_item3, null);
					bsHoder.bs_big = (TextView) convertView.findViewById(R.id.bs_big);
					bsHoder.bs_small = (TextView) convertView.findViewById(R.id.bs_small);
					bsHoder.score_total = (TextView) convertView.findViewById(R.id.score_total);
					break;
				}

				// These four views appear in every child layout, so they are looked up after the
				// switch.
				bsHoder.child_saishi_type_text = (TextView) convertView.findViewById(R.id.child_saishi_type_text);
				bsHoder.child_date_text = (TextView) convertView.findViewById(R.id.child_date_text);
				bsHoder.child_countdown_text = (TextView) convertView.findViewById(R.id.child_countdown_text);
				bsHoder.VS_team = (TextView) convertView.findViewById(R.id.VS_team);

				convertView.setTag(bsHoder);
			} else {
				bsHoder = (BaseketHolder) convertView.getTag();
			}

			bsHoder.child_saishi_type_text.setText(basketBall.getType());
			bsHoder.child_date_text.setText(basketBall.getMatchNumber());
			bsHoder.child_countdown_text.setText(basketBall.getEndTime());

			bsHoder.VS_team.setText(new StringBuilder()
					.append(basketBall.getGuestTeam()).append("（客）   VS  ")
					.append(basketBall.getMainTeam()).append("（主）")
					.toString());
			// Runs on every bind, for both new and recycled rows, so texts, colours and listeners
			// are reset for the match now at this position.
			switch (methodType) {
			case 1:
				// The whole row opens the mix dialog for this match.
				bsHoder.hunhe_quanchang
						.setOnClickListener((new OnClickListener() {

							@Override
							public void onClick(View v) {
								showBallMixDialog(basketBall);
							}
						}));
				if (mixIsSelect(basketBall)) {
					// Drops the trailing '|' from the token string.
					String info = getMixSelectString(basketBall);
					bsHoder.select_zhuma_text.setText(info
							.substring(0, info.length() - 1));
					bsHoder.select_zhuma_text.setTextColor(selectColor);
					bsHoder.one_arrow.setVisibility(View.GONE);
					bsHoder.two_arrow.setVisibility(View.GONE);
				} else {
					bsHoder.select_zhuma_text.setText("选择注码");
					bsHoder.select_zhuma_text.setTextColor(defaultColor);
					bsHoder.one_arrow.setVisibility(View.VISIBLE);
					bsHoder.two_arrow.setVisibility(View.VISIBLE);
				}
				// The count label is refreshed from the current play's ticket list on each bind.
				football_select_info.setText("已选择" + BallBetTicket.mix.size() + "场");
				break;
			case 2:
				bsHoder.spf_win.setText("主胜" + basketBall.getSf().getWin());
				bsHoder.spf_lose.setText("主负" + basketBall.getSf().getLose());
				bsHoder.spf_win.setTextColor(basketBall.getSf().isWinSelect() ? selectColor : defaultColor);
				bsHoder.spf_win.setBackgroundResource(basketBall.getSf().isWinSelect() ? selectred : defaultbg);
				bsHoder.spf_lose.setTextColor(basketBall.getSf().isLoseSelect() ? selectColor : defaultColor);
				bsHoder.spf_lose.setBackgroundResource(basketBall.getSf().isLoseSelect() ? selectred : defaultbg);
				final BaseketHolder holder = bsHoder;

				bsHoder.spf_win.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Flips the flag on the match itself, recolours the cell and updates the
						// spf ticket; this play uses no dialog or temp copy.
						basketBall.getSf().setWinSelect(!basketBall.getSf().isWinSelect());
						holder.spf_win.setTextColor(basketBall.getSf().isWinSelect() ? selectColor : defaultColor);
						holder.spf_win.setBackgroundResource(basketBall.getSf().isWinSelect() ? selectred: defaultbg);
						addTicket(basketBall);
					}
				});
				bsHoder.spf_lose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						basketBall.getSf().setLoseSelect(!basketBall.getSf().isLoseSelect());
						holder.spf_lose.setTextColor(basketBall.getSf().isLoseSelect() ? selectColor : defaultColor);
						holder.spf_lose.setBackgroundResource(basketBall.getSf().isLoseSelect() ? selectred : defaultbg);
						addTicket(basketBall);
					}
				});
				football_select_info.setText("已选择" + BallBetTicket.spf.size() + "场");
				break;
			case 3:
				bsHoder.spf_win.setText("主胜" + basketBall.getRfsf().getWin());
				bsHoder.spf_lose.setText("主负" + basketBall.getRfsf().getLose());
				bsHoder.spf_win.setTextColor(basketBall.getRfsf().isWinSelect() ? selectColor : defaultColor);
				bsHoder.spf_win.setBackgroundResource(basketBall.getRfsf().isWinSelect() ? selectred : defaultbg);
				bsHoder.spf_lose.setTextColor(basketBall.getRfsf().isLoseSelect() ? selectColor : defaultColor);
				bsHoder.spf_lose.setBackgroundResource(basketBall.getRfsf().isLoseSelect() ? selectred : defaultbg);
				bsHoder.rang_count.setText(basketBall.getRfsf().getLetScore());
				// Same sign rule as the mix dialog: a negative let score is green, and a
				// non-numeric one makes Float.valueOf throw.
				if(Float.valueOf(basketBall.getRfsf().getLetScore())<0){
					bsHoder.rang_count.setTextColor(getResources().getColor(R.color.dialog_btn_bg_green));
				}else{
					bsHoder.rang_count.setTextColor(getResources().getColor(R.color.football_saishi_type_bg));
				}
				final BaseketHolder holder2 = bsHoder;

				bsHoder.spf_win.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						basketBall.getRfsf().setWinSelect(!basketBall.getRfsf().isWinSelect());
						holder2.spf_win.setTextColor(basketBall.getRfsf().isWinSelect() ? selectColor : defaultColor);
						holder2.spf_win.setBackgroundResource(basketBall.getRfsf().isWinSelect() ? selectred : defaultbg);
						addTicket(basketBall);
					}
				});
				bsHoder.spf_lose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						basketBall.getRfsf()
								.setLoseSelect(
										!basketBall.getRfsf()
												.isLoseSelect());
						holder2.spf_lose.setTextColor(basketBall.getRfsf().isLoseSelect() ? selectColor : defaultColor);
						holder2.spf_lose.setBackgroundResource(basketBall.getRfsf().isLoseSelect() ? selectred : defaultbg);
						addTicket(basketBall);
					}
				});
				football_select_info.setText("已选择" + BallBetTicket.rqspf.size()
						+ "场");
				
				break;
			case 4:
				bsHoder.hunhe_quanchang
						.setOnClickListener((new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens the score dialog, which edits copies of this match's sfc
								// lists.
								showBallScoreDialog(basketBall);
							}
						}));

				// The label shows the picked ranges without the trailing '|', or the placeholder
				// and arrows when nothing is picked.
				if (scoreIsSelect(basketBall)) {
					String scoreStr = getScoreSelectString(basketBall);
					bsHoder.select_zhuma_text.setText(scoreStr
							.substring(0, scoreStr.length() - 1));
					bsHoder.select_zhuma_text.setTextColor(selectColor);
					bsHoder.one_arrow.setVisibility(View.GONE);
					bsHoder.two_arrow.setVisibility(View.GONE);
				} else {
					bsHoder.select_zhuma_text.setText("选择注码");
					bsHoder.select_zhuma_text.setTextColor(defaultColor);
					bsHoder.one_arrow.setVisibility(View.VISIBLE);
					bsHoder.two_arrow.setVisibility(View.VISIBLE);
				}
				football_select_info.setText("已选择" + BallBetTicket.score.size()
						+ "场");
				break;
			case 5:
				bsHoder.bs_big.setText("大" + basketBall.getDx().getBig());
				bsHoder.bs_small.setText("小" + basketBall.getDx().getSmall());
				bsHoder.score_total.setText(basketBall.getDx().getLetScore());
				bsHoder.bs_big.setTextColor(basketBall.getDx().isBigSelect() ? selectColor : defaultColor);
				bsHoder.bs_big.setBackgroundResource(basketBall.getDx().isBigSelect() ? selectred : defaultbg);
				bsHoder.bs_small.setTextColor(basketBall.getDx().isSmallSelect() ? selectColor : defaultColor);
				bsHoder.bs_small.setBackgroundResource(basketBall.getDx().isSmallSelect() ? selectred : defaultbg);

				final BaseketHolder holder3 = bsHoder;
				bsHoder.bs_big.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flips the dx big flag on the match, recolours the cell and updates the
						// goal ticket.
						basketBall.getDx().setBigSelect(!basketBall.getDx().isBigSelect());
						holder3.bs_big.setTextColor(basketBall.getDx().isBigSelect() ? selectColor : defaultColor);
						holder3.bs_big.setBackgroundResource(basketBall.getDx().isBigSelect() ? selectred : defaultbg);
						addTicket(basketBall);
					}
				});

				bsHoder.bs_small.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						basketBall.getDx().setSmallSelect(!basketBall.getDx().isSmallSelect());
						holder3.bs_small.setTextColor(basketBall.getDx().isSmallSelect() ? selectColor : defaultColor);
						holder3.bs_small.setBackgroundResource(basketBall.getDx().isSmallSelect() ? selectred : defaultbg);
						addTicket(basketBall);
					}
				});
				break;
			}

			return convertView;
		}

		/**
		 * Rows are not selectable as list items; taps are handled by the listeners on their inner
		 * views.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}

	/**
	 * Caches a child row's views in its tag. Which fields are set depends on the layout that
	 * methodType chose at inflate time, and the rest stay null.
	 */
	private static class BaseketHolder {
		private RelativeLayout hunhe_quanchang;
		private TextView VS_team, select_zhuma_text, rang_count, child_saishi_type_text, child_date_text, child_countdown_text, bs_big, bs_small, score_total,
				spf_win, spf_lose;
		private ImageView one_arrow, two_arrow;
		private RelativeLayout spf_rqspf;
	}

	/**
	 * Caches the score dialog's views; it is built once and stored in scoreview's tag.
	 */
	private static class BaseketScoreHlder {
		private TextView score_team_info;
		private MyGridView2 scroewin_gridview, scroelose_gridview;
		private ImageView method_score_title_cancel, method_score_title_ok;
	}

	/**
	 * Caches the mix dialog's views; it is built once and stored in mixview's tag.
	 */
	private static class BaseketMixHolder {
		private TextView score_total, mix_big, mix_small, mix_rqspf_win, mix_rqspf_lose, mix_rq_rang_count, mix_spf_win, mix_spf_lose, mix_team_info;
		private MyGridView2 mix_scroewin_gridview, mix_scroelose_gridview;
		private ImageView method_mix_title_cancel;
		private RelativeLayout method_mix_title_ok;
	}
}
