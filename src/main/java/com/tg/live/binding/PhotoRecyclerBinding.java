/*
 * Binds a ConstraintLayout that holds a photo view, a recycler and a toolbar, all located by
 * resource id, and exposes them through the base class fields. It declares no variables, so a
 * rebind only clears the invalidation bit.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;

public class PhotoRecyclerBinding extends PhotoToolbarBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot passed to the base constructor: 1 photo view, 2 recycler, 3
        // toolbar.
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.rv_bg, 2);
        sViewsWithIds.put(R.id.tb_title, 3);
    }

    public PhotoRecyclerBinding(@Nullable DataBindingComponent dataBindingComponent, View view) {
        // Four slots: the tagged root at 0 plus the three id-mapped views.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private PhotoRecyclerBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 0, (PhotoView) objects[1], (RecyclerView) objects[2], (Toolbar) objects[3]);
        this.mboundView0 = (ConstraintLayout) objects[0];
        // Only the root carried a binding tag, so only its tag is cleared; the id-mapped children
        // keep theirs.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock so hasPendingBindings turns false; there is no
        // view to update.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts every variable id by returning true, without storing the value.
        return true;
    }
}
