/*
 * Pairs a position string with a click flag that starts false and changes only through setClick.
 */
package com.nordevik.lottery.domain;

public class TitleBean {
    private String position;
    private boolean isClick = false; // 是否被点击的标记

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

}
