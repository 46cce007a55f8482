/*
 * Holds the views of one gift grid cell as final fields. A subclass finds each view in the
 * inflated layout and passes it to the constructor, and the fields never change afterwards.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GiftItemBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.PhotoView gridItemImage;
    public final TextView gridItemPrice;
    public final ImageView selectImage;
    /**
     * In GiftItemBindingImpl this relative layout is the cell's root, taken from slot 0 of the
     * mapped bindings.
     */
    public final RelativeLayout itemLayout;
    public final TextView giftNameText;
    public final TextView giftNumText;

    protected GiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tg.live.ui.view.PhotoView gridItemImage
        , TextView gridItemPrice
        , ImageView selectImage
        , RelativeLayout itemLayout
        , TextView giftNameText
        , TextView giftNumText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridItemImage = gridItemImage;
        this.gridItemPrice = gridItemPrice;
        this.selectImage = selectImage;
        this.itemLayout = itemLayout;
        this.giftNameText = giftNameText;
        this.giftNumText = giftNumText;
    }

}
