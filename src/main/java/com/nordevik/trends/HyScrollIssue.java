/*
 * Draws a single column of label cells, one per added string, stacked from the top. initIssueGrid
 * supplies the template cell and gap and must come before addItem or measuring. addItem builds a
 * new cell from the template that holds the whole string. onMeasure sizes the view to one column
 * and the item count, and onDraw walks the cells while advancing curRow. Call refresh after adding
 * items so the height and drawing update.
 */
package com.nordevik.trends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import java.util.Vector;

public class HyScrollIssue extends View{

	private HYTrendGrid issueGrid;//banner中的第一个==也就是issue的基本属器具
	
	private float gridGap;

	private int totalWidth,totalHeight;
	
	private int curRow=0;
	
	private Vector<HYTrendGrid> dataItemsVec;
	
	private Paint paint=new Paint();
	public HyScrollIssue(Context ctx) {
		super(ctx);
		paint.setAntiAlias(true);//抗锯齿
		dataItemsVec=new Vector<HYTrendGrid>();
	}
	
	//grid是基本属性，，，包括颜色、大小、、、==不包括issue的实际等，、
	public void initIssueGrid(HYTrendGrid grid,float gap)
	{
		issueGrid=grid;
		gridGap=gap;
	}
	
	public void addItem(String issueStr)//一个item中的数据要有序，，形如：123,456,789,,，前面是期号
	{
		// The cell keeps the full string, leading field included, and the colours set by getGrid
		// are then replaced with the template's fill and text colours.
		HYTrendGrid issueG=getGrid(issueStr,issueGrid);
		issueG.color=issueGrid.color;
		issueG.txtColor=issueGrid.txtColor;
		dataItemsVec.add(issueG);
	}
	
	private HYTrendGrid getGrid(String value,HYTrendGrid bGrid)
	{
		HYTrendGrid g=new HYTrendGrid();
		g.value=value;
		g.color=bGrid.color+139810;//暂时用做与fontColor不同的颜色，，，
		g.height=bGrid.height;
		g.width=bGrid.width;
		g.txtColor=bGrid.color;
		g.txtSize=bGrid.txtSize;
		return g;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		
		// Reset so every draw starts again at the top row.
		curRow=0;
		
		for (HYTrendGrid curAddItem:dataItemsVec)
		{
			drawRow(canvas,curAddItem);
			curRow++;
		}
	}
	
	private void drawRow(Canvas canvas,HYTrendGrid grid)
	{
		paint.setStyle(Style.FILL);
		HYTrendGrid g=grid;
		paint.setColor(g.color);
		float rx=0;
		// x is always 0 because there is one column; each row sits height plus gap below the
		// previous one.
		float ry=curRow*(g.height+gridGap);
		float rr=rx+g.width;
		canvas.drawRect(new RectF(rx,ry,rr,ry+g.height), paint);
		//写字
		Rect rect=new Rect();
		paint.setTextSize(g.txtSize);
		paint.getTextBounds(g.value, 0, g.value.length(), rect);
		int w=rect.width();
		int h=rect.height();
		// Centres the text bounds horizontally, with ty as a baseline half the text height below
		// the cell middle.
		float tx=(g.width-w)/2+rx;
		float ty=(g.height+h)/2+ry;
		
		
		paint.setStyle(Style.FILL);
		paint.setColor(g.txtColor);
		paint.setTextSize(g.txtSize);
		canvas.drawText(g.value, tx, ty, paint);//写字
		
	}
	
	public void refresh()
	{
		requestLayout();
		invalidate();
	}
	
	public void clearAll()
	{
		dataItemsVec.clear();
		curRow=0;
		invalidate();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is one cell plus gap, and height is cell plus gap per item, so 5 items of height
		// 30 with gap 2 give 160.
		totalWidth=(int)(issueGrid.width+gridGap);
		totalHeight=(int)(issueGrid.height+gridGap)*dataItemsVec.size();
		setMeasuredDimension(totalWidth,totalHeight);
		Log.i("HYTrends", "onMeasure\u05b5\ufffd\ufffd\ufffd\ufffd"+totalWidth+"\ufffd\ufffd"+totalHeight);
	}
	
}
