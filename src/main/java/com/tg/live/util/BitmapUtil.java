package com.tg.live.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.qiujuer.genius.blur.StackBlur;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers: round heads, share thumbnails and blurred backgrounds.
 */
public class BitmapUtil {

    /** WeChat refuses share thumbnails over 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Pixels on the longer side.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * The largest centred circle of the bitmap, on a transparent square; null for null.
     */
    public static Bitmap toCircleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Lines the source's centre square up with the output. A 200 x 100 source gives a size of
        // 100 and a shift of (-50, 0).
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    /**
     * The bitmap as JPEG bytes (quality 100); with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is recycled only after compress has read its pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * A share thumbnail of the bitmap: scaled to at most 150 px a side and made smaller until its
     * JPEG bytes fit WeChat's 32 KB limit. With recycleSource the given bitmap is recycled once a
     * copy has been made.
     */
    public static Bitmap compressBitmap(Bitmap source, boolean recycleSource) {
        // Capped at 1, so small pictures are never enlarged. 600 x 300 gives 0.25, which is 150 x
        // 75.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap thumb = scaled(source, scale);
        // Each pass keeps 0.8 of each side, about 64 % of the area. The loop stops at 8 px even if
        // the bytes still exceed the limit.
        while (jpegSize(thumb) > THUMB_MAX_BYTES && thumb.getWidth() > 8 && thumb.getHeight() > 8) {
            Bitmap smaller = scaled(thumb, 0.8f);
            if (thumb != source) {
                thumb.recycle();
            }
            thumb = smaller;
        }
        // When no scaling was needed, thumb is source: it is returned as it is and not recycled,
        // even with recycleSource.
        if (recycleSource && thumb != source) {
            source.recycle();
        }
        return thumb;
    }

    private static Bitmap scaled(Bitmap bitmap, float scale) {
        if (scale >= 1f) {
            return bitmap;
        }
        // createScaledBitmap rejects zero sizes, so each side stays at least 1 px.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }

    /**
     * A blurred, darkened picture of what the activity shows now, for the background of a dialog
     * laid over it; a plain dim colour when the screen has not been laid out yet.
     */
    public static Drawable createBackground(Activity activity) {
        View decor = activity == null ? null : activity.getWindow().getDecorView();
        // A decor view that has not been laid out has no size to draw.
        if (decor == null || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return new ColorDrawable(Color.argb(0x99, 0, 0, 0));
        }
        // Drawn at a quarter size: the blur needs no detail and a small bitmap blurs fast.
        float scale = 0.25f;
        // A 1080 x 1920 screen gives a 270 x 480 bitmap.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, (int) (decor.getWidth() * scale)),
                Math.max(1, (int) (decor.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // Scaling the canvas draws the whole screen into the quarter-size bitmap.
        canvas.scale(scale, scale);
        decor.draw(canvas);
        Bitmap blurred = StackBlur.blurNatively(shot, 10, true);
        // Darkens the blur, so text in the dialog stays readable over it.
        new Canvas(blurred).drawColor(Color.argb(0x66, 0, 0, 0));
        return new BitmapDrawable(activity.getResources(), blurred);
    }
}
