/*
 * Adds no members; only BaseEngin's inherited state and helpers are available.
 */
package com.nordevik.lottery.engin.imple;

public class UnionPay extends BaseEngin{
	
}
