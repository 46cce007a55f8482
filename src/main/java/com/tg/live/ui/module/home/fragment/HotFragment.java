/*
 * Creates a BaseHomeFragment subclass through a factory that stores the given list type as the int
 * argument tab_key_type.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.ui.fragment.BaseHomeFragment;

/**
 * 热门直播
 */
public class HotFragment extends BaseHomeFragment {

    public static HotFragment newInstance(int type) {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
