package com.tg.live.server;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Part of the room server stand-in (see {@link RoomServer}): builds the little-endian binary
 * records the room server sends, field by field at fixed offsets, as libRoomSock hands them to
 * BaseSocket's callbacks. Texts go into fixed, zero-padded slots and are cut to fit.
 */
final class Wire {

    static final Charset GBK = Charset.forName("GBK");
    static final Charset UTF8 = StandardCharsets.UTF_8;

    private final byte[] data;

    Wire(int size) {
        data = new byte[size];
    }

    Wire putByte(int offset, int value) {
        data[offset] = (byte) value;
        return this;
    }

    Wire putShort(int offset, int value) {
        return put(offset, value, 2);
    }

    Wire putInt(int offset, int value) {
        return put(offset, value, 4);
    }

    Wire putLong(int offset, long value) {
        return put(offset, value, 8);
    }

    /** A UTF-8 text in a slot of the given width. */
    Wire putText(int offset, int width, String text) {
        return putText(offset, width, text, UTF8);
    }

    /**
     * A text in a slot of the given width, in the charset; one byte is kept free for the ending
     * zero, and a text that does not fit is cut at a character boundary.
     */
    Wire putText(int offset, int width, String text, Charset charset) {
        byte[] bytes = fit(text, width - 1, charset);
        System.arraycopy(bytes, 0, data, offset, bytes.length);
        return this;
    }

    byte[] bytes() {
        return data;
    }

    private Wire put(int offset, long value, int width) {
        for (int i = 0; i < width; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
        return this;
    }

    /** The little-endian ints one after another. */
    static byte[] ints(int... values) {
        Wire wire = new Wire(values.length * 4);
        for (int i = 0; i < values.length; i++) {
            wire.putInt(i * 4, values[i]);
        }
        return wire.bytes();
    }

    /** A 4-byte little-endian int followed by the UTF-8 text. */
    static byte[] intAndText(int value, String text) {
        byte[] body = text.getBytes(UTF8);
        Wire wire = new Wire(4 + body.length).putInt(0, value);
        System.arraycopy(body, 0, wire.data, 4, body.length);
        return wire.bytes();
    }

    static byte[] utf8(String text) {
        return text.getBytes(UTF8);
    }

    static byte[] concat(byte[]... parts) {
        int size = 0;
        for (byte[] part : parts) {
            size += part.length;
        }
        byte[] all = new byte[size];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, offset, part.length);
            offset += part.length;
        }
        return all;
    }

    private static byte[] fit(String text, int max, Charset charset) {
        if (text == null) {
            return new byte[0];
        }
        byte[] bytes = text.getBytes(charset);
        int end = text.length();
        while (bytes.length > max && end > 0) {
            end--;
            bytes = text.substring(0, end).getBytes(charset);
        }
        return bytes;
    }
}
