package com.tg.live.im.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes the stream when there is one; an IOException from close is swallowed, as the caller
     * is already done with the stream.
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted and ignored, so a finally block can close a stream that was never
        // opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // ignore
        }
    }
}
