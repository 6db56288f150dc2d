package com.syteza.oms.pos.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标
 * 
 * A small round count shown over a corner of a target view. The constructor puts the target into
 * a FrameLayout that takes the target's place and layout params in its parent, and adds the
 * badge above it; the badge starts hidden until show() is called.
 */
public class BadgeView extends TextView {

	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;
	private static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;
	private static final int POSITION_CENTER = 5;

	/**
	 * Read only when the layout params are built. Change it through setBadgePosition, which
	 * rebuilds them.
	 */
	private int mBadgePosition = POSITION_TOP_RIGHT;
	private boolean mShown;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		// Sizes are given in dp and converted to pixels for this screen. For example, 5dp at
		// density 1.5 gives 7.5, which truncates to 7 px.
		int padH = dipToPixels(5);
		int padV = dipToPixels(1);
		setPadding(padH, padV, padH, padV);
		setMinWidth(dipToPixels(16));
		setBadgeBackgroundColor(Color.RED);
		setVisibility(View.GONE);
		mShown = false;
		// This is the last step, so the badge is fully styled and hidden before it joins the
		// target's container.
		applyTo(target);
	}

	/**
	 * 将目标控件包进一个FrameLayout, 角标叠在上面
	 */
	private void applyTo(View target) {
		// The target must already be inside a ViewGroup parent when the badge is built.
		ViewGroup group = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The index and the layout params are taken before the target is removed, so the container
		// gets the target's exact slot and size.
		int index = group.indexOfChild(target);
		group.removeView(target);
		group.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, createBadgeLayoutParams());
		// Lets the badge draw outside the container's bounds.
		container.setClipChildren(false);
	}

	private FrameLayout.LayoutParams createBadgeLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A position outside 1 to 5 leaves the gravity unset, and the FrameLayout then places the
		// badge at its default top-start.
		switch (mBadgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		}
		return lp;
	}

	/**
	 * 角标位置: 1左上 2右上 3左下 4右下 5居中
	 */
	public void setBadgePosition(int position) {
		this.mBadgePosition = position;
		setLayoutParams(createBadgeLayoutParams());
	}

	/**
	 * 角标背景色, 圆角矩形
	 */
	public void setBadgeBackgroundColor(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		background.setCornerRadius(dipToPixels(8));
		setBackgroundDrawable(background);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		mShown = true;
	}

	public void hide() {
		setVisibility(View.GONE);
		mShown = false;
	}

	/**
	 * Whether the badge itself has been shown, whatever the visibility of the window it is in.
	 */
	@Override
	public boolean isShown() {
		return mShown;
	}

	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
