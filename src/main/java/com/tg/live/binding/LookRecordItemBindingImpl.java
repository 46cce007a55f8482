/*
 * Binds one look-record item by loading the record's photo into the avatar view. mapBindings fills
 * ten indexes: the root at 0 and the avatar at 1 by tag, and the other eight by id. setLookRecord
 * stores the record and sets bit 0x1, and invalidateAll sets 0x4. executeBindings reloads the
 * avatar when either bit is set. setIndex only stores its value and requests no rebind.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class LookRecordItemBindingImpl extends LookRecordItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill indexes 2 to 9; indexes 0 and 1 are tagged views.
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.pv_live, 3);
        sViewsWithIds.put(R.id.user_nick, 4);
        sViewsWithIds.put(R.id.user_sex, 5);
        sViewsWithIds.put(R.id.level_view, 6);
        sViewsWithIds.put(R.id.user_star_level, 7);
        sViewsWithIds.put(R.id.tv_introduction, 8);
        sViewsWithIds.put(R.id.action_follow, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LookRecordItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LookRecordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast's index follows the base constructor's parameter order; for example, the
        // follow button is index 9 and the avatar is index 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (com.tg.live.ui.view.GradeLevelView) bindings[6]
            , (com.tg.live.ui.view.PhotoView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.tg.live.ui.view.AnchorLevelView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and the avatar were found by tag, so only they have tags to clear.
        this.avatarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and 0x1 marks a new record; none of these methods
                // sets 0x2.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 sets the record and id 7 the index; any other id returns false. A value of the
        // wrong type fails its cast.
        if (1 == variableId) {
            setLookRecord((com.tg.live.entity.LookRecord) variable);
        }
        else if (7 == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLookRecord(@Nullable com.tg.live.entity.LookRecord lookRecord) {
        this.lookRecord = lookRecord;
        synchronized(this) {
            // Sets bit 0x1 so the next pass reloads the avatar, since 0x1 & 0x5 is nonzero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setIndex(@Nullable Integer index) {
        // Sets no dirty bit and requests no rebind, so a new index alone updates nothing.
        this.index = index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one record even if the setter runs meanwhile.
        com.tg.live.entity.LookRecord lookRecord = this.lookRecord;

        java.lang.String lookRecordMyphoto = null;

        // Mask 0x5 covers a record change (0x1) and a full rebind (0x4). For example, flags of 0x4
        // after invalidateAll give 0x4 & 0x5 = 0x4, so the photo is read.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no record set, the photo value stays null and null is passed to the loader.
                if (lookRecord != null) {
                    // read lookRecord.myphoto
                    lookRecordMyphoto = lookRecord.getMyphoto();
                }
        }
        // Uses the same mask as the read above, so the avatar is loaded exactly when its value was
        // recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

            com.tg.live.ui.view.PhotoView.loadImageInto(this.avatarView, lookRecordMyphoto);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
