/*
 * Declares the views of a tab screen with a view pager, plus an included guest-tip binding whose
 * pending work is tied to this one. The constructor stores each view once and registers guestTip
 * as a contained binding. The click listener field is filled by a subclass.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.ui.view.SlidingTabLayout;

public abstract class TabLayoutBaseBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setter assigns it.
     */
    protected View.OnClickListener mClickListener;
    public final View floatingAd;
    public final ItemMoreBaseBinding guestTip;
    public final ConstraintLayout container;
    public final ImageView ivLeft;
    public final SlidingTabLayout tabLayout;
    public final ImageView ivRight;
    public final View viewTop;
    public final ViewPager viewPager;

    protected TabLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View floatingAd
        , ItemMoreBaseBinding guestTip
        , ConstraintLayout container
        , ImageView ivLeft
        , SlidingTabLayout tabLayout
        , ImageView ivRight
        , View viewTop
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.floatingAd = floatingAd;
        this.guestTip = guestTip;
        // Registers the included binding as a child so that its rebind requests go through this
        // binding.
        setContainedBinding(this.guestTip);
        this.container = container;
        this.ivLeft = ivLeft;
        this.tabLayout = tabLayout;
        this.ivRight = ivRight;
        this.viewTop = viewTop;
        this.viewPager = viewPager;
    }

}
