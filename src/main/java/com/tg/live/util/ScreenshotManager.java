package com.tg.live.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tg.live.AppHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders share cards off screen: a layout is inflated and laid out at screen size, drawn into a
 * bitmap and saved as a PNG in the cache folder "share"; the callback then gets the file path.
 */
public class ScreenshotManager {

    public interface SaveCallback {
        void onSaved(String path);
    }

    /**
     * One shared instance, so the callback last set here is the one every capture reports to.
     */
    private static ScreenshotManager instance;

    private SaveCallback callback;

    private ScreenshotManager() {
    }

    /**
     * Synchronized so that two threads calling at once never create two instances.
     */
    public static synchronized ScreenshotManager getInstance() {
        if (instance == null) {
            instance = new ScreenshotManager();
        }
        return instance;
    }

    public void setCallback(SaveCallback callback) {
        this.callback = callback;
    }

    /**
     * The layout, inflated with the application context and not attached to any window.
     */
    public View inflateView(int layoutId) {
        // With no parent given, the root's layout_ attributes are dropped; captureView sets the
        // size itself.
        return LayoutInflater.from(AppHolder.getInstance()).inflate(layoutId, null, false);
    }

    /**
     * Lays the view out at screen width (its own height, at most the screen's), draws it and saves
     * the picture; the callback (if any) is told the path. Nothing is reported when the file cannot
     * be written.
     */
    public void captureView(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Width is exactly the screen's and height at most the screen's. On a 1080 x 2340 screen,
        // a card wanting 3000 px is cut to 2340.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        // createBitmap throws on a zero width or height, so an empty view still gets a 1 x 1
        // bitmap.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the card come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        String path = save(bitmap);
        // Only the file outlives this call; the bitmap is freed right after saving.
        bitmap.recycle();
        if (path != null && callback != null) {
            callback.onSaved(path);
        }
    }

    private String save(Bitmap bitmap) {
        File dir = FileUtils.getCacheFile(AppHolder.getInstance(), "share");
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        // File names differ only by the millisecond of the save.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Frees the bitmap shown by the image view. */
    public void recycleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // Cleared before recycling, so the view never draws a recycled bitmap.
        imageView.setImageDrawable(null);
        recycle(drawable);
    }

    /** Frees the bitmap used as the image view's background. */
    public void recycleBackground(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable background = imageView.getBackground();
        imageView.setBackground(null);
        recycle(background);
    }

    /** Detaches the card view from any parent, so nothing holds it any more. */
    public void recycleView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Only bitmap drawables are freed, and a bitmap already recycled is left as it is.
     */
    private static void recycle(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
