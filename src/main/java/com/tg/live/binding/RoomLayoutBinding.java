/*
 * Holds the views of a room layout: a list, a red packet layout, a title, two plain views and an
 * inner ConstraintLayout, plus a click listener; RoomLayoutBindingImpl fills them from its mapped
 * view array and binds no expressions to them.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.ui.view.SBRedPacketRelativeLayout;

public abstract class RoomLayoutBinding extends ViewDataBinding {

    /**
     * This is a child layout, not the binding root; RoomLayoutBindingImpl keeps the actual root
     * separately as rootLayout2.
     */
    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;

    public final SBRedPacketRelativeLayout redPacketLayout;

    public final View roomNoTaskLayout;

    public final TextView titleView;

    public final View placeholderView;

    /**
     * RoomLayoutBindingImpl's setter only stores this value and, unlike the other click bindings,
     * marks nothing dirty and requests no rebind.
     */
    protected View.OnClickListener clickListener;

    protected RoomLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                ConstraintLayout rootLayout,
                                RecyclerView recyclerView,
                                SBRedPacketRelativeLayout redPacketLayout,
                                View roomNoTaskLayout,
                                TextView titleView,
                                View placeholderView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.redPacketLayout = redPacketLayout;
        this.roomNoTaskLayout = roomNoTaskLayout;
        this.titleView = titleView;
        this.placeholderView = placeholderView;

    }

}
