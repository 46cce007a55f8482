/*
 * Binds a hot recommendation item whose only content is the included hot_rec_anchor_view layout.
 * Invalidation and pending-binding checks are passed on to the included binding, and
 * executeBindings runs the included binding's pass. As a result, one refresh here refreshes both.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class HotRecBindingImpl extends HotRecBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(2);
        // The include sits inside the root at slot 0 and its binding lands in slot 1.
        // sViewsWithIds is null because no other view is looked up by id.
        includes.setIncludes(0, new String[]{"hot_rec_anchor_view"}, new int[]{1}, new int[]{R.layout.hot_rec_anchor_view});
                sViewsWithIds = null;
    }

    private final ConstraintLayout root;
    private HotRecBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        super(bindingComponent, root0, 1
                , (VideoOverlayBaseBinding) bindings[1]
                );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public HotRecBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Without this call, the included layout would keep stale values after a full refresh
        // here.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the included one has flags set.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(this.includedBinding);
        // batch finished
    }

}
