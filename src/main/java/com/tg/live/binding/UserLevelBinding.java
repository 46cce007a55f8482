/*
 * Binds a user level layout that has no variables or click handling. Construction maps ten slots:
 * the LinearLayout root found by its tag at 0, and nine views found by the ids below. It passes
 * the nine to AbstractUserLevelBinding and keeps the root only in mRootLayout. The one scheduled
 * rebind just clears mDirtyFlags, so callers set the level images and cards directly through the
 * parent's fields.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;

public class UserLevelBinding extends AbstractUserLevelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each child view a fixed slot from 1 to 9. The constructor reads these slots by number,
     * so changing a slot here means changing it there too.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.user_level_background, 1);
        sViewsWithIds.put(R.id.user_grade_level1, 2);
        sViewsWithIds.put(R.id.user_grade_level2, 3);
        sViewsWithIds.put(R.id.user_grade_level3, 4);
        sViewsWithIds.put(R.id.user_level, 5);
        sViewsWithIds.put(R.id.iv_special, 6);
        sViewsWithIds.put(R.id.iv_potential, 7);
        sViewsWithIds.put(R.id.mount_card, 8);
        sViewsWithIds.put(R.id.activity_card, 9);
    }

    /**
     * Uses only bit 1, meaning a rebind is pending.
     */
    private long mDirtyFlags;
    /**
     * The root is kept privately; the parent exposes only userLevelBackground and the views inside
     * it.
     */
    private final LinearLayout mRootLayout;

    public UserLevelBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots hold the root at 0 plus nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UserLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by position to match the parent's parameter list; for example,
        // activityCard is slot 9 and userLevelBackground is slot 1.
        super(bindingComponent, root, 0
                , (PhotoView) bindings[9]
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (PhotoView) bindings[8]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[1]
        );
        this.mDirtyFlags = -1;
        this.mRootLayout = (LinearLayout) bindings[0];
        // Only the root was found by its tag, so it is the only tag cleared.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the bits is the whole pass, since the layout has no bound expressions.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id even though nothing is stored.
        return true;
    }
}
