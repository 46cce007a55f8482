/*
 * Binds a message-list row that declares no variables: mapBindings gathers the views by id into
 * six slots, and the private constructor casts slots 1 to 5 into the base fields and keeps slot 0
 * as the root. dirtyFlags records pending work and is read and written only while holding this
 * object's lock.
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

public class MessageListBinding extends MessageListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps five view ids to slots 1 through 5. Slot 0 is left for the root, so mapBindings is
     * asked for six.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivHead, 1);
        viewIds.put(R.id.tvTitle, 2);
        viewIds.put(R.id.tvMessage, 3);
        viewIds.put(R.id.tvTime, 4);
        viewIds.put(R.id.tv_message_count, 5);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public MessageListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private MessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base parameter order, not slot order. For example, message is
        // slot 3 and title is slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the tag that mapBindings used to identify the root. setRootTag then links the
        // root view back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1. Any nonzero value means pending for hasPendingBindings.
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
            // Resetting the flags under the lock means hasPendingBindings returns false until
            // invalidateAll runs again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
