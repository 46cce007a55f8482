/*
 * Stacks a full-size picture and a centred white title in one FrameLayout, built once per holder
 * in createView; updateUI then picks by the item's runtime type which of the two carries content
 * and blanks the other, so a reused page never shows both.
 */
package com.tg.live.third.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.live.entity.FloatingADInfo;
import com.tg.live.entity.RoomEvent;
import com.tg.live.ui.view.PhotoView;

/**
 * Banner page for room activities and floating ads: a floating ad shows its picture, a room
 * activity (which has no picture) its name.
 */
public class BannerHolder implements PageHolder<Object> {

    private PhotoView imageView;
    private TextView titleView;

    @Override
    public View createView(Context context) {
        FrameLayout page = new FrameLayout(context);
        imageView = new PhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        page.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        // The title is added after the picture, so it draws on top of it.
        page.addView(titleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void updateUI(Context context, int position, Object data) {
        // Clearing the other view matters because the same page view shows item after item; an
        // item of any other type leaves the page as it was.
        if (data instanceof FloatingADInfo) {
            titleView.setText(null);
            imageView.setImage(((FloatingADInfo) data).getPicAddr());
        } else if (data instanceof RoomEvent) {
            imageView.setImageDrawable(null);
            titleView.setText(((RoomEvent) data).getName());
        }
    }
}
