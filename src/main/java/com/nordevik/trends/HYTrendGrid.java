/*
 * Size, colours, text and hit flag of one cell in a trend table or banner row.
 */
package com.nordevik.trends;

public class HYTrendGrid {
	public  String  value;
	public  String  realValue;
	public  boolean  isHit=false;

	public  int  width;
	public  int  height;
	public  int  color;
	public float txtSize;
	public int txtColor;
	public  int  hitColor;   //中奖背景颜色
	public  int  hitBorderColor;  //中奖框颜色
}
