package com.zalveren.struct;

import java.nio.charset.StandardCharsets;

/**
 * Little-endian readers for binary records. A value that does not lie wholly inside the array
 * reads as 0 (or "" for a string), the same rule as the app's ByteUtils.
 */
public final class ByteArrayUtil {

    private ByteArrayUtil() {
    }

    public static short readShort(byte[] b, int offset) {
        return (short) read(b, offset, 2);
    }

    public static int readInt(byte[] b, int offset) {
        return (int) read(b, offset, 4);
    }

    public static long readLong(byte[] b, int offset) {
        return read(b, offset, 8);
    }

    /**
     * Decodes length bytes as UTF-8; the zero padding of a fixed slot and surrounding blanks are
     * trimmed.
     */
    public static String readString(byte[] b, int offset, int length) {
        // An out-of-range slot gives "" as a whole rather than a partial string.
        if (length <= 0 || offset < 0 || offset + length > b.length) {
            return "";
        }
        // trim drops every char up to U+0020, so NUL padding goes with the blanks.
        return new String(b, offset, length, StandardCharsets.UTF_8).trim();
    }

    static long read(byte[] b, int offset, int width) {
        if (offset < 0 || offset + width > b.length) {
            return 0L;
        }
        // Bytes are taken from the highest address down, so b[offset] becomes the low byte: 34 12
        // reads as 0x1234, and FF FF as 0xFFFF, which the shift pair below turns into -1. At width
        // 8 the shift is 0 and changes nothing.
        long value = 0L;
        for (int i = width - 1; i >= 0; i--) {
            value = (value << 8) | (b[offset + i] & 0xFF);
        }
        // Sign-extends a value narrower than 8 bytes.
        return value << (64 - 8 * width) >> (64 - 8 * width);
    }
}
