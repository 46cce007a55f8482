package com.android.tiange.magicfilter.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * GL helpers of the filters.
 */
public class OpenGLUtils {

    /** The text of a shader kept as a raw resource; null when it cannot be read. */
    public static String readShaderFromRawResource(Context context, int resourceId) {
        // A missing resource throws Resources.NotFoundException, a RuntimeException, so that case
        // also ends in null.
        try (InputStream in = context.getResources().openRawResource(resourceId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets '\n' back, the last line too.
                body.append(line).append('\n');
            }
            return body.toString();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
