/*
 * Shows the head image of a RoomHome in a ConstraintLayout layout. setRoomHome, or setVariable
 * with id 1, stores the room, sets bit 0x1, notifies observers of property 1 and requests a
 * rebind. executeBindings then takes and clears the flags under the lock and passes the room's
 * head image string to PhotoView.loadImageInto for ivHead. The cover image view is exposed but
 * never written in this class.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.RoomHome;

public class CoverHeadBinding extends CoverHeadBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The cover image is found by this ID into slot 2. ivHead, in slot 1, has no ID entry and
        // is the view this binding writes.
        sViewsWithIds.put(R.id.cover_head, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    // 0x1: room changed, 0x2: full rebind
    private long mDirtyFlags = -1;

    public CoverHeadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CoverHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Clears the tag by which mapBindings located ivHead, leaving the view's tag free.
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
            // A value of another type throws ClassCastException; any other id returns false.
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
        // The room is read once into a local after the flags are taken, so the whole pass uses one
        // room.
        com.tg.live.entity.RoomHome roomHome = mRoomHome;
        java.lang.String roomHomeHeadImg = null;

        // 0x3 covers both a room change and a full rebind. Example: setRoomHome(null) sets 0x1, so
        // this pass runs, getHeadImg is skipped and loadImageInto receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (roomHome != null) {
                    roomHomeHeadImg = roomHome.getHeadImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tg.live.ui.view.PhotoView.loadImageInto(this.ivHead, roomHomeHeadImg);
        }
    }
}
