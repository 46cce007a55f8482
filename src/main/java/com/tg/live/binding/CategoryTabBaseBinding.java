/*
 * Holds the views of a tabbed category screen (a left icon, left text, title, TabLayout and
 * ViewPager under a ConstraintLayout). It declares the click listener setter that each subclass
 * implements.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class CategoryTabBaseBinding extends ViewDataBinding {

    protected View.OnClickListener clickListener;
    public final ImageView leftIcon;
    public final ConstraintLayout root;

    public final TextView leftText;
    public final TabLayout tabLayout;
    public final TextView title;

    public final ViewPager viewPager;

    /**
     * The root parameter goes to ViewDataBinding as the binding root, while root2 is the
     * ConstraintLayout stored in the root field.
     */
    protected CategoryTabBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView leftIcon
            , ConstraintLayout root2
            , TextView leftText
            , TabLayout tabLayout
            , TextView title
            , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.root = root2;
        this.leftText = leftText;
        this.tabLayout = tabLayout;
        this.title = title;
        this.viewPager = viewPager;
    }

    /**
     * Subclasses store the listener and decide when the left-side views receive it.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

}
