/*
 * Shows a full-screen splash image, then after two seconds moves to one of two screens depending
 * on a first-install flag kept in the main shared preferences. initData reads the flag. On the
 * first run it stores 1, seeds a fixed list of nine manager contacts through Utility and posts
 * message 0; later runs post message 1. The handler turns message 0 into SplashActivity and
 * message 1 into MainActivity, each followed by back(). onResume and onPause report the page and
 * the activity to the analytics and push libraries in matching pairs.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.ManagerPersonBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity { 
	/**
	 * Holds the stored first-install value, where 0 is also the default returned when nothing has
	 * been saved yet; any other value routes to MainActivity.
	 */
	private int flag;
	/**
	 * Created while the activity's fields are initialized, so it handles the delayed messages from
	 * initData on the thread that built the activity; any what value other than 0 or 1 is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startActivity(new Intent(StartActivity.this,
						SplashActivity.class));
				back();
				break;
			case 1:
				startActivity(new Intent(StartActivity.this, MainActivity.class));
				back();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The same label goes to onPageStart and onPageEnd, so the analytics page spans from resume to
	 * pause.
	 */
	private String mPageName = "StartActivity";

	/**
	 * No view on this screen registers a click listener, so there is nothing to handle here.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		// The layout is built in code as a single image stretched with FIT_XY to fill the window,
		// ignoring the picture's aspect ratio.
		ImageView img = new ImageView(this);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		img.setImageResource(R.drawable.splash_bg);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(img);
	}

	@Override
	protected void initData() {
		flag = Utility.getIntFromMainSP(StartActivity.this,
				ComParams.KEY_FIRST_INSTALL, 0);
		// The flag is written as 1 before seeding and navigating, so later launches read 1 and
		// skip this branch.
		if (flag == 0) {
			Utility.saveIntToMainSP(StartActivity.this,
					ComParams.KEY_FIRST_INSTALL, 1);
		    initManagerData();
			// The 2000 ms delay keeps the splash image on screen before message 0 opens
			// SplashActivity; the else branch waits just as long before message 1.
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}
	
	/**
	 * Builds nine contact entries in a fixed order and hands them to Utility as the current
	 * manager bean; it is called only from the first-install branch.
	 */
	private void initManagerData(){
		ManagerPersonBean managerPersonBean = new ManagerPersonBean();
		List<ManagerPersonBean.ManagerPersonItem> list = new ArrayList<ManagerPersonBean.ManagerPersonItem>();
		// Each item is an inner-class instance whose enclosing object is a fresh
		// ManagerPersonBean, not managerPersonBean; only the list passed to setAlllist ties the
		// items to the stored bean.
		ManagerPersonBean.ManagerPersonItem item0 = new ManagerPersonBean().new ManagerPersonItem();
		item0.setName("联系人A");
		item0.setArea("河西区");
		item0.setBelongBank("分行营业部");
		item0.setTel("13800000001");
		item0.setAddress("地址：示例路1号");
		list.add(item0);
		
		ManagerPersonBean.ManagerPersonItem item1 = new ManagerPersonBean().new ManagerPersonItem();
		item1.setName("联系人B");
		item1.setArea("和平区");
		item1.setBelongBank("和平支行");
		item1.setTel("13800000002");
		item1.setAddress("地址：示例路2号");
		list.add(item1);
		
		ManagerPersonBean.ManagerPersonItem item2 = new ManagerPersonBean().new ManagerPersonItem();
		item2.setName("联系人C");
		item2.setArea("南开区");
		item2.setBelongBank("南开支行");
		item2.setTel("13800000003");
		item2.setAddress("地址：示例路3号");
		list.add(item2);
		
		ManagerPersonBean.ManagerPersonItem item3 = new ManagerPersonBean().new ManagerPersonItem();
		item3.setName("联系人D");
		item3.setArea("华苑产业园区");
		item3.setBelongBank("华苑支行");
		item3.setTel("13800000004");
		item3.setAddress("地址：示例路4号");
		list.add(item3);
		
		ManagerPersonBean.ManagerPersonItem item4 = new ManagerPersonBean().new ManagerPersonItem();
		item4.setName("联系人E");
		item4.setArea("东丽区");
		item4.setBelongBank("东丽支行");
		item4.setTel("13800000005");
		item4.setAddress("地址：示例路5号");
		list.add(item4);
		
		ManagerPersonBean.ManagerPersonItem item5 = new ManagerPersonBean().new ManagerPersonItem();
		item5.setName("联系人F");
		item5.setArea("津南区");
		item5.setBelongBank("津南支行");
		item5.setTel("13800000006");
		item5.setAddress("地址：示例路6号");
		list.add(item5);
		
		ManagerPersonBean.ManagerPersonItem item6 = new ManagerPersonBean().new ManagerPersonItem();
		item6.setName("联系人G");
		item6.setArea("保税区");
		item6.setBelongBank("保税支行");
		item6.setTel("13800000007");
		item6.setAddress("地址：示例路7号");
		list.add(item6);
		
		ManagerPersonBean.ManagerPersonItem item7 = new ManagerPersonBean().new ManagerPersonItem();
		item7.setName("联系人H");
		item7.setArea("北辰区");
		item7.setBelongBank("北辰支行");
		item7.setTel("13800000008");
		item7.setAddress("地址：示例路8号");
		list.add(item7);
		
		ManagerPersonBean.ManagerPersonItem item8 = new ManagerPersonBean().new ManagerPersonItem();
		item8.setName("联系人I");
		item8.setArea("滨海新区");
		item8.setBelongBank("滨海支行");
		item8.setTel("13800000009");
		item8.setAddress("地址：示例路9号");
		list.add(item8);
		
		managerPersonBean.setAlllist(list);
		Utility.setCurrentManagerPersonBean(this, managerPersonBean);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start is reported before the session resume, mirroring onPause, where the page
		// end comes before the session pause.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
}
