/*
 * Declares the views of a gift prompt with two buttons, plus the click listener slot that
 * subclasses must fill through setClickListener. The view fields are public final and are assigned
 * once from the values the subclass passes up.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;

public abstract class GiftButtonsBaseBinding extends ViewDataBinding {

    public final Button btnLeft;
    public final Button btnRight;
    public final ImageView ivNum9;
    public final ImageView ivNumX;
    public final CircleImageView sdGiftIcon;
    public final TextView tvContent;
    /**
     * Null until setClickListener assigns it; GiftButtonsBinding reads it each time a button is
     * clicked.
     */
    protected View.OnClickListener mClickListener;

    public abstract void setClickListener(View.OnClickListener listener);

    protected GiftButtonsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLeft
        , Button btnRight
        , ImageView ivNum9
        , ImageView ivNumX
        , CircleImageView sdGiftIcon
        , TextView tvContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.ivNum9 = ivNum9;
        this.ivNumX = ivNumX;
        this.sdGiftIcon = sdGiftIcon;
        this.tvContent = tvContent;
    }

}
