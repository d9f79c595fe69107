/*
 * Holds a list of version entries as the content of an ElementParserBean; each VersionContentBean
 * records an int type together with name, number, URL and description strings.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

public class VersionBean extends ElementParserBean{
	private List<VersionContentBean> content;

	public List<VersionContentBean> getContent() {
		return content;
	}

	public void setContent(List<VersionContentBean> content) {
		this.content = content;
	}

	public  class VersionContentBean {
		/**
		 * VERSION_TYPE reads 0 when never set, while VERSION_NUMBER is text, so comparing two
		 * versions means working on the string rather than doing arithmetic on it.
		 */
		private int VERSION_TYPE;
		private String VERSION_NAME;
		private String VERSION_NUMBER;
		private String VERSION_URL;
		private String VERSION_DESC;


		public int getVERSION_TYPE() {
			return VERSION_TYPE;
		}
		public void setVERSION_TYPE(int vERSIONTYPE) {
			VERSION_TYPE = vERSIONTYPE;
		}
		public String getVERSION_NAME() {
			return VERSION_NAME;
		}
		public void setVERSION_NAME(String vERSIONNAME) {
			VERSION_NAME = vERSIONNAME;
		}
		public String getVERSION_NUMBER() {
			return VERSION_NUMBER;
		}
		public void setVERSION_NUMBER(String vERSIONNUMBER) {
			VERSION_NUMBER = vERSIONNUMBER;
		}
		public String getVERSION_URL() {
			return VERSION_URL;
		}
		public void setVERSION_URL(String vERSIONURL) {
			VERSION_URL = vERSIONURL;
		}
		public String getVERSION_DESC() {
			return VERSION_DESC;
		}
		public void setVERSION_DESC(String vERSIONDESC) {
			VERSION_DESC = vERSIONDESC;
		}
	}

}
