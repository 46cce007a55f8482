/*
 * Binds a layout of two edit texts inside a ConstraintLayout root, and shows or hides the title
 * field from one Integer variable. Setting the value ORs a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock. It applies visibility
 * only when the value changed or the whole binding was invalidated.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class EditPairBinding extends EditPairBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Dirty bits: 1 means boundValue changed and 2 means full invalidation. The -1 lasts only
     * until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views located by resource id, each with the array slot it fills; the other slots are
        // found through binding tags.
        sViewsWithIds.put(R.id.et_title, 2);
    }

    public EditPairBinding(@Nullable DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the inflated tree into a three-slot array. Slot 0 is the root, and
        // slots 1 and 2 are the edit texts handed to the base constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private EditPairBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 0, (EditText) objects[1], (EditText) objects[2]);
        this.titleEdit.setTag(null);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Forces a full first bind, so visibility is applied even if setBoundValue is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        if (8 != variableId) {
            handled = false;
        } else {
            setBoundValue((Integer) value);
        }
        return handled;
    }

    @Override
    public void setBoundValue(@Nullable Integer num) {
        this.boundValue = num;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Integer num = this.boundValue;
        int visibility = 0;
        // Mask 3 covers both a value change and a full invalidation. Example: boundValue 2 gives
        // visibility 0 (VISIBLE). Null unboxes to 0 and, like 5, gives 8 (GONE).
        long valueFlags = dirtyFlags & 3L;
        if (valueFlags != 0) {
            int value = ViewDataBinding.safeUnbox(num);
            if (valueFlags != 0) {
                // Bits 8 and 4 record which branch the value took; the check below tests only bits
                // 1 and 2.
                dirtyFlags |= value == 2 ? 8L : 4L;
            }
            // the first edit text is only shown when the bound value is 2
            if (value != 2) {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            this.titleEdit.setVisibility(visibility);
        }
    }
}
