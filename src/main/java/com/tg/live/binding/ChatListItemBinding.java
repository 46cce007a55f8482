/*
 * Concrete binding for the chat list row. It maps the inflated row into an array of seventeen
 * views, hands them to ChatListBaseBinding, and tracks whether a rebind is pending through one
 * dirty-flag word. No variables or observable fields are bound, so a rebind only clears the flag
 * and changes no view.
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

public class ChatListItemBinding extends ChatListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is left for the root,
     * which the constructor casts to RelativeLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with every bit set, so the object counts as pending until the constructor's
     * invalidateAll narrows it to bit 1.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.iv, 1);
        viewIdMap.put(R.id.image_font_layout, 2);
        viewIdMap.put(R.id.image_font, 3);
        viewIdMap.put(R.id.image_font_title, 4);
        viewIdMap.put(R.id.line, 5);
        viewIdMap.put(R.id.image_font_content, 6);
        viewIdMap.put(R.id.rechargeTv, 7);
        viewIdMap.put(R.id.orderTv, 8);
        viewIdMap.put(R.id.chat_layout, 9);
        viewIdMap.put(R.id.tv_title, 10);
        viewIdMap.put(R.id.tv_unread, 11);
        viewIdMap.put(R.id.chatTv, 12);
        viewIdMap.put(R.id.tv_check, 13);
        viewIdMap.put(R.id.view_line, 14);
        viewIdMap.put(R.id.tv_chat_time, 15);
        viewIdMap.put(R.id.to_reply, 16);
    }


    public ChatListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is one more than the highest slot in viewIdMap (16), giving room for slots 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIdMap));
    }

    private ChatListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by the numbers in viewIdMap: for example, slot 9 (chat_layout) becomes
        // chatLayout and slot 12 (chatTv) becomes chatTextView. The order of arguments must match
        // the base constructor's parameter order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[9], (TextView) bindings[12], (PhotoView) bindings[3], (TextView) bindings[6], (ConstraintLayout) bindings[2], (TextView) bindings[4], (RelativeLayout) bindings[0], (ImageView) bindings[1], (View) bindings[5], (TextView) bindings[8], (TextView) bindings[7], (ImageView) bindings[16], (TextView) bindings[15], (TextView) bindings[13], (TextView) bindings[10], (TextView) bindings[11], (View) bindings[14]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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


    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
