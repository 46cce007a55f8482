/*
 * Binds a voice-password layout to VoicePasswordBinding. Three views are found by id, and the root
 * plus two TextViews are matched by binding tag. Taps on tvTitle and tvHint go through position
 * callbacks 1 and 2 to the clickListener variable. setClickListener (id 9) stores that listener
 * and sets bit 1. The callbacks are attached once, in the executeBindings pass after
 * invalidateAll, and read clickListener only when tapped.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.VoicePwView;

public class VoicePwBinding extends VoicePasswordBinding implements PositionClickListener.ItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray viewIds = new SparseIntArray();
        // These three views are found by id at slots 3, 4 and 5. Slots 0 to 2 are matched by
        // binding tags, which the constructor clears.
        sViewsWithIds = viewIds;
        viewIds.put(R.id.view_pwd, 3);
        viewIds.put(R.id.tv_name, 4);
        viewIds.put(R.id.vp_view, 5);
    }

    public VoicePwBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private VoicePwBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots reach the super constructor as 0, 1, 4, 2, 3, 5, so the id-mapped slot 4 sits
        // between the two tagged text views.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (ConstraintLayout) bindings[3], (VoicePwView) bindings[5]);
        mDirtyFlags = -1L;
        rootLayout.setTag(null);
        tvTitle.setTag(null);
        tvHint.setTag(null);
        setRootTag(view);
        // mCallback1 (position 1) goes to tvTitle and mCallback2 (position 2) to tvHint in
        // executeBindings.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 requests attaching both callbacks; bit 1 is the listener-change flag.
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
        // Id 9 is the click listener; any other id returns false.
        if (9 == i) {
            setClickListener((View.OnClickListener) obj);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setClickListener(View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        synchronized (this) {
            long l = this.mDirtyFlags;
            // Bit 1 only, because the callbacks read clickListener at tap time and need no
            // re-attaching.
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
        View.OnClickListener listener = null;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        listener = clickListener;
        // Runs only after invalidateAll. For example, construction leaves the flags at 2, this
        // block attaches both listeners and zeroes them, and a later setClickListener sets 1,
        // which skips the block.
        if ((l & 2L) != 0L) {
            tvTitle.setOnClickListener(mCallback1);
            tvHint.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Position 1 is a title tap and 2 is a hint tap. Both forward the tapped view to the same
        // listener, and a null listener drops the tap.
        switch (i) {
            case 1: {
                View.OnClickListener listener = clickListener;
                boolean hasListener = false;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                }
                break;
            }

            case 2: {
                View.OnClickListener listener = clickListener;
                boolean hasListener = false;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                }
                break;
            }
        }
    }
}
