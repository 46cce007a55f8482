/*
 * Declares a home-tab fragment that inherits BaseHomeFragment's behavior unchanged.
 */
package com.tg.live.ui.module.home.fragment;

import com.tg.live.ui.fragment.BaseHomeFragment;

public class NearbyFragment extends BaseHomeFragment {
}
