/*
 * Binds a user cell with two variables, a GiftRoomUser and an Integer index. The setters only
 * store the values, and executeBindings clears the dirty flags and writes nothing to the views. So
 * neither value reaches a view through this class.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.charm.live.R;

public class MicroUserBindingImpl extends MicroUserBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The head image gets slot 1 and the number text slot 2. Slot 0 is the constraint-layout
        // root, which gives the three slots mapBindings allocates.
        sViewsWithIds.put(R.id.micro_head, 1);
        sViewsWithIds.put(R.id.micro_num, 2);
    }

    public MicroUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MicroUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.microLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 alone marks the binding for a full rebind, and neither setter sets any
                // bit.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 takes a GiftRoomUser and id 7 an Integer, and any other id returns false. A value
        // of the wrong type fails its cast with a ClassCastException.
        if (1 == variableId) {
            setGiftRoomUser((com.tg.live.entity.GiftRoomUser) variable);
        }
        else if (7 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGiftRoomUser(com.tg.live.entity.GiftRoomUser GiftRoomUser) {
        this.giftRoomUser = GiftRoomUser;
    }
    public void setIndex(java.lang.Integer Index) {
        this.index = Index;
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
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
