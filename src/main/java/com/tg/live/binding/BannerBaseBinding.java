/*
 * Holds the views of a banner screen: a ConvenientBanner, a TabLayout and a ViewPager inside a
 * CoordinatorLayout. It also holds a click listener that a subclass can store.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.ui.view.ConvenientBanner;

public abstract class BannerBaseBinding extends ViewDataBinding {

    protected android.view.View.OnClickListener clickListener;
    public final ConvenientBanner banner;
    public final CoordinatorLayout root;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * The first root is the binding's root view given to ViewDataBinding; root1 is the
     * CoordinatorLayout kept in the public root field.
     */
    protected BannerBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ConvenientBanner banner
            , CoordinatorLayout root1
            , TabLayout tabLayout
            , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.root = root1;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
