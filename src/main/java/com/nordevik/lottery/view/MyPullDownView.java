/*
 * Pull-to-refresh container: a vertical LinearLayout with an inflated header above a
 * ScrollOverListView whose footer offers load-more. The list reports motion through
 * OnScrollOverListener callbacks, which grow or shrink the header height by half the finger delta.
 * On release a Timer task, marshalled onto the UI handler, shrinks the header either to zero or to
 * its default height; reaching the default sets the refreshing flag and calls onRefresh. The owner
 * must call notifyDidDataLoad before pull-down or load-more can start, and notifyDidRefresh or
 * notifyDidLoadMore to clear the matching flag. Progress is kept as bit flags in state plus the
 * shared mHeaderIncremental.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornera.electricity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyPullDownView extends LinearLayout implements
		ScrollOverListView.OnScrollOverListener, AbsListView.OnScrollListener {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	private static final String TAG = "PullDownView";
	private static final int HEADER_VIEW_STATE_IDLE = 0;
	private static final int HEADER_VIEW_STATE_NOT_OVER_HEIGHT = 1;
	private static final int HEADER_VIEW_STATE_OVER_HEIGHT = 2;
	/**
	 * The STATE_ values are bit flags OR-ed into state; STATE_NONE is zero and is only used as the
	 * starting value.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_REFRESHING = 1;
	private static final int STATE_LOADING_MORE = 2;
	private static final int STATE_DRAGING = 4;
	private static final int STATE_MOTION_DOWN = 8;
	private static final int WHAT_SET_HEADER_HEIGHT = 1;
	private static final int WHAT_SET_HEADER_HEIGHT_MARGIN = 2;
	/**
	 * Used both as the pixels removed per timer tick and as the timer period in milliseconds.
	 */
	private static final int AUTO_INCREMENTAL = 10;

	private ScrollOverListView mListView;
	private int mDefaultHeaderViewHeight;
	/**
	 * Running header pull amount in pixels; it can exceed the default height, and setHeaderHeight
	 * turns the excess into a bottom margin.
	 */
	private int mHeaderIncremental;
	private float mMotionDownLastY;
	private boolean mIsPullUpDone;
	private boolean mEnablePullDown;
	private boolean mEnableAutoFetchMore;
	private boolean mEnableLoadMore;
	private boolean mIsDidLoad;
	private boolean mIsNoMoreData;
	private LinearLayout.LayoutParams mHeaderViewParams;
	/**
	 * Minimum raw finger travel from the down point before a collapsed header starts to open.
	 */
	private int mMoveDeviation;

	private View mHeaderView;
	private View mHeaderLoadingView;
	private TextView mHeaderTextView;
	private ImageView mHeaderArrowView;
	private TextView mHeaderViewDateView;
	private RotateAnimation mRotateOTo180Animation;
	private RotateAnimation mRotate180To360Animation;

	private View mFooterView;
	private View mFooterLoadingView;
	private TextView mFooterTextView;
	boolean isbeyond = false;// 头部下拉是否超过原始高度
	private Context mcontext;
	private int state = STATE_NONE;
	/**
	 * Records whether the arrow is currently flipped, so each flip animation starts only once per
	 * crossing of the default height.
	 */
	private int mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
	boolean isScrollToBottom = false;// 表示是否滑动到底部

	private OnPullDownListener mOnPullDownListener;
	/**
	 * Daemon timer shared by the hide and show tasks; each release schedules a new task, which
	 * cancels itself when done.
	 */
	private final Timer mTimer = new Timer(true);

	public ScrollOverListView getListView() {
		return mListView;
	}

	public void setOnPullDownListener(
			OnPullDownListener mOnPullDownListener) {
		this.mOnPullDownListener = mOnPullDownListener;
	}

	/**
	 * 通知是否加载完成
	 * 
	 * @param noMoreData
	 */
	public void notifyDidDataLoad(boolean noMoreData) {
		// Once set, this enables pull-down, footer clicks and auto-fetch; the footer is shown and
		// the header is collapsed.
		mIsDidLoad = true;

		{
			mIsNoMoreData = noMoreData;
			mFooterView.setVisibility(View.VISIBLE);
			updateFooter();
			mListView.setFooterDividersEnabled(true);

		}
		mHeaderViewParams.height = 0;
		mHeaderView.setLayoutParams(mHeaderViewParams);
		updateHeader();

	}

	public void notifyDidRefresh(boolean noMoreData) {
		mIsNoMoreData = noMoreData;
		updateFooter();
		{
			// Clears only the refreshing bit and resets height, margin and isbeyond, so the next
			// pull starts from zero.
			state = state & (~STATE_REFRESHING);
			mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
			setHeaderHeight(0);
			resetHeaderMargin(0);
			isbeyond = false;
		}
		updateHeader();
	}

	public void notifyDidLoadMore(boolean noMoreData) {
		mIsNoMoreData = noMoreData;
		{
			// Clearing this bit lets the footer click and auto-fetch start another load.
			state = state & (~STATE_LOADING_MORE);
			updateFooter();
		}
	}

	public MyPullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mcontext = context;

		mEnablePullDown = true;
		{
			mHeaderView = View.inflate(context, R.layout.pulldown_header, null);
			mHeaderViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mHeaderIncremental = mDefaultHeaderViewHeight;
			// Index 0 places the header above the list added later.
			addView(mHeaderView, 0, mHeaderViewParams);
			// Default header height is the threshold between pull-to-refresh and
			// release-to-refresh.
			mDefaultHeaderViewHeight = getResources()
					.getDimensionPixelSize(R.dimen.pulldown_headerview_height);
			mMoveDeviation = getResources().getDimensionPixelSize(
					R.dimen.pulldown_move_deviation);
			mHeaderTextView = (TextView) mHeaderView
					.findViewById(R.id.pulldown_header_text);
			mHeaderArrowView = (ImageView) mHeaderView
					.findViewById(R.id.pulldown_header_arrow);
			mHeaderViewDateView = (TextView) mHeaderView
					.findViewById(R.id.pulldown_header_date);
			mHeaderLoadingView = mHeaderView
					.findViewById(R.id.pulldown_header_loading);
			// The arrow turns to -180 in 250 ms and fillAfter keeps it there; the second animation
			// continues to -360 to flip it back.
			mRotateOTo180Animation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			mRotateOTo180Animation.setDuration(250);
			mRotateOTo180Animation.setFillAfter(true);
			mRotate180To360Animation = new RotateAnimation(-180, -360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			mRotate180To360Animation.setDuration(250);
			mRotate180To360Animation.setFillAfter(true);
		}

		{
			mEnableLoadMore = true;
			mFooterView = View.inflate(context, R.layout.pulldown_footer, null);
			// The footer stays hidden until notifyDidDataLoad.
			mFooterView.setVisibility(View.GONE);
			mFooterTextView = (TextView) mFooterView
					.findViewById(R.id.pulldown_footer_text);
			mFooterLoadingView = mFooterView
					.findViewById(R.id.pulldown_footer_loading);
			mFooterView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A click starts loading only after the first load, while more data exists and
					// no load is running.
					if (!mIsNoMoreData && mIsDidLoad
							&& (state & STATE_LOADING_MORE) != STATE_LOADING_MORE) {
						ScrollOverListView listView = mListView;
						// Header and footer views are excluded, so an empty list never triggers a
						// load.
						int count = listView.getCount()
								- listView.getHeaderViewsCount()
								- listView.getFooterViewsCount();
						if (count > 0) {
							state = state | STATE_LOADING_MORE;
							updateFooter();
							mOnPullDownListener.onLoadMore();
						}
					}
				}
			});

		}

		{
			mListView = new ScrollOverListView(context);
			// Gives the list the standard android.R.id.list id.
			mListView.setId(android.R.id.list);
			mListView.addFooterView(mFooterView);
			mListView.setOnScrollOverListener(this);
			mListView.setOnScrollListener(this);
			addView(mListView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}

		// Default no-op listener, so the callbacks can be called before the owner supplies one.
		mOnPullDownListener = new OnPullDownListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			}
		};
	}

	private void resetHeaderMargin(int incremental) {
		// Clears the bottom margin built up while the header was pulled past its default height.
		mHeaderViewParams.bottomMargin = 0;
		mHeaderView.setLayoutParams(mHeaderViewParams);
	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// This case deliberately falls through, so the final animation step clears the margin
			// and also applies mHeaderIncremental as the height.
			case WHAT_SET_HEADER_HEIGHT_MARGIN:
				resetHeaderMargin(0);
			case WHAT_SET_HEADER_HEIGHT:
				setHeaderHeight(mHeaderIncremental);
				break;
			}
		}
	};

	private void setHeaderHeight(int incremental) {
		mHeaderIncremental = incremental;
		// With a default of 100: 80 sets the height to 80; the first value above 100, such as 120,
		// clamps the height to 100 and sets isbeyond; a later 130 sets the bottom margin to
		// 130-100=30.
		if (mHeaderIncremental <= mDefaultHeaderViewHeight) {
			mHeaderViewParams.height = incremental;
			mHeaderView.setLayoutParams(mHeaderViewParams);
		} else if (mHeaderIncremental > mDefaultHeaderViewHeight
				&& isbeyond == false) {
			mHeaderViewParams.height = mDefaultHeaderViewHeight;
			mHeaderView.setLayoutParams(mHeaderViewParams);
			isbeyond = true;
		} else {
			mHeaderViewParams.bottomMargin = incremental
					- mHeaderViewParams.height;
			mHeaderView.setLayoutParams(mHeaderViewParams);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing this returns true, so this layout takes every touch and the list cannot
		// scroll.
		boolean intercepted = true;
		if ((state & STATE_REFRESHING) != STATE_REFRESHING) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// The down point is the reference for mMoveDeviation, and the MOTION_DOWN flag
				// makes a running hide task cancel itself.
				state |= STATE_MOTION_DOWN;
				mIsPullUpDone = false;
				mMotionDownLastY = ev.getRawY();
				Log.d(TAG, "pulldownview.onIntercept:" + mMotionDownLastY);
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			} else if (ev.getAction() == MotionEvent.ACTION_UP) {

			}
			intercepted = super.onInterceptTouchEvent(ev);
		}
		return intercepted;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list is at the bottom when the last visible position reaches the item count.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			isScrollToBottom = true;
		} else {
			isScrollToBottom = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Auto-fetch uses the same guards as a footer click, plus enableAutoFetchMore, and fires
		// when the list is idle or flinging at the bottom.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
				&& isScrollToBottom
				&& (state & STATE_LOADING_MORE) != STATE_LOADING_MORE
				&& mIsDidLoad && mEnableAutoFetchMore && !mIsNoMoreData) {
			state |= STATE_LOADING_MORE;
			updateFooter();
			// Selecting the position past the last item scrolls the footer with its spinner into
			// view.
			mListView.setSelection(mListView.getCount());
			if (mOnPullDownListener != null) {
				mOnPullDownListener.onLoadMore();
			}
		}

	}

	@Override
	public boolean onListViewTopAndPullDown(MotionEvent event, int delta) {

		if ((state & STATE_REFRESHING) != STATE_REFRESHING && mEnablePullDown
				&& mIsDidLoad) {

			// An open header grows with any delta; a collapsed one first needs mMoveDeviation of
			// travel, and the event is consumed in both cases.
			if (!(mHeaderViewParams.height <= 0)) {

			} else {
				int yMove = (int) Math.abs(event.getRawY() - mMotionDownLastY);
				if (yMove < mMoveDeviation) {
					return true;
				}
			}
			delta = Math.abs(delta);// 获取移动距离
			// Half the finger delta, rounded up, gives drag resistance: 5 px of movement opens the
			// header by 3 px.
			int realDelta = (int) Math.ceil(delta / 2.);
			mHeaderIncremental = mHeaderIncremental + realDelta;

			if (mHeaderIncremental >= 0) {
				setHeaderHeight(mHeaderIncremental);
				updateHeader();
			}

		}
		return true;
	}

	@Override
	public boolean onListViewBottomAndPullUp(MotionEvent event, int delta) {
		return true;
	}

	@Override
	public boolean onMotionDown(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onMotionMove(MotionEvent ev, int delta) {
		boolean handled = true;
		state |= STATE_DRAGING;
		// After the header closes in this gesture, mIsPullUpDone passes further moves to the list
		// until the next ACTION_DOWN resets it.
		if (!mIsPullUpDone) {
			// The header shrinks only while it is open and delta is negative; otherwise handled is
			// false and the list scrolls.
			if (!(mHeaderViewParams.height > 0 && delta < 0)) {
				handled = false;
			} else {
				delta = Math.abs(delta);
				int realDelta = (int) Math.ceil(delta / 2.);

				mHeaderIncremental = mHeaderIncremental - realDelta;

				if (mHeaderIncremental > 0) {
					setHeaderHeight(mHeaderIncremental);
					updateHeader();
					// Once back within the default height, isbeyond is cleared so the next
					// crossing clamps again.
					if (mHeaderIncremental <= mDefaultHeaderViewHeight) {
						isbeyond = false;
					}
				} else {
					// The header is fully closed, so the counter is pinned at zero.
					mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
					mHeaderIncremental = 0;
					isbeyond = false;
					setHeaderHeight(mHeaderIncremental);
					mIsPullUpDone = true;
				}
			}
		}
		return handled;
	}

	@Override
	public boolean onMotionUp(MotionEvent ev) {
		System.out.println("onMotionUp-----------------------");
		state &= ~STATE_DRAGING;
		state &= ~STATE_MOTION_DOWN;
		// With a default of 100 and mHeaderIncremental 160, x is 60, so the show task shrinks the
		// header by 10 every 10 ms down to 100 and then refreshes; if x is negative, the hide task
		// shrinks it to 0.
		if (mHeaderViewParams.height > 0 || mIsPullUpDone) {
			int x = mHeaderIncremental - mDefaultHeaderViewHeight;
			System.out.println("开始计算X=" + x);
			Timer timer = mTimer;
			if (x < 0) {
				timer.scheduleAtFixedRate(new HideHeaderViewTask(), 0,
						AUTO_INCREMENTAL);
			} else {
				timer.scheduleAtFixedRate(new ShowHeaderViewTask(), 0,
						AUTO_INCREMENTAL);
			}
			return true;
		}
		return false;
	}

	/**
	 * 隐藏头部操作
	 */
	class HideHeaderViewTask extends TimerTask {
		public void run() {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
			// The timer thread only posts this body, so the state is read on the UI thread; a new
			// finger down stops the collapse.
			if ((state & STATE_MOTION_DOWN) == STATE_MOTION_DOWN) {
				cancel();
				return;
			}
			// Each tick removes 10 px, and the handler applies the new value through
			// setHeaderHeight.
			mHeaderIncremental = mHeaderIncremental - AUTO_INCREMENTAL;

			if (mHeaderIncremental > 0) {
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
			} else {
				// On the last tick the counter is clamped to 0, and the margin message clears the
				// margin before the height is set to 0.
				mHeaderIncremental = 0;
				isbeyond = false;
				mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT_MARGIN);
				cancel();
			}
				}
			});
		}
	}

	/**
	 * 呈现头部
	 */
	class ShowHeaderViewTask extends TimerTask {
		public void run() {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
			// The header shrinks toward its default height; when it gets there, the counter is
			// clamped to exactly that height.
			mHeaderIncremental = mHeaderIncremental - AUTO_INCREMENTAL;
			if (mHeaderIncremental > mDefaultHeaderViewHeight) {
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
			} else {
				mHeaderIncremental = mDefaultHeaderViewHeight;
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT_MARGIN);
				// The refreshing check keeps a second task from calling onRefresh again.
				if ((state & STATE_REFRESHING) != STATE_REFRESHING) {
					state |= STATE_REFRESHING;
					// Posted after the margin message, so the header has its final size before the
					// header text updates and onRefresh runs.
					mUIHandler.post(new Runnable() {
						@Override
						public void run() {
							updateHeader();
							mHeaderArrowView.clearAnimation();
							mHeaderArrowView.setVisibility(View.INVISIBLE);
							mHeaderLoadingView.setVisibility(View.VISIBLE);
							mOnPullDownListener.onRefresh();
						}
					});
				}
				cancel();
			}
				}
			});
		}
	}

	private void updateHeader() {

		// While refreshing, the arrow is hidden and the spinner is shown.
		if ((state & STATE_REFRESHING) == STATE_REFRESHING) {
			mHeaderArrowView.clearAnimation();
			mHeaderArrowView.setVisibility(View.GONE);
			mHeaderLoadingView.setVisibility(View.VISIBLE);
			mHeaderTextView.setText("正在刷新中...");
		} else if ((state & STATE_DRAGING) == STATE_DRAGING) {
			// While dragging, only a crossing of the default height changes the text and flips the
			// arrow; mHeaderViewState stops the animation from restarting on every move.
			if (mHeaderViewParams.height >= mDefaultHeaderViewHeight
					&& mHeaderViewState == HEADER_VIEW_STATE_NOT_OVER_HEIGHT) {
				mHeaderArrowView.setVisibility(View.VISIBLE);
				mHeaderLoadingView.setVisibility(View.GONE);
				mHeaderViewDateView.setVisibility(View.VISIBLE);
				mHeaderViewState = HEADER_VIEW_STATE_OVER_HEIGHT;
				mHeaderTextView.setText("松开可以刷新");
				mHeaderArrowView.startAnimation(mRotateOTo180Animation);
			} else if (mHeaderViewParams.height < mDefaultHeaderViewHeight
					&& mHeaderViewState == HEADER_VIEW_STATE_OVER_HEIGHT) {
				mHeaderArrowView.setVisibility(View.VISIBLE);
				mHeaderLoadingView.setVisibility(View.GONE);
				mHeaderViewDateView.setVisibility(View.VISIBLE);
				mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
				mHeaderTextView.setText("下拉可以刷新");
				mHeaderArrowView.startAnimation(mRotate180To360Animation);
			}
		} else {
			// When idle, the header is reset to the pull prompt and its timestamp is set to the
			// current time.
			mHeaderLoadingView.setVisibility(View.GONE);
			mHeaderViewDateView.setVisibility(View.VISIBLE);
			mHeaderArrowView.setVisibility(View.VISIBLE);

			mHeaderTextView.setText("下拉可以刷新");
			mHeaderViewDateView.setText("更新于："
					+ dateFormat.format(new Date(System.currentTimeMillis())));
		}
	}

	/**
	 * 刷新接口
	 */
	public static interface OnPullDownListener {
		/**
		 * 刷新数据接口
		 */
		void onRefresh();

		/**
		 * 加载更多数据接口
		 */
		void onLoadMore();
	}

	/**
	 * 允许下拉
	 * 
	 * @param enable
	 */
	public void enablePullDown(boolean enable) {
		mEnablePullDown = enable;
	}

	public void enableAutoFetchMore(boolean enable, int number) {
		// Ignored when load-more is disabled; enabling it passes number to the list's
		// setBottomPosition.
		if (mEnableLoadMore) {
			mEnableAutoFetchMore = enable;
			if (mEnableAutoFetchMore) {
				mListView.setBottomPosition(number);
			} else {
				updateFooter();
			}

		}
	}

	public void enableLoadMore(boolean enable) {
		mEnableLoadMore = enable;

		if (!mEnableLoadMore) {
			// Footer removal is queued on the UI handler.
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					removeFooter();
				}
			});
		}
	}

	private void removeFooter() {
		if (mListView.getFooterViewsCount() > 0 && mListView != null
				&& mFooterView != null) {
			mListView.removeFooterView(mFooterView);
		}
	}

	private void updateFooter() {
		// Does nothing when load-more is disabled.
		if (!mEnableLoadMore) {
			return;
		}
		// The no-more-data text takes precedence over the loading state.
		if (mIsNoMoreData) {
			mFooterTextView.setText("已加载完全部");
			mFooterLoadingView.setVisibility(View.GONE);
		} else {
			if ((state & STATE_LOADING_MORE) == STATE_LOADING_MORE) {
				{
					mFooterTextView.setText("加载更多中...");
					mFooterLoadingView.setVisibility(View.VISIBLE);
				}
			} else {

				mFooterTextView.setText("更多");
				mFooterLoadingView.setVisibility(View.GONE);

			}

		}
	}

	/**
	 * 获取页脚布局
	 * 
	 * @return
	 */
	public View getFooterView() {
		return mFooterView;
	}
}
