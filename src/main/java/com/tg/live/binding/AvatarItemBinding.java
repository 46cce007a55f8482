/*
 * Holds direct references to the five views of an avatar row: an ImageView, a CircleImageView, two
 * TextViews and a plain background View. A subclass constructor passes them in already cast,
 * together with the base ViewDataBinding state.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
    public final android.widget.ImageView imageView;
    public final CircleImageView avatarView;
    public final TextView nameText;
    public final TextView timeText;
    public final View backgroundView;

    protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView, CircleImageView avatarView, TextView nameText, TextView timeText, View backgroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.backgroundView = backgroundView;
    }
}
