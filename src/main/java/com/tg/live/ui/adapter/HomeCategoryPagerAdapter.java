/*
 * Serves a fixed list of fragments as ViewPager pages and titles each page from the HomeCategory
 * at the same index. The fragments list sets the page count, so categories must be at least as
 * long, since the two lists are paired only by position.
 */
package com.tg.live.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tg.live.base.BaseFragment;
import com.tg.live.entity.HomeCategory;

import java.util.List;

public class HomeCategoryPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<HomeCategory> categories;

    public HomeCategoryPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<HomeCategory> categories) {
        super(fm);
        this.categories = categories;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }
}
