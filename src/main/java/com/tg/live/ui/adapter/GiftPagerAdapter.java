/*
 * Pages through a fixed list of prebuilt ViewGroups, titled from GiftTab entries at the same
 * index. instantiateItem adds a page to the container and returns that page itself as its key,
 * which is why isViewFromObject compares by identity. destroyItem removes the same view, so it can
 * be added again when the pager comes back to it.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tg.live.entity.GiftTab;

import java.util.List;

/**
 * 礼物面板适配器
 */

public class GiftPagerAdapter extends PagerAdapter {
    private List<? extends ViewGroup> pages;
    private List<GiftTab> titles;

    public GiftPagerAdapter(List<? extends ViewGroup> lists, List<GiftTab> titles) {
        this.pages = lists;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


}
