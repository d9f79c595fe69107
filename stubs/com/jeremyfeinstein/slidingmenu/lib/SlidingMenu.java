// Stand-in for the SlidingMenu library's SlidingMenu view (the library is not served by any
// registry), written from the app's calls: a FrameLayout holding the content, a behind (menu) view
// and a secondary menu view. A menu opens over the content on its side, taking the width less the
// behind offset; the strip of content left showing is dimmed (fade degree) and a tap on it, or the
// back key (SlidingFragmentActivity), closes the menu. The menus open and close by calls only:
// touch mode, sliding enabled and ignored views (which steer the library's swipe) are only stored.
package com.jeremyfeinstein.slidingmenu.lib;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The behind view sits on the left, on the right, or on the left with the secondary on the right. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_FULLSCREEN = 1;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private boolean slidingEnabled = true;
	private final List<View> ignoredViews = new ArrayList<View>();
	private int behindOffset;
	private float fadeDegree;
	private int shadowWidth;
	private Drawable shadow;
	private Drawable secondaryShadow;

	private View content;
	private View behind;
	private View secondary;
	/** Lies over the content while a menu shows: dims it and closes the menu when tapped. */
	private final View veil;

	public SlidingMenu(Context context) {
		super(context);
		veil = new View(context);
		veil.setVisibility(GONE);
		veil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		addView(veil, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The content goes beneath the veil and the menus. */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind = putMenu(behind, view);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondary = putMenu(secondary, LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	private View putMenu(View old, View view) {
		if (old != null) {
			removeView(old);
		}
		view.setVisibility(GONE);
		// taps on the menu stay in the menu
		view.setClickable(true);
		addView(view);
		place();
		return view;
	}

	/** Lays the behind view on the side the mode names and the secondary on the right. */
	private void place() {
		if (behind != null) {
			behind.setLayoutParams(side(mode == RIGHT));
		}
		if (secondary != null) {
			secondary.setLayoutParams(side(true));
		}
	}

	private LayoutParams side(boolean right) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (right) {
			lp.leftMargin = behindOffset;
		} else {
			lp.rightMargin = behindOffset;
		}
		return lp;
	}

	public void setMode(int mode) {
		this.mode = mode;
		place();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		place();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getResources().getDrawable(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	/** Opens the behind view on its side. */
	public void showMenu() {
		show(behind);
	}

	/** Opens the secondary menu on the right (the behind view when no secondary is set). */
	public void showSecondaryMenu() {
		show(secondary != null ? secondary : behind);
	}

	public void showContent() {
		show(null);
	}

	public boolean isMenuShowing() {
		return veil.getVisibility() == VISIBLE;
	}

	private void show(View menu) {
		if (behind != null) {
			behind.setVisibility(menu == behind ? VISIBLE : GONE);
		}
		if (secondary != null) {
			secondary.setVisibility(menu == secondary ? VISIBLE : GONE);
		}
		veil.setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
		veil.setVisibility(menu != null ? VISIBLE : GONE);
		invalidate();
	}

	/** Draws the shadow of the open menu along its edge with the content. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View menu = secondary != null && secondary.getVisibility() == VISIBLE ? secondary
				: behind != null && behind.getVisibility() == VISIBLE ? behind : null;
		Drawable d = menu == secondary ? secondaryShadow : shadow;
		if (menu == null || d == null || shadowWidth <= 0) {
			return;
		}
		if (menu.getLeft() > 0) {
			d.setBounds(menu.getLeft() - shadowWidth, 0, menu.getLeft(), getHeight());
		} else {
			d.setBounds(menu.getRight(), 0, menu.getRight() + shadowWidth, getHeight());
		}
		d.draw(canvas);
	}
}
