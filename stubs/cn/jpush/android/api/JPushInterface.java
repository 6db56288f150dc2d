/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), which no package
 * registry serves. Written from the app's callers only (msg/push/MyReceiver, msg/push/Push_Handler,
 * msg/push/ExampleApplication, login/LoginActivity, setting/SettingMainActivity) and the receiver's
 * actions in AndroidManifest.xml.
 *
 * There is no push server: the state (initialised, stopped/resumed, alias) is kept in this process,
 * and deliver() plays the part of the push service, sending a broadcast to the app's receivers.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	// Actions of the broadcasts the push service sends (the manifest's receiver lists them).
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	// Keys of the extras those broadcasts carry.
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean debugMode = false;
	private static boolean initialised = false;
	private static boolean stopped = false;
	private static String alias = null;
	private static int lastNotificationId = 0;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		log("setDebugMode " + debug);
	}

	/** Starts the push service for this app; pushes are delivered from now on. */
	public static void init(Context context) {
		initialised = true;
		log("init " + context.getPackageName());
	}

	/** Stops the push service: no push is delivered until resumePush. */
	public static void stopPush(Context context) {
		stopped = true;
		log("stopPush");
	}

	public static void resumePush(Context context) {
		stopped = false;
		initialised = true;
		log("resumePush");
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	/**
	 * Binds this device to an alias ("" clears it) and reports the result to the callback on the
	 * main thread, as the service answers later: code 0 and the alias now set.
	 */
	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		// This stub always answers code 0, while the SDK's service can answer with a nonzero
		// failure code.
		alias = "".equals(newAlias) ? null : newAlias;
		log("setAlias \"" + newAlias + "\"");
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, newAlias, null);
				}
			});
		}
	}

	/** The alias that setAlias bound last, or null when none (or "" was set). */
	public static String getAlias() {
		return alias;
	}

	/** Statistics hooks of an activity; the stand-in only logs them. */
	public static void onResume(Activity activity) {
		log("onResume " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		log("onPause " + activity.getClass().getName());
	}

	/**
	 * Plays the push service: sends a broadcast with the action and the extras to each receiver of
	 * the app's package that listens for that action with the package name as category, each by an
	 * explicit intent. A notification without its id gets the next one. While push is stopped (or
	 * before init) nothing is delivered, except the connection-change broadcast.
	 *
	 * @return the number of receivers the broadcast was sent to
	 */
	public static int deliver(Context context, String action, Bundle extras) {
		if ((!initialised || stopped) && !ACTION_CONNECTION_CHANGE.equals(action)) {
			log("deliver " + action + " dropped: push " + (stopped ? "stopped" : "not initialised"));
			return 0;
		}
		Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
		if ((ACTION_NOTIFICATION_RECEIVED.equals(action) || ACTION_NOTIFICATION_OPENED.equals(action))
				&& !bundle.containsKey(EXTRA_NOTIFICATION_ID)) {
			bundle.putInt(EXTRA_NOTIFICATION_ID, ++lastNotificationId);
		}
		String packageName = context.getPackageName();
		Intent query = new Intent(action);
		query.addCategory(packageName);
		query.setPackage(packageName);
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
		int sent = 0;
		for (ResolveInfo info : receivers) {
			ActivityInfo receiver = info.activityInfo;
			Intent intent = new Intent(action);
			intent.addCategory(packageName);
			intent.setComponent(new ComponentName(receiver.packageName, receiver.name));
			intent.putExtras(bundle);
			context.sendBroadcast(intent);
			sent++;
		}
		log("deliver " + action + " to " + sent + " receiver(s)");
		return sent;
	}

	private static void log(String msg) {
		if (debugMode) {
			Log.d(TAG, msg);
		} else {
			Log.v(TAG, msg);
		}
	}
}
