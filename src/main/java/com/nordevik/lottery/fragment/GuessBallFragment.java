/*
 * Abstract screen for browsing and picking match outcomes. It fetches match data for a game type
 * and category in a background task and shows the matches grouped by date in an expandable list.
 * The user toggles outcomes for the current play type either directly in a row or through a mix or
 * score dialog. gameType ("201" or "202") and the pair methodModeType (1 pass, 2 single) /
 * methodType (1–6) choose the method labels, adapter, row layout and BallBetTicket list to use.
 * Selections live on the Ball objects, and dialog edits are staged in GlobalParams until
 * confirmed. Subclasses supply the game-specific parts through the abstract hooks, and initView
 * reaches setGameType through initImp before getFootBallData reads gameType.
 */
package com.nordevik.lottery.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.nordevik.annotation.BaseFragment;
import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.GameInstroduce;
import com.nordevik.lottery.domain.Ball;
import com.nordevik.lottery.domain.BallBetTicket;
import com.nordevik.lottery.domain.BasketBall;
import com.nordevik.lottery.domain.BasketMixSelectInfo;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.domain.MatchData;
import com.nordevik.lottery.domain.MixSelectInfo;
import com.nordevik.lottery.domain.ScoreSelectInfo;
import com.nordevik.lottery.engin.FootBallDataEngin;
import com.nordevik.lottery.engin.imple.FootBallDataEnginImp;
import com.nordevik.lottery.engin.imple.OnHttpResult;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.lottery.util.CreateArrayList;
import com.nordevik.lottery.util.FootBallData;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.view.LoadingDialog;
import com.nordevik.lottery.view.MyGridView2;
import com.nordevik.lottery.view.MyPopupWindow;
import com.nordevik.lottery.view.adapter.GoalAdapter;
import com.nordevik.lottery.view.adapter.HalfResultAdapter;
import com.nordevik.lottery.view.adapter.MixDialogGoalAdapter;
import com.nordevik.lottery.view.adapter.MixDialogHalfAdapter;
import com.nordevik.lottery.view.adapter.MixDialogScoreAdapter;
import com.nordevik.lottery.view.adapter.ScoreAdapter;
import com.lornera.electricity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from the ContentView annotation, and the annotated fields are bound from its
 * ids. Subclasses must implement every abstract hook declared at the bottom, several of which are
 * called from the dialogs, the adapters and the fetch callback.
 */
@ContentView(R.layout.fragment_football)
public abstract class GuessBallFragment extends BaseFragment implements
		OnHttpResult {
	@FindViewOnClick(R.id.football_back)
	private RelativeLayout football_back;
	@FindViewOnClick(R.id.football_userinfo)
	private RelativeLayout football_userinfo;
	@FindViewOnClick(R.id.football_linearlayout_saishi)
	private RelativeLayout football_linearlayout_saishi;
	@FindViewOnClick(R.id.football_linearlayout_method)
	private RelativeLayout football_linearlayout_method;
	@FindViewOnClick(R.id.football_selete_ok)
	public RelativeLayout football_selete_ok;
	@FindViewOnClick(R.id.football_delete)
	public RelativeLayout football_delete;
	@FindViewNoOnClick(R.id.ball_content)
	private RelativeLayout ball_content;
	@FindViewNoOnClick(R.id.game_empty)
	private TextView game_empty;
	@FindViewNoOnClick(R.id.ball_buttom_relative)
	private RelativeLayout ball_buttom_relative;
	/**
	 * Pull-to-refresh wrapper around the match list. initView turns pulling off and works on its
	 * inner ExpandableListView through expandableList. initImp passes its first child to
	 * setHeaderColor.
	 */
	@FindViewNoOnClick(R.id.pull_refresh_expandable_list)
	public PullToRefreshExpandableListView PTexpandableList;
	@FindViewNoOnClick(R.id.guess_ball_title)
	public TextView guess_ball_title;
	/**
	 * Six adapters, one per methodType 1–6, all created in initView as separate
	 * MyExpandableListAdapter instances. All of them read the same group and childs fields and
	 * build rows from the fragment's current methodType, so which one is set mainly tells
	 * clearSelectState which one to notify.
	 */
	public BaseExpandableListAdapter expandableListAdapterGoal;
	public BaseExpandableListAdapter expandableListAdapterRQSPF;
	public BaseExpandableListAdapter expandableListAdapterSPF;
	public BaseExpandableListAdapter expandableListAdapterMix;
	public BaseExpandableListAdapter expandableListAdapterHalf;
	public BaseExpandableListAdapter expandableListAdapterScore;
	public ExpandableListView expandableList;
	/**
	 * Animated image inside the loading dialog. It is assigned only when showLodingDialog first
	 * builds that dialog.
	 */
	private ImageView loding;
	@FindViewNoOnClick(R.id.football_textview_saishi)
	public TextView football_textview_saishi;
	@FindViewNoOnClick(R.id.football_textview_method)
	public TextView football_textview_method;
	@FindViewOnClick(R.id.football_select_info)
	public TextView football_select_info;
	/**
	 * Root views of the two popups. Each is inflated once by showWindow and kept for as long as
	 * its popup exists.
	 */
	private View method_view;
	private View saishi_view;
	/**
	 * Match lists, one per date group and index-aligned with group, so childs.get(i) holds the
	 * balls shown under group[i]. Null until the first fetch completes or the cache is restored,
	 * and every adapter method and clearSelectState dereferences it.
	 */
	public List<List<Ball>> childs;
	/**
	 * Date headers from MatchData.getMatchDate, or GlobalParams.footGroup when cached data is
	 * reused. getGroupCount returns its length, so childs must hold at least that many lists.
	 */
	public String[] group;
	/**
	 * Compared against "201" and "202" throughout. clearSelectState casts balls to FootBall for
	 * the first and to BasketBall for the second, and any other value makes most branches do
	 * nothing. Because onClick, onStart and getFootBallData call equals on it, it must be non-null
	 * before they run.
	 */
	public String gameType;
	/**
	 * Drawable ids (selectred, defaultbg) and resolved colours (defaultColor, selectColor) for
	 * selected and unselected cells. initView sets them before any adapter or dialog reads them,
	 * and every toggle handler picks between each pair on the new Boolean.
	 */
	public int selectred;
	public int defaultbg;
	public int defaultColor;
	public int selectColor;
	/**
	 * Message toasted when a fetch returns null. onHttpError overwrites it with any non-null
	 * server text, and that text then stays for every later failure.
	 */
	private String error = "服务器挂掉了";
	/**
	 * Loading dialog built lazily by showLodingDialog and reused on every later call.
	 */
	private AlertDialog lodingDialog;
	/**
	 * 赛事类型下标，0：所有赛事
	 */
	public int saishiModeType = 0;
	/**
	 * 玩法模式：1过关（默认），2单关
	 */
	public int methodModeType = 1;
	/**
	 * 玩法：1混合过关，2胜平负，3让球胜平负，4进球，5半全场，6比分
	 */
	public int methodType = 1;
	/**
	 * Pass-mode labels, indexed by methodType - 1. changeAdapter maps a tapped label back to
	 * methodType by exact string comparison with the same literals, so a renamed entry here must
	 * be renamed there too.
	 */
	private String[] passMethodName = { "混合过关", "胜平负", "让球胜平负", "进球", "半全场", "比分" };
	/**
	 * Single-mode labels. There is no mixed entry, so onStart indexes them with methodType - 2:
	 * methodType 3 gives index 1, the second label.
	 */
	private String[] singleMethodName = { "胜平负", "让球胜平负", "进球", "半全场", "比分" };
	/**
	 * Label arrays for the "202" game, indexed like the two above: pass mode by methodType - 1 and
	 * single mode by methodType - 2.
	 */
	public String[] bsPassMethodName = { "混合过关", "胜负", "让分胜负", "胜分差", "大小分" };
	public String[] bsSingleMethodName = { "胜负", "让分胜负", "胜分差", "大小分" };
	/**
	 * Category labels for the category popup. onPostExecute rebuilds it with a fixed first entry
	 * followed by the server's match types, so position 0 always means the all-categories choice.
	 */
	public List<String> saishiName = new ArrayList<String>();
	private MyPopupWindow popwindow_method;
	private MyPopupWindow popwindow_saishi;
	/**
	 * Title rows for the score grids. The handlers for the win and lose grids work with 14
	 * selection slots and the draw grid with 6, one more than these arrays hold, and the extra
	 * last slot is the select-all toggle.
	 */
	public String[] winTitle = new String[] { "1:0", "2:0", "2:1", "3:0", "3:1",
			"3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他" };
	public String[] pingTitle = new String[] { "0:0", "1:1", "2:2", "3:3", "平其他" };
	public String[] loseTitle = new String[] { "0:1", "0:2", "1:2", "0:3",
			"1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };

	/**
	 * Nine half/full-time titles. Half selections keep 10 slots, and slot 9 toggles all of them.
	 */
	public String[] halfTitle = new String[] { "胜-胜", "胜-平", "胜-负", "平-胜", "平-平",
			"平-负", "负-胜", "负-平", "负-负" };
	/**
	 * Declared but not assigned by any method of this class.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Both dialogs and their content views are created on first use and reused. Each show rebinds
	 * listeners and adapters, so the closures capture the match being edited now.
	 */
	public AlertDialog mixDialog;
	public AlertDialog scroeDialog;
	public View mixview;
	public View scoreview;
	/**
	 * When true, onStart clears every selection and ticket and initView fetches fresh data. When
	 * false, initView reuses the group and child lists that the last successful fetch cached in
	 * GlobalParams.
	 */
	public boolean getNewData = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.football_linearlayout_saishi:
			showWindow(v);
			break;
		case R.id.football_linearlayout_method:
			// "201" uses this class's own method popup built by showWindow. "202" leaves the popup
			// to the subclass through methodWindow.
			if (gameType.equals("201")) {
				showWindow(v);
			} else if (gameType.equals("202")) {
				methodWindow(v);
			}
			break;
		case R.id.football_userinfo:
			Intent intent = new Intent();
			intent.setClass(getActivity(), GameInstroduce.class);
			// The current gameType is handed to the introduction screen under the extra key
			// "gameId".
			intent.putExtra("gameId", gameType);
			startActivity(intent);
			break;
		case R.id.football_back:
			// Pops through the main activity's fragment manager held in GlobalParams, not through
			// this fragment's own manager.
			GlobalParams.MAINACTIVITY.getSupportFragmentManager()
					.popBackStack();
			break;
		case R.id.football_delete:
			// Tickets for the current play type are cleared first and then the per-ball flags are
			// reset. Selections of other play types stay in place on both sides.
			BallBetTicket.clear(gameType, methodType);
			clearSelectState(methodType);
			break;
		}

	}

	/**
	 * Opens the bet screen in content_frame. The bundle keys ("gameType", "methodtype",
	 * "methodModeType") must match what BallBetFragment reads, including the lower-case
	 * "methodtype".
	 */
	private void goBet() {
		BallBetFragment ballBet = new BallBetFragment();
		Bundle bundle = new Bundle();
		bundle.putString("gameType", gameType);
		bundle.putInt("methodtype", methodType);
		bundle.putInt("methodModeType", methodModeType);
		UIFragmentManager.getInstance().changeFragment(ballBet, true, bundle,
				R.id.content_frame);
	}

	@Override
	public void onStart() {
		if (gameType.equals("201")) {
			if (methodModeType == 1) {
				// Pass mode maps methodType straight onto the array: methodType 1 gives index 0,
				// the mixed label.
				football_textview_method.setText(passMethodName[methodType - 1]);
			} else {
				// Single mode shifts by two because its array has no mixed entry: methodType 2
				// gives index 0.
				football_textview_method.setText(singleMethodName[methodType - 2]);
			}
		} else if (gameType.equals("202")) {
			if (methodModeType == 1) {
				football_textview_method
						.setText(bsPassMethodName[methodType - 1]);
			} else {
				football_textview_method
						.setText(bsSingleMethodName[methodType - 2]);
			}
		}
		// saishiName stays empty until the first fetch succeeds, and this guard avoids indexing
		// into an empty list.
		if (saishiName.size() > 0) {
			football_textview_saishi.setText(saishiName.get(saishiModeType));
		}
		if (getNewData) {
			// Subclass state is reset before the shared ticket store, and both happen before
			// super.onStart.
			clearAllSelectState();
			BallBetTicket.clearAll();
		}
		super.onStart();
	}

	/**
	 * Returns false and shows a toast when the ticket list for the current play type holds too few
	 * matches. Pass mode needs at least two, and exactly one brings a hint to switch to single
	 * mode. Single mode needs at least one. Any methodType or mode outside the cases passes.
	 */
	private boolean checkSelectCount() {
		if (methodModeType == 1) {
			switch (methodType) {
			case 1:
				if (BallBetTicket.mix.size() == 0) {
					Toast.makeText(getActivity(), "至少选择2场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (BallBetTicket.mix.size() == 1) {
					Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
			case 2:
				if (BallBetTicket.spf.size() == 0) {
					Toast.makeText(getActivity(), "至少选择2场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (BallBetTicket.spf.size() == 1) {
					Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
			case 3:
				if (BallBetTicket.rqspf.size() == 0) {
					Toast.makeText(getActivity(), "至少选择2场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (BallBetTicket.rqspf.size() == 1) {
					Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
			case 4:
				// For "202", methodType 4 is counted on the score list and 5 on the goal list, the
				// same mapping clearSelectState uses when it notifies the score adapter for 4 and
				// the goal adapter for 5.
				if (gameType.equals("201")) {
					if (BallBetTicket.goal.size() == 0) {
						Toast.makeText(getActivity(), "至少选择2场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if (BallBetTicket.goal.size() == 1) {
						Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if (gameType.equals("202")) {
					if (BallBetTicket.score.size() == 0) {
						Toast.makeText(getActivity(), "至少选择2场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if (BallBetTicket.score.size() == 1) {
						Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}

				break;
			case 5:
				if (gameType.equals("201")) {
					if (BallBetTicket.half.size() == 0) {
						Toast.makeText(getActivity(), "至少选择2场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if (BallBetTicket.half.size() == 1) {
						Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if (gameType.equals("202")) {
					if (BallBetTicket.goal.size() == 0) {
						Toast.makeText(getActivity(), "至少选择2场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					} else if (BallBetTicket.goal.size() == 1) {
						Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}

				break;
			case 6:
				if (BallBetTicket.score.size() == 0) {
					Toast.makeText(getActivity(), "至少选择2场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (BallBetTicket.score.size() == 1) {
					Toast.makeText(getActivity(), "单场比赛请选择单关玩法",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
			}
		} else if (methodModeType == 2) {
			switch (methodType) {
			case 1:
				if (BallBetTicket.mix.size() == 0) {
					Toast.makeText(getActivity(), "至少选择1场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				break;
			case 2:
				if (BallBetTicket.spf.size() == 0) {
					Toast.makeText(getActivity(), "至少选择1场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				break;
			case 3:
				if (BallBetTicket.rqspf.size() == 0) {
					Toast.makeText(getActivity(), "至少选择1场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				break;
			case 4:
				// Same "202" remapping as in pass mode: play 4 checks the score list and play 5
				// the goal list.
				if (gameType.equals("201")) {
					if (BallBetTicket.goal.size() == 0) {
						Toast.makeText(getActivity(), "至少选择1场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if (gameType.equals("202")) {
					if (BallBetTicket.score.size() == 0) {
						Toast.makeText(getActivity(), "至少选择1场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}

				break;
			case 5:
				if (gameType.equals("201")) {
					if (BallBetTicket.half.size() == 0) {
						Toast.makeText(getActivity(), "至少选择1场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if (gameType.equals("202")) {
					if (BallBetTicket.goal.size() == 0) {
						Toast.makeText(getActivity(), "至少选择1场比赛",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}

				break;
			case 6:
				if (BallBetTicket.score.size() == 0) {
					Toast.makeText(getActivity(), "至少选择1场比赛", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				break;
			}
		}

		return true;
	}

	/**
	 * Resets one play type's selection on every ball in childs. The parameter shadows the
	 * methodType field, so onClick passes the current value explicitly. Each case also notifies
	 * the adapter that belongs to that play type, once per ball. A null childs throws, as does a
	 * ball of the other class.
	 */
	private void clearSelectState(int methodType) {
		if (gameType.equals("201")) {
			for (List<Ball> list : childs) {
				for (Ball ball : list) {
					FootBall football = (FootBall) ball;
					switch (methodType) {
					case 1:
						// A fresh MixSelectInfo from getImp replaces the match's mixed selection
						// instead of clearing the old object.
						football.setMixDemo(MixSelectInfo.getImp());
						expandableListAdapterMix.notifyDataSetChanged();
						break;
					case 2:
						football.getSpf1().setLoseSelect(false);
						football.getSpf1().setWinSelect(false);
						football.getSpf1().setPingSelect(false);
						expandableListAdapterSPF.notifyDataSetChanged();
						break;
					case 3:
						football.getSpf2().setLoseSelect(false);
						football.getSpf2().setWinSelect(false);
						football.getSpf2().setPingSelect(false);
						expandableListAdapterRQSPF.notifyDataSetChanged();
						break;
					case 4:
						// Replaced with a 9-slot list, the same size the goal grid handler
						// assumes, with slot 8 as its select-all.
						football.setDemo(CreateArrayList.getArrayList(9));
						expandableListAdapterGoal.notifyDataSetChanged();
						break;
					case 5:
						expandableListAdapterHalf.notifyDataSetChanged();
						// Replaced with a 10-slot list to match the half grid handler, where slot
						// 9 is select-all.
						football.setHalfDemo(CreateArrayList.getArrayList(10));
						break;
					case 6:
						football.setScoreDemo(ScoreSelectInfo.getImp());
						expandableListAdapterScore.notifyDataSetChanged();
						break;
					}
				}
			}
		} else if (gameType.equals("202")) {
			for (List<Ball> list : childs) {
				for (Ball ball : list) {
					BasketBall basketBall = (BasketBall) ball;
					switch (methodType) {
					case 1:
						basketBall
								.setMixSelectInfo(BasketMixSelectInfo.getImp());
						expandableListAdapterMix.notifyDataSetChanged();
						break;
					case 2:
						basketBall.getSf().setWinSelect(false);
						basketBall.getSf().setLoseSelect(false);
						expandableListAdapterSPF.notifyDataSetChanged();
						break;
					case 3:
						basketBall.getRfsf().setWinSelect(false);
						basketBall.getRfsf().setLoseSelect(false);
						expandableListAdapterRQSPF.notifyDataSetChanged();
						break;
					case 4:
						// The two point-difference selections are each replaced with 7-slot lists,
						// one per side.
						basketBall
								.setSfcGuestSelect(CreateArrayList.getArrayList(7));
						basketBall
								.setSfcMainSelect(CreateArrayList.getArrayList(7));
						expandableListAdapterScore.notifyDataSetChanged();
						break;
					case 5:
						basketBall.getDx().setBigSelect(false);
						basketBall.getDx().setSmallSelect(false);
						expandableListAdapterGoal.notifyDataSetChanged();
						break;
					}
				}
			}
		}

	}

	@Override
	public void initView() {
		defaultbg = R.drawable.bifen_bg_grey;
		selectred = R.drawable.bifen_bg_red;
		defaultColor = getActivity().getResources().getColor(
				R.color.textcolor_shen);
		selectColor = getActivity().getResources().getColor(R.color.white);
		initImp();
		// Pulling is disabled and the refresh listener is empty, so the wrapper only hosts the
		// list.
		PTexpandableList.setPullToRefreshEnabled(false);
		PTexpandableList
				.setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
					}
				});
		expandableList = PTexpandableList.getRefreshableView();
		expandableList.setSelector(R.color.global_bg);
		// The default group indicator is removed because getGroupView draws its own arrow for the
		// expanded state.
		expandableList.setGroupIndicator(null);
		expandableListAdapterMix = new MyExpandableListAdapter();
		expandableListAdapterSPF = new MyExpandableListAdapter();
		expandableListAdapterRQSPF = new MyExpandableListAdapter();
		expandableListAdapterGoal = new MyExpandableListAdapter();
		expandableListAdapterHalf = new MyExpandableListAdapter();
		expandableListAdapterScore = new MyExpandableListAdapter();
		if (getNewData) {
			getFootBallData();
		} else {
			// Reuses the lists cached by the last successful onPostExecute without a network call,
			// then shows the list for the current methodType.
			group = GlobalParams.footGroup;
			childs = GlobalParams.footBallData;
			game_empty.setVisibility(View.GONE);
			setAdapterByMethodType(methodType);
		}
	}

	/**
	 * Edits one FootBall's score picks in a reusable dialog. The current picks are copied into the
	 * three GlobalParams temp lists, every grid tap changes only those copies, and only the
	 * confirm button writes them back through fillDomainByScoreTempData and then reports the match
	 * through addTicket.
	 */
	private void showScoreDialog(final FootBall football) {
		// The three temp lists are filled by appending, so they are emptied on entry. Ok, cancel
		// and the back key also call clearScoreTempData.
		clearScoreTempData();
		// Each Boolean is appended in order, so after the clear above each temp list has the same
		// size and order as the match's own list.
		for (Boolean object : football.getScoreDemo().getWinSelect()) {
			GlobalParams.winTempSelect.add(object);
		}
		for (Boolean object : football.getScoreDemo().getPingSelect()) {
			GlobalParams.pingTempSelect.add(object);
		}
		for (Boolean object : football.getScoreDemo().getLoseSelect()) {
			GlobalParams.loseTempSelect.add(object);
		}
		ScoreHolder sHolder;
		// The view is inflated once and its holder kept in the tag. Later calls only rebind text,
		// adapters and listeners for the new match.
		if (scoreview == null) {
			sHolder = new ScoreHolder();
			scoreview = View.inflate(getActivity(), R.layout.dialog_football_score, null);
			sHolder.score_team_info = (TextView) scoreview
					.findViewById(R.id.score_team_info);
			sHolder.method_score_title_cancel = (TextView) scoreview
					.findViewById(R.id.method_score_title_cancel);
			sHolder.method_score_title_ok = (TextView) scoreview
					.findViewById(R.id.method_score_title_ok);
			sHolder.score_win_gridview = (MyGridView2) scoreview
					.findViewById(R.id.score_win_gridview);
			sHolder.score_win_gridview.setVerticalScrollBarEnabled(false);
			// Scroll bars and overscroll are turned off on each grid once, when the view is first
			// inflated.
			sHolder.score_win_gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
			sHolder.score_ping_gridview = (MyGridView2) scoreview
					.findViewById(R.id.score_ping_gridview);
			sHolder.score_ping_gridview.setVerticalScrollBarEnabled(false);
			sHolder.score_ping_gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
			sHolder.score_lose_gridview = (MyGridView2) scoreview
					.findViewById(R.id.score_lose_gridview);
			sHolder.score_lose_gridview.setVerticalScrollBarEnabled(false);
			sHolder.score_lose_gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
			scoreview.setTag(sHolder);
		} else {
			sHolder = (ScoreHolder) scoreview.getTag();
		}

		sHolder.score_team_info.setText(football.getVS_team());
		// Listeners are replaced on every show, so confirm and cancel act on the football passed
		// to this call.
		sHolder.method_score_title_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Write-back must come before addTicket so the ticket sees the confirmed picks,
				// and the temp lists are cleared only after fillDomainByScoreTempData has read
				// them.
				fillDomainByScoreTempData(football);
				addTicket(football);
				expandableListAdapterScore.notifyDataSetChanged();
				clearScoreTempData();
				scroeDialog.dismiss();
			}
		});
		sHolder.method_score_title_cancel
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clearScoreTempData();
						scroeDialog.dismiss();
					}
				});

		// Three ScoreAdapters are built on the same match with 1, 2 and 3, bound to the win, draw
		// and lose grids respectively.
		final ScoreAdapter winAdapter = new ScoreAdapter(getActivity(),
				football, 1);
		sHolder.score_win_gridview.setAdapter(winAdapter);
		sHolder.score_win_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// isClick is the slot's state before this tap, and every branch below
						// decides from it.
						boolean isClick = GlobalParams.winTempSelect
								.get(position);
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						// The last of the 14 slots toggles the whole row: if it was off, all 14
						// become true; if it was on, all become false. The temp list is replaced
						// with a new one, which clearScoreTempData then empties.
						if (position == 13) {
							List<Boolean> winSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 14; i++) {
								if (isClick) {
									winSelect.add(false);
								} else {
									winSelect.add(true);
								}
							}
							GlobalParams.winTempSelect = winSelect;
							winAdapter.notifyDataSetChanged();
						} else {
							// Turning off any single slot while the select-all slot is on also
							// turns the select-all slot off. Example: all 14 on, tap slot 2, and
							// slots 13 and 2 become false while the rest stay true. Turning single
							// slots on one by one never sets slot 13.
							boolean allClick = GlobalParams.winTempSelect
									.get(13);
							if (allClick && isClick) {
								GlobalParams.winTempSelect.remove(13);
								GlobalParams.winTempSelect.add(13, false);
								winAdapter.notifyDataSetChanged();
							}
							// Remove followed by add at the same index replaces the value in
							// place. Only the tapped cell is recoloured directly, and a full
							// refresh happens only when the select-all slot changed.
							GlobalParams.winTempSelect.remove(position);
							GlobalParams.winTempSelect.add(position, !isClick);
							goal_lpc.setTextColor(GlobalParams.winTempSelect
									.get(position) ? selectColor : defaultColor);
							goal_title
									.setTextColor(GlobalParams.winTempSelect
											.get(position) ? selectColor
											: defaultColor);
							view.setBackgroundResource(GlobalParams.winTempSelect
									.get(position) ? selectred : defaultbg);
						}
					}
				});

		final ScoreAdapter pingAdapter = new ScoreAdapter(getActivity(),
				football, 2);
		sHolder.score_ping_gridview.setAdapter(pingAdapter);
		sHolder.score_ping_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						boolean isClick = GlobalParams.pingTempSelect
								.get(position);
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						// Draw grid: 6 slots, with slot 5 as select-all. Otherwise the same rules
						// as the win grid.
						if (position == 5) {
							List<Boolean> pingSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 6; i++) {
								if (isClick) {
									pingSelect.add(false);
								} else {
									pingSelect.add(true);
								}
							}
							GlobalParams.pingTempSelect = pingSelect;
							pingAdapter.notifyDataSetChanged();
						} else {
							boolean allClick = GlobalParams.pingTempSelect
									.get(5);
							if (allClick && isClick) {
								GlobalParams.pingTempSelect.remove(5);
								GlobalParams.pingTempSelect.add(5, false);
								pingAdapter.notifyDataSetChanged();
							}
							GlobalParams.pingTempSelect.remove(position);
							GlobalParams.pingTempSelect.add(position, !isClick);
							goal_lpc.setTextColor(GlobalParams.pingTempSelect
									.get(position) ? selectColor : defaultColor);
							goal_title
									.setTextColor(GlobalParams.pingTempSelect
											.get(position) ? selectColor
											: defaultColor);
							view.setBackgroundResource(GlobalParams.pingTempSelect
									.get(position) ? selectred : defaultbg);
						}
					}
				});

		final ScoreAdapter loseAdapter = new ScoreAdapter(getActivity(),
				football, 3);
		sHolder.score_lose_gridview.setAdapter(loseAdapter);
		sHolder.score_lose_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						boolean isClick = GlobalParams.loseTempSelect
								.get(position);
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						// Lose grid: 14 slots, with slot 13 as select-all, same rules as the win
						// grid.
						if (position == 13) {
							List<Boolean> loseSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 14; i++) {
								if (isClick) {
									loseSelect.add(false);
								} else {
									loseSelect.add(true);
								}
							}
							GlobalParams.loseTempSelect = loseSelect;
							loseAdapter.notifyDataSetChanged();
						} else {
							boolean allClick = GlobalParams.loseTempSelect
									.get(13);
							if (allClick && isClick) {
								GlobalParams.loseTempSelect.remove(13);
								GlobalParams.loseTempSelect.add(13, false);
								loseAdapter.notifyDataSetChanged();
							}
							GlobalParams.loseTempSelect.remove(position);
							GlobalParams.loseTempSelect.add(position, !isClick);
							goal_lpc.setTextColor(GlobalParams.loseTempSelect
									.get(position) ? selectColor : defaultColor);
							goal_title
									.setTextColor(GlobalParams.loseTempSelect
											.get(position) ? selectColor
											: defaultColor);
							view.setBackgroundResource(GlobalParams.loseTempSelect
									.get(position) ? selectred : defaultbg);
						}
					}
				});
		// The dialog is built once around the shared view with zero padding.
		if (scroeDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			scroeDialog = builder.create();
			scroeDialog.setView(scoreview, 0, 0, 0, 0);
			scroeDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// The back key discards the staged picks. Returning false lets the dialog
					// handle back as usual and close.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// 还原临时数据
						clearScoreTempData();
					}
					return false;
				}
			});
		}
		scroeDialog.show();
	}

	/**
	 * Empties whichever lists GlobalParams currently holds. Select-all taps swap in new lists, and
	 * those are the ones cleared.
	 */
	public void clearScoreTempData() {
		// 还原临时数据
		GlobalParams.winTempSelect.clear();
		GlobalParams.pingTempSelect.clear();
		GlobalParams.loseTempSelect.clear();
	}

	/**
	 * Mixed-pass editor for one FootBall. initTempData must fill GlobalParams.mixSelectInfo,
	 * because every button and grid below reads and toggles it, and its lists need 14, 6, 14, 9
	 * and 10 slots for the win, draw, lose, goal and half grids. Confirm writes back through
	 * fillDomainByMixTempData, reports through addTicket and refreshes the mixed adapter. Confirm,
	 * cancel and back all end with clearMixTempData.
	 */
	private void showMixDialog(final FootBall football) {

		// 备份数据
		initTempData(football);
		final MixHolder holder;
		// Inflated once with its holder kept in the tag, like the score dialog view.
		if (mixview == null) {
			holder = new MixHolder();
			mixview = View.inflate(getActivity(),
					R.layout.ball_dialog_method_mix, null);
			holder.mix_team_info = (TextView) mixview
					.findViewById(R.id.mix_team_info);
			holder.method_mix_title_ok = (TextView) mixview
					.findViewById(R.id.method_mix_title_ok);
			holder.method_mix_title_cancel = (TextView) mixview
					.findViewById(R.id.method_mix_title_cancel);
			holder.mix_spf_win = (TextView) mixview
					.findViewById(R.id.mix_spf_win);
			holder.mix_spf_ping = (TextView) mixview
					.findViewById(R.id.mix_spf_ping);
			holder.mix_spf_lose = (TextView) mixview
					.findViewById(R.id.mix_spf_lose);
			holder.mix_rqspf_win = (TextView) mixview
					.findViewById(R.id.mix_rqspf_win);
			holder.mix_rqspf_ping = (TextView) mixview
					.findViewById(R.id.mix_rqspf_ping);
			holder.mix_rqspf_lose = (TextView) mixview
					.findViewById(R.id.mix_rqspf_lose);
			holder.mix_rq_rang_count = (TextView) mixview
					.findViewById(R.id.mix_rq_rang_count);
			holder.mix_win_gridview = (MyGridView2) mixview
					.findViewById(R.id.mix_win_gridview);
			holder.mix_win_gridview
					.setOverScrollMode(View.OVER_SCROLL_NEVER);
			holder.mix_win_gridview.setVerticalScrollBarEnabled(false);
			holder.mix_ping_gridview = (MyGridView2) mixview
					.findViewById(R.id.mix_ping_gridview);
			holder.mix_ping_gridview.setVerticalScrollBarEnabled(false);
			holder.mix_ping_gridview
					.setOverScrollMode(View.OVER_SCROLL_NEVER);
			holder.mix_lose_gridview = (MyGridView2) mixview
					.findViewById(R.id.mix_lose_gridview);
			holder.mix_lose_gridview.setVerticalScrollBarEnabled(false);
			holder.mix_lose_gridview
					.setOverScrollMode(View.OVER_SCROLL_NEVER);
			holder.mix_goal_gridview = (MyGridView2) mixview
					.findViewById(R.id.mix_goal_gridview);
			holder.mix_goal_gridview.setVerticalScrollBarEnabled(false);
			holder.mix_goal_gridview
					.setOverScrollMode(View.OVER_SCROLL_NEVER);
			holder.mix_half_gridview = (MyGridView2) mixview
					.findViewById(R.id.mix_half_gridview);
			holder.mix_half_gridview.setVerticalScrollBarEnabled(false);
			holder.mix_half_gridview
					.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mixview.setTag(holder);
		} else {
			holder = (MixHolder) mixview.getTag();
		}

		// Shows the handicap value and colours it by sign: green resource for negative values,
		// another colour for zero and positive.
		holder.mix_rq_rang_count.setText(football.getSpf2().getRang() + "");
		if (football.getSpf2().getRang() < 0) {
			holder.mix_rq_rang_count.setTextColor(getResources().getColor(
					R.color.dialog_btn_bg_green));
		} else {
			holder.mix_rq_rang_count.setTextColor(getResources().getColor(
					R.color.football_saishi_type_bg));
		}
		holder.mix_team_info.setText(football.getVS_team());

		holder.method_mix_title_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确定数据
				fillDomainByMixTempData(football);
				// 选中对阵
				addTicket(football);
				// 更新adapter
				expandableListAdapterMix.notifyDataSetChanged();
				// 还原临时数据
				clearMixTempData();
				mixDialog.dismiss();
			}
		});
		holder.method_mix_title_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 还原临时数据
				clearMixTempData();
				mixDialog.dismiss();
			}
		});
		// 胜平负主胜
		holder.mix_spf_win
				.setBackgroundResource(GlobalParams.mixSelectInfo.isSfp_win() ? selectred
						: defaultbg);
		holder.mix_spf_win
				.setTextColor(GlobalParams.mixSelectInfo.isSfp_win() ? selectColor
						: defaultColor);
		// 胜平负平
		holder.mix_spf_ping
				.setBackgroundResource(GlobalParams.mixSelectInfo.isSfp_ping() ? selectred
						: defaultbg);
		holder.mix_spf_ping
				.setTextColor(GlobalParams.mixSelectInfo.isSfp_ping() ? selectColor
						: defaultColor);
		// 胜平负主负
		holder.mix_spf_lose
				.setBackgroundResource(GlobalParams.mixSelectInfo.isSfp_lose() ? selectred
						: defaultbg);
		holder.mix_spf_lose
				.setTextColor(GlobalParams.mixSelectInfo.isSfp_lose() ? selectColor
						: defaultColor);
		// 让球主胜
		holder.mix_rqspf_win
				.setBackgroundResource(GlobalParams.mixSelectInfo.isRqsfp_win() ? selectred
						: defaultbg);
		holder.mix_rqspf_win
				.setTextColor(GlobalParams.mixSelectInfo.isRqsfp_win() ? selectColor
						: defaultColor);
		// 让球平
		holder.mix_rqspf_ping
				.setBackgroundResource(GlobalParams.mixSelectInfo.isRqsfp_ping() ? selectred
						: defaultbg);
		holder.mix_rqspf_ping
				.setTextColor(GlobalParams.mixSelectInfo.isRqsfp_ping() ? selectColor
						: defaultColor);
		// 让球主负
		holder.mix_rqspf_lose
				.setBackgroundResource(GlobalParams.mixSelectInfo.isRqsfp_lose() ? selectred
						: defaultbg);
		holder.mix_rqspf_lose
				.setTextColor(GlobalParams.mixSelectInfo.isRqsfp_lose() ? selectColor
						: defaultColor);

		// A null odds value marks the option as not on sale: it gets a fixed label and is made
		// non-clickable. With odds present, the cell is re-enabled and its toggle listener is
		// rebound.
		if (football.getSpf1().getWinLPC() == null) {
			holder.mix_spf_win.setText("未开售");
			holder.mix_spf_win.setClickable(false);
		} else {
			holder.mix_spf_win.setClickable(true);
			holder.mix_spf_win.setText("主胜" + football.getSpf1().getWinLPC());
			holder.mix_spf_win.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					GlobalParams.mixSelectInfo.setSfp_win(!GlobalParams.mixSelectInfo
							.isSfp_win());
					holder.mix_spf_win
							.setTextColor(GlobalParams.mixSelectInfo.isSfp_win() ? selectColor
									: defaultColor);
					holder.mix_spf_win
							.setBackgroundResource(GlobalParams.mixSelectInfo.isSfp_win() ? selectred
									: defaultbg);
				}
			});
		}

		if (football.getSpf1().getPingLPC() == null) {
			holder.mix_spf_ping.setText("未开售");
			holder.mix_spf_ping.setClickable(false);
		} else {
			holder.mix_spf_ping.setClickable(true);
			holder.mix_spf_ping.setText("平" + football.getSpf1().getPingLPC());
			holder.mix_spf_ping.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					GlobalParams.mixSelectInfo.setSfp_ping(!GlobalParams.mixSelectInfo
							.isSfp_ping());
					holder.mix_spf_ping
							.setTextColor(GlobalParams.mixSelectInfo.isSfp_ping() ? selectColor
									: defaultColor);
					holder.mix_spf_ping
							.setBackgroundResource(GlobalParams.mixSelectInfo.isSfp_ping() ? selectred
									: defaultbg);
				}
			});
		}

		if (football.getSpf1().getLoseLPC() == null) {
			holder.mix_spf_lose.setText("未开售");
			holder.mix_spf_lose.setClickable(false);
		} else {
			holder.mix_spf_lose.setClickable(true);
			holder.mix_spf_lose.setText("主负" + football.getSpf1().getLoseLPC());
			holder.mix_spf_lose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					GlobalParams.mixSelectInfo.setSfp_lose(!GlobalParams.mixSelectInfo
							.isSfp_lose());
					holder.mix_spf_lose
							.setTextColor(GlobalParams.mixSelectInfo.isSfp_lose() ? selectColor
									: defaultColor);
					holder.mix_spf_lose
							.setBackgroundResource(GlobalParams.mixSelectInfo.isSfp_lose() ? selectred
									: defaultbg);
				}
			});
		}

		// The three handicap options have no null check and are always rebound as clickable
		// toggles.
		holder.mix_rqspf_win.setText("主胜" + football.getSpf2().getWinLPC());
		holder.mix_rqspf_ping.setText("平" + football.getSpf2().getPingLPC());
		holder.mix_rqspf_lose.setText("主负" + football.getSpf2().getLoseLPC());
		holder.mix_rqspf_win.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.mixSelectInfo.setRqsfp_win(!GlobalParams.mixSelectInfo
						.isRqsfp_win());
				holder.mix_rqspf_win
						.setTextColor(GlobalParams.mixSelectInfo.isRqsfp_win() ? selectColor
								: defaultColor);
				holder.mix_rqspf_win
						.setBackgroundResource(GlobalParams.mixSelectInfo.isRqsfp_win() ? selectred
								: defaultbg);
			}
		});
		holder.mix_rqspf_ping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.mixSelectInfo.setRqsfp_ping(!GlobalParams.mixSelectInfo
						.isRqsfp_ping());
				holder.mix_rqspf_ping
						.setTextColor(GlobalParams.mixSelectInfo.isRqsfp_ping() ? selectColor
								: defaultColor);
				holder.mix_rqspf_ping
						.setBackgroundResource(GlobalParams.mixSelectInfo.isRqsfp_ping() ? selectred
								: defaultbg);
			}
		});
		holder.mix_rqspf_lose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalParams.mixSelectInfo.setRqsfp_lose(!GlobalParams.mixSelectInfo
						.isRqsfp_lose());
				holder.mix_rqspf_lose
						.setTextColor(GlobalParams.mixSelectInfo.isRqsfp_lose() ? selectColor
								: defaultColor);
				holder.mix_rqspf_lose
						.setBackgroundResource(GlobalParams.mixSelectInfo.isRqsfp_lose() ? selectred
								: defaultbg);
			}
		});

		// The three score grids use MixDialogScoreAdapter with 1, 2 and 3, bound to the win, draw
		// and lose grids. They follow the same select-all rules as the score dialog but write into
		// mixSelectInfo's lists.
		final MixDialogScoreAdapter winAdapter = new MixDialogScoreAdapter(
				getActivity(), football, 1);
		holder.mix_win_gridview.setAdapter(winAdapter);
		holder.mix_win_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						boolean isClick = GlobalParams.mixSelectInfo
								.getWinSelect().get(position);
						// Select-all for the mixed win grid: a new 14-slot list, all true or all
						// false depending on slot 13's old state, replaces the old one through
						// setWinSelect.
						if (position == 13) {
							List<Boolean> winSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 14; i++) {
								if (isClick) {
									winSelect.add(false);
								} else {
									winSelect.add(true);
								}
							}
							GlobalParams.mixSelectInfo.setWinSelect(winSelect);
							winAdapter.notifyDataSetChanged();
						} else {
							// Turning off one slot while select-all is on clears select-all too,
							// then the tapped slot is flipped in place.
							boolean allClick = GlobalParams.mixSelectInfo
									.getWinSelect().get(13);
							if (allClick && isClick) {
								GlobalParams.mixSelectInfo.getWinSelect()
										.remove(13);
								GlobalParams.mixSelectInfo.getWinSelect().add(
										13, false);
								winAdapter.notifyDataSetChanged();
							}
							GlobalParams.mixSelectInfo.getWinSelect().remove(
									position);
							GlobalParams.mixSelectInfo.getWinSelect().add(position,
									!isClick);
							goal_title
									.setTextColor(GlobalParams.mixSelectInfo
											.getWinSelect().get(position) ? selectColor
											: defaultColor);
							goal_lpc.setTextColor(GlobalParams.mixSelectInfo
									.getWinSelect().get(position) ? selectColor
									: defaultColor);
							view.setBackgroundResource(GlobalParams.mixSelectInfo
									.getWinSelect().get(position) ? selectred
									: defaultbg);

						}
					}
				});

		final MixDialogScoreAdapter pingAdapter = new MixDialogScoreAdapter(
				getActivity(), football, 2);
		holder.mix_ping_gridview.setAdapter(pingAdapter);
		holder.mix_ping_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						boolean isClick = GlobalParams.mixSelectInfo
								.getPingSelect().get(position);
						// Draw grid in the mixed dialog: 6 slots, slot 5 toggles all.
						if (position == 5) {
							List<Boolean> pingSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 6; i++) {
								if (isClick) {
									pingSelect.add(false);
								} else {
									pingSelect.add(true);
								}
							}
							GlobalParams.mixSelectInfo.setPingSelect(pingSelect);
							pingAdapter.notifyDataSetChanged();
						} else {
							boolean allClick = GlobalParams.mixSelectInfo
									.getPingSelect().get(5);
							if (allClick && isClick) {
								GlobalParams.mixSelectInfo.getPingSelect()
										.remove(5);
								GlobalParams.mixSelectInfo.getPingSelect().add(
										5, false);
								pingAdapter.notifyDataSetChanged();
							}
							GlobalParams.mixSelectInfo.getPingSelect().remove(
									position);
							GlobalParams.mixSelectInfo.getPingSelect().add(
									position, !isClick);
							goal_title
									.setTextColor(GlobalParams.mixSelectInfo
											.getPingSelect().get(position) ? selectColor
											: defaultColor);
							goal_lpc.setTextColor(GlobalParams.mixSelectInfo
									.getPingSelect().get(position) ? selectColor
									: defaultColor);
							view.setBackgroundResource(GlobalParams.mixSelectInfo
									.getPingSelect().get(position) ? selectred
									: defaultbg);
						}
					}
				});

		final MixDialogScoreAdapter loseAdapter = new MixDialogScoreAdapter(
				getActivity(), football, 3);
		holder.mix_lose_gridview.setAdapter(loseAdapter);
		holder.mix_lose_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						boolean isClick = GlobalParams.mixSelectInfo
								.getLoseSelect().get(position);
						// Lose grid in the mixed dialog: 14 slots, slot 13 toggles all.
						if (position == 13) {
							List<Boolean> loseSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 14; i++) {
								if (isClick) {
									loseSelect.add(false);
								} else {
									loseSelect.add(true);
								}
							}
							GlobalParams.mixSelectInfo.setLoseSelect(loseSelect);
							loseAdapter.notifyDataSetChanged();
						} else {
							boolean allClick = GlobalParams.mixSelectInfo
									.getLoseSelect().get(13);
							if (allClick && isClick) {
								GlobalParams.mixSelectInfo.getLoseSelect()
										.remove(13);
								GlobalParams.mixSelectInfo.getLoseSelect().add(
										13, false);
								loseAdapter.notifyDataSetChanged();
							}
							GlobalParams.mixSelectInfo.getLoseSelect().remove(
									position);
							GlobalParams.mixSelectInfo.getLoseSelect().add(
									position, !isClick);
							goal_title
									.setTextColor(GlobalParams.mixSelectInfo
											.getLoseSelect().get(position) ? selectColor
											: defaultColor);
							goal_lpc.setTextColor(GlobalParams.mixSelectInfo
									.getLoseSelect().get(position) ? selectColor
									: defaultColor);
							view.setBackgroundResource(GlobalParams.mixSelectInfo
									.getLoseSelect().get(position) ? selectred
									: defaultbg);

						}
					}
				});

		// Total-goals grid: 9 slots, with slot 8 as select-all.
		final MixDialogGoalAdapter goalAdapter = new MixDialogGoalAdapter(
				getActivity(), football);
		holder.mix_goal_gridview.setAdapter(goalAdapter);
		holder.mix_goal_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						boolean isClick = GlobalParams.mixSelectInfo
								.getGoalSelect().get(position);
						if (position == 8) {
							List<Boolean> goalSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 9; i++) {
								if (isClick) {
									goalSelect.add(false);
								} else {
									goalSelect.add(true);
								}
							}
							GlobalParams.mixSelectInfo.setGoalSelect(goalSelect);
							goalAdapter.notifyDataSetChanged();
						} else {
							boolean allClick = GlobalParams.mixSelectInfo
									.getGoalSelect().get(8);
							if (allClick && isClick) {
								GlobalParams.mixSelectInfo.getGoalSelect()
										.remove(8);
								GlobalParams.mixSelectInfo.getGoalSelect().add(
										8, false);
								goalAdapter.notifyDataSetChanged();
							}
							GlobalParams.mixSelectInfo.getGoalSelect().remove(
									position);
							GlobalParams.mixSelectInfo.getGoalSelect().add(position,
									!isClick);
							goal_title
									.setTextColor(GlobalParams.mixSelectInfo
											.getGoalSelect().get(position) ? selectColor
											: defaultColor);
							goal_lpc.setTextColor(GlobalParams.mixSelectInfo
									.getGoalSelect().get(position) ? selectColor
									: defaultColor);
							view.setBackgroundResource(GlobalParams.mixSelectInfo
									.getGoalSelect().get(position) ? selectred
									: defaultbg);
						}
					}
				});

		// Half/full-time grid: 10 slots, with slot 9 as select-all, the same size that
		// clearSelectState restores.
		final MixDialogHalfAdapter halfAdapter = new MixDialogHalfAdapter(
				getActivity(), football);
		holder.mix_half_gridview.setAdapter(halfAdapter);
		holder.mix_half_gridview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView goal_lpc = (TextView) view
								.findViewById(R.id.goal_lpc);
						TextView goal_title = (TextView) view
								.findViewById(R.id.goal_title);
						boolean isClick = GlobalParams.mixSelectInfo
								.getHalfSelect().get(position);
						if (position == 9) {
							List<Boolean> halfSelect = new ArrayList<Boolean>();
							for (int i = 0; i < 10; i++) {
								if (isClick) {
									halfSelect.add(false);
								} else {
									halfSelect.add(true);
								}
							}
							GlobalParams.mixSelectInfo.setHalfSelect(halfSelect);
							halfAdapter.notifyDataSetChanged();
						} else {
							boolean allClick = GlobalParams.mixSelectInfo
									.getHalfSelect().get(9);
							if (allClick && isClick) {
								GlobalParams.mixSelectInfo.getHalfSelect()
										.remove(9);
								GlobalParams.mixSelectInfo.getHalfSelect().add(
										9, false);
								halfAdapter.notifyDataSetChanged();
							}
							GlobalParams.mixSelectInfo.getHalfSelect().remove(
									position);
							GlobalParams.mixSelectInfo.getHalfSelect().add(position,
									!isClick);
							goal_title
									.setTextColor(GlobalParams.mixSelectInfo
											.getHalfSelect().get(position) ? selectColor
											: defaultColor);
							goal_lpc.setTextColor(GlobalParams.mixSelectInfo
									.getHalfSelect().get(position) ? selectColor
									: defaultColor);
							view.setBackgroundResource(GlobalParams.mixSelectInfo
									.getHalfSelect().get(position) ? selectred
									: defaultbg);
						}
					}
				});
		// Built once. The back key clears the staged mix data and returns false so the dialog
		// still closes.
		if (mixDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			mixDialog = builder.create();
			mixDialog.setView(mixview, 0, 0, 0, 0);
			mixDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// clear
						clearMixTempData();
					}
					return false;
				}
			});
		}
		mixDialog.show();

	}

	/**
	 * Shows one of two full-screen popups. Each is built once and reused; only focus, outside
	 * touch and position are set on every show.
	 */
	private void showWindow(View parent) {
		switch (parent.getId()) {
		case R.id.football_linearlayout_method:
			// 获取自定义布局文件football_popwindow_method.xml的视图
			int resId = R.layout.football_popwindow_method;
			if (popwindow_method == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				method_view = layoutInflater.inflate(resId, null);

				GridView pass_grid = (GridView) method_view
						.findViewById(R.id.pass_grid);
				// Pass and single grids get their own MethodAdapter, tagged 1 and 2, so only the
				// grid for the current mode highlights the current label.
				pass_grid
						.setAdapter(new MethodAdapter(passMethodName, 1));
				pass_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				pass_grid.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The mode is set before changeAdapter, and the label's text, not the grid
						// position, decides methodType. Example: tapping the second single-mode
						// label gives methodModeType 2 and methodType 2. The new mode reaches the
						// server only on the next fetch.
						methodModeType = 1;
						TextView t = (TextView) view
								.findViewById(R.id.method_item);
						football_textview_method.setText(t.getText());
						changeAdapter(t.getText().toString());
						popwindow_method.dismiss();
					}
				});

				GridView single_grid = (GridView) method_view
						.findViewById(R.id.single_grid);
				single_grid.setAdapter(new MethodAdapter(singleMethodName, 2));
				single_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				single_grid.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						methodModeType = 2;
						TextView t = (TextView) view
								.findViewById(R.id.method_item);
						football_textview_method.setText(t.getText());
						changeAdapter(t.getText().toString());
						popwindow_method.dismiss();
					}
				});
				popwindow_method = new MyPopupWindow(method_view,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Translucent black ARGB background behind the popup content.
				popwindow_method.setBackgroundDrawable(new ColorDrawable(
						0xb0000000));
			}
			popwindow_method.setFocusable(true);
			popwindow_method.setOutsideTouchable(true);
			popwindow_method.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

			break;
		case R.id.football_linearlayout_saishi:

			// 获取自定义布局文件
			int resId2 = R.layout.popwindow_saishi;
			if (popwindow_saishi == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				saishi_view = layoutInflater.inflate(resId2, null);
				MyGridView2 saishi_grid = (MyGridView2) saishi_view
						.findViewById(R.id.saishi_grid);
				saishi_grid.setAdapter(new SaiShiAdapter());
				saishi_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				saishi_grid.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Stores the tapped position as the index into saishiName. The label is
						// set before getFootBallData, because the request sends that label's text
						// as matchType.
						saishiModeType = position;
						TextView t = (TextView) view
								.findViewById(R.id.method_item);
						football_textview_saishi.setText(t.getText());
						popwindow_saishi.dismiss();
						getFootBallData();
					}
				});
				popwindow_saishi = new MyPopupWindow(saishi_view,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
				popwindow_saishi.setBackgroundDrawable(new ColorDrawable(
						0xb0000000));
			}
			popwindow_saishi.setFocusable(true);
			popwindow_saishi.setOutsideTouchable(true);
			popwindow_saishi.showAtLocation(parent, Gravity.CENTER, 0, 0);
			break;
		}

	}

	/**
	 * Maps a method label to methodType by exact string match, installs that play's adapter and
	 * expands every group. A label matching none of the literals, such as a "202" label, leaves
	 * methodType and the adapter unchanged.
	 */
	private void changeAdapter(String type) {
		if (type.equals("混合过关")) {
			methodType = 1;
			expandableList.setAdapter(expandableListAdapterMix);
			for (int i = 0; i < expandableListAdapterMix.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("胜平负")) {
			methodType = 2;
			expandableList.setAdapter(expandableListAdapterSPF);
			for (int i = 0; i < expandableListAdapterSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("让球胜平负")) {
			methodType = 3;
			expandableList.setAdapter(expandableListAdapterRQSPF);
			for (int i = 0; i < expandableListAdapterRQSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("进球")) {
			methodType = 4;
			expandableList.setAdapter(expandableListAdapterGoal);
			// The goal branch counts groups through the RQSPF adapter. All six adapters return
			// group.length, so the count is the same.
			for (int i = 0; i < expandableListAdapterRQSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("半全场")) {
			methodType = 5;
			expandableList.setAdapter(expandableListAdapterHalf);
			for (int i = 0; i < expandableListAdapterHalf.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		} else if (type.equals("比分")) {
			methodType = 6;
			expandableList.setAdapter(expandableListAdapterScore);
			for (int i = 0; i < expandableListAdapterScore.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}

		}

	}

	/**
	 * Builds the loading dialog on first use and restarts its animation on every show.
	 */
	public void showLodingDialog() {
		if (lodingDialog == null) {
			View lodingview = View.inflate(getActivity(),
					R.layout.dialog_custom, null);
			loding = (ImageView) lodingview.findViewById(R.id.loading_img);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity(), R.style.Dialog_bocop);
			lodingDialog = builder.create();
			lodingDialog.setView(lodingview, 0, 0, 0, 0);
		}
		Animation lodingAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.loading_animation);
		loding.startAnimation(lodingAnimation);
		lodingDialog.show();
	}

	/**
	 * Sends the current category label, pass mode and game number to the match engine in the
	 * background. On success it rebuilds the category names, date groups and match lists,
	 * redisplays the list for the current methodType and caches the data in GlobalParams.
	 */
	public void getFootBallData() {
		// "201" sends gameType 0 and "202" sends 1. Any other value falls back to 0.
		int type = 0;
		if (gameType.equals("201")) {
			type = 0;
		} else if (gameType.equals("202")) {
			type = 1;
		}
		Map<String, String> body = new HashMap<String, String>();
		body.put("matchType", football_textview_saishi.getText().toString());
		// Pass mode 1 goes out as "0", single mode 2 as "1".
		body.put("passType", (methodModeType - 1) + "");
		body.put("gameType", type + "");
		new MyHttpTask<Map<String, String>, MatchData>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(getActivity());
			}

			@Override
			protected MatchData doInBackground(Map<String, String>... params) {
				FootBallDataEnginImp imp = (FootBallDataEnginImp) BasicFactory
						.getFactory()
						.getInstance(FootBallDataEngin.class);
				// This fragment is passed as the OnHttpResult, so the engine can set error through
				// onHttpError before a null result is shown.
				return imp.getMatchData(params[0], GuessBallFragment.this);
			}

			@Override
			protected void onPostExecute(MatchData result) {
				PromptManager.closeProgressDialog();
				// The progress dialog is closed first, then the update stops if the fragment no
				// longer has an activity, since the UI work below needs one.
				if (getActivity() == null) {
					return;
				}
				if (result != null) {
					// Rebuilt from scratch so saishiModeType positions line up. Example: two
					// server match types give three entries, with the fixed all-categories label
					// at 0.
					saishiName.clear();
					saishiName.add("所有赛事");
					for (String s : result.getMatchType()) {
						saishiName.add(s);
					}
					group = result.getMatchDate();
					// The subclass hook runs after group is replaced but before childs is.
					initAdapter();
					if (gameType.equals("201")) {
						// The second argument selects the result layout: 0 for "201", 1 for "202".
						childs = FootBallData.getChild(result, 0);
						if (childs == null || childs.size() <= 0) {
							// A null or empty child list shows the empty notice and leaves the
							// previous adapter in place.
							game_empty.setVisibility(View.VISIBLE);
						} else {
							game_empty.setVisibility(View.GONE);
							setAdapterByMethodType(methodType);
						}
					} else if (gameType.equals("202")) {
						childs = FootBallData.getChild(result, 1);
						if (childs == null || childs.size() <= 0) {
							game_empty.setVisibility(View.VISIBLE);
						} else {
							game_empty.setVisibility(View.GONE);
							setAdapterByMethodType(methodType);
						}

					}
					// The notice dialog appears after every successful fetch, including category
					// changes.
					showInfoDialog();
					// Cached even when empty, so a later getNewData-false start restores exactly
					// this state.
					GlobalParams.footBallData = childs;
					GlobalParams.footGroup = group;
				} else {
					Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(body);
	}

	/**
	 * Numeric counterpart of changeAdapter, used after data loads. A methodType outside 1–6 leaves
	 * the current adapter untouched.
	 */
	private void setAdapterByMethodType(int methodType) {
		switch (methodType) {
		case 1:
			expandableList.setAdapter(expandableListAdapterMix);
			for (int i = 0; i < expandableListAdapterMix.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			break;
		case 2:
			expandableList.setAdapter(expandableListAdapterSPF);
			for (int i = 0; i < expandableListAdapterSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			break;
		case 3:
			expandableList.setAdapter(expandableListAdapterRQSPF);
			for (int i = 0; i < expandableListAdapterRQSPF.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			break;
		case 4:
			expandableList.setAdapter(expandableListAdapterGoal);
			for (int i = 0; i < expandableListAdapterGoal.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			break;
		case 5:
			expandableList.setAdapter(expandableListAdapterHalf);
			for (int i = 0; i < expandableListAdapterHalf.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			break;
		case 6:
			expandableList.setAdapter(expandableListAdapterScore);
			for (int i = 0; i < expandableListAdapterScore.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			break;
		}
	}

	/**
	 * Latest notice dialog. showInfoDialog builds a new one each time and overwrites this field,
	 * so the OK button closes the dialog it was created with.
	 */
	private AlertDialog infoDialog;

	/**
	 * The cancel button is hidden and its listener does nothing, so OK is the only button; a tap
	 * on it dismisses the dialog.
	 */
	private void showInfoDialog() {
		View content = View.inflate(getActivity(), R.layout.butian_dialog, null);
		TextView dialog_title = (TextView) content
				.findViewById(R.id.dialog_title);
		dialog_title.setText("提示");
		TextView dialog_info = (TextView) content
				.findViewById(R.id.dialog_info);
		dialog_info.setText("目前仅支持数据浏览，投注暂时未开放");
		final TextView dialog_ok = (TextView) content
				.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				infoDialog.dismiss();

			}
		});
		TextView dialog_cancle = (TextView) content
				.findViewById(R.id.dialog_cancle);
		dialog_cancle.setVisibility(View.GONE);
		dialog_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		infoDialog = builder.create();
		infoDialog.setView(content, 0, 0, 0, 0);
		infoDialog.show();
	}

	/**
	 * Category grid adapter over saishiName. It inflates a fresh row on every call and highlights
	 * the row at saishiModeType.
	 */
	public class SaiShiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return saishiName.size();
		}

		@Override
		public Object getItem(int position) {
			return saishiName.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getActivity(), R.layout.method_text_item,
					null);
			TextView method_item = (TextView) view
					.findViewById(R.id.method_item);
			method_item.setText(saishiName.get(position));
			if (saishiModeType == position) {
				method_item.setBackgroundResource(R.drawable.btn_bg_red);
			}
			return view;
		}

	}

	/**
	 * Method grid adapter. type says which mode the grid stands for (1 pass, 2 single). A row is
	 * highlighted only when that mode is active and its label equals the header text. Example: in
	 * single mode with the header showing the second single label, only that cell in the single
	 * grid turns red.
	 */
	public class MethodAdapter extends BaseAdapter {

		private String[] methodName;
		private int type;

		public MethodAdapter(String[] name, int type) {
			this.methodName = name;
			this.type = type;
		}

		@Override
		public int getCount() {
			return methodName.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getActivity(), R.layout.method_text_item,
					null);
			TextView method_item = (TextView) view
					.findViewById(R.id.method_item);
			method_item.setText(methodName[position]);
			if (type == methodModeType) {
				if (methodName[position].equals(football_textview_method
						.getText())) {
					method_item.setBackgroundResource(R.drawable.btn_bg_red);
				}
			}
			return view;
		}

		@Override
		public Object getItem(int position) {
			return methodName[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Adapter for the match list: groups are the date headers and children are the balls in
	 * childs. Child rows are built for the fragment's methodType at the time of binding.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {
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
		 * Group rows are recycled through GroupHolder. The header shows the date with the number
		 * of matches in that group, and the arrow follows the expanded state.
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

			gHolder.group_text.setText(group[groupPosition] + "   共"
					+ childs.get(groupPosition).size() + "场比赛可以投注");
			if (isExpanded) {
				gHolder.groupImageView.setImageResource(R.drawable.arrow);
			} else {
				gHolder.groupImageView.setImageResource(R.drawable.arrow_heng);
			}
			return convertView;
		}

		/**
		 * Binds one match row. The row is cast to FootBall, and convertView is inflated with the
		 * layout for the current methodType only when none is recycled. Every bind also rewrites
		 * the footer with the size of that play type's ticket list.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final FootBall football = (FootBall) childs.get(groupPosition).get(
					childPosition);
			final ChildHolder cHolder;
			// Only the holder fields for the layout chosen here are filled. The fields for other
			// layouts stay null.
			if (convertView == null) {
				cHolder = new ChildHolder();
				switch (methodType) {
				case 1:
					convertView = layoutInflater.inflate(
							R.layout.saishi_expandable_child_item, null);
					cHolder.hunhe_quanchang = (RelativeLayout) convertView
							.findViewById(R.id.hunhe_quanchang);
					cHolder.select_zhuma_text = (TextView) convertView
							.findViewById(R.id.select_zhuma_text);
					cHolder.one_arrow = (ImageView) convertView
							.findViewById(R.id.one_arrow);
					cHolder.two_arrow = (ImageView) convertView
							.findViewById(R.id.two_arrow);
					break;
				case 2: // 胜平负
					convertView = layoutInflater.inflate(
							R.layout.saishi_expandable_child_item2, null);
					cHolder.spf_rqspf = (RelativeLayout) convertView
							.findViewById(R.id.spf_rqspf);
					cHolder.rang_count = (TextView) convertView.findViewById(R.id.rang_count);
					// The plain win/draw/lose row shares its layout with the handicap row but
					// hides the handicap value.
					cHolder.rang_count.setVisibility(View.INVISIBLE);
					cHolder.spf_win = (TextView) convertView
							.findViewById(R.id.spf_win);
					cHolder.spf_ping = (TextView) convertView
							.findViewById(R.id.spf_ping);
					cHolder.spf_lose = (TextView) convertView
							.findViewById(R.id.spf_lose);
					break;
				case 3: // 让球胜平负
					convertView = layoutInflater.inflate(
							R.layout.saishi_expandable_child_item2, null);
					cHolder.spf_rqspf = (RelativeLayout) convertView
							.findViewById(R.id.spf_rqspf);
					cHolder.rang_count = (TextView) convertView.findViewById(R.id.rang_count);
					cHolder.spf_win = (TextView) convertView
							.findViewById(R.id.spf_win);
					cHolder.spf_ping = (TextView) convertView
							.findViewById(R.id.spf_ping);
					cHolder.spf_lose = (TextView) convertView
							.findViewById(R.id.spf_lose);
					break;
				case 4:
					convertView = layoutInflater.inflate(
							R.layout.saishi_expandable_child_item3, null);
					cHolder.jinqiu = (RelativeLayout) convertView
							.findViewById(R.id.jinqiu);
					cHolder.item_child_jinqiu_gridview = (GridView) convertView
							.findViewById(R.id.item_child_jinqiu_gridview);
					cHolder.item_child_jinqiu_gridview
							.setVerticalScrollBarEnabled(false);
					break;
				case 5:
					convertView = layoutInflater.inflate(
							R.layout.saishi_expandable_child_item4, null);
					cHolder.half = (RelativeLayout) convertView
							.findViewById(R.id.half);
					cHolder.item_child_half_gridview = (GridView) convertView
							.findViewById(R.id.item_child_half_gridview);
					cHolder.item_child_half_gridview
							.setVerticalScrollBarEnabled(false);
					break;
				case 6:
					convertView = layoutInflater.inflate(
							R.layout.saishi_expandable_child_item, null);
					cHolder.hunhe_quanchang = (RelativeLayout) convertView
							.findViewById(R.id.hunhe_quanchang);
					cHolder.select_zhuma_text = (TextView) convertView
							.findViewById(R.id.select_zhuma_text);
					cHolder.one_arrow = (ImageView) convertView
							.findViewById(R.id.one_arrow);
					cHolder.two_arrow = (ImageView) convertView
							.findViewById(R.id.two_arrow);
					break;
				}
				// These four views are looked up for every layout, so every child layout must
				// contain these ids.
				cHolder.child_saishi_type_text = (TextView) convertView
						.findViewById(R.id.child_saishi_type_text);
				cHolder.child_date_text = (TextView) convertView
						.findViewById(R.id.child_date_text);
				cHolder.child_countdown_text = (TextView) convertView
						.findViewById(R.id.child_countdown_text);
				cHolder.VS_team = (TextView) convertView
						.findViewById(R.id.VS_team);
				convertView.setTag(cHolder);
			} else {
				cHolder = (ChildHolder) convertView.getTag();
			}

			cHolder.child_saishi_type_text.setText(football
					.getCompetitionType());
			Color.parseColor(football.getGameColor());
			cHolder.child_date_text.setText(football.getDate());
			cHolder.child_countdown_text.setText(football.getCountDown());
			cHolder.VS_team.setText(football.getVS_team());
			switch (methodType) {
			case 1: // 混合过关
				// Mixed rows open the mix dialog on tap instead of toggling anything inline.
				cHolder.hunhe_quanchang.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showMixDialog(football);
					}
				});

				if (mixIsSelect(football)) {
					String info = getMixSelectString(football);
					// The summary string from the subclass has its last character dropped, e.g.
					// "A,B," becomes "A,B", so it must be at least one character long.
					cHolder.select_zhuma_text.setText(info.substring(0,
							info.length() - 1));
					cHolder.select_zhuma_text.setTextColor(selectColor);
					cHolder.one_arrow.setVisibility(View.GONE);
					cHolder.two_arrow.setVisibility(View.GONE);
				} else {
					cHolder.select_zhuma_text.setText("选择注码");
					cHolder.select_zhuma_text.setTextColor(defaultColor);
					cHolder.hunhe_quanchang
							.setBackgroundResource(R.drawable.choose_icon);
					cHolder.one_arrow.setVisibility(View.VISIBLE);
					cHolder.two_arrow.setVisibility(View.VISIBLE);
				}
				// The footer shows the count from the ticket list when rows bind. An inline toggle
				// updates it only on the next bind.
				football_select_info.setText("已选择"
						+ BallBetTicket.mix.size() + "场");
				break;
			case 2: // 胜平负
				// Unsold options get default styling and are made non-clickable, because they
				// cannot be selected.
				if (football.getSpf1().getWinLPC() == null) {
					cHolder.spf_win.setText("未开售");
					cHolder.spf_win.setClickable(false);
					cHolder.spf_win.setTextColor(defaultColor);
					cHolder.spf_win.setBackgroundResource(defaultbg);
				} else {
					cHolder.spf_win.setClickable(true);
					cHolder.spf_win
							.setText("主胜" + football.getSpf1().getWinLPC());
					cHolder.spf_win
							.setTextColor(football.getSpf1().isWinSelect() ? selectColor
									: defaultColor);
					cHolder.spf_win
							.setBackgroundResource(football.getSpf1()
									.isWinSelect() ? selectred : defaultbg);
					// A tap flips the flag on the match itself, restyles only this cell, then
					// calls addTicket so the ticket store follows the new state.
					cHolder.spf_win.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							football.getSpf1().setWinSelect(
									!football.getSpf1().isWinSelect());
							cHolder.spf_win
									.setTextColor(football.getSpf1()
											.isWinSelect() ? selectColor
											: defaultColor);
							cHolder.spf_win
									.setBackgroundResource(football.getSpf1()
											.isWinSelect() ? selectred
											: defaultbg);
							addTicket(football);
						}
					});
				}

				if (football.getSpf1().getPingLPC() == null) {
					cHolder.spf_ping.setText("未开售");
					cHolder.spf_ping.setClickable(false);
					cHolder.spf_ping.setTextColor(defaultColor);
					cHolder.spf_ping.setBackgroundResource(defaultbg);
				} else {
					cHolder.spf_ping.setClickable(true);
					cHolder.spf_ping.setText("平"
							+ football.getSpf1().getPingLPC());
					cHolder.spf_ping
							.setTextColor(football.getSpf1().isPingSelect() ? selectColor
									: defaultColor);
					cHolder.spf_ping
							.setBackgroundResource(football.getSpf1()
									.isPingSelect() ? selectred : defaultbg);
					cHolder.spf_ping.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							football.getSpf1().setPingSelect(
									!football.getSpf1().isPingSelect());
							cHolder.spf_ping
									.setTextColor(football.getSpf1()
											.isPingSelect() ? selectColor
											: defaultColor);
							cHolder.spf_ping
									.setBackgroundResource(football.getSpf1()
											.isPingSelect() ? selectred
											: defaultbg);
							addTicket(football);
						}
					});
				}

				if (football.getSpf1().getLoseLPC() == null) {
					cHolder.spf_lose.setText("未开售");
					cHolder.spf_lose.setClickable(false);
					cHolder.spf_lose.setTextColor(defaultColor);
					cHolder.spf_lose.setBackgroundResource(defaultbg);
				} else {
					cHolder.spf_lose.setClickable(true);
					cHolder.spf_lose.setText("主负"
							+ football.getSpf1().getLoseLPC());
					cHolder.spf_lose
							.setTextColor(football.getSpf1().isLoseSelect() ? selectColor
									: defaultColor);
					cHolder.spf_lose
							.setBackgroundResource(football.getSpf1()
									.isLoseSelect() ? selectred : defaultbg);
					cHolder.spf_lose.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							football.getSpf1().setLoseSelect(
									!football.getSpf1().isLoseSelect());
							cHolder.spf_lose
									.setTextColor(football.getSpf1()
											.isLoseSelect() ? selectColor
											: defaultColor);
							cHolder.spf_lose
									.setBackgroundResource(football.getSpf1()
											.isLoseSelect() ? selectred
											: defaultbg);
							addTicket(football);
						}
					});
				}				

				football_select_info.setText("已选择"
						+ BallBetTicket.spf.size() + "场");
				break;
			case 3: // 让球胜平负
				// Handicap rows show all three options without an on-sale check, plus the handicap
				// value coloured by sign.
				cHolder.spf_win.setText("主胜" + football.getSpf2().getWinLPC());
				cHolder.spf_win
						.setTextColor(football.getSpf2().isWinSelect() ? selectColor
								: defaultColor);
				cHolder.spf_win
						.setBackgroundResource(football.getSpf2().isWinSelect() ? selectred
								: defaultbg);
				cHolder.spf_ping.setText("平" + football.getSpf2().getPingLPC());
				cHolder.spf_ping
						.setTextColor(football.getSpf2().isPingSelect() ? selectColor
								: defaultColor);
				cHolder.spf_ping
						.setBackgroundResource(football.getSpf2().isPingSelect() ? selectred
								: defaultbg);
				cHolder.spf_lose.setText("主负"
						+ football.getSpf2().getLoseLPC());
				cHolder.spf_lose
						.setTextColor(football.getSpf2().isLoseSelect() ? selectColor
								: defaultColor);
				cHolder.spf_lose
						.setBackgroundResource(football.getSpf2().isLoseSelect() ? selectred
								: defaultbg);
				cHolder.rang_count.setText(football.getSpf2().getRang() + "");
				if (football.getSpf2().getRang() < 0) {
					cHolder.rang_count.setTextColor(getResources().getColor(R.color.dialog_btn_bg_green));
				} else {
					cHolder.rang_count.setTextColor(getResources().getColor(R.color.football_saishi_type_bg));
				}
				
				cHolder.spf_win.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						football.getSpf2().setWinSelect(
								!football.getSpf2().isWinSelect());
						cHolder.spf_win
								.setTextColor(football.getSpf2().isWinSelect() ? selectColor
										: defaultColor);
						cHolder.spf_win
								.setBackgroundResource(football.getSpf2()
										.isWinSelect() ? selectred : defaultbg);
						addTicket(football);
					}
				});
				cHolder.spf_ping.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						football.getSpf2().setPingSelect(
								!football.getSpf2().isPingSelect());
						cHolder.spf_ping
								.setTextColor(football.getSpf2().isPingSelect() ? selectColor
										: defaultColor);
						cHolder.spf_ping
								.setBackgroundResource(football.getSpf2()
										.isPingSelect() ? selectred : defaultbg);
						addTicket(football);
					}
				});
				cHolder.spf_lose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						football.getSpf2().setLoseSelect(
								!football.getSpf2().isLoseSelect());
						cHolder.spf_lose
								.setTextColor(football.getSpf2().isLoseSelect() ? selectColor
										: defaultColor);
						cHolder.spf_lose
								.setBackgroundResource(football.getSpf2()
										.isLoseSelect() ? selectred : defaultbg);
						addTicket(football);
					}
				});
				football_select_info.setText("已选择"
						+ BallBetTicket.rqspf.size() + "场");
				break;
			case 4: // 进球
				// A new GoalAdapter per bind. State lives in the match's own 9-slot list, where
				// slot 8 toggles all, and addTicket runs after every change in both branches.
				final GoalAdapter goaladapter = new GoalAdapter(getActivity(),
						football);
				cHolder.item_child_jinqiu_gridview.setAdapter(goaladapter);
				cHolder.item_child_jinqiu_gridview
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								boolean isClick = football.getDemo().get(position);
								TextView goal_title = (TextView) view
										.findViewById(R.id.goal_title);
								TextView goal_lpc = (TextView) view
										.findViewById(R.id.goal_lpc);
								System.out.println(football.getVS_team()
										+ "---position" + position);
								if (position == 8) {
									List<Boolean> goalDemo = new ArrayList<Boolean>();
									for (int i = 0; i < 9; i++) {
										if (isClick) {
											goalDemo.add(false);
										} else {
											goalDemo.add(true);
										}
									}
									football.setDemo(goalDemo);
									goaladapter.notifyDataSetChanged();
									addTicket(football);
								} else {
									boolean allClick = football.getDemo()
											.get(8);
									// Turning off one goal slot while select-all is on also clears
									// slot 8, then the tapped slot is flipped in place.
									if (allClick && isClick) {
										football.getDemo().remove(8);
										football.getDemo().add(8, false);
										goaladapter.notifyDataSetChanged();
									}
									football.getDemo().remove(position);
									football.getDemo().add(position, !isClick);
									view.setBackgroundResource(football
											.getDemo().get(position) ? selectred
											: defaultbg);

									goal_title
											.setTextColor(football.getDemo()
													.get(position) ? selectColor
													: defaultColor);
									goal_lpc.setTextColor(football.getDemo()
											.get(position) ? selectColor
											: defaultColor);
									addTicket(football);
								}
							}
						});
				football_select_info.setText("已选择"
						+ BallBetTicket.goal.size() + "场");
				break;
			case 5:
				// Half/full-time row: 10 slots in getHalfDemo, with slot 9 as select-all, same
				// rules as the goal grid.
				final HalfResultAdapter halfAdapter = new HalfResultAdapter(
						getActivity(), football);
				cHolder.item_child_half_gridview.setAdapter(halfAdapter);
				cHolder.item_child_half_gridview
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								boolean isClick = football.getHalfDemo().get(
										position);
								TextView goal_title = (TextView) view
										.findViewById(R.id.goal_title);
								TextView goal_lpc = (TextView) view
										.findViewById(R.id.goal_lpc);
								if (position == 9) {
									List<Boolean> halfDemo = new ArrayList<Boolean>();
									for (int i = 0; i < 10; i++) {
										if (isClick) {
											halfDemo.add(false);
										} else {
											halfDemo.add(true);
										}
									}
									football.setHalfDemo(halfDemo);
									halfAdapter.notifyDataSetChanged();
									addTicket(football);
								} else {
									boolean allClick = football.getHalfDemo()
											.get(9);
									if (allClick && isClick) {
										football.getHalfDemo().remove(9);
										football.getHalfDemo().add(9, false);
										halfAdapter.notifyDataSetChanged();
									}

									football.getHalfDemo().remove(position);
									football.getHalfDemo().add(position, !isClick);
									view.setBackgroundResource(football
											.getHalfDemo().get(position) ? selectred
											: defaultbg);
									goal_title
											.setTextColor(football.getHalfDemo()
													.get(position) ? selectColor
													: defaultColor);
									goal_lpc.setTextColor(football
											.getHalfDemo().get(position) ? selectColor
											: defaultColor);
									addTicket(football);
								}
							}
						});
				football_select_info.setText("已选择"
						+ BallBetTicket.half.size() + "场");
				break;
			case 6:
				// Score rows open the score dialog on tap. The summary follows the same
				// last-character trimming as mixed rows.
				cHolder.hunhe_quanchang.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showScoreDialog(football);
					}
				});
				if (scoreIsSelect(football)) {
					String info = getScoreSelectString(football);
					cHolder.select_zhuma_text.setText(info.substring(0,
							info.length() - 1));
					cHolder.select_zhuma_text.setTextColor(selectColor);
					cHolder.hunhe_quanchang
							.setBackgroundResource(R.drawable.choose_icon);
					cHolder.one_arrow.setVisibility(View.GONE);
					cHolder.two_arrow.setVisibility(View.GONE);
				} else {
					cHolder.select_zhuma_text.setTextColor(defaultColor);
					cHolder.select_zhuma_text.setText("选择注码");
					cHolder.hunhe_quanchang
							.setBackgroundResource(R.drawable.choose_icon);
					cHolder.one_arrow.setVisibility(View.VISIBLE);
					cHolder.two_arrow.setVisibility(View.VISIBLE);
				}
				football_select_info.setText("已选择"
						+ BallBetTicket.score.size() + "场");
				break;
			}

			return convertView;
		}

		/**
		 * Children are not selectable as list items; taps are handled by the listeners inside each
		 * row.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

	/**
	 * View holder for match rows. Which fields are set depends on the methodType when the row was
	 * inflated.
	 */
	private static class ChildHolder {
		private TextView rang_count;
		private ImageView one_arrow;
		private ImageView two_arrow;
		private TextView child_saishi_type_text;
		private TextView child_date_text;
		private TextView child_countdown_text;
		private TextView VS_team;
		private RelativeLayout hunhe_quanchang;
		private RelativeLayout spf_rqspf;
		private TextView spf_win;
		private TextView spf_ping;
		private TextView spf_lose;
		private RelativeLayout jinqiu;
		private GridView item_child_jinqiu_gridview;
		private RelativeLayout half;
		private TextView select_zhuma_text;
		private GridView item_child_half_gridview;
	}

	/**
	 * View holder for date header rows: the header text and the expand arrow.
	 */
	public static class GroupHolder {
		public TextView group_text;
		public ImageView groupImageView;
	}

	/**
	 * View holder for the shared mix dialog view, stored in that view's tag.
	 */
	private class MixHolder {
		private TextView method_mix_title_ok;
		private TextView method_mix_title_cancel;
		private TextView mix_spf_win;
		private TextView mix_spf_ping;
		private TextView mix_spf_lose;
		private TextView mix_rqspf_win;
		private TextView mix_rqspf_ping;
		private TextView mix_rqspf_lose;
		private TextView mix_team_info;
		private TextView mix_rq_rang_count;
		private MyGridView2 mix_win_gridview;
		private MyGridView2 mix_ping_gridview;
		private MyGridView2 mix_lose_gridview;
		private MyGridView2 mix_goal_gridview;
		private MyGridView2 mix_half_gridview;
	}

	/**
	 * View holder for the shared score dialog view, stored in that view's tag.
	 */
	private static class ScoreHolder {
		private TextView method_score_title_ok;
		private TextView method_score_title_cancel;
		private TextView score_team_info;
		private MyGridView2 score_win_gridview;
		private MyGridView2 score_ping_gridview;
		private MyGridView2 score_lose_gridview;
	}

	/**
	 * setGameType runs first so gameType is ready for everything after initView. The
	 * pull-to-refresh view's first child is cast to LoadingLayout, which throws if that child is
	 * of another class.
	 */
	public void initImp() {
		setGameType();
		setButtomColor(ball_buttom_relative);
		setHeaderColor((LoadingLayout) PTexpandableList.getChildAt(0));
	}

	/********** ABSTRACT METHOD ***********/
	public abstract void setGameType();

	/**
	 * Receives the first child of the pull-to-refresh view, cast to LoadingLayout by initImp.
	 */
	public abstract void setHeaderColor(LoadingLayout mPullRefreshListProxy);

	/**
	 * Receives the bottom bar view bound from ball_buttom_relative.
	 */
	public abstract void setButtomColor(RelativeLayout ball_buttom_relative);

	public abstract void showBallMixDialog(Ball ball);

	public abstract void showBallScoreDialog(Ball ball);

	/**
	 * Called from onStart when getNewData is true, just before BallBetTicket.clearAll.
	 */
	public abstract void clearAllSelectState();

	/**
	 * Called from the mix dialog's confirm, cancel and back key. It undoes what initTempData
	 * staged in GlobalParams.mixSelectInfo.
	 */
	public abstract void clearMixTempData();

	// 选中方式监听方法
	public abstract void addTicket(Ball football);

	/**
	 * Opens the method chooser for "202", whose method labels are not handled by showWindow's
	 * popup.
	 */
	public abstract void methodWindow(View parent);

	/**
	 * Called by onPostExecute after group is replaced and before childs is rebuilt from the
	 * result.
	 */
	public abstract void initAdapter();

	// init DIALOG TEMP DATA
	public abstract void initTempData(Ball football);

	// fill domain by TEMP DATA
	public abstract void fillDomainByMixTempData(Ball football);

	/**
	 * Called on score confirm while the GlobalParams temp lists still hold the staged picks, which
	 * clearScoreTempData empties right after.
	 */
	public abstract void fillDomainByScoreTempData(Ball football);

	/**
	 * 混合过关是判断选择标示如果选中就返回true,否则返回false
	 */
	public abstract Boolean mixIsSelect(Ball football);

	/**
	 * 比分是判断选择标示如果选中就返回true,否则返回false
	 */
	public abstract Boolean scoreIsSelect(Ball football);

	public abstract boolean otherMethodSelect(Ball football);

	public abstract void setImage(View grid);

	/**
	 * The result must have at least one character, because getChildView drops the last character
	 * before showing it.
	 */
	public abstract String getMixSelectString(Ball football);

	/**
	 * Same contract as getMixSelectString: non-empty, with the last character trimmed by
	 * getChildView.
	 */
	public abstract String getScoreSelectString(Ball football);

	/**
	 * A non-null message replaces the stored one for the next null result. A null message keeps
	 * the previous text.
	 */
	@Override
	public void onHttpError(String error) {
		if (error != null) {
			this.error = error;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
