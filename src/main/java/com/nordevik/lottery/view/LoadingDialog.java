/*
 * Loading indicator dialog that takes its content from dialog_custom with the Dialog_bocop style
 * and spins loading_img while the dialog is shown.
 */
package com.nordevik.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lornera.electricity.R;

/**
 * 加载中对话框：无标题的透明对话框，中间一个转动的图标。
 */
public class LoadingDialog extends Dialog {
	private ImageView loadingImg;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_bocop);
		setContentView(R.layout.dialog_custom);
		loadingImg = (ImageView) findViewById(R.id.loading_img);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The animation starts on each show and is cleared in onStop, so a dialog shown again
		// spins from the beginning.
		loadingImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
	}

	@Override
	protected void onStop() {
		loadingImg.clearAnimation();
		super.onStop();
	}
}
