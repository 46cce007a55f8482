/*
 * Maps the head image layout into HeadImageBaseBinding: the ConstraintLayout root at slot 0, the
 * circular image at slot 1 and the PhotoView frame at slot 2, both found by id. No values are
 * bound, so executeBindings only clears the dirty flags.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class HeadImageBindingImpl extends HeadImageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_image, 1);
        sViewsWithIds.put(R.id.head_frame, 2);
    }

    private final ConstraintLayout root;
    private HeadImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        // The superclass takes the frame first, so slot 2 is passed before slot 1.
        super(bindingComponent, root0, 0
                , (PhotoView) bindings[2]
                , (CircleImageView) bindings[1]
                );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public HeadImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag; after executeBindings clears it, hasPendingBindings returns
            // false.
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
        boolean variableSet = true;
            // Every id is accepted and ignored, so the method returns true even for ids this
            // layout does not have.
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
