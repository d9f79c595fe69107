/*
 * Shows a two-page help screen for one game, chosen by the "gameId" string extra. Page 0 holds the
 * game's rules text and page 1 its detail text; each is read from a raw resource into a TextView
 * inside a padded ScrollView. initView builds both pages through initPager before CategoryAdapter
 * is attached, and the adapter serves those same two views. Tapping a tab label or swiping
 * switches pages, and onPageSelected tracks the last page and swaps the body background.
 */
package com.nordevik.lottery.activity;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.util.CommonUtils;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GameInstroduce extends BaseActivity {

	private LinearLayout ll_body;
	private ImageButton btn_game_instroduce_back;
	private ImageView ii_category_selector;
	private TextView iv_ruler;
	private TextView iv_detail;
	/**
	 * Index of the previously selected page, used as the starting offset when another page is
	 * selected.
	 */
	private int lastPage=0;
	private ViewPager game_viewpager;
	/**
	 * Filled by initPager with the rules page at index 0 and the detail page at index 1, matching
	 * the tab clicks and the background switch.
	 */
	private List<View> pagerList;
	private PagerAdapter categoryAdapter;
	/** 统计页的日记名称，用于友盟统计 */
	private String mPageName = "lottery.GameInstroduce";

	/**
	 * 友盟统计开始
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(GameInstroduce.this);
	}

	/**
	 * 友盟统计结束
	 */
	@Override
	public void onPause() {
		super.onPause();
		/* 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息 */
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(GameInstroduce.this);
	}

	@Override
	public void initView() {
		// The layout is set here, so every findViewById below has to come after this call.
		setContentView(R.layout.activity_game_introduce);
		ll_body = (LinearLayout) findViewById(R.id.ll_body);
		btn_game_instroduce_back = (ImageButton) findViewById(R.id.btn_game_instroduce_back);
		iv_ruler=(TextView)findViewById(R.id.iv_ruler);
		iv_detail=(TextView)findViewById(R.id.iv_detail);
		game_viewpager = (ViewPager) findViewById(R.id.game_viewpager);
		pagerList=new ArrayList<View>();
		// Must run before the adapter is attached, because getCount reads pagerList's size.
		initPager();
		categoryAdapter = new CategoryAdapter();
		game_viewpager.setAdapter(categoryAdapter);
	}

	/**
	 * 初始化TAB
	 */
	private void initTab() {
		// 选中条
		BitmapFactory.decodeResource(
				context.getResources(), R.drawable.help_tab_selector);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ii_category_selector.getLayoutParams();
		params.height = 10;
		// Half the window width gives one slot for each of the two pages.
		params.width = GlobalParams.WIN_WIDTH / 2;
		ii_category_selector.setLayoutParams(params);
	}
	private  void initPager(){
		int margin = (int) this.getResources().getDimension(R.dimen.page_margin_smaller);
		
		ScrollView scrollView1 = new ScrollView(this);
		scrollView1.setPadding(margin, margin, margin, margin);
		ScrollView scrollView2 = new ScrollView(this);
		scrollView2.setPadding(margin, margin, margin, margin);
		
		TextView item1 = new TextView(this);
		TextView item2 = new TextView(this);
		InputStream InputStream1=null;
		InputStream InputStream2=null;
		// A missing extra makes the equals calls below throw NullPointerException, and an id not
		// listed below leaves both streams null.
		String gameId = getIntent().getStringExtra("gameId");
		
		// Each id picks one rules resource for page 0 and one detail resource for page 1.
		if(gameId.equals("06")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.ruler);
			InputStream2=this.getResources().openRawResource(
					R.raw.detail);
		}else if(gameId.equals("01")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.doubleruler);
			InputStream2=this.getResources().openRawResource(
					R.raw.doublesimple);
		}else if(gameId.equals("02")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.threeruler);
			InputStream2=this.getResources().openRawResource(
					R.raw.threesimple);
		}else if(gameId.equals("03")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.sevenruler);
			InputStream2=this.getResources().openRawResource(
					R.raw.sevensimple);
		}else if(gameId.equals("05")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.shiruler);
			InputStream2=this.getResources().openRawResource(
					R.raw.shisimple);
		}else if(gameId.equals("110")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.elevenruler);
			InputStream2=this.getResources().openRawResource(
					R.raw.elevensimple);
		}else if(gameId.equals("111")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.swimruler);
			InputStream2=this.getResources().openRawResource(
					R.raw.swimsimple);
		}else if(gameId.equals("201")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.footballrule);
			InputStream2=this.getResources().openRawResource(
					R.raw.footballintrouduce);
		}else if(gameId.equals("202")){
			InputStream1 =this.getResources().openRawResource(
					R.raw.baseketrule);
			InputStream2=this.getResources().openRawResource(
					R.raw.baseketintrouduce);
		}
		
		// CommonUtils.getString turns each stream into the page's text.
		item1.setText(CommonUtils.getString(InputStream1));
		item1.setTextColor(this.getResources().getColor(R.color.textcolor_shen));
		item2.setText(CommonUtils.getString(InputStream2));
		item2.setTextColor(this.getResources().getColor(R.color.textcolor_shen));
		
		scrollView1.addView(item1);
		scrollView2.addView(item2);
		pagerList.add(scrollView1);
		pagerList.add(scrollView2);
	}

	@Override
	public void initListener() {
		// Relies on initView having found these views; all three clicks are handled in onClick.
		btn_game_instroduce_back.setOnClickListener(this);
		iv_ruler.setOnClickListener(this);
		iv_detail.setOnClickListener(this);

		game_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int arg0) {
				// Offsets are half the window width per page. With a width of 1080, going from
				// page 0 to page 1 gives 0 to 540.
				TranslateAnimation anim = new TranslateAnimation(lastPage*GlobalParams.WIN_WIDTH/2, GlobalParams.WIN_WIDTH*arg0/2, 0, 0);
				anim.setDuration(300);
				anim.setFillAfter(true);
				// Updated only after the offsets are computed, so the from-offset above still uses
				// the previous page.
				lastPage=arg0;
				switch (arg0) {
				case 0:
					ll_body.setBackgroundResource(R.drawable.help_bg1);
					break;
				case 1:
					ll_body.setBackgroundResource(R.drawable.help_bg2);
					break;
				default:
					break;
				}

			}

		});
	
		
	}

	private class CategoryAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page views are kept in pagerList, so the same instance removed here is added
			// again by instantiateItem.
			View view = pagerList.get(position);
			container.removeView(view);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pagerList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_game_instroduce_back:
			finish();
			break;
		case R.id.iv_ruler:
			// The rules label selects page 0 and the detail label page 1.
			game_viewpager.setCurrentItem(0);
			break;
		case R.id.iv_detail:
			game_viewpager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}

	
}
