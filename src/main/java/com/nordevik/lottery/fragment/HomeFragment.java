/*
 * Builds the lottery home screen: a grid of ten game tiles, a two-page image banner, and a header
 * with user, back and call controls. onResume shuts down any game fragment left from the last
 * visit and resets shared flags in GlobalParams, SelectFragment and GameFragment. It then calls
 * getAllGameInfo, whose background request returns a countdown in seconds for each game.
 * onPostExecute copies those into the millisecond fields and starts a Timer that posts to
 * timehandler once a second. The handler redraws the countdown text in the grid views cached in
 * infoview, while grid clicks and header buttons go through goGame to swap in the chosen game's
 * fragment.
 */
package com.nordevik.lottery.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.domain.GameInfo;
import com.nordevik.lottery.engin.GetAllGameInfoEngin;
import com.nordevik.lottery.engin.imple.GetAllGameInfoImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.manager.UIFragmentManager;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.MyDateUtils;
import com.nordevik.lottery.view.MyGridView2;
import com.nordevik.lottery.view.MyScrollView;
import com.lornera.electricity.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the game fragment it last opened so onResume can tear it down when the user returns here.
 */
public class HomeFragment extends BaseFragment {
	private MyScrollView home_scorllView;

	/**
	 * Set by goGame for every playable game except football, and cleared to null in onResume once
	 * the game has been exited.
	 */
	private GameFragment currentFragment;

	/**
	 * Replaced only when a fetch returns at least one entry, so an empty or failed fetch keeps the
	 * previous list.
	 */
	private List<GameInfo> gameInfos;

	public GameFragment getGameFragment() {
		return currentFragment;
	}

	private RelativeLayout rl_home_main_user_info;

	private ImageButton btn_home_left_first;
	private ImageButton btn_home_left_second;
	private ImageButton btn_home_right_first;
	private ImageButton btn_home_right_third;
	private ImageButton btn_home_right_second;
	private ImageButton home_basketball;
	private ImageButton home_football;
	private ImageButton ibtn_eleven;

	private ImageView back_btn;
	private ImageView home_arrow;
	private ImageView iv_web;
	private LinearLayout ll_home_main_call;
	private TextView btn_home_main_call;

	private TextView tv_home_main_msg_num;

	private ViewPager mViewPager;
	private TextView tvImageDescription;
	private LinearLayout llPointGroup;

	/**
	 * Holds the football fragment, which goGame keeps apart from currentFragment so onResume's
	 * teardown does not touch it.
	 */
	public GuessBallFragment sportFragment;
	/**
	 * Index of the banner dot that is enabled now; it starts at 0 to match the dot enabled at the
	 * end of initViewPager.
	 */
	private int previousPosition = 0;
	private MyGridView2 home_grid;
	private TimerTask task;
	private Timer timer;
	/**
	 * Cached tile views for the seven games with countdowns, in grid order. Index 5 holds grid
	 * position 6 (seven) and index 6 holds position 8 (three); both getView and timehandler rely
	 * on this order.
	 */
	private ArrayList<View> infoview = new ArrayList<View>();
	/**
	 * Countdowns in milliseconds, where -1 means no value yet. A value of exactly 0 makes
	 * timehandler reset everything and fetch again.
	 */
	private long happtentime = -1;
	private long shishitime = -1;
	private long doubleballtime = -1;
	private long seventime = -1;
	private long threetime = -1;
	private long eleventime = -1;
	private long swimtime = -1;
	private String mPageName = "lottery.HomeFragment";
	// Ticks every countdown once a second; when one reaches zero, all are reset and refetched.
	private Handler timehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Values are whole seconds times 1000 and drop by 1000 each tick, so they hit 0
			// exactly. For example, 3000 is shown, then 2000 and 1000, and the tick after that
			// sees 0.
			if (happtentime == 0 || shishitime == 0 || doubleballtime == 0
					|| seventime == 0 || threetime == 0 || eleventime == 0
					|| swimtime == 0) {
				// Cancelling the task stops ticks until onPostExecute schedules a new one. Every
				// field is set back to -1 first, so a stale 0 cannot trigger again while the
				// request runs.
				if (task != null) {
					task.cancel();
				}
				happtentime = -1;
				shishitime = -1;
				doubleballtime = -1;
				seventime = -1;
				threetime = -1;
				eleventime = -1;
				swimtime = -1;
				getAllGameInfo();
			} else {
				TextView happ = ((TextView) infoview.get(0)
						.findViewById(R.id.home2_lottery_countdown));
				// These four games fall back to ten minutes (600000 ms) when no value arrived, so
				// their tiles always count down. After 600 ticks they reach 0 and force a refetch.
				if (happtentime == -1)
					happtentime = 10 * 60 * 1000;
				happ.setText("截止: "
						+ MyDateUtils.formatDuring(happtentime));
				happtentime -= 1000;

				TextView eleven = ((TextView) infoview.get(1)
						.findViewById(R.id.home2_lottery_countdown));
				if (eleventime == -1)
					eleventime = 10 * 60 * 1000;
				eleven.setText("截止: "
						+ MyDateUtils.formatDuring(eleventime));
				eleventime -= 1000;

				TextView shi = ((TextView) infoview.get(2)
						.findViewById(R.id.home2_lottery_countdown));
				if (shishitime == -1)
					shishitime = 10 * 60 * 1000;
				shi.setText("截止: "
						+ MyDateUtils.formatDuring(shishitime));
				shishitime -= 1000;

				TextView siwm = ((TextView) infoview.get(3)
						.findViewById(R.id.home2_lottery_countdown));
				if (swimtime == -1)
					swimtime = 10 * 60 * 1000;
				siwm.setText("截止: "
						+ MyDateUtils.formatDuring(swimtime));
				swimtime -= 1000;

				TextView doub = (TextView) infoview.get(4).findViewById(
						R.id.home2_lottery_countdown);

				TextView doub_draw = (TextView) infoview.get(4).findViewById(
						R.id.today_draw);

				// Double ball, seven and three show a placeholder instead of a default while they
				// are -1, and are not decremented until a fetch supplies a value.
				if (doubleballtime == -1) {
					doub.setText("截止: " + "未获取到");
				} else {
					doub.setText("截止: "
							+ MyDateUtils
									.formatDuring(doubleballtime));
					doubleballtime -= 1000;
				}

				long currentTime = System.currentTimeMillis();

				// Milliseconds left until midnight tonight. A game whose remaining time is no more
				// than this closes today, so its today_draw label is shown.
				long value = getTimesnight() - currentTime;

				// Example at 22:00: value is 7200000. A doubleballtime of 3600000 shows the label,
				// and 10800000 hides it.
				if (doubleballtime <= value) {
					doub_draw.setVisibility(View.VISIBLE);
				} else {
					doub_draw.setVisibility(View.INVISIBLE);
				}

				TextView sevens = ((TextView) infoview.get(5)
						.findViewById(R.id.home2_lottery_countdown));

				TextView seven_draw = ((TextView) infoview.get(5)
						.findViewById(R.id.today_draw));

				// For seven and three the check runs before the decrement, while double ball is
				// checked after its decrement.
				if (seventime <= value) {
					seven_draw.setVisibility(View.VISIBLE);
				} else {
					seven_draw.setVisibility(View.INVISIBLE);
				}

				if (seventime == -1) {
					sevens.setText("截止: " + "未获取到");
				} else {
					sevens.setText("截止: "
							+ MyDateUtils.formatDuring(seventime));
					seventime -= 1000;
				}

				TextView threes = ((TextView) infoview.get(6)
						.findViewById(R.id.home2_lottery_countdown));

				TextView threes_draw = ((TextView) infoview.get(6)
						.findViewById(R.id.today_draw));

				if (threetime <= value) {
					threes_draw.setVisibility(View.VISIBLE);
				} else {
					threes_draw.setVisibility(View.INVISIBLE);
				}

				if (threetime == -1) {
					threes.setText("截止: " + "未获取到");
				} else {
					threes.setText("截止: "
							+ MyDateUtils.formatDuring(threetime));
					threetime -= 1000;
				}

			}
		}
	};
	
	@Override
	public void onPause() {
		// Pausing the loader and cancelling the tick task stop background work while the screen is
		// hidden. onResume fetches again and schedules a new task.
		imageLoader.pause();
		if (task != null) {
			task.cancel();
		}
		super.onPause();
		// Ends the analytics page view that onResume starts under the same page name.
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		imageLoader.resume();
		// When the call button is on screen, the arrow image is switched to its page-up drawable.
		if (btn_home_main_call.isShown()) {
			home_arrow.setImageResource(R.drawable.page_up);
		}
		// Re-enables the sliding menu and resets the global game flags each time the home screen
		// becomes active again.
		GlobalParams.SLIDINGMENU.setSlidingEnabled(true);
		GlobalParams.records = 0;
		GlobalParams.ISFIRSTGAME = true;
		LogUtil.info(HomeFragment.class, "onResume");
		GlobalParams.animation = false;
		// Tears down the game left open by goGame: unregisters its selector's sensor, sets the
		// method state, exits the game and cancels its task. It then drops the reference so the
		// next resume skips this step.
		if (currentFragment != null) {
			currentFragment.getSelectFragment().unregistSensor();
			currentFragment.getSelectFragment();
			SelectFragment.METHOD_STATE = 1;
			currentFragment.exitGame();
			if (currentFragment.task != null) {
				currentFragment.task.cancel();
			}
			GlobalParams.GAMERESUME = false;
			currentFragment = null;
		}
		
		// Resets the shared static selection state in SelectFragment and clears GameFragment's
		// static tickets, so the next game starts fresh.
		SelectFragment.elevenType = 1;
		
		if (GameFragment.tickets != null) {
			GameFragment.tickets = null;
		}

		// Fetches fresh countdowns before super.onResume and the analytics call.
		getAllGameInfo();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onStop() {
		LogUtil.info(HomeFragment.class, "onStop");
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View homeContent = inflater.inflate(R.layout.home_slide_main, null);
		// initView must run before initViewPager because it builds the options that displayImage
		// uses for each banner image.
		initView(homeContent);
		initViewPager(homeContent);
		initListener();
		return homeContent;
	}

	DisplayImageOptions options;

	@Override
	public void initView(View homeContent) {
		// Failed loads show a fallback drawable. Each view is cleared before loading, results are
		// cached in memory, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.image_club_2)
				.resetViewBeforeLoading(true).cacheInMemory(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
		home_grid = (MyGridView2) homeContent.findViewById(R.id.home_grid);
		home_grid.setAdapter(new LotteryAdapter());
		// Grid positions equal the game constants, so the position goes straight to goGame.
		home_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goGame(position);
			}
		});

		rl_home_main_user_info = (RelativeLayout) homeContent
				.findViewById(R.id.rl_home_main_user_info);
		back_btn = (ImageView) homeContent.findViewById(R.id.back_btn);
		home_arrow = (ImageView) homeContent.findViewById(R.id.home_arrow);
		ll_home_main_call = (LinearLayout) homeContent.findViewById(R.id.ll_home_main_call);
		btn_home_main_call = (TextView) homeContent.findViewById(R.id.btn_home_main_call);
	}

	@Override
	public void initListener() {
		back_btn.setOnClickListener(this);
		rl_home_main_user_info.setOnClickListener(this);
		ll_home_main_call.setOnClickListener(this);
		btn_home_main_call.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_home_main_user_info:
			// Opens the secondary menu of the global sliding menu, skipped when the menu is null.
			SlidingMenu sliding = GlobalParams.SLIDINGMENU;
			if (sliding != null) {
				sliding.showSecondaryMenu();
			}
			break;
		case R.id.back_btn:
			// A logged-in user is logged out through the global menu; otherwise the hosting
			// activity is closed.
			if (GlobalParams.USERNAME != null) GlobalParams.menu.logOut(false);
			else getActivity().finish();
			break;
		case R.id.ll_home_main_call:
			callPhone();
			break;
		case R.id.btn_home_main_call:
			callPhone();
			break;
		case R.id.iv_web:
			Uri uri = Uri.parse("http://w3.sample-site.example/Default.aspx");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
			break;
		// Header buttons map to the grid constants; for example btn_home_right_second opens
		// position 8 (THREE) and ibtn_eleven opens position 1 (ELEVEN).
		case R.id.btn_home_left_first:
			goGame(0);
			break;
		case R.id.btn_home_right_third:
			goGame(2);
			break;
		case R.id.btn_home_right_first:
			goGame(4);
			break;
		case R.id.btn_home_right_second:
			goGame(8);
			break;
		case R.id.btn_home_left_second:
			goGame(6);
			break;
		case R.id.home_basketball:
			goGame(7);
			break;
		case R.id.home_football:
			goGame(5);
			break;
		case R.id.ibtn_eleven:
			goGame(1);
			break;
		}
	}

	private void goGame(int i) {
		// Set before the switch, so it is true for every index passed in, including the two that
		// only show a toast.
		GlobalParams.GAMERESUME = true;
		switch (i) {
		// 快乐十分
		case HAPPY_TEN:
			currentFragment = new HappytenFragment();
			UIFragmentManager.getInstance().changeFragment(currentFragment,
					true, null, R.id.content_frame);
			break;
		// 11选5
		case ELEVEN:
			currentFragment = new ElevenFragment2();
			UIFragmentManager.getInstance().changeFragment(currentFragment,
					true, null, R.id.content_frame);
			break;
		// 时时彩
		case SHISHI:
			currentFragment = new ShiShiFragment();
			UIFragmentManager.getInstance().changeFragment(currentFragment,
					true, null, R.id.content_frame);
			break;
		// 泳坛夺金
		case YONGTAN:
			currentFragment = new SwimGoldFragment();
			UIFragmentManager.getInstance().changeFragment(currentFragment,
					true, null, R.id.content_frame);
			break;
		// 双色球
		case DOUBLE_BALL:
			currentFragment = new DoubleBallFragment();
			UIFragmentManager.getInstance().changeFragment(currentFragment,
					true, null, R.id.content_frame);
			break;
		// 足球
		case FOOTBALL:
			// Football goes into sportFragment rather than currentFragment, so onResume leaves it
			// alone.
			sportFragment = new FootBallFragment();
			UIFragmentManager.getInstance().changeFragment(sportFragment, true,
					null, R.id.content_frame);
			break;
		// 七乐彩
		case SEVEN:
			currentFragment = new SevenFragment();
			UIFragmentManager.getInstance().changeFragment(currentFragment,
					true, null, R.id.content_frame);
			break;
		// 篮球
		case BASKETBALL:
			// Basketball and DALETOU have no fragment; they only show a short toast.
			Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		// 福彩3D
		case THREE:
			currentFragment = new ThreeFragment();
			UIFragmentManager.getInstance().changeFragment(currentFragment,
					true, null, R.id.content_frame);
			break;

		case DALETOU:
			Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Icons, titles and info texts are parallel arrays indexed by grid position. All three must
	 * keep ten entries in the same order as the constants below, and getCount uses the length of
	 * lottery_title.
	 */
	private int[] lottery_img = { R.drawable.item_kuaile,
			R.drawable.item_11, R.drawable.shishicai,
			R.drawable.item_yongtan, R.drawable.item_shuang,
			R.drawable.item_zuqiu, R.drawable.item_7,
			R.drawable.item_lanqiu, R.drawable.fucai3d,
			R.drawable.item_daletou };
	private String[] lottery_title = { "快乐10分", "11选5", "时时彩", "泳坛夺金",
			"双色球", "竞彩足球", "七乐彩", "竞彩篮球", "3D", "大乐透" };
	private String[] lottery_info = { "每十分钟开奖", "十分钟猜对一个就中奖",
			"每十分钟赢9.8万", "8选1很容易 10分钟一期", "2元中大奖", "看球中奖两不误", "小彩也赢500万",
			"敬请期待", "简单易中每天开奖", "敬请期待" };

	/**
	 * Grid positions of the games; goGame, getView and the header buttons all use these numbers.
	 */
	private static final int HAPPY_TEN = 0;
	private static final int ELEVEN = 1;
	private static final int SHISHI = 2;
	private static final int YONGTAN = 3;
	private static final int DOUBLE_BALL = 4;
	private static final int FOOTBALL = 5;
	private static final int SEVEN = 6;
	private static final int BASKETBALL = 7;
	private static final int THREE = 8;
	private static final int DALETOU = 9;

	private class LotteryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lottery_title.length;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; clicks rely only on the position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LotteryHolder holder = null;
			// Holder pattern: a new view is inflated and its children are looked up once, and a
			// recycled view brings its holder back through its tag.
			if (convertView == null) {
				holder = new LotteryHolder();
				convertView = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.home2_lottery_griditem, null);
				holder.home2_lottery_title = (TextView) convertView
						.findViewById(R.id.home2_lottery_title);
				holder.home2_lottery_info = (TextView) convertView
						.findViewById(R.id.home2_lottery_info);
				holder.home2_lottery_icon = (ImageView) convertView
						.findViewById(R.id.home2_lottery_icon);
				holder.home2_lottery_countdown = (TextView) convertView
						.findViewById(R.id.home2_lottery_countdown);
				holder.today_draw = (TextView) convertView
						.findViewById(R.id.today_draw);
				convertView.setTag(holder);
			} else {
				holder = (LotteryHolder) convertView.getTag();
			}

			// Items with a countdown keep their first view so the timer can update it
			if (position == HomeFragment.HAPPY_TEN
					| position == HomeFragment.ELEVEN
					| position == HomeFragment.SHISHI
					| position == HomeFragment.YONGTAN
					| position == HomeFragment.DOUBLE_BALL
					| position == HomeFragment.SEVEN
					| position == HomeFragment.THREE) {
				// Until seven views are cached, each new countdown view is added. After that,
				// these positions return the cached view at once and skip the binding below, so
				// text written by the timer is not overwritten.
				if (infoview.size() < 7) {
					if (!infoview.contains(convertView)) {
						infoview.add(convertView);
					}
				} else {
					switch (position) {
					case 0:
						return infoview.get(0);
					case 1:
						return infoview.get(1);
					case 2:
						return infoview.get(2);
					case 3:
						return infoview.get(3);
					case 4:
						return infoview.get(4);
					// Grid position 6 maps to cache index 5 and position 8 to index 6, because
					// positions 5 and 7 have no countdown.
					case 6:
						return infoview.get(5);
					case 8:
						return infoview.get(6);
					}
				}
			}

			// The two placeholder games get red info text.
			if (position == HomeFragment.BASKETBALL
					|| position == HomeFragment.DALETOU) {
				holder.home2_lottery_info.setTextColor(getActivity()
						.getResources().getColor(R.color.red));
			}

			holder.home2_lottery_title.setText(lottery_title[position]);
			holder.home2_lottery_info.setText(lottery_info[position]);
			holder.home2_lottery_icon.setImageResource(lottery_img[position]);

			// Football, basketball and DALETOU have no countdown field, so their countdown text is
			// hidden.
			if (position == 5 || position == 7 || position == 9) {
				holder.home2_lottery_countdown.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		/**
		 * Caches a tile's child views so a recycled view needs no new lookups.
		 */
		private class LotteryHolder {
			private ImageView home2_lottery_icon;
			private TextView home2_lottery_title;
			private TextView home2_lottery_info;
			private TextView home2_lottery_countdown;
			private TextView today_draw;
		}

		private class SportsHolder {

			private ImageView sports_img;
			private TextView sports_info;
		}
	}

	private Handler handler = new Handler() {
		// Each message moves the banner one page forward.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (mViewPager != null) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		};
	};
	private String[] imageIDs;
	private String[] imageDescriptions;
	private List<ImageView> imageViewList;

	private void initViewPager(View homeContent) {
		mViewPager = (ViewPager) homeContent.findViewById(R.id.viewpager);
		// Registering the pager as an ignored view lets horizontal swipes turn banner pages
		// instead of opening the sliding menu.
		GlobalParams.SLIDINGMENU.addIgnoredView(mViewPager);
		tvImageDescription = (TextView) homeContent
				.findViewById(R.id.tv_image_description);
		llPointGroup = (LinearLayout) homeContent
				.findViewById(R.id.ll_point_group);
		imageIDs = getImageIDs();
		imageDescriptions = getImageDescription();
		imageViewList = new ArrayList<ImageView>();

		LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Dots are 35 by 35 pixels with a 10-pixel left margin. Each starts disabled, and the
		// enabled state marks the current page.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(35, 35);
		params.leftMargin = 10;
		// Adds one image view and one dot per URL. The image count must match MyPageAdapter's
		// fixed count of 2 and the number of descriptions.
		for (int i = 0; i < imageIDs.length; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(imageparams);
			imageLoader.displayImage(imageIDs[i], iv, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							String message = null;
							// Every failure reason falls through to the same network toast.
							switch (failReason.getType()) {
							case IO_ERROR:
							case DECODING_ERROR:
							case NETWORK_DENIED:
							case OUT_OF_MEMORY:
							case UNKNOWN:
							default:
								message = "您的网络不给力";
								Toast.makeText(getActivity(), message,
										Toast.LENGTH_SHORT).show();
								break;
							}

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
						}
					});
			imageViewList.add(iv);

			View v = new View(getActivity());
			v.setBackgroundResource(R.drawable.point_background);
			v.setLayoutParams(params);
			v.setEnabled(false);
			llPointGroup.addView(v);
		}
		mViewPager.setAdapter(new MyPageAdapter());
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Shows page 0 as current by enabling its dot and showing its description, matching
		// previousPosition's starting value.
		llPointGroup.getChildAt(0).setEnabled(true);
		tvImageDescription.setText(imageDescriptions[0]);
	}

	public String[] getImageIDs() {
		return new String[] {
				"http://ad.images.example:88/AD/11000000/11000000_3.jpg",
				"http://ad.images.example:88/AD/11000000/11000000_4.jpg" };

	}

	public String[] getImageDescription() {
		return new String[] { "",
				"" };
	}

	private void callPhone() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:400-0000000"));
		startActivity(intent);
	}

	class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at two pages, matching the two banner URLs and descriptions.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so the page key and the view are the same
			// object.
			return view == object;
		}

		/**
		 * 销毁page
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the prebuilt image view; it stays in imageViewList and is added again when
			// the page comes back.
			mViewPager.removeView(imageViewList.get(position));
		}

		/**
		 * 初始化page
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			mViewPager.addView(imageViewList.get(position));
			return imageViewList.get(position);
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			int realPosition = position;
			// Enables the new dot before disabling the old one. For example, moving from page 0 to
			// 1 enables dot 1, disables dot 0 and stores 1.
			tvImageDescription.setText(imageDescriptions[realPosition]);
			llPointGroup.getChildAt(realPosition).setEnabled(true);
			llPointGroup.getChildAt(previousPosition).setEnabled(false);
			previousPosition = realPosition;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void refreshDate() {
		int unRead = getUnreadMsg();
		// Hides the unread counter when the count is zero and shows it otherwise.
		if (unRead == 0) {
			tv_home_main_msg_num.setVisibility(View.INVISIBLE);
		} else {
			tv_home_main_msg_num.setVisibility(View.VISIBLE);
			tv_home_main_msg_num.setText(unRead);
		}
	}

	private int getUnreadMsg() {

		// Returns 0 in every case, so refreshDate hides the counter.
		return 0;
	}

	public void showToast(View v) {
		Toast.makeText(getActivity(), "即将推出，敬请期待~", Toast.LENGTH_SHORT).show();
	}

	public void getAllGameInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		// Asks for the seven countdown games by id; onPostExecute maps each returned id to its
		// field.
		body.put("gameId", new String[] { "06", "05", "01", "03", "02", "110",
				"111" });
		params.put("api", "updateGameInfoMulil");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, List<GameInfo>>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected List<GameInfo> doInBackground(
					Map<String, Object>... params) {
				// The engine is looked up through the factory by its interface and cast to the
				// implementation to make the call.
				GetAllGameInfoImpl impl = (GetAllGameInfoImpl) BasicFactory
						.getFactory().getInstance(GetAllGameInfoEngin.class);
				List<GameInfo> allGameInfo = null;
				try {
					// A MsgException leaves the result null, and onPostExecute then keeps the old times.
					allGameInfo = impl.getAllGameInfo(params[0]);
				} catch (MsgException e) {
					e.printStackTrace();
				}
				return allGameInfo;
			}

			protected void onPostExecute(List<GameInfo> result) {
				// A null or empty result keeps the old times, but a task is still scheduled so the
				// countdowns keep running.
				if (result == null) {
					result = new ArrayList<GameInfo>();
				}

				if (result.size() > 0) {
					gameInfos = result;
				}

				for (GameInfo i : result) {
					// Adds the delay to the countdown in seconds and stores it back, then scales
					// it to milliseconds. For example, countdown 295 plus delay 5 gives 300,
					// stored as 300000 ms, which reaches 0 after 300 ticks. Ids not listed leave
					// their field unchanged.
					int countdown = i.getCountdown() + i.getDelay();
					i.setCountdown(countdown);
					if (i.getGameId().equals("06")) {
						happtentime = i.getCountdown() * 1000;
					} else if (i.getGameId().equals("01")) {
						doubleballtime = i.getCountdown() * 1000;
					} else if (i.getGameId().equals("05")) {
						shishitime = i.getCountdown() * 1000;
					} else if (i.getGameId().equals("03")) {
						seventime = i.getCountdown() * 1000;
					} else if (i.getGameId().equals("02")) {
						threetime = i.getCountdown() * 1000;
					} else if (i.getGameId().equals("110")) {
						eleventime = i.getCountdown() * 1000;
					} else if (i.getGameId().equals("111")) {
						swimtime = i.getCountdown() * 1000;
					}

				}

				// The old task and timer are cancelled before new ones are made, so only one
				// ticker posts messages.
				if (task != null) {
					task.cancel();
				}

				task = new TimerTask() {
					@Override
					public void run() {
						// The Timer runs on its own thread, so it only sends a message.
						// timehandler was created with the fragment and updates the views on that
						// thread's looper.
						Message msg = new Message();
						timehandler.sendMessage(msg);
					}
				};
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				// First tick at once, then every 1000 ms.
				timer.schedule(task, 0, 1000);

			};
		}.execute(params);

	}

	// Midnight at the end of the current day
	public static long getTimesnight() {
		Calendar cal = Calendar.getInstance();
		// A lenient Calendar rolls hour 24 over to 00:00 of the next day. With minutes, seconds
		// and milliseconds set to zero, a call at 15:30 returns the very start of tomorrow.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

}
