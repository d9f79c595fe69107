/*
 * One ball's label, click flag and number. isClick starts false, and because setPos takes an int,
 * a pos once set can't be put back to null through it.
 */
package com.nordevik.lottery.domain;

/**
 * 时时彩的一个号码球：显示文字、点击标记和号码.<br>
 * pos 是 Integer：调用处用 List&lt;Integer&gt;.remove(getPos()) 按值删除；"不选"球没有号码，pos 为 null。
 */
public class ShiBall {
	private String position;
	private boolean isClick = false; // 是否被点击的标记
	private Integer pos;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean click) {
		isClick = click;
	}

	public Integer getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
