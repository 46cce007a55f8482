/*
 * Abstract binding for a tabbed screen: it exposes the root layout, two image buttons, a sliding
 * tab strip and a pager, and keeps a click handler that MainTabBindingImpl forwards clicks on the
 * two images to. Subclasses must implement setClickHandler, which is how the handler gets stored.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.ui.view.SlidingTabLayout;

public abstract class MainTabBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView tvMsg;

    public final SlidingTabLayout tablayout;

    public final ImageView tvNobility;

    public final ViewPager viewPager;

    protected View.OnClickListener mClickHandler;

    protected MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView tvMsg, SlidingTabLayout tablayout, ImageView tvNobility, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvMsg = tvMsg;
        this.tablayout = tablayout;
        this.tvNobility = tvNobility;
        this.viewPager = viewPager;
    }
    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
