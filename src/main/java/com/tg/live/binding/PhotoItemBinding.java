package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

/**
 * Binds a layout with no binding expressions: the photo view (index 1) and the tv_left text view
 * (index 2) are handed to the superclass, and the root is index 0.
 */
public class PhotoItemBinding extends IconLabelBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array that mapBindings fills; the slot
        // numbers must match the casts in the private constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photo, 1);
        viewsWithIds.put(R.id.tv_left, 2);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public PhotoItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 3 covers the root plus the two id-mapped views; it must be at least one
        // more than the largest index in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private PhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // Slot 0 always holds the root layout, and its tag is cleared so it is not taken for a
        // binding-tagged view.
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
            // Bit 0x1 is the only dirty bit because this layout has no variables; it marks the
            // initial full bind as pending.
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
        // The flags are read and cleared under the lock, so a rebind requested during execution is
        // not lost; no views are updated here.
        long dirtyFlags = 0;
        synchronized (this) {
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
        // Reports success for any variable id even though nothing is stored.
        return true;
    }
}
