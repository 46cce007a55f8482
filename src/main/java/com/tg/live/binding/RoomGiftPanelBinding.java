/*
 * Declares the views of a room gift panel as final fields, and requires concrete bindings to
 * accept a click listener through setClickListener. A subclass finds every view and passes them to
 * the constructor in field order. It stores the listener in the protected clickListener field,
 * which its tap callbacks read. No field other than clickListener changes after construction.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class RoomGiftPanelBinding extends ViewDataBinding {
    public final TextView billCountText;
    public final ImageView billMiaoImage;
    public final com.tg.live.ui.view.CustomView customView;
    public final Button submitButton;
    public final com.tg.live.ui.view.PhotoView photoFirst;
    public final com.tg.live.ui.view.PhotoView photoSecond;
    public final com.tg.live.ui.view.PhotoView photoThird;
    public final androidx.constraintlayout.widget.ConstraintLayout sendLayout;
    public final RadioGroup radioGroupMain;
    public final TextView introduceText;
    public final ImageView hintImage;
    public final androidx.constraintlayout.widget.ConstraintLayout hintLayout;
    public final ViewPager viewPager;
    /**
     * Protected so the subclass can set it and also read it when a tap arrives. It stays null
     * until setClickListener is called.
     */
    protected View.OnClickListener clickListener;

    protected RoomGiftPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView billCountText
        , ImageView billMiaoImage
        , com.tg.live.ui.view.CustomView customView
        , Button submitButton
        , com.tg.live.ui.view.PhotoView photoFirst
        , com.tg.live.ui.view.PhotoView photoSecond
        , com.tg.live.ui.view.PhotoView photoThird
        , androidx.constraintlayout.widget.ConstraintLayout sendLayout
        , RadioGroup radioGroupMain
        , TextView introduceText
        , ImageView hintImage
        , androidx.constraintlayout.widget.ConstraintLayout hintLayout
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billCountText = billCountText;
        this.billMiaoImage = billMiaoImage;
        this.customView = customView;
        this.submitButton = submitButton;
        this.photoFirst = photoFirst;
        this.photoSecond = photoSecond;
        this.photoThird = photoThird;
        this.sendLayout = sendLayout;
        this.radioGroupMain = radioGroupMain;
        this.introduceText = introduceText;
        this.hintImage = hintImage;
        this.hintLayout = hintLayout;
        this.viewPager = viewPager;
    }
    /**
     * RoomGiftPanelBindingImpl stores the listener, sets a dirty bit and schedules a rebind. A
     * null listener makes taps there do nothing.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

}
