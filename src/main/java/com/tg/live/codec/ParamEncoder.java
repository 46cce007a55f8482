package com.tg.live.codec;

import com.tg.live.crypto.EncodeHelper;

/**
 * Encodes a request parameter (the anchor search text) as {@link EncodeHelper} does: the room
 * search sends its {@code search} parameter to the same {@code /live/search_list.aspx} that way.
 */
public class ParamEncoder {

    public static String encode(String text) {
        return EncodeHelper.encode(text);
    }
}
