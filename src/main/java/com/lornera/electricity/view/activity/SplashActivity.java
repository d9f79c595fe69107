/*
 * Shows a three-page swipeable welcome gallery and moves on to MainActivity once the user has
 * stayed on the last page for two seconds. initView stores the first-install flag before setting
 * the layout, and initData builds the gallery from the three drawables. Selecting the last page
 * queues a delayed message on the handler, selecting any other page cancels it, and when the
 * message arrives the handler starts MainActivity and closes the splash.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.GalleryAdapter;
import com.lornera.electricity.view.custom.SingleGallery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动欢迎界面
 */
public class SplashActivity extends BaseActivity {
	private SingleGallery gallery;
	/**
	 * Each entry must be a bitmap drawable, because initData casts it to BitmapDrawable to get its
	 * Bitmap.
	 */
	private final int[] page= {R.drawable.adpage1, R.drawable.adpage2, R.drawable.adpage3};
	private final List<Bitmap> pageViews = new ArrayList<Bitmap>();

	private GalleryAdapter gallaryadapter;

	@Override
	public void onClick(View v) {
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			startActivity(new Intent(SplashActivity.this, MainActivity.class));
			back();
		};
	};

	private String mPageName ="SplashActivity";

	@Override
	protected void initView() {

		Utility.saveIntToMainSP(SplashActivity.this, ComParams.KEY_FIRST_INSTALL, 1);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void initData() {
		
		gallery = (SingleGallery) findViewById(R.id.mygallery);

		for (int i = 0; i < page.length; i++)
		{
			pageViews.add(i, ((BitmapDrawable)getResources().getDrawable(page[i])).getBitmap());
		}
		gallaryadapter = new GalleryAdapter(SplashActivity.this,pageViews);
		
		gallery.setAdapter(gallaryadapter);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 2 is the last of the three pages; swiping there and back within 2000 ms
				// removes message 0 before it fires, so no navigation happens.
				if (position == 2) {
					handler.sendEmptyMessageDelayed(0, 2000);
				} else {
					handler.removeMessages(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
		
		@Override
		public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		}
		
		@Override
		public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		}
}
