/*
 * Abstract binding holder for a queue layout that exposes an avatar, a list, an action text, a
 * title and a divider view as final fields. A subclass constructor sets them once. Taps are routed
 * through one listener that the subclass keeps in mClickHandler.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseQueueBinding extends ViewDataBinding {

    public final ImageView avatarImage;

    public final RecyclerView queueList;

    public final TextView actionText;

    public final TextView titleText;

    public final View divider;
    protected View.OnClickListener mClickHandler;

    protected BaseQueueBinding(Object bindingComponent, View root, int localFieldCount,
                               ImageView avatarImage, RecyclerView queueList, TextView actionText, TextView titleText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.queueList = queueList;
        this.actionText = actionText;
        this.titleText = titleText;
        this.divider = divider;
    }

    /**
     * Implementations store the listener and flag a rebind; QueueBinding forwards both avatar and
     * action-text taps to it.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
