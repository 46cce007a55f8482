/*
 * Stand-in for WebpDrawable of the Glide WebP decoder library (com.github.zjupure:webpdecoder,
 * not served by the registry). Only the members the app calls. It parses nothing it cannot: the
 * picture is the first frame of the WebP as the platform decodes it, so an animated WebP shows
 * still. start/stop/isRunning keep the running state the app checks; with a single frame a
 * finite loop is over as soon as it starts.
 */
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends Drawable implements Animatable {

    public static final int LOOP_FOREVER = -1;
    public static final int LOOP_INTRINSIC = 0;

    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopCount = LOOP_INTRINSIC;
    private boolean running;

    public WebpDrawable(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    /**
     * LOOP_FOREVER, LOOP_INTRINSIC (the file's own count) or a number of loops.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        // One frame: only an endless loop keeps running.
        running = loopCount == LOOP_FOREVER;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null && !firstFrame.isRecycled()) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame == null ? -1 : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame == null ? -1 : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
