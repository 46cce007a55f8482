/*
 * Base64 encoding with the '+' and '/' alphabet and '=' padding. encode packs each 3 input bytes
 * into 4 characters, then pads a final group of 1 or 2 bytes. decode strips characters outside the
 * alphabet and '=', sizes its output from the trailing padding, decodes the full groups, and then
 * decodes the last group separately. Both directions share the static tables built in the static
 * initializer.
 */
package com.tg.live.third.codec;

import java.util.Arrays;

public class Base64Codec {
    private static final byte[] alphabet = new byte[] {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',  'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',  'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',  'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3',  '4', '5', '6', '7', '8', '9', '+', '/'
    };

    /**
     * Maps each ASCII code to its 6-bit value, or -1 for characters outside the alphabet. There
     * are 128 entries, so callers must keep indexes below 128.
     */
    private static final byte[] decodeTable = new byte[128];


    static {
        // characters outside the alphabet are marked invalid
        Arrays.fill(decodeTable, (byte) -1);
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }


    public static String encode(byte[] data) {
        byte[] bytes;
        // Output length is 4 characters per full group plus one padded group. For example, 3 bytes
        // give 4 characters, and 5 bytes (modulus 2) give 4*(1+1) = 8.
        int modulus = data.length % 3;
        if (modulus == 0) {
            bytes = new byte[(4 * data.length) / 3];
        } else {
            bytes = new byte[4 * ((data.length / 3) + 1)];
        }

        int dataLength = (data.length - modulus);
        int a1, a2, a3;
        // Splits 24 bits into four 6-bit indexes. For example, "Man" (77, 97, 110) gives indexes
        // 19, 22, 5, 46, which encode as "TWFu".
        for (int i = 0, j = 0; i < dataLength; i += 3, j += 4) {
            a1 = data[i] & 0xff;
            a2 = data[i + 1] & 0xff;
            a3 = data[i + 2] & 0xff;
            bytes[j] = alphabet[(a1 >>> 2) & 0x3F];
            bytes[j + 1] = alphabet[((a1 << 4) | (a2 >>> 4)) & 0x3F];
            bytes[j + 2] = alphabet[((a2 << 2) | (a3 >>> 6)) & 0x3F];
            bytes[j + 3] = alphabet[a3 & 0x3F];
        }


        // One leftover byte yields 2 characters plus "==", and two leftover bytes yield 3 plus
        // "=". For example, "M" (77) gives indexes 19 and 16, which encode as "TQ==".
        switch (modulus) {
            case 1:
                a1 = data[data.length - 1] & 0xff;
                bytes[bytes.length - 4] = alphabet[(a1 >>> 2) & 0x3F];
                bytes[bytes.length - 3] = alphabet[(a1 << 4) & 0x3F];
                bytes[bytes.length - 2] = '=';
                bytes[bytes.length - 1] = '=';
                break;
            case 2:
                a1 = data[data.length - 2] & 0xff;
                a2 = data[data.length - 1] & 0xff;
                bytes[bytes.length - 4] = alphabet[(a1 >>> 2) & 0x3F];
                bytes[bytes.length - 3] = alphabet[((a1 << 4) | (a2 >>> 4)) & 0x3F];
                bytes[bytes.length - 2] = alphabet[(a2 << 2) & 0x3F];
                bytes[bytes.length - 1] = '=';
                break;
            default:
                break;
        }

        return new String(bytes);
    }


    public static byte[] decode(String s) {
        // Whitespace and line breaks are dropped here, so "TW Fu\n" decodes the same as "TWFu".
        s = filterValid(s);
        if (s.isEmpty()) {
            return new byte[0];
        }

        byte[] bytes;
        // Padding sets the length. For example, "TQ==" gives ((1-1)*3)+1 = 1 byte, "TWE=" gives 2
        // bytes and "TWFu" gives 3.
        if (s.charAt(s.length() - 2) == '=') {
            bytes = new byte[(((s.length() / 4) - 1) * 3) + 1];
        } else if (s.charAt(s.length() - 1) == '=') {
            bytes = new byte[(((s.length() / 4) - 1) * 3) + 2];
        } else {
            bytes = new byte[((s.length() / 4) * 3)];
        }

        int i = 0, j = 0;
        // The loop stops before the final 4 characters, because that group may hold padding and is
        // decoded below. For "TWFuTQ==" only i = 0 runs here.
        for (; i < s.length() - 4; i += 4, j += 3) {
            int a1 = decodeTable[s.charAt(i)];
            int a2 = decodeTable[s.charAt(i + 1)];
            int a3 = decodeTable[s.charAt(i + 2)];
            int a4 = decodeTable[s.charAt(i + 3)];
            // The byte cast keeps the low 8 bits, which drops the bits shifted above bit 7.
            bytes[j] = (byte) ((a1 << 2) | (a2 >> 4));
            bytes[j + 1] = (byte) ((a2 << 4) | (a3 >> 2));
            bytes[j + 2] = (byte) ((a3 << 6) | a4);
        }


        int a1, a2, a3, a4;
        // "==" yields 1 byte, "=" yields 2 and no padding yields 3, each written at the end of the
        // array. For example, "TQ==" gives (19<<2)|(16>>4) = 77, which is 'M'.
        if (s.charAt(s.length() - 2) == '=') {
            a1 = decodeTable[s.charAt(s.length() - 4)];
            a2 = decodeTable[s.charAt(s.length() - 3)];
            bytes[bytes.length - 1] = (byte) ((a1 << 2) | (a2 >> 4));
        } else if (s.charAt(s.length() - 1) == '=') {
            a1 = decodeTable[s.charAt(s.length() - 4)];
            a2 = decodeTable[s.charAt(s.length() - 3)];
            a3 = decodeTable[s.charAt(s.length() - 2)];
            bytes[bytes.length - 2] = (byte) ((a1 << 2) | (a2 >> 4));
            bytes[bytes.length - 1] = (byte) ((a2 << 4) | (a3 >> 2));
        } else {
            a1 = decodeTable[s.charAt(s.length() - 4)];
            a2 = decodeTable[s.charAt(s.length() - 3)];
            a3 = decodeTable[s.charAt(s.length() - 2)];
            a4 = decodeTable[s.charAt(s.length() - 1)];
            bytes[bytes.length - 3] = (byte) ((a1 << 2) | (a2 >> 4));
            bytes[bytes.length - 2] = (byte) ((a2 << 4) | (a3 >> 2));
            bytes[bytes.length - 1] = (byte) (a4 | (a3 << 6));
        }
        return bytes;
    }

    /**
     * Keeps only alphabet characters and '=', in their original order.
     */
    private static String filterValid(String data)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0, length = data.length(); i < length; i++)
        {
            if (isValidBase64Char((byte) data.charAt(i)))
            {
                s.append(data.charAt(i));
            }
        }
        return s.toString();
    }

    /**
     * Characters at or above 128 are rejected by the range check before the table is indexed,
     * because the byte cast can turn them negative.
     */
    private static boolean isValidBase64Char(byte c) {
        if (c == '=') return true;
        if ((c >= 0) && (c < 128)) return decodeTable[c] != -1;
        return false;
    }
}
