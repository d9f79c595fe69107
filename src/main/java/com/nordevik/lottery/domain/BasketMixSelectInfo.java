/*
 * Holds the selection state for one basketball match's mixed play: six boolean choices and two
 * lists for the sfc main and guest picks. Instances should be made through getImp so that the
 * lists exist, because the plain constructor leaves them null.
 */
package com.nordevik.lottery.domain;

import com.nordevik.lottery.util.CreateArrayList;

import java.util.List;

public class BasketMixSelectInfo {
	/**
	 * All six flags start false.
	 */
	private boolean rqsfp_win=false;
	private boolean rqsfp_lose=false;
	private boolean bigSelect=false;
	private boolean smallSelect=false;
	private boolean sfp_win=false;
	private boolean sfp_lose=false;
	private List<Boolean> sfcMainSelect;//胜分差主队选中
	private List<Boolean> sfcGuestSelect;//胜分差客队选中
	
	public boolean isRqsfp_win() {
		return rqsfp_win;
	}
	public void setRqsfp_win(boolean rqsfp_win) {
		this.rqsfp_win = rqsfp_win;
	}
	public boolean isRqsfp_lose() {
		return rqsfp_lose;
	}
	public void setRqsfp_lose(boolean rqsfp_lose) {
		this.rqsfp_lose = rqsfp_lose;
	}
	public boolean isBigSelect() {
		return bigSelect;
	}
	public void setBigSelect(boolean bigSelect) {
		this.bigSelect = bigSelect;
	}
	public boolean isSmallSelect() {
		return smallSelect;
	}
	public void setSmallSelect(boolean smallSelect) {
		this.smallSelect = smallSelect;
	}
	public boolean isSfp_win() {
		return sfp_win;
	}
	public void setSfp_win(boolean sfp_win) {
		this.sfp_win = sfp_win;
	}
	public boolean isSfp_lose() {
		return sfp_lose;
	}
	public void setSfp_lose(boolean sfp_lose) {
		this.sfp_lose = sfp_lose;
	}
	public List<Boolean> getSfcMainSelect() {
		return sfcMainSelect;
	}
	public void setSfcMainSelect(List<Boolean> sfcMainSelect) {
		this.sfcMainSelect = sfcMainSelect;
	}
	public List<Boolean> getSfcGuestSelect() {
		return sfcGuestSelect;
	}
	public void setSfcGuestSelect(List<Boolean> sfcGuestSelect) {
		this.sfcGuestSelect = sfcGuestSelect;
	}
	
	
	/**
	 * Gives each instance its own two lists from CreateArrayList.getArrayList(7), so no two
	 * instances share selection lists; BasketBall uses it for its default mixSelectInfo.
	 */
	public static BasketMixSelectInfo getImp() {
		BasketMixSelectInfo info=new BasketMixSelectInfo();
		List<Boolean> sfcMainSelect=CreateArrayList.getArrayList(7);
		List<Boolean> sfcGuestSelect=CreateArrayList.getArrayList(7);
		info.setSfcMainSelect(sfcMainSelect);
		info.setSfcGuestSelect(sfcGuestSelect);
		return info;
	}
	
}
