package com.tg.live.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base of the file caches: text is kept on disk Base64-encoded, so cache files are not plain
 * text.
 */
public class FileIoHelper {

    /**
     * Writes the text, encoded, over the file at path; false when it cannot be written.
     */
    protected boolean writeEncodedText(String text, String path) {
        // A null text writes an empty file, because Base64 of no bytes is empty.
        byte[] encoded = Base64.encode((text == null ? "" : text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // FileOutputStream truncates an existing file, so the new text fully replaces the old.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(encoded);
            return true;
        } catch (IOException e) {
            Logger.debug("FileIoHelper", "write failed: " + path);
            return false;
        }
    }

    /**
     * The decoded text of the file at path, or null when it is missing or not readable.
     */
    protected String readDecodedText(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops. If the file shrank, reading
            // stops at end of stream and only the bytes read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(Base64.decode(bytes, 0, read, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
