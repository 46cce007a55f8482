/*
 * Encrypts a string with DES in CBC mode and PKCS5 padding, taking both the key and the IV from
 * the password bytes, and returns the ciphertext as uppercase hex.
 */
package com.tg.live.crypto;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    /**
     * @param cryptPwd   密钥
     * @param sourceText 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String encrypt(String cryptPwd, String sourceText) {
        if (sourceText == null) {
            return null;
        }

        try {
            // DESKeySpec needs at least 8 bytes and the IV must be exactly 8 bytes, so only an
            // 8-byte password gets past cipher init. Any other length ends in the catch.
            DESKeySpec desKeySpec = new DESKeySpec(cryptPwd.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(cryptPwd.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return toHex(cipher.doFinal(sourceText.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the input text comes back unchanged.
            return sourceText;
        }
    }


    private static String toHex(byte[] binary) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; binary != null && i < binary.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255. Byte -1 gives "ff", and byte
            // 10 gives "a", which the next line pads to "0a".
            String hex = Integer.toHexString(binary[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }

        // The output holds only hex digits, so the locale passed to toUpperCase does not change
        // the result.
        return sb.toString().toUpperCase(Locale.CHINA);
    }

}
