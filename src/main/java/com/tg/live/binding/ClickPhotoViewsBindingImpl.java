package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.PhotoView;

/**
 * Each photo view forwards clicks through PositionClickListener to the same clickListener.
 */
public class ClickPhotoViewsBindingImpl extends ClickPhotoViewsBinding implements PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views are found only by binding tags, so slot numbers follow those tags.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    // listeners
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback3;
    private final android.view.View.OnClickListener callback1;

    public ClickPhotoViewsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots: root at 0, third photo at 1, first at 2, second at 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ClickPhotoViewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PhotoView) bindings[2]
                , (PhotoView) bindings[3]
                , (PhotoView) bindings[1]
        );
        // Binding tags are cleared after mapping.
        this.photoViewFirst.setTag(null);
        this.photoViewSecond.setTag(null);
        this.photoViewThird.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // 0x2 is the "all" bit; 0x1 marks clickListener.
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
        // Only variable id 9 is accepted.
        if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // This sets only 0x1, which executeBindings ignores; listeners attach only on a full
            // invalidate.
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
        // The callback ids are first → 2, second → 3, third → 1. They match the positions given to
        // PositionClickListener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.photoViewFirst.setOnClickListener(callback2);
            this.photoViewSecond.setOnClickListener(callback3);
            this.photoViewThird.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onItemClick(int horizontally, View view) {
        boolean clickListenerJavaLangObjectNull;
        // All positions forward to the listener alike. A null listener or an unknown position does
        // nothing.
        switch (horizontally) {
            case 1: {
                // The local copy guards against a concurrent change between the check and the
                // call.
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
