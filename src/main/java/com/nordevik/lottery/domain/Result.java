/*
 * Pairs an issue number with an int array, keeping the array reference passed in; toString prints
 * the array's contents through Arrays.toString, so issue A1 with {3, 7} gives Result [issueNum=A1,
 * result=[3, 7]].
 */
package com.nordevik.lottery.domain;

import java.util.Arrays;

public class Result {

	public Result(){

	}

	public Result(String issueNum,int[] result){
		this.issueNum = issueNum;
		this.result = result;
	}

	private String issueNum;

	private int[] result;

	public String getIssueNum() {
		return issueNum;
	}

	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}

	public int[] getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "Result [issueNum=" + issueNum + ", result=" + Arrays.toString(result) + "]";
	}

	public void setResult(int[] result) {
		this.result = result;
	}
}
