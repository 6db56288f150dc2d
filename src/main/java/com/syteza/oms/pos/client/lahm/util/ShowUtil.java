package com.syteza.oms.pos.client.lahm.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ShowUtil {

	/**
	 * Android offers only a short (about 2 s) and a long (about 3.5 s) toast, so a requested time
	 * above 2000 ms shows the long one.
	 */
	public static void toast(Context context, String msg, int time) {
		// A time of exactly 2000 still gives the short toast. Only larger values give the long
		// one.
		int duration = time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast.makeText(context, msg, duration).show();
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
