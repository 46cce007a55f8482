/*
 * Concrete room home card binding. It maps the root and seven views into an eight-slot array,
 * passes them to RoomHomeBaseBinding and accepts one variable, a RoomHome, under id 1. The value
 * is only stored: no dirty bit is set and executeBindings sets no view, so changing it alone does
 * not change the card.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.CircleImageView;

public class RoomHomeItemBinding extends RoomHomeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.live_logo, 1);
        viewIdMap.put(R.id.background, 2);
        viewIdMap.put(R.id.family, 3);
        viewIdMap.put(R.id.nickname, 4);
        viewIdMap.put(R.id.audience, 5);
        viewIdMap.put(R.id.star_level, 6);
        viewIdMap.put(R.id.address, 7);
    }


    public RoomHomeItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 plus ids 1 to 7 from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }


    private RoomHomeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base parameters, e.g. slot 7 (address) first and slot 6
        // (star_level) last.
        super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[5], (View) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[3], (CircleImageView) bindings[1], (TextView) bindings[4], (ImageView) bindings[6]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-invalidate bit is 2 in this class; any nonzero value keeps
            // hasPendingBindings true until executeBindings clears it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only accepted variable; other ids return false. A value that is not a
        // RoomHome throws ClassCastException.
        if (1 == variableId) {
            setRoomHome((RoomHome) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRoomHome(RoomHome roomHome) {
        // Stored only; no rebind is requested.
        this.roomHome = roomHome;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

}
