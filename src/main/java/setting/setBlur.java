/*
 * Blurs a copy in two passes. The horizontal pass reads the packed pixels and writes each channel
 * into its own array. The vertical pass reads those arrays and writes back into the pixel array,
 * keeping every pixel's alpha byte. Each pass slides a window of div pixels along a line, updating
 * running sums per channel instead of summing the window anew, while a ring buffer of div entries
 * holds the channels of the pixels inside the window.
 */
package setting;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：栈模糊（stack blur），先横向再纵向各走一遍，每个像素取半径 radius 内按距离加权的平均色，
 * 耗时与半径无关，可以用很大的半径（设置页头像背景用 150）。原图不变，返回模糊后的副本；透明度保持原样。
 */
public class setBlur {

	/**
	 * context is not read; the result is a copy, and sentBitmap itself is not changed.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A radius below 1 returns the unblurred copy.
		if (radius < 1) {
			return bitmap;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);

		int wm = w - 1;
		int hm = h - 1;
		// Example: radius 2 gives div 5, weights 1,2,3,2,1 and divsum 9.
		int div = radius + radius + 1;
		// 权重 1,2,..,radius+1,..,2,1 的总和
		int divsum = (radius + 1) * (radius + 1);

		int[] r = new int[w * h];
		int[] g = new int[w * h];
		int[] b = new int[w * h];
		// Clamped far-edge indices, filled during the first row or column and reused for all the
		// others.
		int[] vmin = new int[Math.max(w, h)];
		int[][] stack = new int[div][3];

		// sum is the weighted window total; insum covers the pixels after the center and outsum
		// covers the center and those before it. Each step, sum loses outsum and gains insum,
		// which lowers every weight on the old side by one and raises every weight on the new
		// side.
		int rsum, gsum, bsum, rinsum, ginsum, binsum, routsum, goutsum, boutsum;
		int stackpointer, stackstart, p, yi = 0, yw = 0;
		int[] sir;

		// 横向
		for (int y = 0; y < h; y++) {
			rsum = gsum = bsum = rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
			for (int i = -radius; i <= radius; i++) {
				// Indices before the start of the line and past its end repeat the edge pixel.
				p = pix[yi + Math.min(wm, Math.max(i, 0))];
				sir = stack[i + radius];
				sir[0] = (p >> 16) & 0xff;
				sir[1] = (p >> 8) & 0xff;
				sir[2] = p & 0xff;
				int rbs = radius + 1 - Math.abs(i);
				rsum += sir[0] * rbs;
				gsum += sir[1] * rbs;
				bsum += sir[2] * rbs;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
			}
			stackpointer = radius;

			for (int x = 0; x < w; x++) {
				r[yi] = rsum / divsum;
				g[yi] = gsum / divsum;
				b[yi] = bsum / divsum;

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - radius + div;
				// The oldest entry leaves the window, and its slot is overwritten with the new
				// pixel entering at the far end.
				sir = stack[stackstart % div];
				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (y == 0) {
					vmin[x] = Math.min(x + radius + 1, wm);
				}
				p = pix[yw + vmin[x]];
				sir[0] = (p >> 16) & 0xff;
				sir[1] = (p >> 8) & 0xff;
				sir[2] = p & 0xff;

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				// The entry that moves to the center passes from the in half to the out half.
				stackpointer = (stackpointer + 1) % div;
				sir = stack[stackpointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi++;
			}
			yw += w;
		}

		// 纵向
		for (int x = 0; x < w; x++) {
			rsum = gsum = bsum = rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
			int yp = -radius * w;
			for (int i = -radius; i <= radius; i++) {
				yi = Math.max(0, yp) + x;
				sir = stack[i + radius];
				sir[0] = r[yi];
				sir[1] = g[yi];
				sir[2] = b[yi];
				int rbs = radius + 1 - Math.abs(i);
				rsum += r[yi] * rbs;
				gsum += g[yi] * rbs;
				bsum += b[yi] * rbs;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
				// yp advances one row per step only while i is below hm, so a short column repeats
				// the last row it reached.
				if (i < hm) {
					yp += w;
				}
			}
			yi = x;
			stackpointer = radius;

			for (int y = 0; y < h; y++) {
				// Alpha comes from the original pixel and color from the weighted averages.
				pix[yi] = (0xff000000 & pix[yi]) | ((rsum / divsum) << 16)
						| ((gsum / divsum) << 8) | (bsum / divsum);

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - radius + div;
				sir = stack[stackstart % div];
				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (x == 0) {
					// Stored already multiplied by w, so it is an offset into the channel arrays.
					vmin[y] = Math.min(y + radius + 1, hm) * w;
				}
				p = x + vmin[y];
				sir[0] = r[p];
				sir[1] = g[p];
				sir[2] = b[p];

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % div;
				sir = stack[stackpointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi += w;
			}
		}

		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
