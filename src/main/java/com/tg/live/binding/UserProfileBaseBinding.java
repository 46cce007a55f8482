/*
 * Abstract binding base for a user profile screen that holds a click listener for subclasses. It
 * exposes fourteen views as public final fields: an input field, a constraint Group, a photo,
 * several text views and plain spacer and divider views. A subclass maps the layout, passes the
 * views in the constructor's order and must implement setClickListener.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class UserProfileBaseBinding extends ViewDataBinding {
    public final EditText inputView;
    /**
     * A ConstraintLayout Group applies visibility to all the views it references, so changing it
     * affects several views at once.
     */
    public final Group groupView;
    public final PhotoView photoView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView countView;
    public final TextView nameView;
    public final TextView levelView;
    public final TextView statusView;
    public final View dividerView;
    public final View spacerView;
    public final View footerView;
    public final View headerView;
    /**
     * Left for the subclass to assign; nothing in this class reads it.
     */
    protected View.OnClickListener clickListener;

    protected UserProfileBaseBinding(Object bindingComponent, View root_, int localFieldCount, EditText inputView, Group groupView, PhotoView photoView, TextView titleView, TextView subtitleView, TextView timeView, TextView countView, TextView nameView, TextView levelView, TextView statusView, View dividerView, View spacerView, View footerView, View headerView) {
        super(bindingComponent, root_, localFieldCount);
        this.inputView = inputView;
        this.groupView = groupView;
        this.photoView = photoView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.countView = countView;
        this.nameView = nameView;
        this.levelView = levelView;
        this.statusView = statusView;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
        this.footerView = footerView;
        this.headerView = headerView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
