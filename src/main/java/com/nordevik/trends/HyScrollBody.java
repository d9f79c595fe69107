/*
 * Draws the body of a trend chart as a custom view: one row per added result string and one cell
 * per column of the template vector given to init. addItem turns each comma-separated result into
 * a row. Columns whose realValue appears in the result become hits, and every other column shows a
 * running miss count kept in lastState between calls, so rows must be added in order. onDraw lays
 * the rows out top to bottom through curRow and collects hit balls in the link column range so
 * drawLink can join them. Call init before addItem or measuring, and refresh after adding rows.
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

public class HyScrollBody extends View {

	private Vector<HYTrendGrid> bodyGrid;
	/**
	 * Comma-separated miss counts, one per column, left by the previous addItem call; while it is
	 * empty, every count starts at 0.
	 */
	private String lastState="";
	private float gridGap;
	private int totalWidth,totalHeight;
	/**
	 * Row index that drawRow uses for its y offset; onDraw resets it and drawRow advances it once
	 * per row.
	 */
	private int curRow=0;
	
	private boolean needLink=false;//需要连线
	private int linkColor;
	private int linkStart;//连线的开始、、、被命中的球，
	private int linkEnd;
	private float linkThickness;
	
	private boolean needLack;
	
	private int hitTxtColor=Color.WHITE;
	private int hitThickness=2;//hit处的线的厚度。
	
	/**
	 * Centres and labels of linked hit balls, collected by drawRow in row order during each onDraw
	 * and then read by drawLink.
	 */
	private Vector<HYLinkObj> linkVec;
	
	private Vector<Vector<HYTrendGrid>> dataItemsVec;
	
	private Paint paint=new Paint();
	public HyScrollBody(Context context) {
		super(context);
		paint.setAntiAlias(true);//抗锯齿
		linkVec=new Vector<HYLinkObj>();
		dataItemsVec=new Vector<Vector<HYTrendGrid>>();
	}
	
	//bodyGrid表示趋势图body区域的基本属性，，包括显示的value==之类的、
	public void init(Vector<HYTrendGrid> bannerVec,float gap,boolean lack)
	{
		needLack=lack;
		// The vector is kept by reference, so clearAll also empties the caller's vector, and init
		// must run again before more rows are added or the view is measured.
		bodyGrid=bannerVec;
		gridGap=gap;
	}
	
	private HYTrendGrid getGrid(String value,HYTrendGrid bGrid)
	{
		HYTrendGrid g=new HYTrendGrid();
		g.value=value;
		g.color=bGrid.color;
		g.height=bGrid.height;
		g.width=bGrid.width;
		g.txtColor=bGrid.txtColor;
		g.txtSize=bGrid.txtSize;
		g.hitColor=bGrid.hitColor;
		g.hitBorderColor=bGrid.hitBorderColor;
		return g;
	}
	public void setHit(int hTxtColor,int hThickness)
	{
		hitThickness=hThickness;
		hitTxtColor=hTxtColor;
	}
	public void setLink(int start,int end,int lineColor,float thickness)
	{
		needLink=true;
		linkStart=start;
		linkEnd=end;
		linkColor=lineColor;
		linkThickness=thickness;
	}
	public void addItem(String item)//一个item中的数据要有序，，形如：123,456,789
	{
		Vector<HYTrendGrid> curAddItem=new Vector<HYTrendGrid>();
		// The search text starts at the first comma, so the leading field is skipped: for
		// "101,3,7" numsStr is ",3,7".
		String numsStr=item.substring(item.indexOf(","));
		int len=bodyGrid.size();
		String[] lastInfos;
		if (lastState=="")
		{
			lastInfos=new String[len];
			for (int j=0;j<len;j++)
				lastInfos[j]="0";
		}
		else
		{
			lastInfos=lastState.split(",");
		}
		lastState="";
		for (int i=0;i<len;i++)
		{
			HYTrendGrid numG;
			// Wrapping both sides in commas makes this a whole-token match, so realValue 3 is
			// found in ",3,7," but not in ",13,".
			if ((numsStr+",").indexOf(","+bodyGrid.get(i).realValue+",")!=-1)
			{
				lastInfos[i]="0";
				numG=getGrid(bodyGrid.get(i).value,bodyGrid.get(i));
				numG.txtColor=hitTxtColor;
				numG.isHit=true;
			}
			else
			{
				// A miss adds one to the column's previous count and shows that count as the cell
				// text; after a state of "0,2,", a miss in the second column shows 3.
				int miss=Integer.parseInt(lastInfos[i])+1;
				lastInfos[i]=String.valueOf(miss);
				numG=getGrid(lastInfos[i],bodyGrid.get(i));
			}
			lastState+=lastInfos[i]+",";
			curAddItem.add(numG);
		}
		// Rows are only stored here; refresh is needed to resize the view and redraw it.
		dataItemsVec.add(curAddItem);
	}
	
	public void refresh()
	{
		// requestLayout makes onMeasure recompute the height from the new row count, and
		// invalidate schedules onDraw.
		requestLayout();
		invalidate();
	}
	
	public void clearAll()
	{
		dataItemsVec.clear();
		lastState="";
		curRow=0;
		bodyGrid.clear();
		linkVec.clear();
		needLink=false;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		
		// Both are rebuilt on every draw, so repeated draws neither push rows further down nor
		// duplicate link points.
		curRow=0;
		linkVec.clear();
		for (Vector<HYTrendGrid> curAddItem:dataItemsVec)
		{
			drawRow(canvas,curAddItem);
		}
		if (needLink)
			drawLink(canvas);
	}
	
	private void drawLink(Canvas canvas)
	{
		if (linkVec.isEmpty())//没有需要连线的球
			return;
		float startX=linkVec.get(0).linkX,startY=linkVec.get(0).linkY;
		int linkLen=linkVec.size();
		for (int i=1;i<linkLen;i++)
		{
			HYLinkObj obj=linkVec.get(i);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(linkThickness);
			paint.setColor(linkColor);
			canvas.drawLine(startX, startY, obj.linkX,obj.linkY,paint);
			startX=obj.linkX;
			startY=obj.linkY;
		}
		// Balls and labels are repainted after all the segments, so the line runs beneath them.
		for (int j=0;j<linkLen;j++)
		{
			HYLinkObj obj=linkVec.get(j);
			paint.setStyle(Style.FILL);
			paint.setColor(obj.hitColor);
			canvas.drawCircle(obj.linkX, obj.linkY, obj.linkR, paint);//实心
			
			paint.setStyle(Style.STROKE);
			paint.setColor(obj.hitBoraderColor);
			paint.setStrokeWidth(hitThickness);
			canvas.drawCircle(obj.linkX, obj.linkY, obj.linkR, paint);//边线
			
			paint.setStyle(Style.FILL);
			paint.setColor(hitTxtColor);
			canvas.drawText(obj.linkValue, obj.txtX, obj.txtY, paint);//写字
		}
	}
	
	private void drawRow(Canvas canvas,Vector<HYTrendGrid> gridVec)
	{
		int len=gridVec.size();
		for (int i=0;i<len;i++)
		{
			paint.setStyle(Style.FILL);
			HYTrendGrid g=gridVec.get(i);
			paint.setColor(g.color);
			// A cell starts at column index times (width + gap); with width 40 and gap 2, column 3
			// starts at x 126.
			float rx=(i*(g.width+gridGap));
			float ry=curRow*(g.height+gridGap);
			float rr=rx+g.width;
			canvas.drawRect(new RectF(rx,ry,rr,ry+g.height), paint);
			//写字
			Rect rect=new Rect();
			paint.setTextSize(g.txtSize);
			paint.getTextBounds(g.value, 0, g.value.length(), rect);
			int w=rect.width();
			int h=rect.height();
			// Centres the text bounds in the cell; ty is a baseline, so it sits half the text
			// height below the cell middle.
			float tx=(g.width-w)/2+rx;
			float ty=(g.height+h)/2+ry;
		
			if (g.isHit)
			{
				// The radius is half the shorter side, so a 40 by 30 cell gets 15.
				float size=(g.width>g.height?g.height/2:g.width/2);
				paint.setStyle(Style.FILL);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(g.width/2+rx, g.height/2+ry, size, paint);//实心
				
				paint.setStyle(Style.STROKE);
				paint.setColor(Color.GRAY);
				paint.setStrokeWidth(hitThickness);
				canvas.drawCircle(g.width/2+rx, g.height/2+ry, size, paint);//边线
			
				if (needLink)
				{
					// Only hits whose column index lies between linkStart and linkEnd inclusive
					// are linked; several such hits in one row are joined left to right.
					if (i>=linkStart&&i<=linkEnd)//该球需要连线
					{
						HYLinkObj lobj=new HYLinkObj();
						lobj.linkR=size;
						lobj.linkValue=g.value;
						lobj.linkX=g.width/2+rx;
						lobj.linkY=g.height/2+ry;
						lobj.txtX=tx;
						lobj.txtY=ty;
						lobj.hitBoraderColor=g.hitBorderColor;
						lobj.hitColor=g.hitColor;
						linkVec.add(lobj);
					}
				}
				
			}
			if (needLack || g.isHit)//是否显示遗漏值--(该命中区就显示该值，否则就不显示该值)
			{
				paint.setStyle(Style.FILL);
				paint.setColor(g.txtColor);
				paint.setTextSize(g.txtSize);
				canvas.drawText(g.value, tx, ty, paint);//写字
			}
		}
		
		
		curRow++;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored. The size is (cell + gap) times the number of columns and
		// rows, so 10 columns of width 40 with gap 2 give 420. bodyGrid must hold at least one
		// cell, because get(0) is read.
		totalWidth=(int)(bodyGrid.get(0).width+gridGap)*bodyGrid.size();
		totalHeight=(int)(bodyGrid.get(0).height+gridGap)*dataItemsVec.size();
		setMeasuredDimension(totalWidth,totalHeight);
		Log.i("HYTrends", "onMeasure值：宽"+totalWidth+"高"+totalHeight);
	}
	
}
