/*
 * Stand-in for SVGAPlayer's drawable (not served by the registry). It renders no SVGA frames: it
 * draws a plain placeholder, the dynamic pictures side by side in the middle with the dynamic
 * texts under them.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        // Unlike SVGAPlayer's drawable, which draws the sprites of its current frame, this stub
        // keeps no frame at all, so every draw gives the same still picture whatever step the
        // image view's animator has reached.
        Rect bounds = getBounds();
        Map<String, Bitmap> images = dynamicItem.getDynamicImages();
        int size = Math.min(bounds.width(), bounds.height()) / 4;
        if (!images.isEmpty() && size > 0) {
            float left = bounds.exactCenterX() - images.size() * size / 2f;
            float top = bounds.exactCenterY() - size / 2f;
            for (Bitmap bitmap : images.values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    rect.set(left, top, left + size, top + size);
                    canvas.drawBitmap(bitmap, null, rect, paint);
                }
                left += size;
            }
        }
        float y = bounds.exactCenterY() + size;
        for (Map.Entry<String, String> text : dynamicItem.getDynamicTexts().entrySet()) {
            TextPaint textPaint = dynamicItem.getDynamicTextPaints().get(text.getKey());
            if (textPaint == null || text.getValue() == null) {
                continue;
            }
            float width = textPaint.measureText(text.getValue());
            canvas.drawText(text.getValue(), bounds.exactCenterX() - width / 2f, y, textPaint);
            y += textPaint.getTextSize() * 1.2f;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
