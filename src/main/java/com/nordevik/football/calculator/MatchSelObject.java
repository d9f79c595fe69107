/*
 * Holds one match's highest and lowest odds and its selection count, filled lazily: each getter
 * calls a protected hook while its field still holds the sentinel 0 or -1, and the hooks here do
 * nothing.
 */
package com.nordevik.football.calculator;

public class MatchSelObject 
{
	/**
	* @ClassName: MatchSelObject 
	* @Description: 单个赛事实体类
	*
	 */
	protected float max = 0;//单个赛事的最大原始赔率
	protected float  min = 0;//单个赛事的最小原始赔率
	protected int selAmount = -1;//单个赛事的最后选注数
	
	protected float getSmallest(float... val)
	{
		int len = val.length;
		float smallest = val[0];
		// Zeros are ignored: (0, 2.5, 1.8) gives 1.8, and all zeros give 0.
		if (smallest == 0) 
		{
			smallest = 1000000000;
		}
		for (int i = 1; i < len; i++) 
		{
			if (smallest > val[i] && val[i] != 0) 
			{
				smallest = val[i];
			}
		}
		if (smallest == 1000000000) 
		{
			smallest = 0;
		}
		return smallest;
	}
	
	protected float getBiggest(float... val)
	{
		int len = val.length;
		float biggest = val[0];
		for (int i = 1; i < len; i++) 
		{
			if (biggest < val[i]) 
			{
				biggest = val[i];
			}
		}
		return biggest;
	}
	
	public float getMax()
	{
		// A real max of 0 re-runs calculate on every call.
		if (max == 0) 
		{
			calculate();
		}
		return max;
	}
	
	public float getMin()
	{
		if (min == 0) 
		{
			calculate();
		}
		return min;
	}
	
	protected void calculate()
	{
		
	}
	
	public int getSelAmount()
	{
		if (selAmount == -1) 
		{
			calculateAmount();
		}
		return selAmount;
	}
	
	protected void calculateAmount()
	{
		
	}
}
