/*
 * Generic row of up to five string columns whose equality covers all five columns with null-safe
 * comparison; a list's contains therefore matches a different object holding the same values.
 */
package com.lornera.electricity.domain;

import java.util.Arrays;

/**
 * 通用列表行（最多五列）；五列都相同即为同一行，列表用 contains 去重
 */
public class CommonBean {

	private String row1;
	private String row2;
	private String row3;
	private String row4;
	private String row5;

	public String getRow1() {
		return row1;
	}

	public void setRow1(String row1) {
		this.row1 = row1;
	}

	public String getRow2() {
		return row2;
	}

	public void setRow2(String row2) {
		this.row2 = row2;
	}

	public String getRow3() {
		return row3;
	}

	public void setRow3(String row3) {
		this.row3 = row3;
	}

	public String getRow4() {
		return row4;
	}

	public void setRow4(String row4) {
		this.row4 = row4;
	}

	public String getRow5() {
		return row5;
	}

	public void setRow5(String row5) {
		this.row5 = row5;
	}

	/**
	 * A fresh array on each call keeps equals and hashCode tied to the current fields; two beans
	 * with only row1 set to A are equal and share a hash code.
	 */
	private Object[] rows() {
		return new Object[] { row1, row2, row3, row4, row5 };
	}

	@Override
	public boolean equals(Object o) {
		// instanceof rejects null and other types without a separate check.
		return o instanceof CommonBean && Arrays.equals(rows(), ((CommonBean) o).rows());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(rows());
	}
}
