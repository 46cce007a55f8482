/*
 * Exposes the constraint-layout root, an image view and the recycler view of a receiver layout as
 * final fields. Each is assigned once from the constructor's arguments by a subclass that has
 * already found the views.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ReceiverBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final ImageView openImage;
    public final androidx.recyclerview.widget.RecyclerView receiverList;

    protected ReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , ImageView openImage
        , androidx.recyclerview.widget.RecyclerView receiverList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.openImage = openImage;
        this.receiverList = receiverList;
    }

}
