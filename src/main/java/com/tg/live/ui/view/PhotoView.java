/*
 * Loads images into this view from URLs through ImageLoader with Glide request options, and plays
 * animated WebP drawables from app resources through Glide. The placeholder, error and fallback
 * drawables are read from layout attributes when the view is built. setImage and loadImageWithSize
 * use those drawables only while needPlaceholder is true; otherwise they use empty options. The
 * static helper takes the same path as setImage.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.charm.live.R;
import com.tg.live.res.AppStyleable;
import com.zalveren.album.ImageLoader;

public class PhotoView extends AppCompatImageView {

    /**
     * Drawable resource ids from the PhotoView styleable; when the attribute is missing,
     * placeholder and error both fall back to R.drawable.placeholder, and fallback falls back to
     * R.drawable.fallback.
     */
    private int placeholderId;
    private int errorId;
    private int fallbackId;

    /**
     * Defaults to true when the attribute is absent; changing it later affects only loads started
     * after the change.
     */
    private boolean needPlaceholder;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public static void loadImageInto(PhotoView pv, String userUri) {
        pv.setImage(userUri);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Styleable indices 0 to 3 are read by position, and the TypedArray is recycled once the
        // values are copied into fields.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, AppStyleable.PhotoView);
        placeholderId = ta.getResourceId(3, R.drawable.placeholder);
        errorId = ta.getResourceId(0, R.drawable.placeholder);
        fallbackId = ta.getResourceId(1, R.drawable.fallback);
        needPlaceholder = ta.getBoolean(2, true);
        ta.recycle();
    }

    public void setNeedPlaceholder(boolean needPlaceholder) {
        this.needPlaceholder = needPlaceholder;
    }

    public void setwebpAnim(int id) {
        // Passes -1 unchanged to WebpDrawable.setLoopCount.
        loadWebpAnim(id, -1);
    }

    public void loadWebpAnim(final int resourceId, final int loopCount) {

        // The resource id becomes an android.resource URI under the com.charm.live package; the
        // listener sets the loop count on the decoded drawable and returns false, so Glide still
        // delivers it into this view.
        Glide.with(this)
                .as(WebpDrawable.class)
                .listener(new RequestListener<WebpDrawable>() {
                    @Override
                    public boolean onResourceReady(WebpDrawable resource, Object model, Target<WebpDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        resource.setLoopCount(loopCount);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<WebpDrawable> target, boolean isFirstResource) {

                        return false;
                    }
                })
                .load(Uri.parse("android.resource://com.charm.live/" + resourceId))
                .into(this);
    }

    public void setImage(final String url) {
        // Any exception thrown while starting the load is swallowed here and never reaches the
        // caller.
        try {
            ImageLoader.loadImage(url, this, needPlaceholder ? getPlaceholderOptions() : new RequestOptions());

        } catch (Exception ignored) {
        }
    }

    public void loadImageWithDrawable(final String url, final Drawable drawable) {
        // Uses only the given drawable as placeholder, with no error or fallback and regardless of
        // needPlaceholder; unlike setImage, exceptions propagate.
        ImageLoader.loadImage(url, this, new RequestOptions().placeholder(drawable));
    }

    public void loadImageWithSize(final String url, final int width, final int height) {
        // Chooses options the same way setImage does, then adds a target size, e.g. 200 by 200
        // gives override(200, 200); exceptions are not caught.
        ImageLoader.loadImage(url, this, (needPlaceholder ? getPlaceholderOptions() : new RequestOptions())
                .override(width, height));
    }

    private RequestOptions getPlaceholderOptions() {
        return new RequestOptions().placeholder(placeholderId).error(errorId).fallback(fallbackId);
    }

}
