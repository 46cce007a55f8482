/*
 * Stand-in for Genius-Android's blur module (net.qiujuer.genius:blur, not served by the registry).
 * Only the member the app calls. The library's blurNatively runs a stack blur in JNI; this one
 * runs the same kind of blur in Java: each colour channel is averaged over the pixels within
 * radius, weighted radius + 1 - distance (the "stack"), first along the rows, then the columns.
 * Edge pixels are repeated past the border; the alpha channel is kept as it is.
 */
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public final class StackBlur {

    private StackBlur() {
    }

    /**
     * Blurs the bitmap itself when canReuseInBitmap is true, else a mutable copy. A radius below 1
     * gives null and a radius of 1 the bitmap unblurred, as in the library.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap ? original : original.copy(original.getConfig(), true);
        if (radius == 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int[] rows = new int[w * h];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, rows, y * w, 1, w, radius);
        }
        int[] result = new int[w * h];
        for (int x = 0; x < w; x++) {
            blurLine(rows, result, x, w, h, radius);
        }
        for (int i = 0; i < result.length; i++) {
            result[i] = (pixels[i] & 0xff000000) | (result[i] & 0x00ffffff);
        }

        bitmap.setPixels(result, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One row or column: length pixels from start, step apart. */
    private static void blurLine(int[] in, int[] out, int start, int step, int length, int radius) {
        int divisor = (radius + 1) * (radius + 1);
        for (int i = 0; i < length; i++) {
            int r = 0;
            int g = 0;
            int b = 0;
            for (int k = -radius; k <= radius; k++) {
                int index = Math.min(length - 1, Math.max(0, i + k));
                int pixel = in[start + index * step];
                int weight = radius + 1 - Math.abs(k);
                r += ((pixel >> 16) & 0xff) * weight;
                g += ((pixel >> 8) & 0xff) * weight;
                b += (pixel & 0xff) * weight;
            }
            out[start + i * step] = (r / divisor) << 16 | (g / divisor) << 8 | (b / divisor);
        }
    }
}
