/*
 * Maps the follow and collect list layout into RefreshRecyclerEmptyBinding. The layout has a
 * SwipeRefreshLayout at slot 0 as root, a load-more RecyclerView, and an empty-state container
 * with a tip text, all but the root found by id. No variables are bound, and executeBindings only
 * clears the dirty flags.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.charm.live.R;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class FollowCollectBindingImpl extends RefreshRecyclerEmptyBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.follow_collect_recyclerView, 1);
        sViewsWithIds.put(R.id.no_data, 2);
        sViewsWithIds.put(R.id.no_data_tip, 3);
    }

    private FollowCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        // Argument order differs from slot order: the recycler view is slot 1, the no-data layout
        // slot 2, the tip slot 3, and the refresh layout (the root) slot 0.
        super(bindingComponent, root0, 0
                , (LoadMoreRecyclerView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (SwipeRefreshLayout) bindings[0]
                );
        // Clears the tag on the root so the view's tag holds no binding marker after mapping.
        this.refreshLayout.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public FollowCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings clears
            // it.
            dirtyFlags = 0x1L;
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
        // Returns true for any id without storing anything, so callers cannot tell an unknown
        // variable from a set one.
        boolean variableSet = true;
            return variableSet;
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
