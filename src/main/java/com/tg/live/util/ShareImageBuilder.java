package com.tg.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.charm.live.R;

/**
 * The picture shared from a live room: the screenshot with a footer band that names the app and
 * shows the room's share link.
 */
public class ShareImageBuilder {

    /**
     * The screenshot with the footer under it, or null when there is no screenshot.
     */
    public static Bitmap buildShareImage(Context context, String url, Bitmap screenshot) {
        if (screenshot == null) {
            return null;
        }
        int width = screenshot.getWidth();
        // The footer is a sixth of the width and at least 48 px. At width 1080: footer 180,
        // padding 30, title 60 px, link 36 px.
        int footer = Math.max(48, width / 6);
        Bitmap result = Bitmap.createBitmap(width, screenshot.getHeight() + footer, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(screenshot, 0, 0, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float padding = footer / 6f;
        float titleSize = footer / 3f;
        paint.setTextSize(titleSize);
        float top = screenshot.getHeight();
        // Baseline at padding plus text size, so the title's top sits about one padding below the
        // screenshot.
        canvas.drawText(context.getString(R.string.app_name), padding, top + padding + titleSize, paint);
        if (!TextUtils.isEmpty(url)) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(footer / 5f);
            // The link is cut with an ellipsis to fit the width less both paddings.
            String line = TextUtils.ellipsize(url, new android.text.TextPaint(paint), width - 2 * padding,
                    TextUtils.TruncateAt.END).toString();
            // The link's baseline sits one padding above the bottom edge.
            canvas.drawText(line, padding, top + footer - padding, paint);
        }
        return result;
    }
}
