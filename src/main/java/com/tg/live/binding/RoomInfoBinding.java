/*
 * Binds a room-info layout and routes clicks on three of its text views to one shared
 * View.OnClickListener. The constructor maps seven views, builds one PositionClickListener per
 * clickable view with this binding as its ItemClickListener, and invalidates. The first
 * executeBindings attaches those callbacks. onItemClick forwards to whatever listener is current,
 * so replacing the listener later needs no rewiring.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.PhotoView;

public class RoomInfoBinding extends RoomInfoBaseBinding implements PositionClickListener.ItemClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Click callbacks numbered 1 to 3; the number is the position onItemClick switches on.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks a new click listener and bit 2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by id and slots 1 to 3 come from binding tags, which is why only
        // the tagged views have their tags cleared.
        sViewsWithIds.put(R.id.iv_box, 4);
        sViewsWithIds.put(R.id.tv_notice, 5);
        sViewsWithIds.put(R.id.tv_hint, 6);
    }

    public RoomInfoBinding(@Nullable DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private RoomInfoBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Slot mapping: 4 photo view, 3 owner text, 2 contact text, 6 hint text, 5 notice text, 1
        // action text.
        super(dataBindingComponent, view, 0, (PhotoView) objects[4], (TextView) objects[3], (TextView) objects[2],
                (TextView) objects[6], (TextView) objects[5], (TextView) objects[1]);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        this.ownerText.setTag(null);
        this.contactText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(view);
        // Position 2 serves contactText, 3 serves ownerText and 1 serves actionText, matching the
        // wiring in executeBindings.
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        if (9 != variableId) {
            handled = false;
        } else {
            // Only id 9 is handled; a value that is not a listener makes the cast throw
            // ClassCastException.
            setClickListener((android.view.View.OnClickListener) value);
        }
        return handled;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
        synchronized (this) {
            // executeBindings never tests bit 1, because onItemClick reads mClickListener on each
            // click, so no view needs updating.
            this.mDirtyFlags |= 1L;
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener onClickListener = this.mClickListener;
        // Callbacks are attached only when bit 2 is set, that is after invalidateAll, as in the
        // first bind from the constructor. A listener change alone skips this step.
        if ((dirtyFlags & 2L) != 0) {
            this.ownerText.setOnClickListener(this.mCallback3);
            this.contactText.setOnClickListener(this.mCallback2);
            this.actionText.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean hasListener = false;
        // All three positions behave the same way: forward the view to the current listener, or do
        // nothing while it is null. The listener can only tell the sources apart by the view it
        // receives.
        switch (position) {
            case 1: {
                android.view.View.OnClickListener listener = this.mClickListener;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 2: {
                android.view.View.OnClickListener listener = this.mClickListener;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 3: {
                android.view.View.OnClickListener listener = this.mClickListener;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
