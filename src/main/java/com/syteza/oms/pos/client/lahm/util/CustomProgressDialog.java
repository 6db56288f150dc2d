package com.syteza.oms.pos.client.lahm.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.syteza.oms.pos.client.R;

/**
 * 加载中对话框: layout customprogressdialog (loadingImageView above the message id_tv_loadingmsg)
 * in the middle of the screen. TradeViewMainActivity only declares a field of this type; nothing
 * creates one yet.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
		// The window is centred whatever the style sets.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
}
