package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tg.live.listener.PositionClickListener;

/**
 * Each of the three views gets its own PositionClickListener (ids 1 to 3), and every id forwards
 * to the same clickListener.
 */
public class ClickImageTextBindingImpl extends ClickImageTextBinding implements PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id map, so mapBindings finds views only by their binding tags; the index order 1 to 3
     * comes from those tags.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    // listeners
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback3;
    private final android.view.View.OnClickListener callback1;

    public ClickImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root at 0, left text at 1, right text at 2, image at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ClickImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // Tags are cleared after mapping so they are not read again as binding tags.
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftTextView.setTag(null);
        this.rightTextView.setTag(null);
        setRootTag(root);
        // listeners
        callback2 = new PositionClickListener(this, 2);
        callback3 = new PositionClickListener(this, 3);
        callback1 = new PositionClickListener(this, 1);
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
            // 0x2 is the "all" bit; 0x1 is the bit for clickListener.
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
        // Variable id 9 is the only one accepted; any other returns false so the caller can tell
        // the variable was not set.
        if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Only 0x1 is set, and executeBindings acts only on 0x2, so changing the listener never
        // touches the views; the callbacks read the field when a click happens.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The views' listeners are attached only on a full invalidate, which first runs from the
        // constructor.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(callback3);
            this.leftTextView.setOnClickListener(callback1);
            this.rightTextView.setOnClickListener(callback2);
        }
    }

    @Override
    public final void onItemClick(int horizontally, View view) {
        boolean clickListenerJavaLangObjectNull;
        // All three positions behave the same. A null listener drops the click quietly, and an
        // unknown position does nothing.
        switch (horizontally) {
            case 1: {
                // The field is copied to a local first so that a concurrent change between the
                // null check and the call cannot cause a null dereference.
                View.OnClickListener clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 2: {
                View.OnClickListener clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 3: {
                View.OnClickListener clickListener = this.clickListener;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
        }
    }

}
