/*
 * Builds one PhotoView in createView and keeps it in a field, so updateUI must run after
 * createView on the same holder; each later position only swaps the picture.
 */
package com.tg.live.third.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tg.live.entity.AdInfo;
import com.tg.live.ui.view.PhotoView;

/**
 * Banner page for an activity ad: the ad's picture, filling the page.
 */
public class AdBannerHolder implements PageHolder<AdInfo> {

    private PhotoView imageView;

    @Override
    public View createView(Context context) {
        imageView = new PhotoView(context);
        // FIT_XY stretches the picture to the page whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, AdInfo data) {
        imageView.setImage(data.getPic());
    }
}
