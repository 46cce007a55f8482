/*
 * Binds a layout made of a single TextView that declares no variables. mapBindings fills one slot,
 * the parent keeps it as textView, and the constructor schedules one rebind. That rebind only
 * clears mDirtyFlags, so text is set by callers through the parent's field.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextViewBinding extends AbstractTextViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the TextView is the root, found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Uses only bit 1, meaning a rebind is pending.
     */
    private long mDirtyFlags;

    public TextViewBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding the TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        this.mDirtyFlags = -1;
        // The TextView's binding tag is cleared once it has been mapped.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported handled, but no variable is kept.
        return true;
    }
}
