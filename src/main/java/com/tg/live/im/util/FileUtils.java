/*
 * Reads a whole file or stream into a String, and closes the resources it opens. readFile(String)
 * wraps the path in a File, and readFile(File) checks that it is an existing regular file. That
 * file is opened and passed to readStream, which copies every byte, decodes them with the platform
 * default charset and closes the stream in finally. Failures return null and do not throw.
 */
package com.tg.live.im.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String readFile(String filePath){
        return readFile(new File(filePath));
    }

    public static String readFile(File file){
        try {
            // A missing path or a directory returns null without trying to open anything.
            if (!isRegularFile(file)){
                return null;
            }
            return readStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readStream(InputStream inputStream){
        if (inputStream == null){
            closeQuietly(inputStream);
            return null;
        }
        try {
            // collect all bytes first so multi-byte characters are not split at buffer boundaries
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len;
            byte[] bytes = new byte[8192];
            // read returns -1 at the end of the stream; only the first len bytes of each 8192-byte
            // chunk are copied.
            while((len=inputStream.read(bytes))!=-1){
                out.write(bytes, 0, len);
            }
            // Decodes with the platform default charset, because no charset is passed.
            return new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            // The stream is closed even after an IOException, so callers must not use it again
            // once this returns.
            closeQuietly(inputStream);
        }
    }

    private static boolean isRegularFile(File file){
        return file.exists() && file.isFile();
    }

    /**
     * Null array entries are skipped, and an IOException from close is swallowed so the remaining
     * closeables are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length==0){
            return;
        }
        int len = closeables.length;
        for (int i=0; i<len; i++) {
            Closeable c = closeables[i];
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ioe) {
                    // ignore
                }
            }
        }
    }
}
