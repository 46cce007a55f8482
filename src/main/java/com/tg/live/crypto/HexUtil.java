package com.tg.live.crypto;

import java.util.Locale;

/**
 * Hex text for bytes that cross the wire: RSA output is sent as hex, and {@link RsaCipher} reads
 * a key's {@code <Modulus>}/{@code <Exponent>} from hex when they are not in Base64.
 */
public class HexUtil {

    /**
     * Two hex digits per byte, upper case like {@link DesCipher}; a null array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * Reads two hex digits (either case) per byte.
     *
     * @throws IllegalArgumentException for an odd length or a character that is not a hex digit
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
