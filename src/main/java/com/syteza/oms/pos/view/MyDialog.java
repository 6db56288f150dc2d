package com.syteza.oms.pos.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

/**
 * 确认对话框
 * 
 * Shows a question (textv_title) with a cancel (btn_cancel) and a confirm (btn_confir) button.
 * Cancel only closes the dialog; confirm closes it and then runs the caller's listener.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	private String mTitle;
	private View.OnClickListener mConfirmListener;

	/**
	 * confirmListener must not be null, because confirm calls it without a check.
	 */
	public MyDialog(Context context, String title, View.OnClickListener confirmListener) {
		super(context, R.style.MyDialog);
		this.mTitle = title;
		this.mConfirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		((TextView) findViewById(R.id.textv_title)).setText(mTitle);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_confir).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confir:
			// The dialog is dismissed first, so the listener runs with it already closed and may
			// open another dialog.
			dismiss();
			mConfirmListener.onClick(v);
			break;
		}
	}
}
