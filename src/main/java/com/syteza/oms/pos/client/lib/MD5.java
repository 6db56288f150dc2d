package com.syteza.oms.pos.client.lib;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, used by Base for the request hash: the 32-character lower-case hex digest of the
 * string's UTF-8 bytes.
 */
public class MD5 {

	public static String enCode(String plain) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(plain.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// The & 0xff turns the signed byte into 0–255. %02x keeps leading zeros, so the
				// result is always 32 characters.
				hex.append(String.format("%02x", bytes[i] & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// "" is reached only when MD5 or UTF-8 is unavailable.
		return "";
	}
}
