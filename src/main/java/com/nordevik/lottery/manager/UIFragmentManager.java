/*
 * Swaps fragments into a container of the main activity through one eagerly created shared
 * instance. Each change replaces whatever occupies the given layout id, optionally recording it on
 * the back stack, and remembers the activity's fragment manager for later lookup.
 */
package com.nordevik.lottery.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nordevik.lottery.GlobalParams;

public class UIFragmentManager {
	private static UIFragmentManager instance=new UIFragmentManager();
	private UIFragmentManager(){}
	public static UIFragmentManager getInstance(){
		return instance;
	}
	/**
	 * Set only inside changeFragment, so getFragmentManager returns null until the first change
	 * has been made.
	 */
	private FragmentManager manager;
	/**
	 * 切换Fragment
	 * @param fragment 待切换的fragment
	 * @param isAddStack 是否返回到上一个fragment
	 * @param params 传递的参数
	 * @param layoutId 待切换的布局id
	 */
	public void changeFragment(Fragment fragment,boolean isAddStack,Bundle params,int layoutId){
		if(params!=null){
			fragment.setArguments(params);
		}
		manager=GlobalParams.MAINACTIVITY.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction=manager.beginTransaction();
		fragmentTransaction.replace(layoutId, fragment);
		if(isAddStack){
			fragmentTransaction.addToBackStack(null);
		}
		// Commits even after the activity has saved its state; the replacement may then be lost if
		// that state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
	/**
	 * 获取当前的manager
	 * @return 当前的FragmentManager
	 */
	public FragmentManager getFragmentManager(){
		return  manager; 
	}
}
