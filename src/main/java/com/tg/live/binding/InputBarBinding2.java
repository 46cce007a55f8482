/*
 * Binds an input-bar layout to InputBarBinding and sends taps on the send button to a
 * clickListener variable. The constructor maps a send Button, an EditText, a LinearLayout and a
 * RecyclerView and builds one position-1 callback. The executeBindings pass after invalidateAll
 * attaches that callback to btnSend. setClickListener (variable id 9) only stores the listener and
 * flags bit 1, and onItemClick reads clickListener when the tap arrives.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;

public class InputBarBinding2 extends InputBarBinding implements PositionClickListener.ItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // The list, input container and edit field are found by id at slots 2, 3 and 4. The send
        // button at slot 1 and the root at slot 0 are matched by binding tag.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.recycler, 2);
        viewIds.put(R.id.linearLayout_input, 3);
        viewIds.put(R.id.edit_input, 4);
    }

    public InputBarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private InputBarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Reorders the slots into the super constructor's order: button 1, edit field 4, container
        // 3, list 2.
        super(bindingComponent, view, 0, (Button) bindings[1], (EditText) bindings[4], (LinearLayout) bindings[3], (RecyclerView) bindings[2]);
        mDirtyFlags = -1L;
        // Clears the binding tag that mapBindings used to find the send button.
        btnSend.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 asks the next pass to attach the send callback; bit 1 is the listener-change
            // flag.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 9 is the click listener; other ids are refused with false.
        if (9 == i) {
            setClickListener((View.OnClickListener) obj);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setClickListener(View.OnClickListener view) {
        clickListener = view;
        synchronized (this) {
            long l = this.mDirtyFlags;
            // Bit 1 alone does not re-attach anything, because the callback reads clickListener at
            // tap time.
            l |= 1L;
            this.mDirtyFlags = l;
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
        long l;
        View.OnClickListener onClickListener = null;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        onClickListener = clickListener;
        // Attaches only on a full rebind. A new clickListener takes effect on the next tap without
        // re-attaching.
        if ((l & 2L) != 0L) {
            btnSend.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        // There is only one callback, so the position is not checked. A null clickListener drops
        // the tap.
        View.OnClickListener onClickListener = clickListener;
        boolean hasListener = false;
        if (onClickListener != null) {
            hasListener = true;
        }
        if (hasListener) {
            onClickListener.onClick(view);
        }
    }
}
