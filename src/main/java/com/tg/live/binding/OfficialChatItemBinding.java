/*
 * Concrete official chat row binding. It maps the root and eight child views into a nine-slot
 * array, hands them to OfficialChatBaseBinding and keeps a dirty-flag word for pending rebinds. It
 * binds no variables and observes no fields, so a rebind only clears the flag and changes no view.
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
import com.tg.live.ui.view.PhotoView;

public class OfficialChatItemBinding extends OfficialChatBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers 1 to 8 for the child ids; slot 0 is kept for the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.iv, 1);
        viewIdMap.put(R.id.iv_official, 2);
        viewIdMap.put(R.id.chat_layout, 3);
        viewIdMap.put(R.id.tv_title, 4);
        viewIdMap.put(R.id.tv_unread, 5);
        viewIdMap.put(R.id.chatTv, 6);
        viewIdMap.put(R.id.tv_chat_time, 7);
        viewIdMap.put(R.id.btTake, 8);
    }

    public OfficialChatItemBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the highest slot (8, for btTake) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private OfficialChatItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 8 (btTake) becomes takeButton and slot 0 becomes the root
        // ConstraintLayout. If these indices drift from viewIdMap, the wrong view gets cast into a
        // field.
        super(bindingComponent, root, 0, (TextView) bindings[8], (ConstraintLayout) bindings[3], (TextView) bindings[6], (ConstraintLayout) bindings[0], (ImageView) bindings[1], (PhotoView) bindings[2], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[5]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single pending bit; requestRebind then schedules executeBindings, which
            // resets the flag to 0.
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
        long dirtyFlags = 0;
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
