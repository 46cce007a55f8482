/*
 * Encrypts and decrypts text with AES in ECB mode and PKCS7 padding through the "BC" provider. It
 * uses either the class's fixed 32-character key or a 32-byte key that the caller passes in. Text
 * becomes UTF-8 bytes, is encrypted, and is then Base64-encoded without line breaks; decrypt
 * reverses those steps. Failures inside the cipher steps are printed and returned as null rather
 * than thrown.
 */
package com.tg.live.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	/**
	 * AES 加密后以Base64 返回加密后的数据包
	 */
	public static String encrypt(String strData) {
		byte[] encrypted = encryptBytes(strData);
		// A 5-byte input pads to one 16-byte block, which encodes to 24 Base64 characters. A
		// 16-byte input gains a full padding block, giving 32 bytes and 44 characters.
		return encrypted == null ? null : toBase64(encrypted);
	}

	public static String toBase64(byte[] byteData) {
		return encodeBase64(byteData, Base64.NO_WRAP);
	}

	private static String encodeBase64(byte[] data, int flags) {
		try {
			return new String(Base64.encode(data, flags), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
			throw new AssertionError(e);
		}
	}

	// 32 字节 AES 密钥
	private static String access_KEY = "PLACEHOLDER_32_BYTE_AES_KEY_0000";
	/**
	 * 算法加密并返回
	 */
	private static byte[] encryptBytes(String strData) {
		byte[] enCodeFormat = null;
		try {
			if (access_KEY.length() != 32) {
				return null;
			} else {
				SecretKeySpec skeySpec = new SecretKeySpec(access_KEY.getBytes(), "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				byte[] encrypted = cipher.doFinal(strData.getBytes("utf-8"));
				return encrypted;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return enCodeFormat;
	}

	/**
	 * 加密数据包 Base64 反加密
	 */
	public static String decrypt(String content) {
		// Base64.decode throws IllegalArgumentException on malformed input, and this call is
		// outside any try, so that exception reaches the caller.
		byte[] decodedBytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
		byte[] decrypted = decryptBytes(decodedBytes);
		// new String uses the platform default charset, which on Android is UTF-8, so it matches
		// the encoding used by encryptBytes.
		return decrypted == null ? null : new String(decrypted);
	}

	private static byte[] decryptBytes(byte[] contentBytes) {
		byte[] enCodeFormat = null;
		try {
			if (access_KEY.length() != 32) {
				return null;
			} else {
				SecretKeySpec skeySpec = new SecretKeySpec(access_KEY.getBytes(), "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				byte[] decrypted = cipher.doFinal(contentBytes);
				return decrypted;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return enCodeFormat;
	}

	/**
	 * 使用调用方提供的 32 字节密钥进行 AES 加密
	 * @param keyDan 密钥
	 * @param strData 待加密的数据
	 * @return 加密结果, 失败时为 null
	 */
	public static byte[] encryptWithKey(byte[] keyDan, byte[] strData) {
		byte[] enCodeFormat = null;
		// A null key, or a key of any length other than 32 bytes, skips encryption and returns
		// null.
		if (keyDan != null && keyDan.length == 32) {
			try {
				SecretKeySpec skeySpec = new SecretKeySpec(keyDan, "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				byte[] encrypted = cipher.doFinal(strData);
				return encrypted;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return enCodeFormat;
	}
}
