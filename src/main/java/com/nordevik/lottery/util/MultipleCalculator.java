/*
 * Counts the ways to pick k numbers out of n: n!/(n−k)! when order matters, divided further by k!
 * when it does not.
 */
package com.nordevik.lottery.util;

//倍投计算器

public class MultipleCalculator 
{
	/**
	 * 根据给定的参数返回组合数
	 * @param amountOfSelectdNumbers 选中的数字的个数
	 * @param totalOfNumbers 总共可选的数字
	 * @param isOrdered 是否有序
	 * @return 组合数
	 */	
	public static double calculateMultiple(int amountOfSelectdNumbers ,int totalOfNumbers ,boolean isOrdered)    
    {     
        // e.g. k=2, n=5: 120/6 = 20 ordered, then 20/2 = 10 unordered. Doubles avoid int overflow
        // but lose exact digits for large factorials.
        double result = factorial(totalOfNumbers) / factorial((totalOfNumbers - amountOfSelectdNumbers));    
        if(!isOrdered)
        {
        	result /= factorial(amountOfSelectdNumbers);
        }
        return result;    
    }
    /**
     * Returns 1 for zero or negative input, since the loop never runs.
     */
    private  static double factorial(long number)    
    {     
    	double result = 1;    
        for(int i = 1; i <= number; i++)    
        {    
         result *= i;    
        }    
       return result;    
    }     
    

}
