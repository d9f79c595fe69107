/*
 * Holds a list of contact entries, each with name, area, bank, phone and address strings; only
 * storage and accessors are here, with no lookup, sorting or deduplication.
 */
package com.lornera.electricity.domain;

import java.util.List;

/**
 * 客户经理联系人列表（存于本地SP，Gson序列化）
 */
public class ManagerPersonBean {

	/**
	 * Null until set.
	 */
	private List<ManagerPersonItem> alllist;

	public List<ManagerPersonItem> getAlllist() {
		return alllist;
	}

	public void setAlllist(List<ManagerPersonItem> alllist) {
		this.alllist = alllist;
	}

	/**
	 * Non-static inner class, so direct construction needs an enclosing ManagerPersonBean
	 * instance.
	 */
	public class ManagerPersonItem {
		private String name;
		private String area;
		private String belongBank;
		private String tel;
		private String address;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getBelongBank() {
			return belongBank;
		}

		public void setBelongBank(String belongBank) {
			this.belongBank = belongBank;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
