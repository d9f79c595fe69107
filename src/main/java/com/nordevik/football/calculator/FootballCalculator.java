/*
 * Static helpers for combination totals. Given n values and a group size chuan, each combination
 * of chuan values is produced by rank through getCombinf or getCombin, and its values are
 * multiplied. The products are then summed or minimised. getCnm gives the number of combinations,
 * which is the loop count for every caller.
 */
package com.nordevik.football.calculator;

import java.util.Vector;

public class FootballCalculator {

	/**最大赔率计算
	 * @param matchs 全部选择
	 * @param chuan	几串一计算(1,2,3,4,5.....)
	 * @return 返回计算获得金额
	 */
	public static float getMaxReward(MatchSelObject[] matchs,int chuan){
		float re = 0;
		// A chuan larger than the number of matches yields 0; a negative chuan reaches getCnm and
		// throws.
		if(chuan<=matchs.length){
			float[] maxs = new float[matchs.length];
			for(int jj=0;jj<maxs.length;jj++){
				maxs[jj] = matchs[jj].getMax();
			}
			int circleTimes = (int) getCnm(matchs.length, chuan);
			float allBet = 0;
			for(int i=0;i<circleTimes;i++){
				float fsl = 1;
				Vector<Float> ka = getCombinf(maxs,chuan,i);
				for(float fs:ka){
					fsl *= fs;
				}
				allBet+=fsl;
			}
			// Example: maxima 2, 3, 4 with chuan 2 give products 6, 8 and 12, which sum to 26, so
			// the result is 52.
			re =  2*allBet;
		}
		return re;
		
	}
	
	/**
	 * Doubles the smallest combination product.
	 */
	public static float getMinReward(MatchSelObject[] matchs,int chuan){
		float re = 0;
		if(chuan<=matchs.length){
			float[] mins = new float[matchs.length];
			for(int jj=0;jj<mins.length;jj++){
				mins[jj] = matchs[jj].getMin();
			}
			int circleTimes = (int) getCnm(matchs.length, chuan);
			// Starts at Float.MAX_VALUE so any finite product replaces it. For mins 2, 3, 4 and
			// chuan 2 the result is 2*6 = 12.
			float allBet = Float.MAX_VALUE;
			for(int i=0;i<circleTimes;i++){
				float fsl = 1;
				Vector<Float> ka = getCombinf(mins,chuan,i);
				for(float fs:ka){
					fsl *= fs;
				}
				if(allBet>fsl){
					allBet=fsl;
				}
			}
			re =  2*allBet;
		}
		return re;
		
	}
	/**所有组合中各项乘积之和*/
	public static int getOdds(int[] selOdds,int chuan){
		// There is no size check here: when chuan exceeds the array length, getCnm returns 0 and
		// the sum stays 0. Example: {1,2,3} with chuan 2 gives 2+3+6 = 11.
		int circleTimes = (int) getCnm(selOdds.length, chuan);
		int allBet = 0;
		for(int i=0;i<circleTimes;i++){
			int fsl = 1;
			Vector<Integer> ka = getCombin(selOdds,chuan,i);
			for(int fs:ka){
				fsl *= fs;
			}
			allBet+=fsl;
		}
		return allBet;
	}
	
	/**
	 * Returns the x-th (0-based) m-element combination of src in lexicographic index order; x must
	 * lie in 0..C(n,m)-1. Each step skips the C(n-1-i, m-1) combinations that start with an
	 * earlier element. Example: src a,b,c,d with m 2 and x 4: i 0 skips 3 (x becomes 1), i 1 fits
	 * and takes b, then m 1 takes src[2+1] = d, giving b,d.
	 */
	private static Vector<Float> getCombinf(float[] src, int m, int x) {
	    int n = src.length;
	    int start = 0;
	    Vector<Float> combinVec = new Vector<Float>();
	    while (m > 0) {
	        if (m == 1) {
	            combinVec.add(src[start+x]);
	            break;
	        }
	        for (int i = 0; i <= n - m; i++) {
	            int cnm = (int) getCnm(n - 1 - i, m - 1);
	            if (x <= cnm - 1) {
	                combinVec.add(src[start + i]);
	                start += i + 1;
	                n = n - (i + 1);
	                m--;
	                break;
	            }
	            x -= cnm;
	        }
	    }
	    return combinVec;
	}
	
	/**
	 * Same rank-based enumeration as getCombinf, over int values.
	 */
	private static Vector<Integer> getCombin(int[] src, int m, int x) {
	    int n = src.length;
	    int start = 0;
	    Vector<Integer> combinVec = new Vector<Integer>();
	    while (m > 0) {
	        if (m == 1) {
	            combinVec.add(src[start+x]);
	            break;
	        }
	        for (int i = 0; i <= n - m; i++) {
	            int cnm = (int) getCnm(n - 1 - i, m - 1);
	            if (x <= cnm - 1) {
	                combinVec.add(src[start + i]);
	                start += i + 1;
	                n = n - (i + 1);
	                m--;
	                break;
	            }
	            x -= cnm;
	        }
	    }
	    return combinVec;
	}
	
	/**
	 * Computes C(n,m) from summed logarithms and rounds, so large results are approximate. Returns
	 * 1 when m is 0, and 0 when m > n. Example: C(5,2) = exp(ln5+ln4-ln2-ln1) = 10.
	 */
	private static long getCnm(int n, int m) {
	     if (n < 0 || m < 0) {
	         throw new IllegalArgumentException("n,m must be > 0");
	     }
	     if (m == 0) {
	         return 1;
	     }
	     long result = 0;
	     if(m <= n){
		     // Uses C(n,m) = C(n,n-m) so the loops run over the smaller of m and n-m.
		     if (m > (n / 2.0)) {
		         m = n - m;
		     }
		     double result1 = 0;
		     for (int i = n; i >= n - m + 1; i--) {
		         result1 += Math.log(i);
		     }
		     for (int i = m; i >= 1; i--) {
		         result1 -= Math.log(i);
		     }
		     result = Math.round(Math.exp(result1));
	     }
	     return result;
	}
}
