package com.zalveren.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (addresses or local paths) into image views through Glide.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Glide.with(view) ties the request to the view's lifecycle. A later load into the same view
     * replaces the request still pending for it.
     */
    public static void loadImage(String url, ImageView view, RequestOptions options) {
        Glide.with(view).load(url).apply(options).into(view);
    }

    /**
     * Decodes the picture at size x size pixels.
     */
    public static void loadImage(String url, ImageView view, int size) {
        loadImage(url, view, RequestOptions.overrideOf(size));
    }

    /**
     * A thumbnail decoded at size x size pixels.
     */
    public static void load(String path, ImageView view, int size) {
        loadImage(path, view, RequestOptions.overrideOf(size));
    }

    /**
     * The picture at Glide's default size.
     */
    public static void load(String path, ImageView view) {
        loadImage(path, view, new RequestOptions());
    }
}
