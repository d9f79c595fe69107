/*
 * Shows the drawn numbers for an issue under a full-screen scratch cover, and on leaving can show
 * the user's prize for that issue. onCreate binds the views and starts getRecordsByIssue; a
 * non-empty record list chains into getRewordsByIssue, whose reply sets isHint and reword. While
 * these requests run, onCreate sizes the cover to the screen and fills eight ball images from
 * GlobalParams.lastResult. After a reward reply, the first back press (button or system) opens
 * RewordInfoDiaog once, guarded by startReword. The next back press returns result code 50 and
 * closes. Both background tasks write the shared error field, and it is reset to null after each
 * toast.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.engin.GetRecordsByIssueEngin;
import com.nordevik.lottery.engin.GetRewardsByIssueEngin;
import com.nordevik.lottery.engin.imple.GetRecordsByIssueEnginImpl;
import com.nordevik.lottery.engin.imple.GetRewardsByIssueEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.view.ScratchTextView2;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScratchActivity2 extends BaseActivity {
	private ScratchTextView2 guagua;
	private ImageView guagua_imd;
	private ImageView guagua_back;
	private TextView guagua_text;
	private String issueNum;
	private Animation anim;
	
	//	提示语
	private String error = "服务器出错了";
	//	开奖号码
	private int resultCode = 0;
	//	奖球Id列表
	private HashMap<Integer, ImageView> imgViews = new HashMap<Integer, ImageView>();
	//	奖球图片列表
	private int[] imgs = new int[] {R.drawable.num_01,R.drawable.num_02,R.drawable.num_03,R.drawable.num_04,R.drawable.num_05,
									R.drawable.num_06,R.drawable.num_07,R.drawable.num_08,R.drawable.num_09,R.drawable.num_10,
			R.drawable.num_11,R.drawable.num_12,R.drawable.num_13,R.drawable.num_14,R.drawable.num_15,
			R.drawable.num_16,R.drawable.num_17,R.drawable.num_18,R.drawable.num_19,R.drawable.num_20};
	//	遍历奖球索引
	private int[] results;
	
	//	中奖金额
	private long reword = 0;
	//	判断是否开启中奖信息页面
	private boolean startReword = false;
	//	判断是否显示中奖结果
	private boolean isHint = false;
	//  弹出显示奖金信息对话框
	private AlertDialog rewordsdialog;
	
	/**
	 * Page name reported to the analytics agent from onResume and onPause.
	 */
	private  String mPageName="lottery.ScratchActivity2";
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guagua2);
		
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 获取屏幕的长宽
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		// Width and height are needed later to size the cover; the full metrics object is passed
		// to the scratch view.
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		int H = mDisplayMetrics.heightPixels;

		LogUtil.info(ScratchActivity2.class, "Width = " + W);
		LogUtil.info(ScratchActivity2.class, "Height = " + H);

		LogUtil.info(ScratchActivity2.class, "densityDpi = "
				+ mDisplayMetrics.densityDpi);

		initView();
		initListener();
		
		// The issue number from the "lastIssueNum" extra is used both for the two requests and for
		// the title text.
		String issue = getIntent().getStringExtra("lastIssueNum");
		//  查询本期投注记录，有投注再查中奖情况
		getRecordsByIssue(issue);
		//  设置刮刮乐遮罩宽高
		ViewGroup.LayoutParams layoutParams = guagua.getLayoutParams();
		// The cover is set to the full screen size in pixels, so it hides the whole page until it
		// is scratched or hidden.
		layoutParams.height = H;
		layoutParams.width = W;
		guagua.setLayoutParams(layoutParams);

		// 设置提示语加粗
		TextPaint tp = guagua_text.getPaint();
		
		guagua_text.setText("第"+issue+"期");
		tp.setFakeBoldText(true);

		guagua.initScratchCard(R.drawable.guagua_before1, 50, 1.0f,
				mDisplayMetrics);

		// GlobalParams.lastResult must have at most eight entries, one per key 0 to 7 in imgViews,
		// and each value must be from 1 to 20. A value maps to imgs[value - 1]; for example, 7
		// gives imgs[6], which is num_07.
		for (int n = 0; n < GlobalParams.lastResult.length; n++) {
			imgViews.get(n).setImageResource(
					imgs[GlobalParams.lastResult[n] - 1]);
		}
	}

	private void getRecordsByIssue(final String issue){
		/**
		 * 网络请求
		 */
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();

		// Asks for this user's records from the given issue, with amount 1 and type 1, for the
		// game id held by GameFragment.
		body.put("userName", GlobalParams.USERNAME);
		body.put("gameId", GameFragment.gameId);
		body.put("startIssue", issue);
		body.put("amount", 1);
		body.put("type", 1);
		body.put("token", GlobalParams.token);

		params.put("api", "getRecordsByIssue");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, List<Ticket>>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected List<Ticket> doInBackground(Map<String, Object>... params) {
				List<Ticket> result = null;

				GetRecordsByIssueEnginImpl complain = (GetRecordsByIssueEnginImpl) BasicFactory
						.getFactory()
						.getInstance(GetRecordsByIssueEngin.class);
				try {
					result = complain.getRecodesByIssue(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}

				return result;
			}

			// A null result means the request failed. An empty list means no bets, so no reward
			// query runs, isHint stays false, and back simply closes.
			protected void onPostExecute(List<Ticket> result) {
				if (result != null) {
					if (result.size() != 0) {
						//  获取中奖状况
						getRewordsByIssue(issue);
					}
				} else {
					// 请求失败
					if (error != null) {
						// Here the engine's own message is shown as is, unlike in the reward
						// query.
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
	
	private void getRewordsByIssue(final String issue) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();

		body.put("userName", GlobalParams.USERNAME);
		body.put("issueNum", issue);
		// Unlike the records query, the game id here is the fixed string "K520", and every body
		// value is a String.
		body.put("gameId", "K520");
		body.put("token", GlobalParams.token);

		params.put("api", "getRewardsByIssue");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, Long>() {

			@Override
			protected Long doInBackground(Map<String, Object>... params) {
				Long result = null;
				try {
					GetRewardsByIssueEnginImpl complain = (GetRewardsByIssueEnginImpl) BasicFactory
					.getFactory().getInstance(GetRewardsByIssueEngin.class);
					result = complain.getRewardsByIssue(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return result;
			}
			@Override
			protected void onPostExecute(Long result) {
				// isHint becomes true for any reply, including 0, so a zero reply still opens the
				// reward page, which then shows the no-reward image.
				isHint = result != null;
				if (result == null) {
					// 请求失败
					if (error != null) {

						Toast.makeText(GlobalParams.CONTEXT, "查询中奖情况失败", Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
					//	中奖状况为未中奖时不记录中奖金额
				} else if(result != 0){
					// reword stays at its initial 0 when the reply is 0.
					reword = result;
				}

			}

		}.execute(params);

	}

	@Override
	public void initView() {
		guagua_text = (TextView) findViewById(R.id.guagua_text);
		guagua = (ScratchTextView2) findViewById(R.id.guagua);
		guagua_imd = (ImageView) findViewById(R.id.guagua_imd);
		guagua_back = (ImageView) findViewById(R.id.guagua_back);

		ImageView guagua_ball_01 = (ImageView) findViewById(R.id.guagua_ball_01);
		ImageView guagua_ball_02 = (ImageView) findViewById(R.id.guagua_ball_02);
		ImageView guagua_ball_03 = (ImageView) findViewById(R.id.guagua_ball_03);
		ImageView guagua_ball_04 = (ImageView) findViewById(R.id.guagua_ball_04);
		ImageView guagua_ball_05 = (ImageView) findViewById(R.id.guagua_ball_05);
		ImageView guagua_ball_06 = (ImageView) findViewById(R.id.guagua_ball_06);
		ImageView guagua_ball_07 = (ImageView) findViewById(R.id.guagua_ball_07);
		ImageView guagua_ball_08 = (ImageView) findViewById(R.id.guagua_ball_08);

		// Keys 0 to 7 match the positions in GlobalParams.lastResult that onCreate reads.
		imgViews.put(0, guagua_ball_01);
		imgViews.put(1, guagua_ball_02);
		imgViews.put(2, guagua_ball_03);
		imgViews.put(3, guagua_ball_04);
		imgViews.put(4, guagua_ball_05);
		imgViews.put(5, guagua_ball_06);
		imgViews.put(6, guagua_ball_07);
		imgViews.put(7, guagua_ball_08);
	}

	@Override
	public void initListener() {
		if (guagua_imd != null && guagua_back != null) {
			guagua_imd.setOnClickListener(this);
			guagua_back.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guagua_back:
			LogUtil.info(ScratchActivity2.class, "-----------GlobalParams.isPurchase----" +
					GlobalParams.isPurchase);
			
			// For example, if the reward reply has arrived, the first press opens the reward page
			// and sets startReword. The second press takes the else branch and finishes with 50.
			if (!startReword && isHint) {
				startRewordActivity();
			} else {
				setResult(50);
				finish();
				
			}
			break;
		case R.id.guagua_imd:
			// Hiding the cover reveals the numbers without scratching.
			guagua.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}

	}
	@Override
	public void onBackPressed() {
		LogUtil.info(ScratchActivity2.class, "-----------GlobalParams.isPurchase----" +
				GlobalParams.isPurchase);
		
		// Same rule as the back button in onClick: show the reward page once, then leave with
		// result 50.
		if (!startReword && isHint) {
			startRewordActivity();
		} else {
			setResult(50);
			super.onBackPressed();
		}
	}
	private void startRewordActivity() {
		// 开启中奖信息页面
		Intent intent = new Intent();
		// reword is a long, which RewordInfoDiaog reads with getLongExtra and a default of 0.
		intent.putExtra("reword", reword);
		intent.setClass(this, RewordInfoDiaog.class);
		startActivity(intent);
		startReword = true;
	}
	
	private void showRewordInfoDialog() {
		AlertDialog.Builder netbuilder = new AlertDialog.Builder(this);
		View netview = View.inflate(this, R.layout.dialog_show_reword, null);
		
		rewordsdialog = netbuilder.create();
		rewordsdialog.setView(netview, 0, 0, 0, 0);
	}
	
	@Override
	protected void onDestroy() {
		isHint = false;
		// The scratch view is cleared before super.onDestroy, while the activity is still intact.
		guagua.clear();
		super.onDestroy();
	}

	
}
