package com.tg.live.third.codec;

/**
 * Decodes a socket message that carries Base64 JSON (the 1v1 download and ad barrage notices)
 * into its bytes.
 */
public class StringDecoder {

    /**
     * Characters outside the alphabet are dropped first; if nothing remains, the result is an
     * empty array.
     */
    public static byte[] decode(String message) {
        return Base64Codec.decode(message);
    }
}
