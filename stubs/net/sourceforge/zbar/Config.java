/*
 * Stand-in for ZBar's Android binding (net.sourceforge.zbar), whose native library is not served
 * by any package registry. Written from the app's caller only (scan/ScanViewMainActivity); the
 * decoding of the grey frame is handed to ZXing (com.google.zxing core).
 */
package net.sourceforge.zbar;

/** The settings of an ImageScanner (ImageScanner.setConfig). */
public class Config {
	/** Scan every n-th column (0 = no horizontal scan lines). */
	public static final int X_DENSITY = 0x100;
	/** Scan every n-th row (0 = no vertical scan lines). */
	public static final int Y_DENSITY = 0x101;
}
