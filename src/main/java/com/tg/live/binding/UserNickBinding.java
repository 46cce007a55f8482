/*
 * Binds a nickname layout with no variables: mapBindings gathers four views by id plus the root
 * into five slots, and the private constructor casts slots 1 to 4 into the base fields. It then
 * keeps slot 0 as the LinearLayout root. dirtyFlags holds pending work under this object's lock;
 * invalidateAll sets it and executeBindings clears it.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.GradeLevelView;

public class UserNickBinding extends UserNickBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the four view ids slots 1 through 4. The array size of five reserves slot 0 for the
     * root.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.user_nick, 1);
        viewIds.put(R.id.user_sex, 2);
        viewIds.put(R.id.level_view, 3);
        viewIds.put(R.id.user_star_level, 4);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public UserNickBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private UserNickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the base parameter order. For example, slot 3 becomes levelView and
        // slot 1 userNick.
        super(bindingComponent, root, 0
                , (GradeLevelView) bindings[3]
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (AnchorLevelView) bindings[4]
        );
        // A root that is not a LinearLayout throws ClassCastException here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1. hasPendingBindings treats any nonzero value as pending.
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
            // Reading and zeroing together under the lock ensures a concurrent invalidateAll is
            // not overwritten.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
