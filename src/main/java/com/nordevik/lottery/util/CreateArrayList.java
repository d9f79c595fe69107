/*
 * Builds a new ArrayList holding count false flags; a count of zero or less gives an empty list.
 */
package com.nordevik.lottery.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成选中标记列表
 */
public class CreateArrayList {

	/**
	 * @return count个false
	 */
	public static List<Boolean> getArrayList(int count) {
		List<Boolean> list = new ArrayList<Boolean>();
		for (int i = 0; i < count; i++) {
			list.add(false);
		}
		return list;
	}
}
