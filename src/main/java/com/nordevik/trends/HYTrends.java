/*
 * Draws a trend table: a banner row first, then one row for each addItem call, with every cell a
 * coloured rectangle of text. addItem matches each banner column against the row's numbers. On a
 * match it marks a hit cell showing the banner value; otherwise it shows a miss count, which is
 * carried from row to row in lastState. onDraw paints the rows in order and gathers hit cells
 * within the link columns into linkVec, then drawLink joins them. initBanner must run before
 * addItem, onMeasure or onDraw, because all of them read bannerGrid.get(0).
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

public class HYTrends extends View {

    private Paint paint;
    private Vector<HYTrendGrid> bannerGrid;
    private Vector<HYLinkObj> linkVec;
    private float gridGap;
    private Vector<Vector<HYTrendGrid>> dataItemsVec;
    private int totalWidth, totalHeight;
    /**
     * Miss counts from the previous row, joined by commas with a trailing comma, for example
     * "1,0,0,"; an empty string means the next row starts every count at zero.
     */
    private String lastState = "";
    /**
     * The row index that drawRow uses for y; onDraw resets it, and each drawRow call advances it
     * by one.
     */
    private int curRow = 0;
    private boolean needLink = false;
    /**
     * linkStart and linkEnd are inclusive column indices, where column 0 is the first cell of a
     * row.
     */
    private int linkStart;
    private int linkEnd;
    private int linkColor;
    private float linkThickness;
    private int hitTxtColor = Color.WHITE;
    private int hitColor = Color.RED;
    private int hitBorderColor = Color.WHITE; //边框颜色
    private int hitThickness = 2;// 边框宽度

    public HYTrends(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        linkVec = new Vector<HYLinkObj>();
        dataItemsVec = new Vector<Vector<HYTrendGrid>>();
    }

    public void initBanner(Vector<HYTrendGrid> bannerVec, float thisGridGap) {

        HYTrendGrid grid = bannerVec.get(0);
        // The Vector is stored by reference, so clearAll empties the caller's own banner Vector.
        bannerGrid = bannerVec;
        gridGap = thisGridGap;

    }

    /**
     * Copies size and text size from the banner cell, uses a white background, and takes the
     * banner cell's background colour as its text colour.
     */
    private HYTrendGrid getGrid(String value, HYTrendGrid bGrid) {
        HYTrendGrid g = new HYTrendGrid();
        g.value = value;
        g.color = Color.WHITE;
        g.height = bGrid.height;
        g.width = bGrid.width;
        g.txtColor = bGrid.color;
        g.txtSize = bGrid.txtSize;
        return g;
    }

    public void setHit(int mhitColor, int mhitBorderColor, int mhitTxtColor,
                       int mhitThickness) {
        hitColor = mhitColor;
        hitBorderColor = mhitBorderColor;
        hitThickness = mhitThickness;
        hitTxtColor = mhitTxtColor;

    }

    public void setLink(int start, int end, int mlinkColor, float mthickness) {
        needLink = true;
        linkStart = start;
        linkEnd = end;
        linkColor = mlinkColor;
        linkThickness = mthickness;

    }

    /**
     * Example with banner cells [issue, "1", "2", "3"] and item "A17,2,3": numsStr is ",2,3".
     * Column 1 misses, so its count goes 0 to 1, while columns 2 and 3 hit and reset to 0, giving
     * lastState "1,0,0,". A next item of "A18,1" then gives "0,1,1,". item must contain a comma,
     * because indexOf returns -1 otherwise and substring throws.
     */
    public void addItem(String item) {
        Vector<HYTrendGrid> curAddItem = new Vector<HYTrendGrid>();
        String numsStr = item.substring(item.indexOf(","));
        String[] itemInfos = item.split(",");
        HYTrendGrid issueG = getGrid(itemInfos[0], bannerGrid.get(0));
        issueG.color = bannerGrid.get(0).color;
        issueG.txtColor = bannerGrid.get(0).txtColor;
        curAddItem.add(issueG);
        // The number of columns after the issue column; it must match the count stored in
        // lastState, or the lastInfos indexing fails.
        int len = bannerGrid.size() - 1;
        String[] lastInfos;
        if (lastState == "") {
            lastInfos = new String[len];
            for (int j = 0; j < len; j++) {
                lastInfos[j] = "0";
            }
        } else {
            lastInfos = lastState.split(",");
        }
        lastState = "";
        for (int i = 1; i < len + 1; i++) {
            HYTrendGrid numG;
            // A column is a hit when its banner value is one of the comma-separated numbers, as
            // a whole entry: "1" is not a hit in ",11,5".
            if ((numsStr + ",").indexOf("," + bannerGrid.get(i).value + ",") != -1) {
                lastInfos[i - 1] = "0";
                numG = getGrid(bannerGrid.get(i).value, bannerGrid.get(i));
                numG.color = hitColor;
                numG.txtColor = hitTxtColor;
                numG.isHit = true;
            } else {
                // Each stored miss count must parse as an int; values only come from "0" or from
                // earlier increments.
                int miss = Integer.parseInt(lastInfos[i - 1]);
                miss++;
                lastInfos[i - 1] = String.valueOf(miss);
                numG = getGrid(lastInfos[i - 1], bannerGrid.get(i));
            }
            lastState += lastInfos[i - 1] + ",";
            curAddItem.add(numG);
        }
        dataItemsVec.add(curAddItem);

    }

    /**
     * requestLayout makes onMeasure run again so the height grows with the new rows, and
     * invalidate redraws the view.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /**
     * Also clears bannerGrid, so initBanner is needed again before the next measure or draw.
     */
    public void clearAll() {
        dataItemsVec.clear();
        lastState = "";
        curRow = 0;
        bannerGrid.clear();
        linkVec.clear();
        needLink = false;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view first, so the gaps between cells show this colour.
        canvas.drawColor(Color.RED);
        curRow = 0;
        // linkVec is rebuilt on every pass, so it holds only the hit cells from this draw, in row
        // order and then column order.
        linkVec.clear();
        drawRow(canvas, bannerGrid);

        for (Vector<HYTrendGrid> curAddItem : dataItemsVec) {
            drawRow(canvas, curAddItem);
        }
        if (needLink) {
            drawLink(canvas);
        }

    }

    /**
     * The lines go from each collected point to the next. The circles, borders and text are drawn
     * afterwards so that they cover the line ends, and every circle uses the current hit colours.
     */
    private void drawLink(Canvas canvas) {
        if (linkVec.isEmpty()) {
            return;
        }
        float startX = linkVec.get(0).linkX;
        float startY = linkVec.get(0).linkY;
        int linkLen = linkVec.size();
        for (int i = 1; i < linkLen; i++) {
            HYLinkObj obj = linkVec.get(i);
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(linkThickness);
            paint.setColor(linkColor);
            canvas.drawLine(startX, startY, obj.linkX, obj.linkY, paint);
            startX = obj.linkX;
            startY = obj.linkY;
        }

        for (int j = 0; j < linkLen; j++) {
            HYLinkObj obj = linkVec.get(j);
            paint.setStyle(Style.FILL);
            paint.setColor(hitColor);
            canvas.drawCircle(obj.linkX, obj.linkY, obj.linkR, paint);
            paint.setStyle(Style.STROKE);
            paint.setColor(hitBorderColor);
            paint.setStrokeWidth(hitThickness);
            canvas.drawCircle(obj.linkX, obj.linkY, obj.linkR, paint);
            paint.setStyle(Style.FILL);
            paint.setColor(hitTxtColor);
            canvas.drawText(obj.linkValue, obj.txtX, obj.txtY, paint);
        }
    }

    /**
     * Cell i goes at x = i * (width + gridGap) and y = curRow * (height + gridGap); for example,
     * width 40, gap 2, i 3 and row 2 give (126, 84). Text is centred with integer halves.
     */
    private void drawRow(Canvas canvas, Vector<HYTrendGrid> gridVec) {
        int len = gridVec.size();
        for (int i = 0; i < len; i++) {
            paint.setStyle(Style.FILL);
            HYTrendGrid g = gridVec.get(i);
            paint.setColor(g.color);
            float rx = i * (g.width + gridGap);
            float ry = curRow * (g.height + gridGap);
            float rr = rx + g.width;
            float rb = g.height + ry;
            RectF r = new RectF(rx, ry, rr, rb);
            canvas.drawRect(r, paint);
            Rect rect = new Rect();
            paint.setTextSize(g.txtSize);
            paint.getTextBounds(g.value, 0, g.value.length(), rect);
            int w = rect.width();
            int h = rect.height();
            float tx = (g.width - w) / 2 + rx;
            float ty = (g.height + h) / 2 + ry;
            // The hit ring's radius is half the shorter side, using int division, so a 41 by 30
            // cell gets a radius of 15.
            if (g.isHit) {
                float size;
                if (g.width > g.height) {
                    size = g.height / 2;
                } else {
                    size = g.width / 2;
                }
                paint.setStyle(Style.STROKE);
                paint.setColor(hitBorderColor);
                paint.setStrokeWidth(hitThickness);
                canvas.drawCircle(g.width / 2 + rx, g.height / 2 + ry, size,
                        paint);

                if (needLink && i >= linkStart && i <= linkEnd) {
                    HYLinkObj lobj = new HYLinkObj();
                    lobj.linkR = size;
                    lobj.linkValue = g.value;
                    lobj.linkX = g.width / 2 + rx;
                    lobj.linkY = g.height / 2 + ry;
                    lobj.txtX = tx;
                    lobj.txtY = ty;

                    linkVec.add(lobj);
                }

            }
            paint.setStyle(Style.FILL);
            paint.setColor(g.txtColor);
            paint.setTextSize(g.txtSize);
            canvas.drawText(g.value, tx, ty, paint);

        }

        curRow++;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width is the truncated (banner width + gap) times the
        // number of columns; for example, width 40, gap 2.5 and 8 columns give 42 * 8 = 336. The
        // banner row adds its height without a gap, and each data row adds the truncated (height +
        // gap).
        totalWidth = ((int) (bannerGrid.get(0).width + gridGap))
                * bannerGrid.size();
        int itemHeight = (int) (bannerGrid.get(0).height + gridGap);
        int dataHeight = dataItemsVec.size() * itemHeight;
        totalHeight = bannerGrid.get(0).height + dataHeight;
        setMeasuredDimension(totalWidth, totalHeight);
        Log.i("HYTrends", "onMeasure\u503c\uff1a\u5bbd" + totalWidth + "\u9ad8" + totalHeight);
    }

    /**
     * Under EXACTLY this returns the spec size; otherwise it uses 2024, capped by the spec size
     * under AT_MOST.
     */
    private int measureWidth(int measureSpec) {

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY)// match_parent, accurate
        {
            result = specSize;
        } else {
            result = 2024;
            if (specMode == MeasureSpec.AT_MOST)// wrap_content
            {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Follows the same rule as measureWidth, with a default of 700.
     */
    private int measureHeight(int measureSpec) {

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY)// match_parent, accurate
        {
            result = specSize;
        } else {
            result = 700;
            if (specMode == MeasureSpec.AT_MOST)// wrap_content
            {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

}
