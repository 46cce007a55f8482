/*
 * Pages through a caller-built list of ViewGroups and titles each page from the GiftTab at the
 * same index, so tabs must have at least as many entries as views. No pages are created here:
 * instantiateItem attaches the existing view and returns it as its own key, and destroyItem
 * detaches it again.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tg.live.entity.GiftTab;

import java.util.List;

public class GiftPagerAdapter2 extends PagerAdapter {

    private List<GiftTab> tabs;
    private List<? extends ViewGroup> views;

    public GiftPagerAdapter2(List<? extends ViewGroup> views, List<GiftTab> tabs) {
        this.views = views;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A position past the current list size is ignored, so a shrunken list does not throw
        // during teardown.
        if (position >= views.size()) {
            return;
        }
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
