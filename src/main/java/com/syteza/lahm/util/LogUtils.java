/*
 * Forwards debug messages to Log.d while the compile-time DEBUG flag is true.
 */
package com.syteza.lahm.util;

import android.util.Log;

/**
 * 日志工具, 由DEBUG开关控制是否输出
 */
public class LogUtils {

	/** 是否输出调试日志 */
	private static final boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}
}
