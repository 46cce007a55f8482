package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Here the text view itself is the root, in slot 0.
 */
public class TextItemBindingImpl extends TextItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private long mDirtyFlags = -1L;

    public TextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, because the root is the only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        // The root's tag is cleared after mapping.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates any binding expressions.  This does not execute pending bindings.
     *
     * @see #hasPendingBindings
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit that marks the initial bind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * @return {@code true} if any binding expressions have not yet been executed.  If pending
     * bindings are present, calling {@link #invalidateAll} will result in a complete
     * rebinding of everything.  If {@code false}, only calls to
     * {@link #invalidateAll}, {@link #setVariable} or a variable listener such as
     * {@link androidx.databinding.Observable.OnPropertyChangedCallback}
     * that sets a variable
     * will require a new rebinding.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
            // Clears the flags; nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Sets the variable value
     *
     * @param variableId id of the variable be set
     * @param variable   value to be assigned to the variable
     * @return true if the variable was set correctly
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }
}
