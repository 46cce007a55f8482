package com.tg.live.codec;

import com.tg.live.crypto.CommandParser;

/**
 * Decodes the Base64 nicknames, room names and titles of the list replies, as
 * {@link CommandParser} does for the same fields elsewhere.
 */
public class TextCodec {

    public static String decode(String text) {
        return CommandParser.decode(text);
    }
}
