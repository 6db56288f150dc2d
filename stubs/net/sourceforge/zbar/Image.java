/*
 * Stand-in for ZBar's Android binding (net.sourceforge.zbar), whose native library is not served
 * by any package registry. Written from the app's caller only (scan/ScanViewMainActivity); the
 * decoding of the grey frame is handed to ZXing (com.google.zxing core).
 */
package net.sourceforge.zbar;

/** A camera frame to scan: its size and its bytes; the format the app names is "Y800" (8-bit grey plane). */
public class Image {
	private final int width;
	private final int height;
	private byte[] data;

	/**
	 * Ignores format, unlike ZBar, which keeps it.
	 */
	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
