/*
 * Computes hit statistics for one number over a list of draw results, each draw an int array.
 * getResult stores the list in the static numlist, counts the draws containing the number, then
 * asks getLou for the index of the first draw that contains it. getLou reads numlist rather than
 * its own parameter, so it relies on getResult having set it first. getArrayList builds such a
 * list from Result objects, and getTestData generates random draws.
 */
package com.nordevik.lottery.util;

import com.nordevik.lottery.domain.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KlUtil {
	
	
	private static ArrayList<int[]> numlist;
	private static ArrayList<Integer> list ;
	/**
	 * e.g. draws {1,2}, {3}, {2} and posion 2 give kai 2 and lou 0, so the result is "开2漏0"; null
	 * entries are skipped.
	 */
	public static String getResult(int posion,ArrayList<int[]> list){
		String str="";
		int kai=0;
		String lou;
		numlist =list;
		for (int i = 0; i < numlist.size(); i++) {
			
			if (numlist.get(i)==null) {continue;}
				
				if(isContains(numlist.get(i), posion)){
					kai ++;
					
				}
		}
		lou =getLou(list, posion);
		str="开"+kai+"漏"+lou;
		return str;
		
	}

	private static String getLou(ArrayList<int[]> list2, int posion) {
		// Defaults to the list size when no draw contains the number, e.g. 3 for three draws
		// without it. Null entries are skipped but still count toward the index.
		int miss =numlist.size();
		
		for (int i = 0; i < numlist.size(); i++) {
			if (numlist.get(i)==null) {continue;}
			if(isContains(numlist.get(i), posion)){
				miss = i;
				break;
			}
			
				
			}
		
		return miss+"";
	}

	/**
	 * Linear scan; an empty array returns false.
	 */
	public static boolean isContains(int[] itemNum, int posion) {
		boolean isHas = false;
		for (int i = 0; i < itemNum.length; i++) {
			
			if(itemNum[i]==posion){
				isHas = true;
				break;
			}else{
				
				isHas = false;
			}
		}
		return isHas;
	}
	
	/**
	 * A null list yields null rather than an empty list; each Result's getResult() array is added
	 * as is.
	 */
	public static ArrayList<int[]> getArrayList(List<Result> list){
		ArrayList<int[]> listnum = null;
		if (list==null) {
			return null;
		}
		listnum = new ArrayList<int[]>();
		for (Result result : list) {
				
			listnum.add(result.getResult());
		}
		
		
		return listnum;
	}
	
	public static ArrayList<int[]> getTestData(){
		Random random = new Random();
		ArrayList<int[]> list2 = new ArrayList<int[]>();
		// Builds 20 draws of 8 distinct values from 1 to 20. Repeated values are drawn again until
		// the static list holds 8, and each value goes into the slot matching its insertion
		// position.
		for (int i = 0; i <20; i++) {
			list = new ArrayList<Integer>();
			int[] test = new int[8];
			int p=0;
			while(true){
				p++;
				int num = 1+random.nextInt(20);//1-20;
				if(!list.contains(num)){
					list.add(num);
					test[list.size()-1]=num;
				}
				if (list.size()>=8) {
					break;
				}
			}
			list2.add(test);
			
		}
		return list2;
		
	}

}
