/*
 * Computes a top and bottom payout figure and a total bet count for selected matches and a pass
 * size chuan by enumerating every chuan-sized subset of the matches. getCnm counts the subsets,
 * and getCombinf or getCombin maps each index below that count to one subset's values in
 * lexicographic order. Rewards multiply each match's max or min odds within a subset, and bet
 * counts multiply each match's selection count.
 */
package com.nordevik.football.calculator;

import android.util.Log;

import java.util.Vector;

/**
 * 
* @ClassName: MatchCalculator 
* @Description: 用于计算查询接口中最高奖金最低奖金的工具类
*
 */
public class MatchCalculator 
{
	
	/**
	 * 
	* @Title: getMatchInfos 
	* @Description: 获取串关方式下（所有情况）的最大原始赔率、最小原始赔率和注数
	* @param matchs
	* @param chuan
	* @return
	* @return MatchInfos
	* @throws
	 */
	public static MatchInfos getMatchInfos(MatchSelObject[] matchs, int chuan)
	{
		MatchInfos result = new MatchInfos();
		result.maxReward = getMaxReward(matchs, chuan);
		result.minReward = getMinReward(matchs, chuan);
		int[] selOdds = new int[matchs.length];//所有单个赛事的最后选注数
		for (int i = 0; i < selOdds.length; i++) 
		{	
			selOdds[i] = matchs[i].getSelAmount();		
		}
		// Example: counts {2, 1, 3} with chuan 2 give 2*1 + 2*3 + 1*3 = 11.
		result.amount = getOdds(selOdds, chuan);//将所有选注数相乘得出一种情况的总注数
		return result;
	}
	
	/**
	 * 
	* @Title: getMaxReward 
	* @Description: 从单场赛事的最大原始赔率的数组中获取沿串的最大原始赔率组合
	* @param matchs
	* @param chuan
	* @return
	* @return float
	* @throws
	 */
	public static float getMaxReward(MatchSelObject[] matchs, int chuan)
	{
		float result = 0;
		// With more legs than matches no subset exists, so 0 comes back before any match is read
		// or logged.
		if (chuan > matchs.length) 
		{
			return 0;
		}
		float[] maxs = new float[matchs.length];
		for (int jj = 0; jj < maxs.length; jj++) 
		{
			maxs[jj] = matchs[jj].getMax();
			Log.e("maxs[jj]", "maxs["+jj+"] = "+ maxs[jj]);
		}
		int temp = (int) getCnm(matchs.length, chuan);//计算所有组合的值
		float allBet = 0;
		for( int i = 0; i < temp; i++ )			//得出最大赔率
		{
			Vector<Float> vec = getCombinf( maxs, chuan, i);
			float t = 1.0f;
			for( Float oo : vec ) 
			{
				float o = oo;
				t*=o;
			}
			// Sums each subset's product, then doubles it; maxs {1.5, 2, 3} with chuan 2 give 3 +
			// 4.5 + 6 = 13.5 and a result of 27.
			allBet += t;
		}
	    result = 2*allBet;
		return result;
	}
	
	/**
	 * 
	* @Title: getMinReward 
	* @Description: 从单场赛事的最小原始赔率数组中获取沿串的最小原始赔率组合
	* @param matchs
	* @param chuan
	* @return
	* @return float
	* @throws
	 */
	public static float getMinReward(MatchSelObject[] matchs, int chuan)
	{
		float result = 0;
		if (chuan > matchs.length) 
		{
			return 0;
		}
		float[] mins = new float[matchs.length];
		for (int jj = 0; jj < mins.length; jj++) 
		{
			mins[jj] = matchs[jj].getMin();
			Log.e("mins[jj]", "mins["+jj+"] = "+ mins[jj]);
		}
		int temp = (int) getCnm(matchs.length, chuan);
		// The large start value is replaced by any smaller product, so this keeps the lowest one;
		// mins {1.5, 2, 3} with chuan 2 end at 3 and return 6.
		float allBet = 1000000000;
		for( int i = 0; i < temp; i++ )			//得出最小赔率
		{
			Vector<Float> vec = getCombinf( mins, chuan, i);
			float t = 1.0f;
			for( Float oo : vec ) 
			{
				float o = oo;
				t*=o;
			}
			if(allBet > t)
				allBet = t;
		}
	    result = 2 * allBet;
		return result;
	}
	
    /**
     * There is no length check here: a chuan above the array length makes getCnm return 0, so the
     * loop is skipped and 0 is returned.
     */
    public static int getOdds( int[] selAmounts, int chuan)
	{
		int temp = (int) getCnm(selAmounts.length, chuan);//计算所有组合的值
		int allBet = 0;
		for( int i = 0; i < temp; i++ )	//每种情况的乘积求和得到总注数
		{
			Vector<Integer> vec = getCombin( selAmounts, chuan, i);
			int t = 1;
			for( Integer oo : vec ) 
			{
				int o = oo;
				t*=o;
			}
			allBet += t;
		}
		return allBet;
	}
    
    /**
     * 
    * @Title: getCombinf 
    * @Description: 从浮点型数组中获取单个串过关组合
    * @param src
    * @param m
    * @param x
    * @return
    * @return Vector<Float>
    * @throws
     */
    private static Vector<Float> getCombinf( float []src, int m, int x)
    {
        int start = 0;
        int n = src.length;
        Vector<Float> combinVec = new Vector<Float>();  
        // Each pass fixes one element: C(n-1-i, m-1) subsets start at offset i, so x either falls
        // in that block and src[start+i] is taken, or x skips the block. For n=4, m=2, x=3, x
        // passes block 0 (size 3) and becomes 0, src[1] is taken, then src[2].
        while( m > 0 ) 
        {
            if( 1 == m ) 
            {
            	combinVec.add(src[start+x]);
                break;
            }
            for( int i = 0; i <= (n - m); i++ ) 
            {
                int temp = (int) getCnm( n-1-i, m-1);
                if( x <= (temp-1)) 
                {
                	combinVec.add(src[start+i]);
                    start += i+1;
                    n -= i+1;
                    m--;
                    break;
                } 
                else 
                    x -= temp;
            }
        }
        return combinVec;       
    }
	
    
    /**
     * 
    * @Title: getCombin 
    * @Description: 从整型数组中获取单个串关组合
    * @param src
    * @param m
    * @param x
    * @return
    * @return Vector<Integer>
    * @throws
     */
    private static Vector<Integer> getCombin(int []src, int m, int x)
    {
        int start = 0;
        int n = src.length;
        Vector<Integer> combinVec = new Vector<Integer>();  
        // Same walk as getCombinf over ints; x must lie in 0 to C(n, m) - 1.
        while( m > 0 ) 
        {
            if( 1 == m ) 
            {
            	combinVec.add(src[start+x]);
                break;
            }
            for( int i = 0; i <= (n - m); i++ ) 
            {
                int cnm = (int) getCnm( n-1-i, m-1);
                if( x <= (cnm-1)) 
                {
                	combinVec.add(src[start+i]);
                    start += i+1;
                    n -= i+1;
                    m--;
                    break;
                } 
                else 
                    x -= cnm;
            }
        }
        return combinVec;       
    }

    /**
     * 
     * @Title: getCnm 
     * @Description: 获取某个数n中m个不同的数值一共有多少个组合
     * @param n
     * @param m
     * @return long
     * @throws
     */
    private static long getCnm(int n, int m) 
    {
        long result = 0;
        if( n < 0 || m < 0 ) 
            throw new IllegalArgumentException( "n,m must be > 0");
        // Zero picks count as one subset even when n is 0, because this check runs before m > n.
        if( m == 0 ) 
            return 1;
        // sanity check
        if( m > n ) 
            return 0;   
        // Optimization since C(n,m) = C(n,n-m)
        if(m > (n/2.0)) 
            m = n - m;
        // Works in logs instead of building factorials: C(4, 2) adds ln 4 + ln 3, subtracts ln 2 +
        // ln 1, giving ln 6, and exp plus rounding returns 6.
        double logValue = 0;
        for( int i=n; i>=(n-m+1); i-- ) 
            logValue += Math.log(i);
        for( int i=m; i>=1; i-- ) 
            logValue -= Math.log(i);
        result = Math.round( Math.exp(logValue) );
        return result;
    }
}
