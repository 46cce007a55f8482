/*
 * Exposes eight views of a follow-list row as public final fields and keeps two bound values,
 * follow and position, for subclasses to set. The constructor only stores what it receives, so
 * each subclass decides which view fills which slot.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.MeFollow;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;

public abstract class FollowItemAltBaseBinding extends ViewDataBinding {
    public final ImageView actionFollow;
    public final ImageView anchorState;
    public final GradeLevelView levelView;
    public final TextView introduction;
    public final HeadFrameView userHead;
    public final TextView userNick;
    public final ImageView userSex;
    public final AnchorLevelView userStarLevel;

    /**
     * Both values stay null until a subclass setter assigns them.
     */
    protected MeFollow follow;
    protected Integer position;

    /**
     * The parameter order must match the order in which subclasses pass their casts. Swapping two
     * views of the same type, such as two of the three ImageViews, still compiles but wires the
     * wrong view to the field.
     */
    protected FollowItemAltBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView actionFollow
            , ImageView anchorState
            , GradeLevelView levelView
            , TextView introduction
            , HeadFrameView userHead
            , TextView userNick
            , ImageView userSex
            , AnchorLevelView userStarLevel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionFollow = actionFollow;
        this.anchorState = anchorState;
        this.levelView = levelView;
        this.introduction = introduction;
        this.userHead = userHead;
        this.userNick = userNick;
        this.userSex = userSex;
        this.userStarLevel = userStarLevel;
    }
}
