/*
 * Shared constants layered on the library's base constants class: key names for values kept in the
 * main shared-preferences store, key names for extras passed between activities, codes telling a
 * screen where a jump came from, and codes for payment types. Keys are matched by exact string, so
 * a reader and a writer of the same value must name the same field.
 */
package com.lornera.electricity.common;

import com.lornera.elementlib.common.ElementComParams;

/**
 * @Description:常量类
 * 
 */
public class ComParams extends ElementComParams {

	/**
	 * SharedPreference存储相关
	 */
	public static String jdbh_zjhm ;
	/**
	 * These key fields are non-final statics, so any class can reassign one at run time, and a
	 * value saved under the old string is then no longer found under the new one.
	 */
	public static String SP_MAIN_MANAGER_JSON = "SP_MAIN_MANAGER_JSON";
	public static String SP_MAIN_ACCOUNT_JSON = "SP_MAIN_ACCOUNT_JSON";
	public static String SP_MAIN_FROM_TYPE = "SP_MAIN_FROM_TYPE";
	public static String SP_MAIN_ORDER_NUMBER = "SP_MAIN_ORDER_NUMBER";
	public static String SP_MAIN_PAY_AMOUNT = "SP_MAIN_PAY_AMOUNT";
	public static String SP_MAIN_JDINDO = "SP_MAIN_JDINDO";
	public static String SP_TELEPHONE="SP_TELEPHONE";
	public static String SP_TV="SP_TV";

	/**
	 * Activity跳转传值KEY
	 */
	public static String KEY_JDSBH = "KEY_JDSBH";
	/**
	 * Each KEY_ value is its own field name, so the keys are all distinct and an extra put under
	 * one key cannot be read back under another.
	 */
	public static String KEY_JDBH = "KEY_JDBH";
	public static String KEY_ID = "KEY_ID";
	public static String KEY_TYPE = "KEY_TYPE";
	public static String KEY_VALUE = "KEY_VALUE";
	public static String KEY_USERID = "KEY_USERID";
	public static String KEY_USERCARDID = "KEY_USERCARDID";
	public static String KEY_USERCARCARDID = "KEY_USERCARCARDID";
	public static String KEY_USERIELAGECARDID = "KEY_USERIELAGECARDID";
	public static String KEY_FROM = "KEY_FROM";
	public static String KEY_OLDPASSWORD="KEY_OLDPASSWORD";
	public static String KEY_FIRST_INSTALL="KEY_FIRST_INSTALL";
	public static String KEY_ISRUNNING="KEY_ISRUNNING";


	/**
	 * 跳转
	 */
	public static final int FROM_CarInformation=2;
	/**
	 * The FROM_ codes run from 0 to 9 with no number used twice, so a receiving screen can switch
	 * on a single int to tell where it came from; a new origin needs a number not yet used.
	 */
	public static final int FROM_OnlineIllegalList=3;
	public static final int FROM_SelfRulingIllegalList=4;
	public static final int FROM_CommonListActivity=5;
	public static final int FROM_PAY_TV=6;
	public static final int FROM_PAY_MOBILE=7;
	public static final int FROM_PAY_CARD=8;
	public static final int FROM_PushMessage=9;
	public static final int FROM_TrafficLaw=0;
	public static final int FROM_PayElectricityBills=1;

	/**
	 * paytype
	 */

	public static final int MobilePay=0;
	/**
	 * The payment codes 0 to 4 are not declared in numeric order (BillPay is 1, CardPay is 2), so
	 * compare against the named constants rather than relying on the order they appear in.
	 */
	public static final int CardPay=2;
	public static final int BillPay=1;
	public static final int	QuanMinHui=3;
	public static final int	LiCai=4;

}
