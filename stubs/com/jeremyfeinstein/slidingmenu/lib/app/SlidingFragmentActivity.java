// Stand-in for the SlidingMenu library's SlidingFragmentActivity (the library is not served by any
// registry): a support-v4 FragmentActivity whose content view sits in a SlidingMenu together with
// the behind (menu) view; the back key closes an open menu first.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;
	private boolean attached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// attached to the window only by setContentView, so that window features can still be
		// requested after this
		slidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
		if (!attached) {
			attached = true;
			super.setContentView(slidingMenu);
		}
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			super.onBackPressed();
		}
	}
}
