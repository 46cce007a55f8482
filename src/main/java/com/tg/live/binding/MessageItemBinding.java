/*
 * Binds a message-row layout with seventeen views found by id plus the root, and passes all
 * eighteen array slots to the parent class constructor in that constructor's parameter order. It
 * declares no variables. The only state kept here is dirtyFlags: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it, all under this object's lock.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;

public class MessageItemBinding extends ItemImSystemNoticeBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids to slots 1 through 17. The array of 18 that mapBindings fills keeps slot 0 for the
     * root, which is cast to RelativeLayout below.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvTime, 1);
        viewIds.put(R.id.iv, 2);
        viewIds.put(R.id.iv_official, 3);
        viewIds.put(R.id.image_font_layout, 4);
        viewIds.put(R.id.image_font, 5);
        viewIds.put(R.id.image_font_title, 6);
        viewIds.put(R.id.line, 7);
        viewIds.put(R.id.image_font_content, 8);
        viewIds.put(R.id.rechargeTv, 9);
        viewIds.put(R.id.orderTv, 10);
        viewIds.put(R.id.chat_layout, 11);
        viewIds.put(R.id.tv_title, 12);
        viewIds.put(R.id.tv_unread, 13);
        viewIds.put(R.id.chatTv, 14);
        viewIds.put(R.id.tv_check, 15);
        viewIds.put(R.id.view_line, 16);
        viewIds.put(R.id.tv_chat_time, 17);
    }

    private long dirtyFlags = -1;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is one more than the highest slot number, 17, and must grow with it if a view id is
        // added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot numbers. Slot 11
        // goes first and slot 0, the root, goes seventh. A view whose type differs from its cast,
        // such as a non-ConstraintLayout at slot 4, throws ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[11]
                , (TextView) bindings[14]
                , (PhotoView) bindings[5]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[2]
                , (PhotoView) bindings[3]
                , (View) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[17]
                , (TextView) bindings[15]
                , (TextView) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (View) bindings[16]
        );
        // rootView is inherited. Its tag can only be cleared after the super call returns, since
        // fields cannot be used before it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1 so that hasPendingBindings reports work until executeBindings runs.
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
        // Reads and zeroes the flags in one locked step, so a concurrent invalidateAll is not
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
