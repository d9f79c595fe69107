/*
 * Builds an HYTrends chart in a Robolectric activity with a four-column banner, adds one row, and
 * checks the measured height and how many numbers get circled.
 */
package com.nordevik.trends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 走势图：号码按整项命中，刷新后新加的行量出高度. */
@RunWith(RobolectricTestRunner.class)
public class HYTrendsTest {

	/**
	 * Every cell is 40 wide and 30 high with text size 12; only value differs between columns.
	 */
	private static HYTrendGrid grid(String value) {
		HYTrendGrid g = new HYTrendGrid();
		g.value = value;
		g.width = 40;
		g.height = 30;
		g.txtSize = 12;
		return g;
	}

	@Test
	public void aNumberIsHitOnlyAsAWholeEntryAndAddedRowsAreMeasured() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		HYTrends trends = new HYTrends(a);
		Vector<HYTrendGrid> banner = new Vector<HYTrendGrid>();
		for (String value : new String[] { "期号", "1", "5", "11" }) {
			banner.add(grid(value));
		}
		trends.initBanner(banner, 2);
		a.setContentView(trends);
		shadowOf(Looper.getMainLooper()).idle();
		// With only the banner row the view measures to one cell height of 30.
		assertEquals(30, trends.getHeight());

		trends.addItem("001,11,5");
		trends.refresh();
		shadowOf(Looper.getMainLooper()).idle();
		// The added row adds 32 to the height, two more than a banner cell's 30.
		assertEquals(30 + 32, trends.getHeight());
		final int[] rings = new int[1];
		// This Canvas draws nothing and only counts drawCircle calls, so rings holds how many
		// numbers were circled.
		trends.draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				rings[0]++;
			}
		});
		// 5 and 11 are drawn; 1 is not, though "11" holds it
		assertEquals(2, rings[0]);
	}
}
