/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService), which no package registry
 * serves. Written from the app's caller only (login/LoginActivity). It sends nothing: each page
 * visit is only logged.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	/** A page comes to the front. */
	public static void onResume(Context context) {
		Log.v(TAG, "onResume " + context.getClass().getName());
	}

	/** A page leaves the front. */
	public static void onPause(Context context) {
		Log.v(TAG, "onPause " + context.getClass().getName());
	}
}
