/*
 * Pages a fixed list of fragments for a ViewPager and takes tab titles from a parallel list of
 * Title objects at the same index. The page count comes from the fragment list alone, so the title
 * list needs at least that many entries for getPageTitle to succeed.
 */
package com.tg.live.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tg.live.base.BaseFragment;
import com.tg.live.entity.Title;

import java.util.List;

/**
 * Fragment 面板适配器
 */

public class FragmentTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<? extends Title> titles;

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<? extends Title> titles) {
        super(fm);
        this.fragments = fragmentList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
