/*
 * Wraps one OrderContentParserBean of ten fields as content. Every accessor stores or returns its
 * field unchanged, with no validation or formatting, so whatever is set is exactly what is read
 * back.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class OrderParserBean extends ElementParserBean{
	
	private OrderContentParserBean content;

	public OrderContentParserBean getContent() {
		return content;
	}

	public void setContent(OrderContentParserBean content) {
		this.content = content;
	}

	/**
	 * This is a non-static inner class, so creating one needs an OrderParserBean instance. Names
	 * mix camelCase with underscore forms such as trans_id and shop_no, and the accessors keep the
	 * underscore, as in getTrans_id.
	 */
	public class OrderContentParserBean {
		private String orderId;
		private String orderNum;
	    /**
	     * orderAmount is a String, so any arithmetic or comparison on it needs parsing first.
	     * orderType is the only int and reads 0 when unset.
	     */
	    private String orderAmount;
	    private int orderType;
	    /**
	     * jdsbh and jdbh are separate fields with separate accessors, and nothing ties their
	     * values together.
	     */
	    private String jdsbh;
	    private String jdbh;
	    private String trans_id;
	    private String mer_sign;
	    private String shop_no;
	    private String chr_code;
		public String getShop_no() {
			return shop_no;
		}
		public void setShop_no(String shop_no) {
			this.shop_no = shop_no;
		}
		public String getMer_sign() {
			return mer_sign;
		}
		public void setMer_sign(String mer_sign) {
			this.mer_sign = mer_sign;
		}
		public String getChr_code() {
			return chr_code;
		}
		public void setChr_code(String chr_code) {
			this.chr_code = chr_code;
		}
		public int getOrderType() {
			return orderType;
		}
		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}
		public String getOrderAmount() {
			return orderAmount;
		}
		public void setOrderAmount(String orderAmount) {
			this.orderAmount = orderAmount;
		}
		public String getTrans_id() {
			return trans_id;
		}
		public void setTrans_id(String trans_id) {
			this.trans_id = trans_id;
		}
		public String getJdbh() {
			return jdbh;
		}
		public void setJdbh(String jdbh) {
			this.jdbh = jdbh;
		}
		public String getOrderNum() {
			return orderNum;
		}
		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}
		public String getJdsbh() {
			return jdsbh;
		}
		public void setJdsbh(String jdsbh) {
			this.jdsbh = jdsbh;
		}
		public String getOrderId() {
			return orderId;
		}
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
		
		
	
		
		
	}
}
