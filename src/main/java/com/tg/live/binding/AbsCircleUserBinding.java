package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;

/**
 * Row of a user list: round avatar, name, role label, id and a delete button.
 */
public abstract class AbsCircleUserBinding extends ViewDataBinding {
    /**
     * The user's name.
     */
    public final TextView adminText;
    public final CircleImageView avatarView;
    public final TextView idText;
    /**
     * Removes the user.
     */
    public final ImageView imageView;
    /**
     * The user's role label.
     */
    public final TextView nameText;

    /**
     * Parameters follow the field order. With three TextViews among them, a swapped argument still
     * compiles and puts text in the wrong view.
     */
    protected AbsCircleUserBinding(Object bindingComponent, View root, int localFieldCount
        , TextView adminText
        , CircleImageView avatarView
        , TextView idText
        , ImageView imageView
        , TextView nameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adminText = adminText;
        this.avatarView = avatarView;
        this.idText = idText;
        this.imageView = imageView;
        this.nameText = nameText;
    }
}
