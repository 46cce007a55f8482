/*
 * Holds the level view, nickname text, sex icon and star level view of a nickname layout as public
 * final fields. The constructor assigns each field once from its argument, so the subclass's
 * argument order decides which view ends up in which field.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.GradeLevelView;

public abstract class UserNickBaseBinding extends ViewDataBinding {
    public final GradeLevelView levelView;
    public final TextView userNick;
    public final ImageView userSex;
    public final AnchorLevelView userStarLevel;

    /**
     * Each parameter has a different type, so a subclass passing them in the wrong order fails to
     * compile instead of silently miswiring.
     */
    protected UserNickBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , GradeLevelView levelView
            , TextView userNick
            , ImageView userSex
            , AnchorLevelView userStarLevel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelView = levelView;
        this.userNick = userNick;
        this.userSex = userSex;
        this.userStarLevel = userStarLevel;
    }
}
