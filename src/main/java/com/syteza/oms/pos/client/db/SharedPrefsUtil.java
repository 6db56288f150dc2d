/*
 * Wraps one private SharedPreferences file with typed putValue and getValue overloads and a clear
 * method. Each write opens its own editor and commits before returning, so the value is stored
 * once the call ends.
 */
package com.syteza.oms.pos.client.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储: all of the app's saved values (the seller, the chosen identity, the payment flags,
 * the login state) live in one SharedPreferences file, read and written by key.
 */
public class SharedPrefsUtil {

	/**
	 * 配置文件名
	 */
	private static final String SETTING = "oms_pos_client";

	private static SharedPreferences getPrefs(Context context) {
		// MODE_PRIVATE keeps the file to this app, and every call looks up the same file by name.
		return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
	}

	/**
	 * Each put writes one key, so several related values cost one commit each.
	 */
	public static void putValue(Context context, String key, String value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putValue(Context context, String key, int value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putValue(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * The default is returned only when the key is absent; a key stored with another type makes
	 * the typed getter throw ClassCastException.
	 */
	public static String getValue(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static int getValue(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	/**
	 * 清空所有保存的数据
	 */
	public static void clear(Context context) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.clear();
		editor.commit();
	}
}
