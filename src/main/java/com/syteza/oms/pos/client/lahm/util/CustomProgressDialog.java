package com.syteza.oms.pos.client.lahm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.syteza.oms.pos.client.R;

/**
 * 加载中对话框
 * 
 * Layout customprogressdialog: an animated image (loadingImageView, an animation-list as its src)
 * above the message (id_tv_loadingmsg). The image's animation runs while the dialog has focus.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Drawable drawable = ((ImageView) findViewById(R.id.loadingImageView)).getDrawable();
		if (drawable instanceof AnimationDrawable) {
			if (hasFocus) {
				((AnimationDrawable) drawable).start();
			} else {
				((AnimationDrawable) drawable).stop();
			}
		}
	}
}
