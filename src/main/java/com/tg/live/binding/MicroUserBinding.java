/*
 * Holds the head image, number text and constraint-layout root of a user cell as final fields. It
 * also holds a GiftRoomUser and an Integer index, which the subclass's setters store. Both data
 * fields start null, and index is boxed, so it can stay null.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.GiftRoomUser;

public abstract class MicroUserBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.CircleImageView microHead;
    public final TextView microNum;
    public final androidx.constraintlayout.widget.ConstraintLayout microLayout;
    protected GiftRoomUser giftRoomUser;
    protected Integer index;

    protected MicroUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tg.live.ui.view.CircleImageView microHead
        , TextView microNum
        , androidx.constraintlayout.widget.ConstraintLayout microLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.microHead = microHead;
        this.microNum = microNum;
        this.microLayout = microLayout;
    }

}
