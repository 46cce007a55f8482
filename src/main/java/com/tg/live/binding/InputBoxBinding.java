/*
 * Wires an input box layout so that three views share one click listener. The constructor maps
 * seven slots, passes them to EditPhotoBinding, and creates three PositionClickListener wrappers
 * numbered 1 to 3. The first executeBindings attaches these wrappers to titleView, subtitleView
 * and photoView. A click on any of them reaches onItemClick and goes to the clickListener current
 * at that moment, so setClickListener only stores the listener and marks bit 1.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.PhotoView;

public class InputBoxBinding extends EditPhotoBinding implements PositionClickListener.ItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 come from these ids; slots 0 to 3 are tagged views found by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.contain, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.ed_input, 6);
    }

    private final View.OnClickListener mCallbackContain;
    private final View.OnClickListener mCallbackPrimary;
    private final View.OnClickListener mCallbackSecondary;
    /**
     * Bit 2 asks for the wrappers to be attached and bit 1 records a new clickListener. Only bit 2
     * leads to view changes.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mRootLayout;

    public InputBoxBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots hold four tagged views and three id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private InputBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[4]
                , (EditText) bindings[6]
                , (PhotoView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        this.mDirtyFlags = -1;
        this.photoView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // photoView receives number 3, titleView 1 and subtitleView 2 in executeBindings, matching
        // the branches of onItemClick.
        this.mCallbackContain = new PositionClickListener(this, 3);
        this.mCallbackPrimary = new PositionClickListener(this, 1);
        this.mCallbackSecondary = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, because attaching the wrappers is the only view work this
            // binding does.
            this.mDirtyFlags = 2;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Id 9 matches the notifyPropertyChanged call in setClickListener; other ids return false.
        if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // onItemClick reads this field on every click, so storing it is what changes behaviour.
        // The dirty bit and rebind request only update the pending state.
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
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
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // new bits instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // After construction the flags are 2, so the wrappers attach. A later setClickListener
        // leaves 1, and 1 & 2 = 0, so nothing is reattached.
        if ((dirtyFlags & 2) != 0) {
            this.photoView.setOnClickListener(this.mCallbackContain);
            this.titleView.setOnClickListener(this.mCallbackPrimary);
            this.subtitleView.setOnClickListener(this.mCallbackSecondary);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // isEmpty turns true only for a non-null listener. Sources 1, 2 and 3 each forward the
        // clicked view, and any other number does nothing.
        boolean isEmpty = false;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    View.OnClickListener listener = this.clickListener;
                    if (listener != null) {
                        isEmpty = true;
                    }
                    if (isEmpty) {
                        listener.onClick(callbackView);
                    }
                }
            } else {
                View.OnClickListener listener = this.clickListener;
                if (listener != null) {
                    isEmpty = true;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
            }
        } else {
            View.OnClickListener listener = this.clickListener;
            if (listener != null) {
                isEmpty = true;
            }
            if (isEmpty) {
                listener.onClick(callbackView);
            }
        }
    }
}
