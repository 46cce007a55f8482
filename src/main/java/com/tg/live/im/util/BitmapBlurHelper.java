package com.tg.live.im.util;

import android.graphics.Bitmap;

/**
 * Shrinks a bitmap before it is blurred, so the blur works on few pixels and the result is
 * stretched back over the view. Sizes are in pixels; each result is at least 1x1.
 */
public class BitmapBlurHelper {

    /**
     * Scales the bitmap, keeping its aspect ratio, so that it fits inside maxWidth x maxHeight.
     */
    public static Bitmap scale(Bitmap bitmap, double maxWidth, double maxHeight) {
        // The smaller ratio makes both sides fit. E.g. 400x200 into 100x100 gives ratio 0.25 and a
        // 100x50 result.
        double ratio = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, size(bitmap.getWidth() * ratio),
                size(bitmap.getHeight() * ratio), true);
    }

    /**
     * Scales the bitmap to exactly width x height; the aspect ratio is not kept.
     */
    public static Bitmap resize(Bitmap bitmap, double width, double height) {
        return Bitmap.createScaledBitmap(bitmap, size(width), size(height), true);
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, until it covers width x height, and cuts that
     * size out of its centre.
     */
    public static Bitmap centerCrop(Bitmap bitmap, double width, double height) {
        int targetWidth = size(width);
        int targetHeight = size(height);
        // The larger ratio makes both sides cover the target. E.g. 400x200 to 100x100 gives ratio
        // 0.5, scales to 200x100 and cuts from x 50.
        double ratio = Math.max((double) targetWidth / bitmap.getWidth(),
                (double) targetHeight / bitmap.getHeight());
        // Rounding can come out one pixel short, so each side is raised to at least the target
        // before the crop.
        int scaledWidth = Math.max(targetWidth, size(bitmap.getWidth() * ratio));
        int scaledHeight = Math.max(targetHeight, size(bitmap.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - targetWidth) / 2,
                (scaledHeight - targetHeight) / 2, targetWidth, targetHeight);
    }

    /**
     * Rounds to whole pixels and never goes below 1, since createScaledBitmap rejects a size of 0.
     */
    private static int size(double value) {
        return Math.max(1, (int) Math.round(value));
    }
}
