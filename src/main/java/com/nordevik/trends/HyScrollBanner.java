/*
 * Draws a single banner row in which each HYTrendGrid cell becomes a white circle outlined in the
 * cell's colour, with its value in bold sans-serif text in txtColor centred on top. Cells sit side
 * by side at i * (width + gridGap) along the top edge. initBanner must run first, because
 * onMeasure and onDraw read bannerGrid.
 */
package com.nordevik.trends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.lornera.electricity.R;

import java.util.Vector;

public class HyScrollBanner extends View {

	private Paint paint;
	private Vector<HYTrendGrid> bannerGrid;
	private float gridGap;
	private int totalWidth, totalHeight;
	public HyScrollBanner(Context ctx) {
		super(ctx);
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	public void initBanner(Vector<HYTrendGrid> bannerVec, float thisGridGap) {

		HYTrendGrid grid = bannerVec.get(0);
		// The Vector is kept by reference, so clearAll empties the caller's own Vector.
		bannerGrid = bannerVec;
		gridGap = thisGridGap;

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paints the background first so that the spaces around and between the circles show this
		// colour.
		canvas.drawColor(getResources().getColor(R.color.lightgray));
		drawRow(canvas, bannerGrid);

	}

	private void drawRow(Canvas canvas, Vector<HYTrendGrid> gridVec) {
		int len = gridVec.size();
		for (int i = 0; i < len; i++) {
			paint.setStyle(Style.STROKE);
			HYTrendGrid g = gridVec.get(i);
			paint.setColor(g.color);
			float rx = i * (g.width + gridGap);
			float ry = 0;
			float rr = rx + g.width;

		 
			// The radius is half the shorter side, using int division; for example, a 36 by 30
			// cell gets a radius of 15, so the circle fits inside the cell.
			float size;
			if (g.width > g.height) {
				size = g.height / 2;
			} else {
				size = g.width / 2;
			}
			// The white fill is drawn before the outline, so each circle covers the background and
			// the 2-pixel ring sits on its edge.
			paint.setStyle(Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(g.width / 2 + rx, g.height / 2 + ry, size, paint);
			paint.setStyle(Style.STROKE);
			paint.setColor(g.color);
			paint.setStrokeWidth(2);
			canvas.drawCircle(g.width / 2 + rx, g.height / 2 + ry, size, paint);
			Rect rect = new Rect();
			paint.setTextSize(g.txtSize);
			paint.getTextBounds(g.value, 0, g.value.length(), rect);
			int w = rect.width();
			int h = rect.height();
			// The text is centred using the measured bounds; ty is the baseline, set half the text
			// height below the centre.
			float tx = (g.width - w) / 2 + rx;
			float ty = (g.height + h) / 2 + ry;
			paint.setStyle(Style.FILL);
			paint.setColor(g.txtColor);
			paint.setTextSize(g.txtSize);
			// The typeface is set before each drawText, so every value is drawn in bold.
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
			canvas.drawText(g.value, tx, ty, paint);

		}

	}
	public void refresh() {
		invalidate();
	}

	/**
	 * After this call onMeasure would read an empty Vector, so initBanner must run again before
	 * the next layout.
	 */
	public void clearAll() 
	{
		bannerGrid.clear();
		invalidate();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measure specs are ignored; for example, width 40, gap 2.5 and 8 cells give 42 * 8 =
		// 336 pixels wide, and the height is one truncated (height + gap).
		totalWidth = ((int) (bannerGrid.get(0).width + gridGap)) * bannerGrid.size();
		totalHeight = (int) (bannerGrid.get(0).height + gridGap) ;
		setMeasuredDimension(totalWidth, totalHeight);
		Log.i("HYTrends", "onMeasure\u05b5\ufffd\ufffd\ufffd\ufffd" + totalWidth + "\ufffd\ufffd" + totalHeight);
	}
}
