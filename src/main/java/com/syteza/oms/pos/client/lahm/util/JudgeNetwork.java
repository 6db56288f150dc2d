package com.syteza.oms.pos.client.lahm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络是否可用
 */
public class JudgeNetwork {

	/**
	 * @return true when the system reports an active network that is connected
	 */
	public static boolean isNetworkConnected(Context context) {
		// getSystemService is called on the given context, so any Context works here, including
		// the application context.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that case counts as not
		// connected.
		return info != null && info.isConnected();
	}
}
