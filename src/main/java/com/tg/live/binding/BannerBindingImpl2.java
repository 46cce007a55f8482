/*
 * Wires the banner layout's views into BannerBaseBinding but binds no values. mapBindings finds
 * the banner, tabs and pager by id, the CoordinatorLayout sits at slot 0 as the root, and
 * executeBindings only clears the dirty flags. The one settable variable, the click listener, is
 * stored without marking anything dirty or asking for a rebind.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.ui.view.ConvenientBanner;

public class BannerBindingImpl2 extends BannerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 1 to 3, matching the casts in the constructor. Slot 0 is
        // the root, and the count 4 passed to mapBindings covers all four.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private BannerBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        super(bindingComponent, root0, 0
                , (ConvenientBanner) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (TabLayout) bindings[2]
                , (ViewPager) bindings[3]
                );
        this.root.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public BannerBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh; since no values are bound, it only keeps
            // hasPendingBindings true until the next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the click listener; any other id returns false.
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener clickListener) {
        // Only the field changes, so no rebind follows and no view receives this listener here.
        this.clickListener = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
