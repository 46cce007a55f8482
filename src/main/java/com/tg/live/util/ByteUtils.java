/*
 * Static helpers for byte arrays: bounded copies, little-endian integer writes and reads, and
 * string decoding. Reads out of range return 0, and writes or copies that cannot fit return false.
 */
package com.tg.live.util;

import java.io.UnsupportedEncodingException;

public class ByteUtils {

    /**
     * Copies all of src at destPos only when it fits. With a 10-byte dest, 4 bytes at destPos 6
     * fit (4+6=10); at destPos 7 it returns false and dest is untouched.
     */
    public static boolean copyBytes(byte[] src, byte[] dest, int destPos) {
        if (src == null) {
            return false;
        }

        if (src.length + destPos <= dest.length) {
            System.arraycopy(src, 0, dest, destPos, src.length);
            return true;
        }
        return false;
    }

    public static boolean copyBytesRange(byte[] src, int srcPos, byte[] dest, int destPos, int len) {
        if (src == null || dest == null) {
            return false;
        }

        // When the range reaches or passes the end of dest, len is cut to what remains. For
        // example, dest length 10, destPos 8 and len 5 make len 2.
        if (len + destPos >= dest.length) {
            len = dest.length - destPos;
            if (len <= 0) {
                return false;
            }
        }

        System.arraycopy(src, srcPos, dest, destPos, len);
        return true;
    }


    /**
     * Writes the low byte first, so 0x12345678 at offset 0 gives the bytes 78 56 34 12. There must
     * be four bytes from offset, or it returns false.
     */
    public static boolean writeIntLE(int addr, byte[] bytes, int offset) {
        if (offset + 3 >= bytes.length) {
            return false;
        }
        bytes[3 + offset] = (byte) (addr >> 24 & 0xFF);
        bytes[2 + offset] = (byte) (addr >> 16 & 0xFF);
        bytes[1 + offset] = (byte) (addr >> 8 & 0xFF);
        bytes[offset] = (byte) (addr & 0xFF);
        return true;
    }

    /**
     * Builds the value from the highest-addressed byte down, shifting 8 bits each step, so byte
     * off ends up as the lowest 8 bits. Fewer than eight bytes from off gives 0, the same as a
     * stored zero.
     */
    public static long readLongLE(byte[] b, int off) {
        if (off + 7 >= b.length) {
            return 0L;
        }
        long num = 0L;
        // The & 0xFF masks stop sign extension; without them, byte 0x80 would widen to -128 and
        // set every upper bit.
        num = num | b[7 + off] & 0xFF;
        num <<= 8;
        num |= b[6 + off] & 0xFF;
        num <<= 8;
        num |= b[5 + off] & 0xFF;
        num <<= 8;
        num |= b[4 + off] & 0xFF;
        num <<= 8;
        num |= b[3 + off] & 0xFF;
        num <<= 8;
        num |= b[2 + off] & 0xFF;
        num <<= 8;
        num |= b[1 + off] & 0xFF;
        num <<= 8;
        num |= b[off] & 0xFF;
        return num;
    }

    public static int readIntLE(byte data[], int offset) {
        if (offset + 3 >= data.length) {
            return 0;
        }
        int num = 0;
        num |= (data[3 + offset] & 0xff);
        num <<= 8;
        num |= (data[2 + offset] & 0xff);
        num <<= 8;
        num |= (data[1 + offset] & 0xff);
        num <<= 8;
        num |= (data[0 + offset] & 0xff);
        return num;
    }

    /**
     * Reads two bytes as an unsigned 16-bit value from 0 to 65535, so the bytes 34 12 give 0x1234.
     */
    public static int readShortLE(byte data[], int offset) {
        if (offset + 1 >= data.length) {
            return 0;
        }
        int num = 0;
        num |= (data[1 + offset] & 0xff);
        num <<= 8;
        num |= (data[0 + offset] & 0xff);
        return num;
    }

    public static String decodeString(byte[] bytes) {
        return decodeString(bytes, 0, bytes.length);
    }

    public static String decodeString(byte[] bytes, int offset, int length) {
        return decodeString(bytes, offset, length, "UTF-8");
    }

    /**
     * Returns "" for a null or empty array or a range past its end, and trims whitespace from the
     * result. An unsupported charset name falls back to the platform default charset.
     */
    public static String decodeString(byte[] bytes, int offset, int length, String charsetName) {
        String b = "";
        if (bytes != null && bytes.length > 0 && bytes.length >= offset && bytes.length >= offset + length) {
            try {
                b = new String(bytes, offset, length, charsetName).trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                b = new String(bytes, offset, length).trim();
            }
        }
        return b;
    }

    /**
     * Swaps each byte pair, turning little-endian UTF-16 into big-endian, then decodes with the
     * "Unicode" charset, which reads big-endian when there is no byte-order mark. With an odd
     * length, the last byte is not copied and stays zero.
     */
    public static String decodeUnicodeBytes(byte[] unicodeBytes) throws Exception {
        byte[] stindPwds = unicodeBytes;
        byte[] byteString = new byte[stindPwds.length];
        for (int i = 0; i <= unicodeBytes.length - 2; i += 2) {
            byteString[i] = stindPwds[i + 1];
            byteString[i + 1] = stindPwds[i];
        }
        return new String(byteString, "Unicode");

    }

}
