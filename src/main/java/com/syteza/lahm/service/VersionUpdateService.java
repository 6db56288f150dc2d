/*
 * Runs one apk download per start request. onStartCommand posts a 0% notification, the download
 * runs on its own thread, and every notification update is posted back to the main looper through
 * mHandler. All notifications share one id, so progress, failure and completion replace each
 * other. download returns the saved file or null, and that result alone decides between
 * onDownloaded and showFailed before stopSelf is called.
 */
package com.syteza.lahm.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.syteza.oms.pos.client.R;

/**
 * 版本更新下载服务
 * 
 * Started by startService(context, url) with the url of the new apk in the intent. It downloads
 * the apk on a worker thread into files/update/ of the app, shows the progress in a
 * notification (layout notification_version: n_title, n_progress, n_text), and when the file is
 * complete opens the package installer on it, also from a tap on the notification. The service
 * stops itself when the download ends.
 */
public class VersionUpdateService extends Service {

	private static final String TAG = "VersionUpdateService";
	/** intent中apk地址的键 */
	private static final String EXTRA_APK_URL = "apkUrl";
	/**
	 * Created in onCreate on Android 8.0 and above; newBuilder uses it there.
	 */
	private static final String CHANNEL_ID = "version_update";
	/**
	 * Used by every notification this service posts, so each one replaces the last.
	 */
	private static final int NOTIFICATION_ID = 0x7f0a0001;
	private static final String APK_MIME = "application/vnd.android.package-archive";
	/**
	 * In milliseconds; applies both to connecting and to each read.
	 */
	private static final int TIMEOUT = 15 * 1000;
	/** apk保存在应用files目录下的这个子目录 */
	private static final String UPDATE_DIR = "update";

	private NotificationManager mNotificationManager;
	private Handler mHandler;

	/**
	 * 启动下载
	 * 
	 * @param apkUrl
	 *            新版本apk地址
	 */
	public static void startService(Context context, String apkUrl) {
		Intent intent = new Intent(context, VersionUpdateService.class);
		intent.putExtra(EXTRA_APK_URL, apkUrl);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Bound to the main looper, so work posted from the download thread runs on the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// IMPORTANCE_LOW, so progress updates make no sound.
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.update_version_title), NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String apkUrl = intent.getStringExtra(EXTRA_APK_URL);
		// The 0% notification appears at once, before any network work starts.
		showProgress(0);
		new Thread(new Runnable() {

			@Override
			public void run() {
				final File apk = download(apkUrl);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (apk != null) {
							onDownloaded(apk);
						} else {
							showFailed();
						}
						// Called after the result is shown, on success and on failure alike.
						stopSelf();
					}
				});
			}
		}, TAG).start();
		// If the process is killed, the system does not restart the service to resume the
		// download.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 下载apk, 返回保存的文件, 失败返回null
	 */
	private File download(String apkUrl) {
		File dir = new File(getFilesDir(), UPDATE_DIR);
		dir.mkdirs();
		// The same URL always gives the same file name, and FileOutputStream overwrites any
		// earlier file of that name.
		File apk = new File(dir, apkFileName(apkUrl));
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status other than 200 counts as failure; getResponseCode also sends the request.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, apkUrl + ": HTTP " + conn.getResponseCode());
				return null;
			}
			// -1 when the server sends no length; the notification then stays at 0% until the
			// download ends.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						// For example, 2,500,000 of 10,000,000 bytes gives 25. The multiplication
						// is done in long, so large files do not overflow.
						final int percent = (int) (done * 100 / total);
						// 每5%刷新一次通知
						if (percent - lastPercent >= 5) {
							// lastPercent changes only when an update is posted, so the main
							// thread gets roughly one post per 5%. percent is final so the
							// Runnable can capture it.
							lastPercent = percent;
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									showProgress(percent);
								}
							});
						}
					}
				}
			} finally {
				// The output is closed first, so the file is complete before it is returned.
				out.close();
				in.close();
			}
			return apk;
		} catch (IOException e) {
			Log.e(TAG, "download " + apkUrl, e);
			// Removes a partial file so an incomplete apk is not left behind.
			apk.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 地址最后一段作文件名, 没有时用update.apk
	 */
	private static String apkFileName(String apkUrl) {
		// For example, a path ending in /files/app gives app.apk. A URL with a query keeps only
		// the last path segment, without the query.
		String name = Uri.parse(apkUrl).getLastPathSegment();
		if (name == null || name.length() == 0) {
			return "update.apk";
		}
		return name.endsWith(".apk") ? name : name + ".apk";
	}

	/**
	 * On 8.0 and above the builder must name the channel, or the notification is not shown.
	 */
	private Notification.Builder newBuilder() {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		return builder.setSmallIcon(R.drawable.version_updating)
				.setTicker(getString(R.string.update_version_ticker));
	}

	private RemoteViews newContent(String text, int percent) {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_version);
		views.setTextViewText(R.id.n_title, getString(R.string.update_version_title));
		views.setProgressBar(R.id.n_progress, 100, percent, false);
		views.setTextViewText(R.id.n_text, text);
		return views;
	}

	private void showProgress(int percent) {
		// Ongoing, so the user cannot swipe it away during the download.
		Notification notification = newBuilder().setOngoing(true)
				.setContent(newContent(percent + "%", percent)).build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	private void showFailed() {
		Notification notification = newBuilder().setAutoCancel(true)
				.setContent(newContent(getString(R.string.update_version_failed), 0)).build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * 下载完成: 通知点击安装, 并打开安装界面
	 */
	private void onDownloaded(File apk) {
		Intent install = installIntent(apk);
		// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an existing pending
		// intent with the same request code.
		PendingIntent pending = PendingIntent.getActivity(this, 0, install,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = newBuilder().setAutoCancel(true).setContentIntent(pending)
				.setContent(newContent("100%", 100)).build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
		// The installer also opens straight away; the notification lets the user open it again
		// later.
		startActivity(install);
	}

	/**
	 * 安装apk的intent; Android 7.0起文件经FileProvider(包名+".fileprovider")提供
	 */
	private Intent installIntent(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because a Service has no activity task to start into.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority must match a FileProvider in the manifest that covers files/update, or
			// getUriForFile throws IllegalArgumentException.
			uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			// Plain file URIs are used only below 7.0, where they can still be shared.
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, APK_MIME);
		return intent;
	}
}
