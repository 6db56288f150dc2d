package com.syteza.oms.pos.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

/**
 * 标题栏
 * 
 * Inflates R.layout.title: a left area (rl_title_left) with the back image, the title text
 * (tv_title inside fl_spot_title) and two right buttons (fl_right_button, fl_right_button_two),
 * each a text and an image. The attributes of R.styleable.TitleAttr set them up from the xml;
 * a screen then calls setLeftToBack and setTitle, and listens on mRightButtonTV.
 */
public class TitleView extends FrameLayout {

	/** 标题栏 */
	private View mTitleBar;
	/** 左侧区域 */
	private View mLeftLayout;
	private ImageView mLeftButtonIV;
	private View mLeftEmpty;
	/** 标题 */
	private TextView mTitleTV;
	/** 右侧按钮 */
	private View mRightLayout;
	public TextView mRightButtonTV;
	private ImageView mRightButtonIV;
	/** 右侧第二个按钮 */
	private View mRightLayoutTwo;
	private TextView mRightButtonTVTwo;
	private ImageView mRightButtonIVTwo;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout is attached to this view, so the findViewById calls below find the inflated
		// children.
		LayoutInflater.from(context).inflate(R.layout.title, this, true);
		mTitleBar = findViewById(R.id.title_bar);
		mLeftLayout = findViewById(R.id.rl_title_left);
		mLeftButtonIV = (ImageView) findViewById(R.id.iv_title_left_button);
		mLeftEmpty = findViewById(R.id.iv_title_left_empty);
		mTitleTV = (TextView) findViewById(R.id.tv_title);
		mRightLayout = findViewById(R.id.fl_right_button);
		mRightButtonTV = (TextView) findViewById(R.id.tv_title_right_button);
		mRightButtonIV = (ImageView) findViewById(R.id.iv_title_right_button);
		mRightLayoutTwo = findViewById(R.id.fl_right_button_two);
		mRightButtonTVTwo = (TextView) findViewById(R.id.tv_title_right_button_two);
		mRightButtonIVTwo = (ImageView) findViewById(R.id.iv_title_right_button_two);

		// attrs is null when the view is built from code. The hasValue checks then fail and the
		// inflated layout keeps its defaults.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleAttr);
		// 标题
		String name = a.getString(R.styleable.TitleAttr_title_name);
		if (name != null) {
			mTitleTV.setText(name);
		}
		if (a.hasValue(R.styleable.TitleAttr_title_name_gravity)) {
			mTitleTV.setGravity(a.getInt(R.styleable.TitleAttr_title_name_gravity, Gravity.CENTER));
		}
		if (a.hasValue(R.styleable.TitleAttr_title_height)) {
			ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
			lp.height = a.getDimensionPixelSize(R.styleable.TitleAttr_title_height, lp.height);
			mTitleBar.setLayoutParams(lp);
		}
		// 左侧: 返回图标
		int leftImage = a.getResourceId(R.styleable.TitleAttr_title_left_image, 0);
		if (leftImage != 0) {
			mLeftButtonIV.setImageResource(leftImage);
		}
		boolean leftBack = a.getBoolean(R.styleable.TitleAttr_title_left_back, false);
		// Going back needs an Activity to finish. With any other context, the left button stays
		// hidden even when title_left_back is set.
		if (leftBack && context instanceof Activity) {
			setLeftToBack((Activity) context);
		} else {
			showLeftButton(false);
		}
		// 右侧按钮
		setRightButton(mRightLayout, mRightButtonTV, mRightButtonIV,
				a.getString(R.styleable.TitleAttr_title_right_text),
				a.getResourceId(R.styleable.TitleAttr_title_right_image, 0),
				a.getBoolean(R.styleable.TitleAttr_title_right_visiable, false));
		// The second right slot has no visible attribute, so it shows only when it is given a text
		// or an image.
		setRightButton(mRightLayoutTwo, mRightButtonTVTwo, mRightButtonIVTwo,
				a.getString(R.styleable.TitleAttr_title_right_text_two),
				a.getResourceId(R.styleable.TitleAttr_title_right_image_two, 0), false);
		// Recycled once every attribute has been read. No read of a may follow this line.
		a.recycle();
	}

	/**
	 * A right slot is shown when it has a text or an image, or when visible is set; the text and
	 * the image are each shown only when given.
	 */
	private void setRightButton(View layout, TextView textView, ImageView imageView,
			String text, int image, boolean visible) {
		boolean hasText = !TextUtils.isEmpty(text);
		if (hasText) {
			textView.setText(text);
		}
		textView.setVisibility(hasText ? View.VISIBLE : View.GONE);
		if (image != 0) {
			imageView.setImageResource(image);
		}
		imageView.setVisibility(image != 0 ? View.VISIBLE : View.GONE);
		// INVISIBLE rather than GONE, so an empty slot still keeps its space in the bar.
		layout.setVisibility(hasText || image != 0 || visible ? View.VISIBLE : View.INVISIBLE);
	}

	private void showLeftButton(boolean show) {
		mLeftButtonIV.setVisibility(show ? View.VISIBLE : View.GONE);
		// The empty view takes the button's place while the button is hidden.
		mLeftEmpty.setVisibility(show ? View.GONE : View.VISIBLE);
		// Not clickable while hidden, so a tap on the empty left area does nothing.
		mLeftLayout.setClickable(show);
	}

	/**
	 * 显示返回按钮, 点击关闭activity
	 */
	public void setLeftToBack(final Activity activity) {
		showLeftButton(true);
		// A new listener replaces any earlier one. Only the activity passed in is finished.
		mLeftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		mTitleTV.setText(title);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(int resId) {
		mTitleTV.setText(resId);
	}
}
