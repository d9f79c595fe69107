package com.nordevik.football.calculator;

/**
 * Filled by MatchCalculator.getMatchInfos; both rewards stay 0 when chuan exceeds the match count.
 */
public class MatchInfos 
{
	/**
	* @ClassName: MatchInfos 
	* @Description: 页面查询接口返回结果
	*
	 */
	public int  amount = 0;//包含的注数
	public float maxReward = 0;//最大下注赔率
	public float minReward = 0;//最小下注赔率
}
