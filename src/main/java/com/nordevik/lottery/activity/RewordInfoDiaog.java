/*
 * Shows the prize outcome from the intent's "reword" extra in a full-screen activity that closes
 * on the first touch. A zero amount, which is also the default when the extra is missing, centres
 * the layout, hides the amount text and shows a no-reward image sliding in from the top. Any other
 * amount is written into the text and zoomed in.
 */
package com.nordevik.lottery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class RewordInfoDiaog extends Activity{
	private Animation anim;
	private ImageView info;
	
	/**
	 * Page name reported to the analytics agent from onResume and onPause.
	 */
	private String mPageName="lottery.RewordInfoDiaog";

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
		
		long reword = getIntent().getLongExtra("reword", 0);
		setContentView(R.layout.reword_info);
		initView(reword);
		
	}

	private void initView(long reword) {
		RelativeLayout reword_info_layout = (RelativeLayout) findViewById(R.id.reword_info_linearlayout);
		info = (ImageView) findViewById(R.id.reword_info);
		TextView rewordText = (TextView) findViewById(R.id.reword_info_text);
		
		if(reword == 0){
			// CENTER_IN_PARENT is added to the layout's existing params, so the block sits in the
			// middle once its text is hidden.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reword_info_layout.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			reword_info_layout.setLayoutParams(params);
			rewordText.setVisibility(View.GONE);
			info.setImageResource(R.drawable.result_tips_noreward);
			anim = AnimationUtils.loadAnimation(this, R.anim.in_translate_top);	
		}else{
			// For example, an amount of 120 shows 金额为120元.
			rewordText.setText("金额为"+reword+"元");
			anim = AnimationUtils.loadAnimation(this, R.anim.unzoom_in);	
		}
		reword_info_layout.startAnimation(anim);
		
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Finishing on ACTION_DOWN closes the page on first contact, without waiting for the
			// finger to lift; super still receives the event.
			finish();
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

}
