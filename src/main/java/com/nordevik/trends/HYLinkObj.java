/*
 * Centre, radius, label and text origin of one hit circle on a trend line.
 */
package com.nordevik.trends;

public class HYLinkObj {
	public float linkX;
	public float linkY;
	public float linkR;
	public  int  hitColor;
	public String linkValue;
	public  int  hitBoraderColor;
	public  float  txtX;
	public  float  txtY;
}
