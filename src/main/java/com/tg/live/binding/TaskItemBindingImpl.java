package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.base.ItemClickCallback;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.PhotoView;

/**
 * Only statusView is clickable. Clicks call callback.onClick with the current position.
 */
public class TaskItemBindingImpl extends TaskItemBinding implements PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The slots must match the casts below. statusView (slot 1) is tag-mapped and so has no id
        // entry.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_task_icon, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.tv_content, 4);
        viewsWithIds.put(R.id.coin_get, 5);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    // listeners
    private final android.view.View.OnClickListener clickListener;

    public TaskItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus views 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private TaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (PhotoView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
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
            // 0x4 is "all", 0x1 marks callback and 0x2 marks position.
            mDirtyFlags = 0x4L;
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
        // Ids 6 and 7 map to callback and position; other ids return false. A wrong object type
        // throws ClassCastException.
        if (6 == variableId) {
            setCallback((ItemClickCallback) variable);
        } else if (7 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            // Only the position bit is set. The click handler reads the field at click time, so
            // there are no view updates.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        com.tg.live.base.ItemClickCallback callback = this.callback;
        java.lang.Integer position = this.position;
        // The listener is attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.statusView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int horizontally, View view) {
        // localize variables for thread safety
        // callback
        com.tg.live.base.ItemClickCallback callback = this.callback;
        // position
        java.lang.Integer position = this.position;
        // callback != null
        boolean callbackJavaLangObjectNull = false;

        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.onClick(view, position);
        }
    }

}
