/*
 * Host-side callbacks for capture start, frame request and saved screenshot.
 */
package com.tg.live.capture;

import android.graphics.Bitmap;

/**
 * 通知主显示页
 */

public interface ScreenshotCallback {
    void onCaptureStarted();

    void onScreenshotSaved(Bitmap bitmap, String path);

    void onCaptureRequested();

}
