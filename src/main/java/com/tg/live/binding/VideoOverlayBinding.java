/*
 * Gives typed access to a HomeAnchorView root that holds a circular video view, an avatar and a
 * SimpleDanMuView. The constructor finds four views into a four-slot array, passes them up in the
 * base's parameter order, and schedules a first pass. Nothing is bound to data, so a pass only
 * clears the dirty flag.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class VideoOverlayBinding extends VideoOverlayBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // IDs fill slots 1 to 3. Slot 0 has no entry and is the root, cast as HomeAnchorView and
        // cleared of its lookup tag in the constructor.
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.sd_head, 2);
        sViewsWithIds.put(R.id.danmu, 3);
    }

    /**
     * All bits are set until the constructor's invalidateAll sets this to 0x1.
     */
    private long mDirtyFlags = -1;

    public VideoOverlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.danmu.SimpleDanMuView) bindings[3]
            , (com.tg.live.ui.view.CircleImageView) bindings[2]
            , (com.tg.live.ui.view.HomeAnchorView) bindings[0]
            , (com.tg.live.ui.view.HomeVideoCircularView) bindings[1]
            );
        this.homeAnchor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Afterwards hasPendingBindings reports false until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
