package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;

/**
 * Maps a root and one recycler view; there are no variables.
 */
public class RecyclerBinding extends RecyclerViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_recycler, 1);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and rv_recycler at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        // The root's binding tag is cleared after mapping.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Only clears the flags; there are no views to update.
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
        // Returns true for any id and stores nothing.
        return true;
    }
}
