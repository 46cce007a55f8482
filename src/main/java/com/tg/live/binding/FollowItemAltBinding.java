/*
 * Wires a follow-row layout in two steps: the public constructor gathers nine views into an array
 * by id, then the private one casts eight of them into the base fields and keeps slot 0 as the
 * root. setVariable routes variable id 1 to setFollow and id 7 to setPosition. dirtyFlags tracks
 * pending work under this object's lock; invalidateAll sets it and executeBindings clears it.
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

public class FollowItemAltBinding extends FollowItemAltBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives each view id a slot from 1 to 8. mapBindings is asked for nine slots because slot 0
     * holds the root.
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

    public FollowItemAltBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private FollowItemAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's parameter order, not in table order. For
        // example, actionFollow comes from slot 8 and userHead from slot 1.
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
        // The tag is cleared only after the super call returns, because fields cannot be touched
        // before it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x4. hasPendingBindings treats any nonzero value as pending.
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
        // Returns false for an id it does not know, such as id 2. A value of the wrong type for id
        // 1 or id 7 fails its cast with ClassCastException.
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
     * Only stores the reference. dirtyFlags is left unchanged and no rebind is requested.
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
            // Reads and resets the flags in one locked step, so a concurrent invalidateAll is
            // never lost between the read and the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
