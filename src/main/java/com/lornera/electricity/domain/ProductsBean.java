/*
 * Holds a list of product records as the content of an ElementParserBean, each record a Products
 * object with an int id plus time, amount, name, rate and date kept as strings. The class only
 * stores and returns the list reference and adds no logic of its own.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;
import java.util.List;

public class ProductsBean extends ElementParserBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setProductsList runs; the caller's list is stored as is, so later edits to that
	 * list show through getProductsList.
	 */
	private List<Products> productsList;
	
	public List<Products> getProductsList() {
		return productsList;
	}
	
	public void setProductsList(List<Products> productsList) {
		this.productsList = productsList;
	}



	/**
	 * Non-static inner class, so each Products holds a reference to its enclosing ProductsBean,
	 * and serializing a Products also writes that bean.
	 */
	public class Products implements Serializable{
		private int PRODUCTS_ID;
		private String PRODUCTS_TIME;
		private String PRODUCTS_AMOUNT;
		private String PRODUCTS_NAME;
		private String PRODUCTS_RATE;
		private String PRODUCTS_DATE;
		
		
		public int getPRODUCTS_ID() {
			return PRODUCTS_ID;
		}
		public void setPRODUCTS_ID(int pRODUCTSID) {
			PRODUCTS_ID = pRODUCTSID;
		}
		public String getPRODUCTS_TIME() {
			return PRODUCTS_TIME;
		}
		public void setPRODUCTS_TIME(String pRODUCTSTIME) {
			PRODUCTS_TIME = pRODUCTSTIME;
		}
		public String getPRODUCTS_AMOUNT() {
			return PRODUCTS_AMOUNT;
		}
		public void setPRODUCTS_AMOUNT(String pRODUCTSAMOUNT) {
			PRODUCTS_AMOUNT = pRODUCTSAMOUNT;
		}
		public String getPRODUCTS_NAME() {
			return PRODUCTS_NAME;
		}
		public void setPRODUCTS_NAME(String pRODUCTSNAME) {
			PRODUCTS_NAME = pRODUCTSNAME;
		}
		public String getPRODUCTS_RATE() {
			return PRODUCTS_RATE;
		}
		public void setPRODUCTS_RATE(String pRODUCTSRATE) {
			PRODUCTS_RATE = pRODUCTSRATE;
		}
		public String getPRODUCTS_DATE() {
			return PRODUCTS_DATE;
		}
		public void setPRODUCTS_DATE(String pRODUCTSDATE) {
			PRODUCTS_DATE = pRODUCTSDATE;
		}
		
		
		
	}
	
}
