package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

/**
 * Maps views and stores the click listener. No view is ever bound to it.
 */
public class RoomLayoutBindingImpl extends RoomLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 1 (rootLayout) is tag-mapped. The slots must match the casts below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.room_no_task_layout, 2);
        viewsWithIds.put(R.id.view_ph, 3);
        viewsWithIds.put(R.id.tv_title, 4);
        viewsWithIds.put(R.id.recycleView, 5);
        viewsWithIds.put(R.id.rl_sdAnim, 6);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout2;

    public RoomLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the outer root at 0 and views 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private RoomLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (RecyclerView) bindings[5]
                , (SBRedPacketRelativeLayout) bindings[6]
                , (View) bindings[2]
                , (TextView) bindings[4]
                , (View) bindings[3]
        );
        this.rootLayout.setTag(null);
        // This is the outer root in slot 0, which is separate from the inner rootLayout in slot 1.
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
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
            // 0x2 marks the full bind; no variable bit is ever set.
            mDirtyFlags = 0x2L;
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

    /**
     * Sets the variable value
     *
     * @param variableId id of the variable be set
     * @param variable   value to be assigned to the variable
     * @return true if the variable was set correctly
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 is stored; other ids return false.
        if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Stores the listener with no dirty flag or rebind, so no view picks it up.
        this.clickListener = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flags; there is nothing to bind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
