/*
 * Callback receiving a single String result; it returns nothing and declares no checked
 * exceptions.
 */
package com.nordevik.lottery.engin;

public interface NetCallBack{
	void onCallBack(String result);
}
