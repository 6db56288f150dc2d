/*
 * Wraps a caller-supplied view in a Dialog. Each constructor picks the theme, the gravity, whether
 * an outside touch cancels, and the view's width. Each one sets the content first and then
 * rewrites the layout's width from the default display width.
 */
package com.syteza.lahm.widget.mlistview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syteza.oms.pos.client.R;

/**
 * 
 * 带布局的dialog
 *
 */
public class MiddleDialog extends Dialog{
	/**
	 * Only the two-argument constructor sets this field; with the other constructors it stays
	 * null.
	 */
	private Context context;

	public MiddleDialog(Context context, View layout, boolean flag) {
		super(context, R.style.dialog);
		setContentView(layout);
		setCanceledOnTouchOutside(flag);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.DialogBottom);
		// A view that is not yet attached may have no LayoutParams, so a default set is made here
		// and its width is overwritten just below.
		ViewGroup.LayoutParams largs = layout.getLayoutParams();
		if (largs == null){
			largs = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Sets the width to three quarters of the display width, using integer math: a 1080-pixel
		// display gives 810.
		largs.width = window.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		layout.setLayoutParams(largs);
	}

	public MiddleDialog(Context context, View layout, boolean flag,int gravity) {
		super(context, R.style.zidingyidialog);
		setContentView(layout);
		setCanceledOnTouchOutside(flag);
		Window window = getWindow();
		window.setGravity(gravity);
		window.setWindowAnimations(R.style.DialogBottom);
		ViewGroup.LayoutParams largs = layout.getLayoutParams();
		if (largs == null){
			largs = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Uses the full display width, so a gravity passed in by the caller, such as BOTTOM, spans
		// edge to edge.
		largs.width = window.getWindowManager().getDefaultDisplay().getWidth();
		layout.setLayoutParams(largs);
	}
	public MiddleDialog(Context context, View layout) {
		super(context, R.style.zidingyidialog);
		this.context = context;
		setContentView(layout);
		// Always cancels on an outside touch. Unlike the other constructors it sets no window
		// animation, and its default height is MATCH_PARENT.
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams largs = layout.getLayoutParams();
		if (largs == null){
			largs = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		largs.width = window.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
		layout.setLayoutParams(largs);
	}
	
	
}
