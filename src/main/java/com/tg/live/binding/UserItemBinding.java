/*
 * Abstract binding for a user row: it exposes the button, round image, nickname text and a
 * clickable view, and holds the RoomUser and click handler that UserItemBindingImpl binds.
 * Subclasses implement both setters, which store the values in mUser and mClickHandler.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.CircleImageView;

public abstract class UserItemBinding extends ViewDataBinding {
    public final Button button;

    public final CircleImageView img;

    public final TextView nickname;

    public final View viewBag;

    protected View.OnClickListener mClickHandler;

    protected RoomUser mUser;

    protected UserItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, CircleImageView img, TextView nickname, View viewBag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.img = img;
        this.nickname = nickname;
        this.viewBag = viewBag;
    }
    public abstract void setClickHandler(View.OnClickListener clickHandler);
    public abstract void setUser(RoomUser user);
}
