/*
 * Maps a check box item layout into AgreementBinding: the ConstraintLayout root at slot 0, the
 * CheckBox at slot 1 and its label at slot 2, both found by id. Nothing is bound to these views,
 * and executeBindings only clears the dirty flags.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class ItemCheckBoxBindingImpl extends AgreementBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    private final ConstraintLayout root;
    private ItemCheckBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        // The casts follow the slot numbers in sViewsWithIds; if the layout gives a slot a
        // different view type, the cast here throws ClassCastException.
        super(bindingComponent, root0, 0
                , (CheckBox) bindings[1]
                , (TextView) bindings[2]
                );
        this.root = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping has found it.
        this.root.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public ItemCheckBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 covers the root and the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, cleared by the next executeBindings.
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
            // Any id is accepted and dropped, returning true.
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
