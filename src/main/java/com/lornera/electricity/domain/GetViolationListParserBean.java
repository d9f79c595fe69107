/*
 * Its content is a List of Violation records, each with two String fields, wfsj and jdsbh. The
 * list reference is stored as given, with no copy made on get or set, and it is null until set.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;
import java.util.List;

public class GetViolationListParserBean extends ElementParserBean implements Serializable{

	private List<Violation> content;

	public List<Violation> getContent() {
		return content;
	}

	public void setContent(List<Violation> content) {
		this.content = content;
	}

	/**
	 * A Serializable non-static inner class, so each element carries a reference to the enclosing
	 * bean.
	 */
	public class Violation implements Serializable{
		private String wfsj;
		private String jdsbh;

		public String getWfsj() {
			return wfsj;
		}

		public void setWfsj(String wfsj) {
			this.wfsj = wfsj;
		}

		public String getJdsbh() {
			return jdsbh;
		}

		public void setJdsbh(String jdsbh) {
			this.jdsbh = jdsbh;
		}
		
		
	}
}
