/*
 * Turns a lottery ticket's selected numbers into the comma-separated string used for each lottery
 * type, and also trims and joins plain number arrays. formatNums picks a branch by lotTypeID, then
 * by ticket.getTypeId(). It sorts where that play type allows it and appends each number followed
 * by ",". Section ends are marked with "|" (main numbers before special ones) or "*" (dan numbers
 * before the rest), and the trailing character is stripped at the end. The built string is kept in
 * one static field shared by every call and thread.
 */
package com.nordevik.lottery.util;

import android.annotation.SuppressLint;

import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.domain.Ticket;

import java.text.DecimalFormat;
import java.util.Arrays;

public class FormatNums {

	public FormatNums() {
		super();

	}

	/**
	 * Shared instance; formatNums is an instance method, so callers reach it through this object
	 * or one of their own.
	 */
	public static FormatNums formatNum = new FormatNums();

	/**
	 * Pads to at least two digits: 5 becomes "05", 12 stays "12", 123 stays "123".
	 */
	private static DecimalFormat format = new DecimalFormat("00");

	/**
	 * Holds the last string built by formatNums. A lotTypeID or typeId that matches no branch
	 * leaves it untouched, so that call returns the previous result (null before the first match).
	 */
	private static String result;

	/**
	 * 根据玩法格式化选号
	 * @param lotTypeID
	 * @param ticket
	 * @return
	 */
	@SuppressWarnings("static-access")
	public String formatNums(String lotTypeID, Ticket ticket) {
		// The Arrays.sort calls below reorder this exact array object in place.
		int[] nums = ticket.getNumss();
		// Type "06": numbers are padded and comma-joined, and sorted unless typeId is 2 or 4,
		// which keep the entry order; e.g. {9,3} sorted gives "03,09".
		if (lotTypeID.equals("06")) {
			StringBuilder info = new StringBuilder();
			if (ticket.getTypeId() != 2 && ticket.getTypeId() != 4) {
				Arrays.sort(nums);
			}
			for (int i = 0; i < nums.length; i++) {
				info.append(format.format(nums[i]) + ",");
			}
			// Drops the trailing comma; an empty nums array leaves an empty builder, and
			// substring(0, -1) then throws StringIndexOutOfBoundsException.
			result = info.toString().substring(0, info.toString().length() - 1);

		} else if (lotTypeID.equals("01")) {
			StringBuilder info = new StringBuilder();
			Arrays.sort(nums);
			switch (ticket.getTypeId()) {
			case 0:
			case 1:
			case 2:
			case 3:
				// The last main number gets "|" instead of ","; e.g. nums {3,1,2} and special {7}
				// build "01,02,03|07,", which is stripped to "01,02,03|07".
				for (int i = 0; i < nums.length; i++) {
					if (i == nums.length - 1) {
						info.append(format.format(nums[i]) + "|");
					} else {
						info.append(format.format(nums[i]) + ",");
					}
				}
				for (int i = 0; i < ticket.getSpecial().length; i++) {
					info.append(format.format(ticket.getSpecial()[i]) + ",");
				}
				// If getSpecial() is empty, the character stripped here is the "|" itself.
				result = info.toString().substring(0,info.toString().length() - 1);
				break;
			case 4:
			case 5:
				System.out.println(ticket.getTypeId() + "----------ticket.getTypeId()");
				// e.g. dans {5}, nums {2,1} and special {9} give "05*01,02|09".
				Arrays.sort(ticket.getDans());
				for (int i = 0; i < ticket.getDans().length; i++) {
					if (i == ticket.getDans().length - 1) {
						info.append(format.format(ticket.getDans()[i]) + "*");
					} else {
						info.append(format.format(ticket.getDans()[i]) + ",");
					}
				}
				for (int i = 0; i < nums.length; i++) {
					if (i == nums.length - 1) {
						info.append(format.format(nums[i]) + "|");
					} else {
						info.append(format.format(nums[i]) + ",");
					}
				}
				for (int i = 0; i < ticket.getSpecial().length; i++) {
					info.append(format.format(ticket.getSpecial()[i]) + ",");
				}
				result = info.toString().substring(0, info.toString().length() - 1);
				break;
			default:
				break;
			}
		} else if (lotTypeID.equals("03")) {
			// Type "03": typeId 0 joins the sorted numbers without padding (e.g. "3,12"); every
			// other typeId writes padded, sorted dans ending in "*", then the padded numbers.
			StringBuilder info = new StringBuilder();
			Arrays.sort(nums);

			if (ticket.getTypeId() == 0) {
				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + ",");
				}
				result = info.toString().substring(0,info.toString().length() - 1);
			} else {
				Arrays.sort(ticket.getDans());
				for (int i = 0; i < ticket.getDans().length; i++) {
					if (i == ticket.getDans().length - 1) {
						info.append(format.format(ticket.getDans()[i]) + "*");
					} else {
						info.append(format.format(ticket.getDans()[i]) + ",");
					}
				}
				for (int i = 0; i < nums.length; i++) {
					info.append(format.format(nums[i]) + ",");
				}
				result = info.toString().substring(0,info.toString().length() - 1);
			}
		} else if (lotTypeID.equals("02")) {
			// Type "02": numbers are sorted except for typeIds 0, 5, 6 and 7, and no padding is
			// applied anywhere in this type.
			StringBuilder info = new StringBuilder();
			if (ticket.getTypeId() != 0 && ticket.getTypeId() != 5
					&& ticket.getTypeId() != 6 && ticket.getTypeId() != 7) {
				Arrays.sort(nums);
			}
			switch (ticket.getTypeId()) {
			case 0:
				
				// Cases 0 to 2 order the numbers through ThreeSumUtil.bubbleSort instead of
				// Arrays.sort, then join them unpadded.
				int[] qixNums = ThreeSumUtil.bubbleSort(ticket.getNumss());
			
				for (int i : qixNums) {
					info.append(i+",");
				}
				result = info.toString().substring(0,info.toString().length() - 1);
				
				break;
			case 1:
				int[] qixNums1 = ThreeSumUtil.bubbleSort(ticket.getNumss());
			
				for (int i : qixNums1) {
					info.append(i+",");
				}
				result = info.toString().substring(0,info.toString().length() - 1);
				break;
			case 2:
				int[] qixNums2 = ThreeSumUtil.bubbleSort(ticket.getNumss());
				
				
				for (int i : qixNums2) {
					info.append(i+",");
				}
				
				result = info.toString().substring(0,info.toString().length() - 1);
				break;
			case 3:
			case 4:
				// Cases 3 and 4: unpadded dans end with "*", followed by the numbers; e.g. dans
				// {4} and nums {7,2} give "4*2,7".
				Arrays.sort(ticket.getDans());
				for (int i = 0; i < ticket.getDans().length; i++) {
					if (i == ticket.getDans().length - 1) {
						info.append(ticket.getDans()[i] + "*");
					} else {
						info.append(ticket.getDans()[i] + ",");
					}
				}
				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + ",");
				}
				result = info.toString().substring(0,info.toString().length() - 1);
				break;
			case 5:
			case 6:
			case 7:
				// Cases 5 to 7 keep the entry order, because the sort above is skipped for them.
				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + ",");
				}
				result = info.toString().substring(0,info.toString().length() - 1);
				break;
				
			case 8:
				//隐藏一对是否4345、5453需要重新排好序
				int[] coupleNums = ThreeSumUtil.bubbleSort(ticket.getNumss());
				// Keeps the last two digits of the first value and the last digit of the second;
				// e.g. if bubbleSort yields {123, 45}, these become 23 and 5, and the swap below
				// gives "5,23".
				coupleNums[0]=coupleNums[0]%100;
				coupleNums[1] = coupleNums[1]%10;
				if(coupleNums[0]>coupleNums[1]){//这里小的再前面，所以重新放个位置
					int temp = coupleNums[0];
					coupleNums[0] = coupleNums[1];
					coupleNums[1] = temp;
				}
				result = coupleNums[0]+","+coupleNums[1];
				break;
			case 9:
				
				
				int[] qixNums3 = ThreeSumUtil.bubbleSort(ticket.getNumss());
				// Case 9 sorts ascending after bubbleSort, so the output order does not depend on
				// what bubbleSort returned.
				Arrays.sort(qixNums3);
					for (int i : qixNums3) {
						info.append(i+",");
					}
				
				result = info.toString().substring(0,info.toString().length() - 1);
				
				break;
			default:
				break;
			}
		} else if (lotTypeID.equals("05")) {
			// Type "05": numbers are sorted except for typeIds 1, 5 and 6. typeId 1 returns only
			// the first number, padded (7 gives "07"); the others join all numbers unpadded.
			StringBuilder info = new StringBuilder();
			if (ticket.getTypeId() != 1 && ticket.getTypeId() != 5
					&& ticket.getTypeId() != 6) {
				Arrays.sort(nums);
			}
			switch (ticket.getTypeId()) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + ",");
				}
				result = info.toString().substring(0,info.toString().length() - 1);
				break;
			case 1:
				result=format.format(nums[0]);
				break;
			default:
				break;
			}

		}else if (lotTypeID.equals("110")) {
			// Type "110": typeId 6 puts SelectFragment.elevenType and "|" before the unpadded
			// numbers; nothing is sorted in this branch.
			StringBuilder info = new StringBuilder();
			if(ticket.getTypeId() == 6){
				info.append(SelectFragment.elevenType + "|");
				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + ",");
				}
			}else{

				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + ",");
				}
			}
			result = info.toString().substring(0,info.toString().length() - 1);

		}else if (lotTypeID.equals("111")) {
			// Type "111": typeId 0 puts elevenType and "|" first and separates the numbers with
			// "*"; e.g. {1,2} gives elevenType + "|1*2".
			StringBuilder info = new StringBuilder();
			if(ticket.getTypeId() == 0){
				info.append(SelectFragment.elevenType + "|");
				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + "*");
				}
			}else{
				for (int i = 0; i < nums.length; i++) {
					info.append(nums[i] + ",");
				}
			}
			result = info.toString().substring(0,info.toString().length() - 1);

		}
		return result;
	}
	

	/**
	 * 时时彩去掉多余的号码
	 */
	@SuppressLint("NewApi")
	public static int[] formatShiShiSelectNums(final int[] selectNums) {
		
		// Counts the entries that are not 10.
		int count = 0;
		for(int i:selectNums){
			
			if(i!=10){
				count++;
				
			}
		}
		
		
		
		// With no 10 present, the input array itself is returned, not a copy.
		if (count == selectNums.length) {
			return selectNums;
		}
		// Keeps the last count positions of the first five, so it yields only non-10 values when
		// the 10s come first; e.g. {10,10,3,4,5} has count 3, and copyOfRange(2,5) gives {3,4,5}.
		int[] array = Arrays.copyOfRange(selectNums, 5-count, 5);
		
		return array;
		
		
	}
	
	/**
	 * 去掉多余的号码
	 * @return
	 */
	public static String formatNumsS(int[] nums) {		
		// Pattern "0" adds no padding: {3,12} gives "3,12"; an empty array makes the substring
		// call throw.
		DecimalFormat numberFormat = new DecimalFormat("0");
		StringBuilder info = new StringBuilder();
		for (int i = 0; i < nums.length; i++) {
			info.append(numberFormat.format(nums[i]) + ",");
		}
		String numString = info.	toString().substring(0,
				info.toString().length() - 1);
		return numString;
	}


}
