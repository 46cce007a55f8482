/*
 * Builds an RSA public key from an XML-style string holding Modulus and Exponent elements. It then
 * encrypts bytes with that key under PKCS#1 v1.5 padding, returning raw bytes or hex text. Cipher
 * and key-factory failures give null or an empty string rather than exceptions, but the string
 * parsing can still throw.
 */
package com.tg.live.crypto;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
	public static PublicKey parsePublicKey(String pemKey) {
		// The server's key, when the setting names one (as live.api.host names its address).
		pemKey = System.getProperty("live.api.rsa.key", pemKey);
		// Line breaks are removed so that a key pasted over several lines still yields continuous
		// element values.
		pemKey = pemKey.replaceAll("\r","");
		pemKey = pemKey.replaceAll("\n","");
		String exponentStr = substringBetween(pemKey, "<Modulus>", "</Modulus>");
		// Signum 1 reads the bytes as unsigned, so a modulus whose first byte is 0x80 or above
		// stays positive. At this point exponentStr holds the modulus text.
		BigInteger modulus = new BigInteger(1, keyBytes(exponentStr));
		exponentStr = substringBetween(pemKey, "<Exponent>", "</Exponent>");
		BigInteger exponent = new BigInteger(1, keyBytes(exponentStr));
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
		KeyFactory keyFactory = null;
		PublicKey publicKey = null;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
			// If key generation fails, the exception is dropped and null is returned.
			publicKey = keyFactory.generatePublic(keySpec);
		} catch (Exception e1) {
		}

		return publicKey;
	}

	/** A value of the XML key: .NET writes it in Base64 (the app's keys are so); hex is read too. */
	private static byte[] keyBytes(String value) {
		// A value made only of pairs of hex digits is read as hex; anything else is read as
		// Base64. For example, the exponent 65537 arrives as "AQAB" in Base64 or "010001" in hex.
		return value.matches("([0-9A-Fa-f]{2})+") ? HexUtil.hexToBytes(value) : java.util.Base64.getDecoder().decode(value);
	}

	public static byte[] encrypt(byte[] stream, PublicKey key) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 v1.5 limits the input to the key size in bytes minus 11, for example 245
			// bytes with a 2048-bit key. Longer input fails and yields null.
			return cipher.doFinal(stream);
		} catch (Exception e) {
		}

		return null;
	}

	public static String encryptToHex(String password, PublicKey publicKey) {
		try {
			return HexUtil.bytesToHex(encrypt(password.getBytes("UTF-8"), publicKey));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String substringBetween(String str, String open, String close) {
		// Uses the first occurrence of each tag. A missing close tag gives index -1, and substring
		// then throws.
		return str.substring(str.indexOf(open) + open.length(), str.indexOf(close));
	}
}
