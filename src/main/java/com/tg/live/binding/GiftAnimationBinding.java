/*
 * Binds a gift animation layout that has no variables and no click handling. Construction maps the
 * view tree into a 20-slot array, passes the typed views to the abstract parent, and schedules one
 * rebind. executeBindings then only clears mDirtyFlags, because nothing in the layout depends on
 * data, and callers drive the views through the parent's fields.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.RoomBigGiftLayout;
import com.tg.live.ui.view.RoomCocos2dxGiftLayout;

public class GiftAnimationBinding extends AbstractGiftAnimationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 19 are found by these layout ids. Slot 0, the root ConstraintLayout, is the only
     * view found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_svga, 1);
        sViewsWithIds.put(R.id.rl_cocosGift, 2);
        sViewsWithIds.put(R.id.iv_fromUserLevel, 3);
        sViewsWithIds.put(R.id.tv_fromName, 4);
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.ll_bigGiftContent, 6);
        sViewsWithIds.put(R.id.tv_toUser, 7);
        sViewsWithIds.put(R.id.tv_bigName, 8);
        sViewsWithIds.put(R.id.tv_giftName, 9);
        sViewsWithIds.put(R.id.sd_fromUserHead, 10);
        sViewsWithIds.put(R.id.rl_ufo, 11);
        sViewsWithIds.put(R.id.iv_rFromUserLevel, 12);
        sViewsWithIds.put(R.id.tv_rFromName, 13);
        sViewsWithIds.put(R.id.space1, 14);
        sViewsWithIds.put(R.id.ll_rBigGiftContent, 15);
        sViewsWithIds.put(R.id.tv_rGiftTo, 16);
        sViewsWithIds.put(R.id.tv_rBigToUserName, 17);
        sViewsWithIds.put(R.id.tv_toTop, 18);
        sViewsWithIds.put(R.id.iv_hotOne, 19);
    }

    /**
     * Uses only bit 1, meaning a rebind is pending; with no variables there are no other bits.
     */
    private long mDirtyFlags;

    public GiftAnimationBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty slots hold the root at 0 plus the nineteen ids above. Mapping an id past 19 would
        // require raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private GiftAnimationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by position, so this order must follow the parent's parameter list;
        // slot 0 becomes rootLayout.
        super(bindingComponent, root, 0
                , (GradeLevelView) bindings[3]
                , (ImageView) bindings[19]
                , (ImageView) bindings[12]
                , (SVGAImageView) bindings[1]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[15]
                , (RoomCocos2dxGiftLayout) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (RoomBigGiftLayout) bindings[11]
                , (CircleImageView) bindings[10]
                , (Space) bindings[5]
                , (Space) bindings[14]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[17]
                , (TextView) bindings[13]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[7]
        );
        this.mDirtyFlags = -1;
        // Only the root was found by its tag, so it is the only tag cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single pending bit, so hasPendingBindings reports true until
            // executeBindings runs.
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
            // Clearing the bits is the whole pass, since there are no bound expressions to update.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, so any variable a caller sets is reported handled, but
        // nothing is stored.
        return true;
    }
}
