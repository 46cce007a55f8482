package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;
import com.zalveren.rtmpplay.media.IjkVideoView;

/**
 * Binds the live-room layout of video views, small panels and status views. It has no variables,
 * so it only maps views.
 */
public class LiveRoomBinding3 extends LiveRoomBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The slot numbers here must match the casts below. Slot 0 is the root and has no id
        // entry.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pc_anchor_bg, 1);
        viewsWithIds.put(R.id.ijk_layout, 2);
        viewsWithIds.put(R.id.ijk_one, 3);
        viewsWithIds.put(R.id.ijk_two, 4);
        viewsWithIds.put(R.id.ijk_three, 5);
        viewsWithIds.put(R.id.ll_small, 6);
        viewsWithIds.put(R.id.ijk_small, 7);
        viewsWithIds.put(R.id.ijk_s1, 8);
        viewsWithIds.put(R.id.ijk_s2, 9);
        viewsWithIds.put(R.id.ijk_s3, 10);
        viewsWithIds.put(R.id.ijk2_small, 11);
        viewsWithIds.put(R.id.ijk2_s1, 12);
        viewsWithIds.put(R.id.ijk2_s2, 13);
        viewsWithIds.put(R.id.ijk2_s3, 14);
        viewsWithIds.put(R.id.bt_mobile_num, 15);
        viewsWithIds.put(R.id.icon_phone, 16);
        viewsWithIds.put(R.id.tvMobileAnchorNum, 17);
        viewsWithIds.put(R.id.mobile_anchor_bg, 18);
        viewsWithIds.put(R.id.tv_status, 19);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public LiveRoomBinding3(DataBindingComponent bindingComponent, View root) {
        // 20 slots are needed: the root plus the 19 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }

    private LiveRoomBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in the order of the superclass constructor, not in slot order.
        // Changing either the order or the slot map without the other would give a
        // ClassCastException or the wrong view.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[15]
                , (ImageView) bindings[16]
                , (IjkVideoView) bindings[12]
                , (IjkVideoView) bindings[13]
                , (IjkVideoView) bindings[14]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[2]
                , (IjkVideoView) bindings[3]
                , (IjkVideoView) bindings[8]
                , (IjkVideoView) bindings[9]
                , (IjkVideoView) bindings[10]
                , (ConstraintLayout) bindings[7]
                , (IjkVideoView) bindings[5]
                , (IjkVideoView) bindings[4]
                , (LinearLayout) bindings[6]
                , (PhotoView) bindings[18]
                , (PhotoView) bindings[1]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // A single dirty bit, since nothing is bound by expression.
            mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared under the lock; there are no view updates to run.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
        // Returns true for every id without storing anything.
        return true;
    }
}
