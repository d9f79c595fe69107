/*
 * Reports free and total storage space through StatFs, for the data directory and for external
 * storage. hasAvailMemory compares free internal space against a fixed threshold. The external
 * queries return 0 when external storage is not mounted.
 */
package com.nordevik.lottery.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class MemoryManager {
	
	private static final String TAG = "MemoryManager";
	/**
	 * 1024 × 1024 × 200 = 209,715,200 bytes, within int range.
	 */
	private static final int MAXMEMORY = 1024*1024*200;
	
	public static boolean hasAvailMemory(Context context){
		
		long memory = getAvailableInternalMemorySize();
		Log.i(TAG, memory+"");
	        // Also true when the free space equals the threshold exactly.
	        return memory>=MAXMEMORY;
	        
	}
	
	/**
	 * 获取手机内部存储空间（按可用块数计算）
	 * @return
	 */
	private static long  getAvailableInternalMemorySize() {  
		// 获取内存存储路径
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		int blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// availableBlocks is a long, so the product is computed in long; e.g. 100,000 blocks of
		// 4096 bytes give 409,600,000 bytes.
		return (availableBlocks*blockSize);
	}  
	
	/**
	 * 获取SDCard的剩余空间  
	 * @return
	 */
	public static long getAvailExternalMemorySize(){
		
		if(externalMemoryAvailable()){
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		}else{
			LogUtil.info(MemoryManager.class,"Don't have sdcard.");
			// A 0 here cannot be told apart from a mounted card with no free space.
			return 0;
		}
	}
	
	/**
	 * 获取SDCard的总容量
	 * @return
	 */
	public static long getTotalExternalMemorySize(){
		
		if(externalMemoryAvailable()){
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		}else{
			LogUtil.info(MemoryManager.class, "Don't have sdcard.");
			return 0;
		}
	}
	
	/**
	 * Check is have sdcard.
	 * @return
	 */
	private static boolean externalMemoryAvailable() {
		// Only MEDIA_MOUNTED counts; a read-only mount reports a different state and returns
		// false.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	
	  
}
