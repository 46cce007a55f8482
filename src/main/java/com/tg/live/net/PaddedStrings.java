/*
 * Pads a string, optionally after EncodeHelper encoding, with two random lowercase letters
 * inserted at fixed positions.
 */
package com.tg.live.net;

import com.tg.live.crypto.EncodeHelper;

import java.util.Random;

/**
 * 在第12位和第3位插入随机小写字母
 */

public class PaddedStrings {

    public static String addNoise(String value) {
        if (value == null || "".equals(value)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value);
        try {
            // Inserting at 12 before 3 keeps the first position on unshifted text:
            // "abcdefghijklmn" becomes "abcdefghijklxmn", then "abcydefghijklxmn". Text shorter
            // than 12 characters throws here and comes back unpadded.
            sb.insert(12, randomLetter());
            sb.insert(3, randomLetter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String encodeAndAddNoise(String value) {
        if (value == null || "".equals(value)) {
            return "";
        }
        String ret = EncodeHelper.encode(value);
        StringBuilder sb = new StringBuilder(ret);
        try {
            sb.insert(12, randomLetter());
            sb.insert(3, randomLetter());
            // If the encoded text is too short, the exception leaves ret as the plain encoded
            // value, untrimmed.
            ret = sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 97 is 'a', so nextInt(26) yields 'a' through 'z'.
     */
    private static String randomLetter() {
        Random random = new Random();
        return "" + (char) (random.nextInt(26) + 97);
    }
}
