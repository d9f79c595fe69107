/*
 * Callbacks HomeFragmentActivity implements to pass a bet choice, a number and a reward refresh to
 * the current fragments.
 */
package com.nordevik.lottery.fragment;

public interface OnCartSelectedListener {

	public void onCartSelected(int bet);

	public void onInvest(int balance);

	public void onGetReward();
}
