/*
 * Concrete avatar binding for a game ad row. It maps the root and the iv_game_ad image into
 * AvatarBaseBinding and accepts two variables, a click callback and an index, which it stores in
 * the inherited fields. Storing either one neither touches the dirty flags nor asks for a rebind,
 * and executeBindings sets no view.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.base.ItemClickCallback;
import com.tg.live.ui.view.CircleImageView;

public class GameAdBinding extends AvatarBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_game_ad, 1);
    }

    public GameAdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private GameAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-invalidate bit here is 4, not 1; any nonzero value makes hasPendingBindings
            // return true until executeBindings clears it.
            this.dirtyFlags = 4L;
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
        // Dispatches by variable id: 6 goes to setItemPresenter and 7 to setIndex. Any other id
        // returns false, so the caller knows it was not accepted. A value of the wrong type for id
        // 6 or 7 throws ClassCastException at the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setItemPresenter((ItemClickCallback) variable);
        } else if (7 == variableId) {
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemPresenter(ItemClickCallback itemPresenter) {
        this.itemPresenter = itemPresenter;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
