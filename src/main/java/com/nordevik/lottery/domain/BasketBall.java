/*
 * Holds the data for one basketball match: identity and schedule fields, the odds groups (Rfsf,
 * Sf, Dx and the two sfc arrays) and the user's selections. Selections are kept in two places, the
 * sfc select lists on the match itself and a separate BasketMixSelectInfo, and neither is updated
 * from the other here. equals and hashCode use only the id.
 */
package com.nordevik.lottery.domain;

import com.nordevik.football.calculator.BasketBallSelObject;
import com.nordevik.lottery.util.CreateArrayList;

import java.util.List;

/**
 * 篮球动态数据
 */
public class BasketBall implements Ball{

	//存放的是选中的值
	private BasketMixSelectInfo mixSelectInfo=BasketMixSelectInfo.getImp();
	
	/**
	 * The only field read by equals and hashCode.
	 */
	private int id;
	private String matchNumber;
	private String type;
	private String gameColor;
	private String gameTime;
	private String endTime;
	private String mainTeam;
	private String guestTeam;
	
	private Rfsf rfsf;
	private Sf sf;
	private String[] sfcMain;//胜分差主队
	private String[] sfcGuest;//胜分差客队
	private Dx dx;
	
	/**
	 * Each match gets its own lists from CreateArrayList.getArrayList(7), separate from the lists
	 * inside mixSelectInfo.
	 */
	private List<Boolean> sfcMainSelect=CreateArrayList.getArrayList(7);//胜分差主队选中
	private List<Boolean> sfcGuestSelect=CreateArrayList.getArrayList(7);//胜分差客队选中
	
	
	private BasketBallSelObject basketBallSelObject;
	
	
	public BasketBallSelObject getBasketBallSelObject() {
		return basketBallSelObject;
	}
	public void setBasketBallSelObject(BasketBallSelObject basketBallSelObject) {
		this.basketBallSelObject = basketBallSelObject;
	}
	/**
	 * Matches equals, since both depend only on id: id 5 hashes to 36 and equals any other
	 * BasketBall with id 5, whatever its teams or selections.
	 */
	@Override
	public int hashCode() {
		
		return id+31;
	}
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so a subclass instance with the same id is not equal.
		if (getClass() != obj.getClass())
			return false;
		BasketBall other = (BasketBall) obj;
		if (id != other.id)
			return false;
		
		return true;
	}
	public BasketMixSelectInfo getMixSelectInfo() {
		return mixSelectInfo;
	}
	public void setMixSelectInfo(BasketMixSelectInfo mixSelectInfo) {
		this.mixSelectInfo = mixSelectInfo;
	}
	public String getMainTeam() {
		return mainTeam;
	}
	public void setMainTeam(String mainTeam) {
		this.mainTeam = mainTeam;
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
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMatchNumber() {
		return matchNumber;
	}
	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getGameTime() {
		return gameTime;
	}
	public void setGameTime(String gameTime) {
		this.gameTime = gameTime;
	}
	public String getGuestTeam() {
		return guestTeam;
	}
	public void setGuestTeam(String guestTeam) {
		this.guestTeam = guestTeam;
	}
	
	
	public String getGameColor() {
		return gameColor;
	}
	public void setGameColor(String gameColor) {
		this.gameColor = gameColor;
	}
	public Sf getSf() {
		return sf;
	}
	public void setSf(Sf sf) {
		this.sf = sf;
	}
	public Rfsf getRfsf() {
		return rfsf;
	}
	public void setRfsf(Rfsf rfsf) {
		this.rfsf = rfsf;
	}
	public String[] getSfcMain() {
		return sfcMain;
	}
	public void setSfcMain(String[] sfcMain) {
		this.sfcMain = sfcMain;
	}
	public String[] getSfcGuest() {
		return sfcGuest;
	}
	public void setSfcGuest(String[] sfcGuest) {
		this.sfcGuest = sfcGuest;
	}
	public Dx getDx() {
		return dx;
	}
	public void setDx(Dx dx) {
		this.dx = dx;
	}
	
}
