package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

/**
 * Row of a user queue: avatar, nickname, sex, the level badges and an action button.
 */
public abstract class AbsUserGradeBinding extends ViewDataBinding {
    public final CircleImageView avatarView;
    public final GradeLevelView gradeLevelView;
    /**
     * The action button of the row, shown to managers only.
     */
    public final TextView nameText;
    public final ImageView sexImageView;
    public final TextView usernameText;

    /**
     * Parameters follow the field order. nameText and usernameText are both TextViews, so passing
     * them the wrong way round still compiles and shows each text in the other's place.
     */
    protected AbsUserGradeBinding(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatarView
        , GradeLevelView gradeLevelView
        , TextView nameText
        , ImageView sexImageView
        , TextView usernameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.gradeLevelView = gradeLevelView;
        this.nameText = nameText;
        this.sexImageView = sexImageView;
        this.usernameText = usernameText;
    }
}
