package com.syteza.oms.pos.client.lahm.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import trade.ImageLoader;

/**
 * 网络图片加载
 * 
 * loadBitmap shows a cached bitmap at once; otherwise it shows the default bitmap (if any) and
 * downloads the image on a background thread, keeps it in a memory cache shared by all managers,
 * and sets it on the ImageView on the main thread. An ImageView that was given another URL in the
 * meantime (a recycled list row) is not overwritten by the older download.
 */
public class BitmapManager {

	private static final String TAG = "BitmapManager";

	/** 内存缓存, 以KB计, 最多用可用内存的1/8 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Must use the same unit as the limit, KB. For example, a 100x100 ARGB_8888 bitmap
			// takes 400 * 100 / 1024 = 39 KB. A bitmap under 1 KB counts as 0.
			return value.getRowBytes() * value.getHeight() / 1024;
		}
	};
	/**
	 * At most four downloads run at once. Daemon threads do not keep the process alive.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});
	/** 每个ImageView最后一次请求的URL */
	private static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Bitmap defaultBmp;

	public BitmapManager() {
	}

	public BitmapManager(Bitmap def) {
		this.defaultBmp = def;
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片地址; 为空时只显示默认图片
	 * @param imageView
	 */
	public void loadBitmap(String url, ImageView imageView) {
		// The URL is recorded before any return, so a download already queued for this view no
		// longer matches and is dropped. A null url is stored as the empty string. Views are weak
		// keys and need no removal.
		imageViews.put(imageView, url == null ? "" : url);
		if (TextUtils.isEmpty(url)) {
			showDefault(imageView);
			return;
		}
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		showDefault(imageView);
		// Requests for the same URL are not merged; each miss queues its own download.
		queueJob(url, imageView);
	}

	private void showDefault(ImageView imageView) {
		if (defaultBmp != null) {
			imageView.setImageBitmap(defaultBmp);
		}
	}

	private void queueJob(final String url, final ImageView imageView) {
		pool.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on a pool thread. A failed download is not cached, so the next load tries
				// again.
				final Bitmap bitmap = ImageLoader.downloadImage(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						// 控件已经换了别的图片地址
						if (!url.equals(imageViews.get(imageView))) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else {
							// A failed download shows the default picture, if there is one, but
							// only while the view still wants this URL.
							showDefault(imageView);
						}
					}
				});
			}
		});
	}
}
