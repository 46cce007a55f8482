/*
 * Splits a buffer of length-prefixed strings into a list, stopping at the first header or length
 * that would run past the smaller of size and the array length.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineMsgList {

    private List<String> msgList = new ArrayList<>();

    public List<String> fillBuffer(byte[] data, int size) {
        // The same list instance is cleared and returned on each call, so a list handed out by an
        // earlier call changes too.
        msgList.clear();
        int index = 0;
        // each entry: 4-byte length followed by that many bytes of text
        int limit = Math.min(size, data.length);
        do {
            if (index > limit - 4) {
                break;
            }
            int length = ByteUtils.readIntLE(data, index);
            if (length < 0 || length > limit - index - 4) {
                break;
            }
            String msg = ByteUtils.decodeString(data, index + 4, length);
            msgList.add(msg);
            // Example: with limit 10 and length 3 at index 0, bytes 4 to 6 are decoded and index
            // moves to 7; on the next pass 7 > 6, so the loop stops.
            index = index + length + 4;
        } while (index < size);
        return msgList;
    }

    public List<String> getMsgList() {
        return msgList;
    }

}
