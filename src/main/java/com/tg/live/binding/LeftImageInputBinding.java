/*
 * Wires an input row so that three of its views report clicks to the listener stored in
 * mClickListener. Construction maps seven slots, passes them to AbstractLeftImageInputBinding, and
 * makes PositionClickListener wrappers numbered 1 to 3, which the first executeBindings attaches.
 * onItemClick forwards each click to whichever listener is stored at that moment, so
 * setClickListener needs no reattachment.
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

public class LeftImageInputBinding extends AbstractLeftImageInputBinding implements PositionClickListener.ItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6, the left image, edit field and divider, are found by id; slots 0 to 3 are
     * tagged views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_left_img, 4);
        sViewsWithIds.put(R.id.ed_input, 5);
        sViewsWithIds.put(R.id.view_line, 6);
    }

    private final View.OnClickListener mCallbackLabel;
    private final View.OnClickListener mCallbackLeftImg;
    private final View.OnClickListener mCallbackRightImg;
    /**
     * Bit 2 means attach the wrappers and bit 1 means mClickListener changed; executeBindings acts
     * only on bit 2.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mRootLayout;

    public LeftImageInputBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots hold four tagged views (0 to 3) and three id-mapped ones (4 to 6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LeftImageInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by position: edInput 5, ivLeftImg 4, ivRightImg 2, tvLabel 3, tvValue
        // 1, viewDivider 6. The root at 0 is kept in mRootLayout.
        super(bindingComponent, root, 0
                , (EditText) bindings[5]
                , (PhotoView) bindings[4]
                , (PhotoView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[6]
        );
        this.mDirtyFlags = -1;
        this.ivRightImg.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvLabel.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        // These numbers are the sourceId values that onItemClick sees. Which view gets which
        // wrapper is decided in executeBindings, not by the field names.
        this.mCallbackLeftImg = new PositionClickListener(this, 1);
        this.mCallbackRightImg = new PositionClickListener(this, 2);
        this.mCallbackLabel = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone makes the first pass attach the wrappers.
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
        // 9 is the id that setClickListener also notifies; other ids are left unhandled.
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
        // Storing the field is what changes click behaviour, because onItemClick reads it on every
        // click; the bit and rebind request only mark pending state.
        this.mClickListener = clickListener;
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
            // The flags are copied and cleared under the lock, so a change made during the pass
            // sets a fresh bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        // tvValue receives the wrapper numbered 1, so its clicks arrive as sourceId 1. ivLeftImg
        // gets no wrapper here, so it reports no click through this binding.
        if ((dirtyFlags & 2) != 0) {
            this.ivRightImg.setOnClickListener(this.mCallbackRightImg);
            this.tvLabel.setOnClickListener(this.mCallbackLabel);
            this.tvValue.setOnClickListener(this.mCallbackLeftImg);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // Each of 1, 2 and 3 forwards the clicked view to the current listener only when it is
        // non-null, and other numbers are ignored. The listener tells the sources apart by the
        // view it receives.
        boolean isEmpty = false;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    View.OnClickListener listener = this.mClickListener;
                    if (listener != null) {
                        isEmpty = true;
                    }
                    if (isEmpty) {
                        listener.onClick(callbackView);
                    }
                }
            } else {
                View.OnClickListener listener = this.mClickListener;
                if (listener != null) {
                    isEmpty = true;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
            }
        } else {
            View.OnClickListener listener = this.mClickListener;
            if (listener != null) {
                isEmpty = true;
            }
            if (isEmpty) {
                listener.onClick(callbackView);
            }
        }
    }
}
