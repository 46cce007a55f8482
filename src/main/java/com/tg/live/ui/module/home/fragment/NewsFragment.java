/*
 * Creates a BaseHomeFragment subclass through a factory that stores the given list type as the int
 * argument tab_key_type.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.ui.fragment.BaseHomeFragment;

/**
 * 最新直播
 */
public class NewsFragment extends BaseHomeFragment {
    public static NewsFragment newInstance(int type) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
