/*
 * Connects a follow-row layout to its base binding: mapBindings finds nine views by id, and the
 * private constructor casts eight of them into the base fields and keeps slot 0 as the root.
 * Variable id 1 reaches setFollow and id 7 reaches setPosition through setVariable. dirtyFlags,
 * guarded by this object's lock, records pending work from construction until executeBindings
 * clears it.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.MeFollow;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

public class FollowItemBinding extends FollowItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Assigns slots 1 through 8 to the view ids. The array size of nine leaves slot 0 for the root
     * layout.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.user_head, 1);
        viewIds.put(R.id.user_nick, 2);
        viewIds.put(R.id.user_sex, 3);
        viewIds.put(R.id.level_view, 4);
        viewIds.put(R.id.user_star_level, 5);
        viewIds.put(R.id.anchor_state, 6);
        viewIds.put(R.id.tv_introduction, 7);
        viewIds.put(R.id.action_follow, 8);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public FollowItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private FollowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, slot 8 goes first as actionFollow and slot 1 fifth as userHead. A view of
        // another type in any slot throws ClassCastException here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[8]
                , (ImageView) bindings[6]
                , (GradeLevelView) bindings[4]
                , (TextView) bindings[7]
                , (HeadFrameView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (AnchorLevelView) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x4. Any nonzero value makes hasPendingBindings return true.
            dirtyFlags = 0x4L;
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
        // Returns false for any id other than 1 or 7. A mistyped value for a known id fails its
        // cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setFollow((MeFollow) variable);
        } else if (7 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. It neither marks dirtyFlags nor calls requestRebind.
     */
    public void setFollow(MeFollow follow) {
        this.follow = follow;
    }

    public void setPosition(Integer position) {
        this.position = position;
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
            // Takes and resets the flags inside the lock, so hasPendingBindings reports false
            // until the next invalidateAll.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
