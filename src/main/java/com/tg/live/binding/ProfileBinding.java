/*
 * Fills a profile layout from a RoomHome. The address and online count go to two text views, and
 * the head image string goes to the avatar through PhotoView.loadImageInto. setRoomHome, or
 * setVariable id 1, stores the room, sets bit 0x1, notifies observers of property 1 and requests a
 * rebind. executeBindings then takes and clears the flags under the lock and applies all three
 * values in one pass. Nickname, family, level and the other ID views are exposed but never written
 * in this class.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.RoomHome;

public class ProfileBinding extends ProfileBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 8 come from IDs. Slots 1 to 3 (avatar, online count, address) have no entry
        // and are the views executeBindings writes; slot 0 is the root.
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.rank_top_one, 5);
        sViewsWithIds.put(R.id.family, 6);
        sViewsWithIds.put(R.id.nickname, 7);
        sViewsWithIds.put(R.id.anchor_level, 8);
    }

    // 0x1: room changed, 0x2: full rebind
    private long mDirtyFlags = -1;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.tg.live.ui.view.AnchorLevelView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the lookup tags on the views found without IDs, leaving their tags free.
        this.tvAddress.setTag(null);
        this.tvOnlineNum.setTag(null);
        this.rootLayout.setTag(null);
        this.ivHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            // A value that is not a RoomHome throws ClassCastException.
            setRoomHome((RoomHome) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRoomHome(RoomHome RoomHome) {
        this.mRoomHome = RoomHome;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        // The room's fields are read only here, and onFieldChange observes nothing. So changes
        // made inside the same RoomHome show only after setRoomHome or invalidateAll runs again.
        com.tg.live.entity.RoomHome roomHome = mRoomHome;
        java.lang.String roomHomeAddress = null;
        java.lang.String roomHomeOnlineNum = null;
        java.lang.String roomHomeHeadImg = null;

        // Example: setRoomHome(null) sets 0x1, and 0x1 & 0x3 is nonzero, so this pass runs. The
        // getters are skipped and all three views receive null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (roomHome != null) {
                    roomHomeAddress = roomHome.getAddress();
                    roomHomeOnlineNum = roomHome.getOnlineNum();
                    roomHomeHeadImg = roomHome.getHeadImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, roomHomeAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOnlineNum, roomHomeOnlineNum);
            com.tg.live.ui.view.PhotoView.loadImageInto(this.ivHead, roomHomeHeadImg);
        }
    }
}
