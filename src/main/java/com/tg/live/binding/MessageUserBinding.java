/*
 * Binds a user message row with no variables: mapBindings collects seven views by id plus the root
 * into an array of eight, and the private constructor casts slots 1 to 7 into the base fields.
 * Afterwards it clears the root's tag, registers this binding on the root and calls invalidateAll.
 * dirtyFlags is the only local state, and it is touched only under this object's lock.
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
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

public class MessageUserBinding extends MessageUserBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives each of seven view ids a slot from 1 to 7. The array of eight keeps slot 0 for the
     * root layout.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivHead, 1);
        viewIds.put(R.id.tvTitle, 2);
        viewIds.put(R.id.iv_sex, 3);
        viewIds.put(R.id.level, 4);
        viewIds.put(R.id.tvMessage, 5);
        viewIds.put(R.id.tvTime, 6);
        viewIds.put(R.id.tv_message_count, 7);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public MessageUserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private MessageUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order rather than the slot numbers. For example,
        // slot 3 becomes sex, slot 5 message and slot 2 title. A mismatched view type throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (ImageView) bindings[3]
                , (GradeLevelView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1. hasPendingBindings returns true for any nonzero value.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing inside one lock keeps a concurrent invalidateAll from being lost
            // between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
