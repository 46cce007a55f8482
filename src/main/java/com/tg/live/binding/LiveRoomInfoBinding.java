/*
 * Concrete live room info binding. It maps the root and four child views into a five-slot array,
 * passes them to LiveRoomBaseBinding and tracks a pending rebind with one dirty-flag word. It
 * binds no variables and observes no fields, so executeBindings only clears the flag.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.CircleImageView;

public class LiveRoomInfoBinding extends LiveRoomBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.live_logo, 1);
        viewIdMap.put(R.id.family, 2);
        viewIdMap.put(R.id.nickname, 3);
        viewIdMap.put(R.id.audience, 4);
    }

    public LiveRoomInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0 plus the four ids from viewIdMap at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private LiveRoomInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow viewIdMap in the base parameter order: 4 (audience), 0 (root), 2 (family),
        // 1 (live_logo), 3 (nickname).
        super(bindingComponent, root, 0, (TextView) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[2], (CircleImageView) bindings[1], (TextView) bindings[3]);

        // rootLayout is assigned by the base constructor, so it is already non-final-pending and
        // usable here when its tag is cleared.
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
            if (this.dirtyFlags != 0L) return true;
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
        // Accepts no variables yet returns true for every id.
        return true;
    }
}
