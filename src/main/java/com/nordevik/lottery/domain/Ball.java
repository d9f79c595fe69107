package com.nordevik.lottery.domain;

/**
 * 这是个空接口，不用加任何方法
 */
public interface Ball {

}
