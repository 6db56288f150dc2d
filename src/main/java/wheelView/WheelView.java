/*
 * Draws the adapter's strings as a vertical column of rows, each itemHeight tall, with currentItem
 * on the centre line shifted by scrollingOffset, and lets the user drag or fling the column. Touch
 * events go through a GestureDetector: onScroll moves the offset by the finger's distance, and
 * onFling starts the Scroller within bounds that stop at the first and last item. computeScroll
 * turns each scroller step into a call to doScroll, which trades whole rows of offset for index
 * changes. When a gesture or fling ends, finishScrolling reuses the same scroller to animate the
 * leftover offset to zero, then tells the listeners once.
 */
package wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器中的文字，中间一行为当前项；可拖动、惯性滚动，松手后对齐到最近的一项
 */
public class WheelView extends View {
	/** 对齐动画时长（毫秒） */
	private static final int JUSTIFY_DURATION = 200;

	/**
	 * Null until setAdapter; getItemsCount counts null as zero items, so touch falls back to
	 * View's handling and nothing is drawn.
	 */
	private ArrayWheelAdapter<?> adapter;
	/**
	 * Index of the row on the centre line; doScroll and setCurrentItem keep it within 0..count-1
	 * while there are items.
	 */
	private int currentItem = 0;

	/** 可见行数 */
	protected int visibleItems = 5;
	/** 每行高度（像素） */
	protected int itemHeight;
	/**
	 * Pixel sizes converted from sp in initData; onMeasure sizes the width with the larger of the
	 * two.
	 */
	protected float normalTextSize, selectedTextSize;
	protected int normalTextColor = 0xFF999999;
	protected int selectedTextColor = 0xFF333333;
	protected int lineColor = 0xFFCCCCCC;
	/** 上下渐隐遮罩高度（像素） */
	protected int maskHeight;
	/** 是否响应触摸 */
	protected boolean touchEnabled = true;

	/** 当前项相对中线的偏移（像素），向下为正 */
	private float scrollingOffset = 0;
	/**
	 * Set by the first scroll or fling of a gesture and cleared once alignment is done, so
	 * listeners get one start and one finish per gesture.
	 */
	private boolean isScrollingPerformed;
	/**
	 * True while the scroller runs the alignment animation, so finishScrolling at its end
	 * completes instead of starting another one.
	 */
	private boolean isJustifying;
	/**
	 * The scroller reports positions measured from 0, so computeScroll keeps the last one to turn
	 * them into per-frame deltas; it is reset to 0 each time a fling or alignment starts from 0.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private Paint textPaint, linePaint, maskPaint;
	/**
	 * Listeners are called in the order added; one added twice is called twice.
	 */
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	private void initData(Context context) {
		// Rows are 40dp tall, and each fade mask covers one row.
		itemHeight = dip(40);
		maskHeight = itemHeight;
		normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics());
		selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		// The divider lines stay at least one pixel wide.
		linePaint.setStrokeWidth(Math.max(1, dip(1)));
		maskPaint = new Paint();
		// The decelerating interpolator shapes the startScroll alignment animation.
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press on, GestureDetector stops sending onScroll after a press held still,
		// which would freeze a slow drag.
		gestureDetector.setIsLongpressEnabled(false);
	}

	private int dip(float dp) {
		// Rounds to the nearest pixel: 40dp at density 1.5 gives 60 + 0.5, cast to 60.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 设置数据，当前项超出新数据范围时回到第一项
	 */
	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Any running fling or alignment is stopped, since its offsets belong to the old data.
		scroller.forceFinished(true);
		isJustifying = false;
		scrollingOffset = 0;
		// The index is kept when the new data still has it; with an empty adapter it becomes 0
		// although there is no item.
		if (currentItem >= getItemsCount()) {
			currentItem = 0;
		}
		// Layout is requested because the measured width depends on the longest string.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 直接选中第 index 项（不回调滚动监听）
	 */
	public void setCurrentItem(int index) {
		// Out-of-range indexes are ignored, which covers every index while the adapter is empty.
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		scroller.forceFinished(true);
		isJustifying = false;
		scrollingOffset = 0;
		currentItem = index;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void notifyScrollingStarted() {
		for (OnWheelScrollListener l : scrollingListeners) {
			l.onScrollingStarted(this);
		}
	}

	private void notifyScrollingFinished() {
		for (OnWheelScrollListener l : scrollingListeners) {
			l.onScrollingFinished(this);
		}
	}

	/**
	 * Only the first call of a gesture notifies the listeners.
	 */
	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			notifyScrollingStarted();
		}
	}

	/**
	 * 移动 delta 像素：越过半行即换到相邻项，两端最多拉出半行
	 */
	private void doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			scrollingOffset = 0;
			return;
		}
		// The offset grows positive as the finger moves down, which brings lower indexes towards
		// the centre.
		scrollingOffset += delta;
		// Example with itemHeight 100, currentItem 3, offset 30 and delta 40: the offset becomes
		// 70, round(0.7) is 1, so pos is 2.
		int moves = Math.round(scrollingOffset / itemHeight);
		int pos = currentItem - moves;
		if (pos < 0) {
			pos = 0;
		} else if (pos > count - 1) {
			pos = count - 1;
		}
		// Only the rows actually moved are taken off, so the column stays where it is drawn: 70 -
		// 100 leaves -30 with currentItem 2. At a clamped end the offset keeps the rest.
		scrollingOffset -= (currentItem - pos) * itemHeight;
		currentItem = pos;
		// At an end the offset may reach half a row: at item 0 with offset 0 and delta 80, pos
		// clamps to 0 and the offset 80 is cut to 50.
		float limit = itemHeight / 2f;
		if (currentItem == 0 && scrollingOffset > limit) {
			scrollingOffset = limit;
			// Stopping the scroller at an end makes computeScroll see it finished, so a fling
			// turns straight into the alignment back from half a row.
			scroller.forceFinished(true);
		} else if (currentItem == count - 1 && scrollingOffset < -limit) {
			scrollingOffset = -limit;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	/**
	 * 一段滚动结束：未对齐则先动画对齐，对齐后回调滚动结束
	 */
	private void finishScrolling() {
		// Alignment animates from 0 to minus the offset: an offset of -30 gives startScroll a dy
		// of 30, and each computeScroll step moves the offset back towards zero. An offset under
		// one pixel is simply dropped.
		if (!isJustifying && Math.abs(scrollingOffset) >= 1) {
			isJustifying = true;
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, Math.round(-scrollingOffset), JUSTIFY_DURATION);
			invalidate();
			return;
		}
		// Reached at the end of the alignment, or when nothing was left to align; any rounding
		// left by the animation is zeroed here.
		isJustifying = false;
		scrollingOffset = 0;
		invalidate();
		// A tap without movement leaves isScrollingPerformed false, so no finish is reported.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			notifyScrollingFinished();
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the scroller has finished, so a forced stop ends
		// the calls.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// When a fling ends this starts the alignment; when the alignment ends it resets the
			// offset and notifies.
			if (scroller.isFinished()) {
				finishScrolling();
			} else {
				invalidate();
			}
		}
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// 按下时停住正在进行的滚动
			scroller.forceFinished(true);
			// Cleared so that releasing after stopping an alignment starts a new one.
			isJustifying = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the previous Y minus the current one, so it is negated to make a
			// downward drag positive.
			doScroll(-distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			// 惯性滚动范围：第一项到最后一项
			int maxY = Math.round(currentItem * itemHeight - scrollingOffset);
			// minY centres the last item: with 10 items in the same case it is -(6 x 100) - 20 =
			// -620.
			int minY = Math.round(-(getItemsCount() - 1 - currentItem) * itemHeight - scrollingOffset);
			lastScrollY = 0;
			// The fling runs on Y only, starting at 0, and its steps reach doScroll through
			// computeScroll.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, minY, maxY);
			invalidate();
			return true;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled, touch-off or empty wheels leave the event to View's default handling.
		if (!touchEnabled || !isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps parents such as scrolling containers from taking the vertical drag away.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// On ACTION_UP this is true when onFling ran; a tap's onSingleTapUp returns false in
		// SimpleOnGestureListener.
		boolean flung = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// A fling leaves alignment to computeScroll, so only a plain release or cancel aligns
		// here.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished() && !flung) {
			finishScrolling();
		}
		// Every event is consumed so the detector sees the whole gesture.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxWidth = 0;
		// Measured at the larger size so the selected row's text fits.
		textPaint.setTextSize(Math.max(normalTextSize, selectedTextSize));
		for (int i = 0; i < getItemsCount(); i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				maxWidth = Math.max(maxWidth, textPaint.measureText(text));
			}
		}
		// The width adds one row height of margin to the widest string, plus padding.
		int width = (int) maxWidth + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		// resolveSize respects the parent's limits; with 5 visible rows of 100 the wanted height
		// is 500 plus padding.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float centerY = height / 2f;
		float centerX = width / 2f;
		int count = getItemsCount();
		// One extra row is drawn beyond each visible edge, so rows sliding in are already drawn:
		// for 5 rows half is 3.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			String text = adapter.getItem(i);
			if (text == null) {
				continue;
			}
			// y is the row's centre, shifted by the drag offset.
			float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
			// Styling follows the drawn position, so the highlight moves to a neighbour once it is
			// nearer than half a row to the centre line.
			boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
			textPaint.setColor(selected ? selectedTextColor : normalTextColor);
			textPaint.setTextSize(selected ? selectedTextSize : normalTextSize);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
			// on y.
			canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
		// 中间选中框的上下两条线
		linePaint.setColor(lineColor);
		// The two lines frame the centre row.
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		canvas.drawLine(0, top, width, top, linePaint);
		canvas.drawLine(0, bottom, width, bottom, linePaint);
		// 上下渐隐遮罩
		if (maskHeight > 0) {
			// The top mask fades from mostly opaque white at the edge to transparent, over
			// maskHeight.
			maskPaint.setShader(new LinearGradient(0, 0, 0, maskHeight, 0xE0FFFFFF, 0x00FFFFFF,
					Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, width, maskHeight, maskPaint);
			// The bottom mask runs the same gradient reversed.
			maskPaint.setShader(new LinearGradient(0, height - maskHeight, 0, height, 0x00FFFFFF,
					0xE0FFFFFF, Shader.TileMode.CLAMP));
			canvas.drawRect(0, height - maskHeight, width, height, maskPaint);
		}
	}
}
