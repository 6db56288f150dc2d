package com.syteza.oms.pos.client.lahm.util;

/**
 * Base64 编码 (used for the proof pictures sent to the server): one line, no line breaks.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP leaves out line breaks, so the whole picture is one single-line string.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
