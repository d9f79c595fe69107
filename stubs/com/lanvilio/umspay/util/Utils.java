// Stand-in for the card-payment plugin's Utils (the plugin is not served by any registry): holds
// the result of the last payment screen as the XML the app's PayResultParserHandler reads. It
// answers unpaid; only a test's own call to setNextPaid makes the next payment answer "0000".
package com.lanvilio.umspay.util;

public class Utils {

	private static String payResult;
	private static String lastOrder;
	private static boolean nextPaid;

	/** The XML answer of the last payment, or null while no payment screen has run. */
	public static String getPayResult() {
		return payResult;
	}

	/** The "xml" extra (mer_sign|chr_code|trans_id|shop_no) of the last payment screen. */
	public static String getLastOrder() {
		return lastOrder;
	}

	/** For tests only: the next payment answers paid. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	/** Called by Initialize for each order it is given. */
	public static void takeOrder(String order) {
		lastOrder = order;
		String code = nextPaid ? "0000" : "9999";
		String desc = nextPaid ? "支付成功" : "交易未完成，订单未支付";
		nextPaid = false;
		payResult = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upay><respCode>" + code
				+ "</respCode><respDesc>" + desc + "</respDesc></upay>";
	}
}
