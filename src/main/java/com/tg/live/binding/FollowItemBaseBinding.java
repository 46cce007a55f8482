/*
 * Holds the eight views of a follow-list row as public final fields, plus two bound values, follow
 * and position, that subclass setters fill. The constructor only copies its arguments into the
 * fields, so the subclass's argument order alone decides which view lands in which field.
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

public abstract class FollowItemBaseBinding extends ViewDataBinding {
    public final ImageView actionFollow;
    public final ImageView anchorState;
    public final GradeLevelView levelView;
    public final TextView introduction;
    public final HeadFrameView userHead;
    public final TextView userNick;
    public final ImageView userSex;
    public final AnchorLevelView userStarLevel;

    /**
     * Both are null until the matching subclass setter is called.
     */
    protected MeFollow follow;
    protected Integer position;

    /**
     * Three of the parameters are ImageView and two are TextView. Swapping same-typed arguments in
     * a subclass compiles cleanly but puts the wrong view in the field.
     */
    protected FollowItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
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
