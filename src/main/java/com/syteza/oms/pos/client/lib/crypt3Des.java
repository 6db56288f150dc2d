/*
 * Encrypts and decrypts strings with Triple DES ("DESede") in the provider's default mode and
 * padding, exchanging ciphertext as Base64 text. Both methods derive the same 24-byte key from the
 * key string's default-charset bytes, so output from enCode only decodes with the same key string.
 * Every exception is swallowed and turns into an empty string.
 */
package com.syteza.oms.pos.client.lib;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class crypt3Des {

	/**
	 * 加密
	 * 
	 * @param key
	 *            密钥，字节数组长度大于24，多余的去除，小于24后面补零
	 * @param plain
	 *            字符串
	 * @return Base64编码的密文，出错时返回空串
	 */
	@SuppressLint("TrulyRandom")
	public static String enCode(String key, String plain) {
		try {
			// 加密算法
			final String KEY_CRPTY_ALGORITHM = "DESede";
			// Key bytes beyond 24 are dropped, and a shorter key is right-padded with zero bytes.
			// For example, a 10-byte key fills positions 0 to 9 and leaves 10 to 23 as zero.
			byte[] tripleDesKeyData = new byte[24];
			byte[] kyebyte = key.getBytes();
			int len = kyebyte.length <= 24 ? kyebyte.length : 24;
			for (int i = 0; i < len; i++) {
				tripleDesKeyData[i] = kyebyte[i];
			}

			// 生成密钥
			SecretKey secretKey = new SecretKeySpec(tripleDesKeyData,
					KEY_CRPTY_ALGORITHM);
			// 创建密码器
			Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM);
			// 初始化密码器
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			// 加密数据，返回加密后的数据
			byte[] encryptedMessage = cipher.doFinal(plain.getBytes());
			// Base64.DEFAULT output can contain line breaks and ends with a newline, so the text
			// is not a single clean token.
			return new String(Base64.encode(encryptedMessage,Base64.DEFAULT));
		} catch (Exception e) {
		}
		return "";
	}

	public static String deCode(String key, String plain) {
		try {
			// 加密算法
			final String KEY_CRPTY_ALGORITHM = "DESede";
			byte[] tripleDesKeyData = new byte[24];
			byte[] kyebyte = key.getBytes();
			int len = kyebyte.length <= 24 ? kyebyte.length : 24;
			for (int i = 0; i < len; i++) {
				tripleDesKeyData[i] = kyebyte[i];
			}

			// 生成密钥
			SecretKey secretKey = new SecretKeySpec(tripleDesKeyData,
					KEY_CRPTY_ALGORITHM);
			// 创建密码器
			Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM);
			// 初始化密码器
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			// Trimming removes the trailing newline that enCode's Base64.DEFAULT output ends with
			// before decoding.
			byte[] decParam = Base64
					.decode(plain.trim().getBytes(),Base64.DEFAULT);
			// A wrong key, altered text or bad padding makes doFinal throw, which returns an empty
			// string instead of an error.
			return String.valueOf(new String(cipher.doFinal(decParam)));
		} catch (Exception e) {
		}
		return "";

	}

}
