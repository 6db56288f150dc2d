/*
 * Shows a centered toast built from the lahm_toast layout with its icon hidden.
 */
package com.syteza.lahm.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.oms.pos.client.R;

/**
 * 自定义Toast
 */
public class ToastUtils {

	/**
	 * 屏幕中间显示一条文字提示(布局lahm_toast, 不带图标)
	 * 
	 * @param isShort
	 *            true: Toast.LENGTH_SHORT, false: Toast.LENGTH_LONG
	 */
	public static void showDefaultCenterMsg(Context context, String msg, boolean isShort) {
		// Inflated with no parent, because the toast attaches the view itself.
		View layout = LayoutInflater.from(context).inflate(R.layout.lahm_toast, null);
		layout.findViewById(R.id.iv_toast).setVisibility(View.GONE);
		((TextView) layout.findViewById(R.id.tv_message)).setText(msg);
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(layout);
		// Centered with no offset, instead of the default position near the bottom.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		toast.show();
	}
}
