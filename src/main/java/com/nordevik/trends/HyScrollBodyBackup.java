/*
 * Renders the main grid of a trend chart as a custom view, one row per result string and one cell
 * per template column set by init. addItem marks a column as a hit when its display value appears
 * among the result's comma-separated fields. Any other column gets its consecutive miss count,
 * carried between calls in lastState, so result strings must arrive in sequence. Hit balls use
 * each cell's own fill and border colours. Balls in the linked column range are gathered during
 * onDraw and joined by drawLink. init must precede addItem and measuring, and refresh should
 * follow new rows.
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

public class HyScrollBodyBackup extends View {

	private Vector<HYTrendGrid> bodyGrid;
	/**
	 * Per-column miss counts joined by commas, carried from one addItem call to the next; an empty
	 * value means every column starts from 0.
	 */
	private String lastState="";
	private float gridGap;
	private int totalWidth,totalHeight;
	/**
	 * Vertical slot for the row being drawn; onDraw zeroes it and drawRow increments it after each
	 * row.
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
	 * Link points for hit balls in the chosen column range, filled by drawRow in drawing order and
	 * read by drawLink.
	 */
	private Vector<HYLinkObj> linkVec;
	
	private Vector<Vector<HYTrendGrid>> dataItemsVec;
	
	private Paint paint=new Paint();
	public HyScrollBodyBackup(Context context) {
		super(context);
		paint.setAntiAlias(true);//抗锯齿
		linkVec=new Vector<HYLinkObj>();
		dataItemsVec=new Vector<Vector<HYTrendGrid>>();
	}
	
	//bodyGrid表示趋势图body区域的基本属性，，包括显示的value==之类的、
	public void init(Vector<HYTrendGrid> bannerVec,float gap,boolean lack)
	{
		needLack=lack;
		// The caller's vector is stored directly, so clearAll empties it too; after clearAll, init
		// must be called again before rows are added or the view is measured.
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
		// Only the text from the first comma onward is searched, so the first field never counts
		// as a hit: "101,3,7" yields ",3,7".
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
			// Adding commas on both sides limits matches to whole fields, so value 7 matches
			// ",3,7," while ",17," would not match.
			if ((numsStr+",").indexOf(","+bodyGrid.get(i).value+",")!=-1)
			{
				lastInfos[i]="0";
				numG=getGrid(bodyGrid.get(i).value,bodyGrid.get(i));
				numG.txtColor=hitTxtColor;
				numG.isHit=true;
			}
			else
			{
				// On a miss, the column's previous count goes up by one and becomes the displayed
				// text; a state of "1,4," followed by a miss in the first column gives 2.
				int miss=Integer.parseInt(lastInfos[i])+1;
				lastInfos[i]=String.valueOf(miss);
				numG=getGrid(lastInfos[i],bodyGrid.get(i));
			}
			// Rebuilds the state string column by column, always ending in a comma, so the next
			// split yields one count per column.
			lastState+=lastInfos[i]+",";
			curAddItem.add(numG);
		}
		dataItemsVec.add(curAddItem);
	}
	
	public void refresh()
	{
		// requestLayout is needed so onMeasure picks up the new row count, and invalidate triggers
		// a redraw.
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
		
		// Resetting on each draw keeps rows from drifting downward and link points from piling up
		// across repeated draws.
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
		// Balls and their values are drawn after all connecting segments, so the line stays
		// underneath each ball.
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
			// x advances by width plus gap per column and y by height plus gap per row; with
			// height 30 and gap 2, row 4 starts at y 128.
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
			// Centres the measured text box; ty is the baseline, so it is set half the text height
			// below the vertical middle.
			float tx=(g.width-w)/2+rx;
			float ty=(g.height+h)/2+ry;
		
			if (g.isHit)
			{
				// Uses half of the smaller dimension, so a 30 by 40 cell gets radius 15.
				float size=(g.width>g.height?g.height/2:g.width/2);
				paint.setStyle(Style.FILL);
				paint.setColor(g.hitColor);
				canvas.drawCircle(g.width/2+rx, g.height/2+ry, size, paint);//实心
				
				paint.setStyle(Style.STROKE);
				paint.setColor(g.hitBorderColor);
				paint.setStrokeWidth(hitThickness);
				canvas.drawCircle(g.width/2+rx, g.height/2+ry, size, paint);//边线
			
				if (needLink)
				{
					// Hits are linked only when their column falls in linkStart to linkEnd
					// inclusive, so more than one such hit in a row produces consecutive
					// left-to-right links.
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
		// The specs are not consulted. Width is (cell width + gap) times the number of columns, so
		// 8 columns of width 40 with gap 2 give 336. At least one template cell is required,
		// because get(0) is read.
		totalWidth=(int)(bodyGrid.get(0).width+gridGap)*bodyGrid.size();
		totalHeight=(int)(bodyGrid.get(0).height+gridGap)*dataItemsVec.size();
		setMeasuredDimension(totalWidth,totalHeight);
		Log.i("HYTrends", "onMeasure\u05b5\ufffd\ufffd\ufffd\ufffd"+totalWidth+"\ufffd\ufffd"+totalHeight);
	}
	
}
