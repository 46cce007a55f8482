package com.tg.live.crypto;

import com.tg.live.third.codec.Base64Codec;

import java.nio.charset.StandardCharsets;

/**
 * Encodes text for a request parameter the way the server reads it: Base64 of the UTF-8 bytes.
 * The server sends text back in the same form, which {@link CommandParser} decodes (a third-party
 * login password comes back with the same two noise letters that
 * {@code PaddedStrings.encodeAndAddNoise} puts in).
 */
public class EncodeHelper {

    public static String encode(String text) {
        return Base64Codec.encode(text.getBytes(StandardCharsets.UTF_8));
    }
}
