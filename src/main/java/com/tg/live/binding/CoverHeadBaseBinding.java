/*
 * Declares the two image views of a cover-and-avatar layout, plus the RoomHome field that a
 * subclass fills through its setter and reads when bindings run.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.CircleImageView;

public abstract class CoverHeadBaseBinding extends ViewDataBinding {

    public final ImageView ivCoverHead;
    public final CircleImageView ivHead;
    /**
     * Null until a setter assigns it.
     */
    protected RoomHome mRoomHome;

    protected CoverHeadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCoverHead
        , CircleImageView ivHead
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ivCoverHead = ivCoverHead;
        this.ivHead = ivHead;
    }

}
