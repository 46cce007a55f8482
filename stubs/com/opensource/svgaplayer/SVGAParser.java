/*
 * Stand-in for SVGAPlayer's parser (not served by the registry). It parses nothing: SVGA files
 * are not read. A parse of a URL or an asset completes, on the main thread, with a placeholder animation of
 * PLACEHOLDER_FRAMES frames at PLACEHOLDER_FPS, so the caller plays it and its queue moves on.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public static final int PLACEHOLDER_FPS = 20;
    public static final int PLACEHOLDER_FRAMES = 40;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept here; SVGAPlayer's parser opens assets through it.
     */
    public SVGAParser(Context context) {
    }

    /**
     * Parses an animation of the app's assets; completes like a URL parse.
     */
    public void parse(String assetsName, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        if (assetsName == null || assetsName.isEmpty()) {
            mainHandler.post(callback::onError);
            return;
        }
        mainHandler.post(() -> callback.onComplete(new SVGAVideoEntity(PLACEHOLDER_FPS, PLACEHOLDER_FRAMES)));
    }

    public void parse(URL url, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        if (url == null) {
            mainHandler.post(callback::onError);
            return;
        }
        mainHandler.post(() -> callback.onComplete(new SVGAVideoEntity(PLACEHOLDER_FPS, PLACEHOLDER_FRAMES)));
    }
}
