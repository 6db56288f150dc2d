/*
 * One static helper downloads a url over HttpURLConnection, using the same timeout for connecting
 * and reading, and decodes the body into a Bitmap. Failures are logged and give null, and the
 * connection is disconnected in every case.
 */
package trade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片下载。downloadImage 会阻塞，须在后台线程（如 AsyncTask.doInBackground）中调用。
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";
	/**
	 * Milliseconds.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * 下载并解码图片，地址为空、请求失败或不是图片时返回 null
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap downloadImage(String url) {
		if (url == null || url.equals("")) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoInput(true);
			// getResponseCode sends the request; anything other than 200 is treated as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "download " + url + ": HTTP " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// decodeStream gives null for data that is not an image, and the finally block
				// closes the stream before the result is returned.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "download " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
