package com.tg.live.third.banner;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Follows the banner's pages: the indicator dot of the selected page gets the selected drawable,
 * the others the normal one. Page events are handed on to an outer listener when one is set.
 * Positions are the banner's item indices.
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Set together with indicatorIds; until setPointViews runs, no dot is updated.
     */
    private List<ImageView> pointViews;
    /**
     * [0] the normal dot, [1] the selected dot.
     */
    private int[] indicatorIds;
    private ViewPager.OnPageChangeListener outerListener;

    public BannerPageChangeListener() {
    }

    public void setPointViews(List<ImageView> pointViews, int[] indicatorIds) {
        this.pointViews = pointViews;
        this.indicatorIds = indicatorIds;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (outerListener != null) {
            outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Dots change only after setPointViews has supplied the dots and at least two drawables.
        // The outer listener is told either way.
        if (pointViews != null && indicatorIds != null && indicatorIds.length >= 2) {
            for (int i = 0; i < pointViews.size(); i++) {
                // Every dot is reset, so exactly one is selected when the position is a dot index;
                // a position past the last dot leaves all of them normal.
                pointViews.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
            }
        }
        if (outerListener != null) {
            outerListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (outerListener != null) {
            outerListener.onPageScrollStateChanged(state);
        }
    }
}
