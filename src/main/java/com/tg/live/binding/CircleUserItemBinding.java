package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.CircleImageView;

/**
 * Binds a row of the voice-room admin list.
 */
public class CircleUserItemBinding extends AbsCircleUserBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views are found by id in slots 1 to 5, with the root in slot 0, hence the size of 6
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.admin_text, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.id_text, 4);
        sViewsWithIds.put(R.id.image_view, 5);
    }

    /**
     * Bit 0x1 asks for a full pass; it starts set, so the first executeBindings always runs.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mBoundView0;

    public CircleUserItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CircleUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot numbers: slots 2, 1, 4, 5,
        // 3.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            );
        this.mBoundView0 = (ConstraintLayout) bindings[0];
        // Only the root's binding tag is cleared; the other five views are found by id.
        this.mBoundView0.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with 0x1 and schedules the first pass.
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
        // True from construction until the first pass, and again after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables; every id is reported as handled, as the other plain bindings do.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Nothing to write into the views; a pass only consumes the pending flags.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the same lock that invalidateAll takes. A flag set after the swap
        // then stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
