/*
 * Holds a task row's name, avatar, price, status and time views with a callback and a row
 * position; TaskItemBindingImpl attaches a listener to the status view that calls
 * callback.onClick(view, position) when the callback is non-null.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.base.ItemClickCallback;
import com.tg.live.ui.view.PhotoView;

public abstract class TaskItemBinding extends ViewDataBinding {

    public final TextView nameView;

    public final PhotoView avatarView;

    public final TextView priceView;

    public final TextView statusView;

    public final TextView timeView;

    protected ItemClickCallback callback;

    /**
     * Boxed Integer, so it can be null; it is handed to the callback unchanged.
     */
    protected Integer position;

    protected TaskItemBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView nameView,
                              PhotoView avatarView,
                              TextView priceView,
                              TextView statusView,
                              TextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.priceView = priceView;
        this.statusView = statusView;
        this.timeView = timeView;

    }

}
