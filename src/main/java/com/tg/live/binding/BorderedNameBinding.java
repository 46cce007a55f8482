/*
 * Binds a layout that declares no variables: the public constructor runs mapBindings to collect
 * views by id, and the private one casts the array entries into the base class fields. After that
 * it clears the root's tag, registers itself on the root and marks everything dirty. dirtyFlags is
 * read and written only under this object's lock: invalidateAll sets it, hasPendingBindings tests
 * it and executeBindings resets it to zero.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;

public class BorderedNameBinding extends BorderedNameBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to a slot in the array that mapBindings fills. Slot 0 is reserved for the
     * root, so three ids need an array of four.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_bg, 1);
        viewIds.put(R.id.tv_name, 2);
        viewIds.put(R.id.view_border, 3);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set (-1), so hasPendingBindings is already true before invalidateAll
     * first runs.
     */
    private long dirtyFlags = -1;

    public BorderedNameBinding(DataBindingComponent bindingComponent, View root) {
        // The constructor call is chained so the array is built before super runs. A field cannot
        // be assigned ahead of the super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private BorderedNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PhotoView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
