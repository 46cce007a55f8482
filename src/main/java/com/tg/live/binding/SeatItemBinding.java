/*
 * Binds a seat item layout to BaseSeatBinding. It finds eleven child views by id at slots 1 to 11
 * and the root ConstraintLayout at slot 0, then casts each slot to its view type in the super
 * call. No variables or click wiring exist, so the dirty flag only marks that a rebind is pending.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;

public class SeatItemBinding extends BaseSeatBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Each id gets a fixed slot. The constructor's casts depend on these exact numbers, so
        // changing one means changing the matching cast.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.view_head, 1);
        viewIds.put(R.id.iv_view, 2);
        viewIds.put(R.id.iv_seat, 3);
        viewIds.put(R.id.iv_boss, 4);
        viewIds.put(R.id.iv_circle, 5);
        viewIds.put(R.id.iv_mute, 6);
        viewIds.put(R.id.iv_emoji, 7);
        viewIds.put(R.id.tv_num, 8);
        viewIds.put(R.id.tv_click_seat, 9);
        viewIds.put(R.id.tv_name, 10);
        viewIds.put(R.id.tv_gift_counter, 11);
    }

    public SeatItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Twelve slots: the root plus the eleven id-mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private SeatItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slot order differs from the super order. For example, slot 4 (iv_boss) is the first
        // EmojiWebpView argument, and slot 1 (view_head) is the final View argument.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (EmojiWebpView) bindings[4], (CircleImageView) bindings[5], (EmojiWebpView) bindings[7], (ImageView) bindings[6], (HeadFrameView) bindings[3], (PhotoView) bindings[2], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[10],
                (TextView) bindings[8], (View) bindings[1]);
        mDirtyFlags = -1L;
        // seatContainer is the root from slot 0; its binding tag is cleared after mapping.
        seatContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit; it only keeps hasPendingBindings true until the next pass runs.
            mDirtyFlags = 1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long l = 0L;
        synchronized (this) {
            l = mDirtyFlags;
            // There is nothing to bind. Clearing the flags makes hasPendingBindings return false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
