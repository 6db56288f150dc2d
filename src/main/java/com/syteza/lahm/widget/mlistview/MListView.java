/*
 * Handles the pull gestures by reading raw touch moves in onTouchEvent and turning them into a
 * header height or a footer bottom margin, divided by OFFSET_RADIO. On release it decides whether
 * to start a refresh or a load-more, then animates back with a shared Scroller. computeScroll
 * applies that animation to whichever view mScrollBack names. onScroll records the row count used
 * to tell when the footer row is on screen. The flags mPullRefreshing, mPullLoading,
 * mEnablePullLoad and mNoData gate every transition; the caller reports results back through the
 * stop methods and hasNoData.
 */
package com.syteza.lahm.widget.mlistview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

/**
 * 下拉刷新, 上拉加载更多的ListView
 * 
 * A header (layout listview_header) sits above the first row with no height. Pulling the list
 * down while its top is shown opens the header; let go past the header's full height and it stays
 * open showing "loading", and IListViewListener.onRefresh runs until stopRefresh closes it. Let go
 * earlier and it closes again.
 * 
 * A footer (layout listview_footer) is added after the last row when the adapter is set; it is
 * shown only while load-more is enabled (setPullLoadEnable). Pulling up at the end of the list, past
 * PULL_LOAD_MORE_DELTA, or a tap on the footer runs IListViewListener.onLoadMore until
 * stopLoadMore. hasNoData(true) says the last page has come: the footer then shows the "no more
 * data" text and does not load again until hasNoData(false).
 */
public class MListView extends ListView implements OnScrollListener {

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Tells computeScroll which view the running animation resizes. Both views share mScroller, so
	 * only one rebound runs at a time.
	 */
	private final static int SCROLL_BACK_HEADER = 0;
	private final static int SCROLL_BACK_FOOTER = 1;
	/** 回弹时长(毫秒) */
	private final static int SCROLL_DURATION = 400;
	/** 上拉超过这个高度(dp)松开加载更多 */
	private final static int PULL_LOAD_MORE_DELTA = 50;
	/** 手指移动距离和头/尾拉开距离的比 */
	private final static float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is in progress; it is set on down and reset on up or cancel.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private IListViewListener mListViewListener;

	private HeaderView mHeaderView;
	/**
	 * True from startRefresh until stopRefresh. While it is set, the header keeps the loading
	 * state and springs back to its full height instead of closing.
	 */
	private boolean mPullRefreshing = false;

	private FooterView mFooterView;
	/**
	 * Makes sure the footer is added once, whichever of setAdapter and
	 * setPullLoadEnableBeforeSetAdapter runs first.
	 */
	private boolean mFooterAdded = false;
	private boolean mEnablePullLoad = false;
	/**
	 * True from startLoadMore until stopLoadMore; it blocks a second load.
	 */
	private boolean mPullLoading = false;
	private boolean mNoData = false;
	/**
	 * PULL_LOAD_MORE_DELTA in pixels; for example, 50 dp at density 2.0 is 100 px.
	 */
	private int mPullLoadDelta;

	/**
	 * Includes the header and footer rows, so totalItemCount - 1 is the footer's position.
	 */
	private int mTotalItemCount;

	public MListView(Context context) {
		super(context);
		init(context);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		setOnScrollListener(this);
		mPullLoadDelta = (int) (PULL_LOAD_MORE_DELTA * context.getResources().getDisplayMetrics().density);

		mHeaderView = new HeaderView(context);
		// Added first and not selectable, so it is always position 0 and taps on it do nothing.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new FooterView(context);
		// A tap goes through the same checks as a pull.
		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Stays hidden until setPullLoadEnable(true).
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部只加一次, 保证在最后
		addFooterOnce();
		super.setAdapter(adapter);
	}

	private void addFooterOnce() {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
	}

	/**
	 * 开启或关闭上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears mPullLoading, so stopLoadMore for a load that was started earlier no
			// longer changes the footer.
			mPullLoading = false;
			mFooterView.show();
			// Shows the no-more text if hasNoData(true) was called earlier.
			mFooterView.setState(mNoData ? FooterView.STATE_NODATA : FooterView.STATE_NORMAL);
		} else {
			mFooterView.hide();
		}
	}

	/**
	 * 在setAdapter之前开启或关闭上拉加载更多: 尾部马上加到列表里
	 */
	public void setPullLoadEnableBeforeSetAdapter(boolean enable) {
		addFooterOnce();
		setPullLoadEnable(enable);
	}

	/**
	 * 停止刷新, 收起头部
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so extra calls change nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(HeaderView.STATE_NORMAL);
			// Shows the time of this refresh as month-day hour:minute.
			mHeaderView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(mNoData ? FooterView.STATE_NODATA : FooterView.STATE_NORMAL);
		}
	}

	/**
	 * 是否已经没有更多数据: true时尾部显示没有更多, 不再加载
	 */
	public void hasNoData(boolean noData) {
		mNoData = noData;
		// While a load is running, the footer keeps its spinner; stopLoadMore applies mNoData
		// afterwards.
		if (!mPullLoading) {
			mFooterView.setState(noData ? FooterView.STATE_NODATA : FooterView.STATE_NORMAL);
		}
	}

	public void setListViewListener(IListViewListener listener) {
		mListViewListener = listener;
	}

	private void updateHeaderHeight(float delta) {
		// setVisibleHeight clamps at 0, so moving up while the header is partly open can close it
		// but never make it negative.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		// READY only when the pull goes past the full content height; for example, with 60 px of
		// content, 61 px visible gives READY and 60 px stays NORMAL.
		if (!mPullRefreshing) {
			mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
					? HeaderView.STATE_READY : HeaderView.STATE_NORMAL);
		}
		// 保持在顶部
		setSelection(0);
	}

	/**
	 * 头部回弹: 刷新中回到完整高度, 否则收起
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		// Nothing to animate when the header is already closed.
		if (height == 0) {
			return;
		}
		int contentHeight = mHeaderView.getContentHeight();
		// A running refresh that sits at or below full height is left as it is; only over-pull
		// springs back.
		if (mPullRefreshing && height <= contentHeight) {
			return;
		}
		// For example, while refreshing, a height of 150 with 60 px of content scrolls by -90 to
		// 60; when not refreshing, a height of 40 scrolls to 0.
		int finalHeight = mPullRefreshing ? contentHeight : 0;
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			// READY once the gap passes mPullLoadDelta; the state is left alone while loading.
			mFooterView.setState(height > mPullLoadDelta ? FooterView.STATE_READY : FooterView.STATE_NORMAL);
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		// Only an open gap animates, and always back to 0.
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(HeaderView.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// No load when load-more is disabled, when the last page has come, or when a load is
		// already running.
		if (!mEnablePullLoad || mNoData || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(FooterView.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move with no down before it still gets a start point, so its first delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the move when the first row is visible and either it is already
			// open or the finger moves down. Otherwise the footer takes it when load-more is
			// allowed and the footer row is visible, opening as the finger moves up. Moves are
			// divided by 1.8, so a 90 px drag opens 50 px.
			if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部, 拉开头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && !mNoData && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部, 拉开尾部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every other action ends the gesture here. That includes the down and up actions of an
		// extra finger, since getAction is compared without masking.
		default:
			// 抬起或取消
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only on release beyond the full height and only when none is
				// running; resetHeaderHeight then springs to full height or closes.
				if (!mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			// When the footer row is visible, a gap wider than mPullLoadDelta asks for a load
			// (subject to the checks in startLoadMore), and the gap then springs back.
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mFooterView.getBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still gets every event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// On each frame while the Scroller runs, its current y becomes the header height or the
		// footer margin, and another frame is requested.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记下总行数, 用来判断是否滚到了最后
		mTotalItemCount = totalItemCount;
	}

	/**
	 * 头部: 高度为拉开的高度, 内容(listview_header)贴着底边, 上面的部分被裁掉
	 */
	private static class HeaderView extends ViewGroup {

		/**
		 * Drive the arrow, spinner and hint text; setState ignores a repeat of the current state.
		 */
		final static int STATE_NORMAL = 0;
		final static int STATE_READY = 1;
		final static int STATE_REFRESHING = 2;
		private final static int ROTATE_DURATION = 180;

		private View mContent;
		private View mArrow;
		private View mProgressBar;
		private TextView mHintTextView;
		private TextView mTimeTextView;
		private int mState = STATE_NORMAL;
		/**
		 * The height the list sees, changed by drags and by the rebound; never below 0.
		 */
		private int mVisibleHeight = 0;
		private Animation mRotateUp;
		private Animation mRotateDown;

		HeaderView(Context context) {
			super(context);
			mContent = LayoutInflater.from(context).inflate(R.layout.listview_header, this, false);
			addView(mContent);
			mArrow = mContent.findViewById(R.id.iv_header_arrow);
			mProgressBar = mContent.findViewById(R.id.pb_header_progressbar);
			mHintTextView = (TextView) mContent.findViewById(R.id.tv_header_hint_textview);
			mTimeTextView = (TextView) mContent.findViewById(R.id.tv_header_time);
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintTextView.setText(R.string.listview_header_hint_normal);

			// fillAfter keeps the arrow turned once the animation ends, so in READY it stays
			// pointing the other way.
			mRotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateUp.setDuration(ROTATE_DURATION);
			mRotateUp.setFillAfter(true);
			mRotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateDown.setDuration(ROTATE_DURATION);
			mRotateDown.setFillAfter(true);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The content is measured at its natural height while the header reports only
			// mVisibleHeight. For example, 60 px of content with 20 px visible shows the bottom 20
			// px.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			setMeasuredDimension(width, mVisibleHeight);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int height = b - t;
			// The content's top is the header height minus the content height, which is negative
			// while the header is partly open, so the top part falls outside.
			mContent.layout(0, height - mContent.getMeasuredHeight(), r - l, height);
		}

		/** 头部内容的完整高度 */
		int getContentHeight() {
			// Before the first layout the content has no measured height, so it is measured here
			// at the current width.
			if (mContent.getMeasuredHeight() == 0) {
				mContent.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			return mContent.getMeasuredHeight();
		}

		int getVisibleHeight() {
			return mVisibleHeight;
		}

		void setVisibleHeight(int height) {
			mVisibleHeight = Math.max(height, 0);
			requestLayout();
		}

		void setState(int state) {
			// Returning early on a repeat keeps the arrow animation from restarting on every move
			// event.
			if (state == mState) {
				return;
			}
			if (state == STATE_REFRESHING) {
				mArrow.clearAnimation();
				mArrow.setVisibility(View.INVISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);
			} else {
				mArrow.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
			}
			switch (state) {
			case STATE_NORMAL:
				// Only a drop back from READY turns the arrow down; from REFRESHING, the arrow is
				// simply reset.
				if (mState == STATE_READY) {
					mArrow.startAnimation(mRotateDown);
				} else {
					mArrow.clearAnimation();
				}
				mHintTextView.setText(R.string.listview_header_hint_normal);
				break;
			case STATE_READY:
				mArrow.clearAnimation();
				mArrow.startAnimation(mRotateUp);
				mHintTextView.setText(R.string.listview_header_hint_ready);
				break;
			case STATE_REFRESHING:
				mHintTextView.setText(R.string.listview_header_hint_loading);
				break;
			}
			mState = state;
		}

		void setRefreshTime(String time) {
			mTimeTextView.setText(time);
		}
	}

	/**
	 * 尾部: 内容(listview_footer)下面留出上拉的距离; 隐藏时高度为0
	 */
	private static class FooterView extends ViewGroup {

		final static int STATE_NORMAL = 0;
		final static int STATE_READY = 1;
		final static int STATE_LOADING = 2;
		final static int STATE_NODATA = 3;

		private View mContent;
		private View mProgressBar;
		private TextView mHintView;
		/**
		 * Extra space below the content that a pull opens; clamped at 0.
		 */
		private int mBottomMargin = 0;

		FooterView(Context context) {
			super(context);
			mContent = LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);
			addView(mContent);
			mProgressBar = mContent.findViewById(R.id.pb_footer_progressbar);
			mHintView = (TextView) mContent.findViewById(R.id.tv_footer_hint_textview);
			setState(STATE_NORMAL);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int contentHeight = 0;
			// Hidden content adds no height, so a hidden footer with no gap is 0 px tall.
			if (mContent.getVisibility() != View.GONE) {
				mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				contentHeight = mContent.getMeasuredHeight();
			}
			// For example, 40 px of content plus a 30 px pull gives 70 px.
			setMeasuredDimension(width, contentHeight + mBottomMargin);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			if (mContent.getVisibility() != View.GONE) {
				// The content is pinned to the top, so the gap opens below it.
				mContent.layout(0, 0, r - l, mContent.getMeasuredHeight());
			}
		}

		void setState(int state) {
			switch (state) {
			case STATE_NORMAL:
				mProgressBar.setVisibility(View.GONE);
				mHintView.setVisibility(View.VISIBLE);
				mHintView.setText(R.string.listview_footer_hint_normal);
				break;
			case STATE_READY:
				mProgressBar.setVisibility(View.GONE);
				mHintView.setVisibility(View.VISIBLE);
				mHintView.setText(R.string.listview_footer_hint_ready);
				break;
			case STATE_LOADING:
				mProgressBar.setVisibility(View.VISIBLE);
				mHintView.setVisibility(View.GONE);
				break;
			case STATE_NODATA:
				mProgressBar.setVisibility(View.GONE);
				mHintView.setVisibility(View.VISIBLE);
				mHintView.setText(R.string.listview_footer_hint_nodata);
				break;
			}
		}

		int getBottomMargin() {
			return mBottomMargin;
		}

		void setBottomMargin(int height) {
			mBottomMargin = Math.max(height, 0);
			requestLayout();
		}

		void hide() {
			mContent.setVisibility(View.GONE);
			// Not clickable while hidden, so taps on the empty row do not start a load.
			setClickable(false);
			requestLayout();
		}

		void show() {
			mContent.setVisibility(View.VISIBLE);
			setClickable(true);
			requestLayout();
		}
	}
}
