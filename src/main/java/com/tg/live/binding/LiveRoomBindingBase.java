/*
 * Holds final references to the views of the live-room layout, plus the one click listener those
 * views share. A subclass finds the views and passes them to the constructor in a fixed order, so
 * each field is set once for the binding's life. The subclass also decides how setClickListener
 * stores the listener and when clickListener is read; LiveRoomBinding2 stores it with a rebind
 * request and reads it on each tap.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.VoiceInputView;

/**
 * Abstract because dirty tracking and listener wiring live in the subclass; this class only keeps
 * what both sides share.
 */
public abstract class LiveRoomBindingBase extends ViewDataBinding {
    @NonNull
    public final ConvenientBanner banner;
    @NonNull
    public final ShowFullEnterView showFullEnterView;
    @NonNull
    public final GiftControlLayout giftChannelLayout;
    /**
     * A ConstraintLayout Group, so changing its visibility changes every view it references at
     * once.
     */
    @NonNull
    public final Group groupBottomBtn;
    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final PhotoView ivGift;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final CircleImageView circleImageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final RecyclerView rvChat;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final View view;
    @NonNull
    public final VoiceInputView voiceInputView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * The stubbed views do not exist until inflated, so callers go through the proxy and check
     * isInflated or getBinding before touching them.
     */
    @NonNull
    public final ViewStubProxy viewStubA;
    @NonNull
    public final ViewStubProxy viewStubB;

    /**
     * Written by the subclass's setClickListener and read when a view is tapped; in
     * LiveRoomBinding2, null makes taps do nothing.
     */
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Parameter order decides which view lands in which field. Because only types are checked, a
     * subclass that swapped two same-typed arguments, such as photoView and ivGift (both
     * PhotoView), would compile and silently swap the fields. localFieldCount is the number of
     * observable fields ViewDataBinding tracks; LiveRoomBinding2 passes 0.
     */
    protected LiveRoomBindingBase(Object bindingComponent, View root, int localFieldCount
            , ConvenientBanner banner
            , ShowFullEnterView showFullEnterView
            , GiftControlLayout giftChannelLayout
            , Group groupBottomBtn
            , Guideline guideLine
            , PhotoView photoView
            , ImageView imageView
            , PhotoView ivGift
            , ImageView imageView2
            , ImageView imageView3
            , ImageView imageView4
            , ImageView imageView5
            , ImageView imageView6
            , CircleImageView circleImageView
            , TextView textView
            , ImageView imageView7
            , TextView textView2
            , ImageView imageView8
            , ImageView imageView9
            , ImageView imageView10
            , RecyclerView rvChat
            , RecyclerView recyclerView2
            , TextView textView3
            , TextView textView4
            , TextView textView5
            , TextView textView6
            , TextView textView7
            , TextView textView8
            , TextView textView9
            , TextView textView10
            , View view
            , VoiceInputView voiceInputView
            , ConstraintLayout constraintLayout
            , ViewStubProxy viewStubA
            , ViewStubProxy viewStubB
    ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.showFullEnterView = showFullEnterView;
        this.giftChannelLayout = giftChannelLayout;
        this.groupBottomBtn = groupBottomBtn;
        this.guideLine = guideLine;
        this.photoView = photoView;
        this.imageView = imageView;
        this.ivGift = ivGift;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.circleImageView = circleImageView;
        this.textView = textView;
        this.imageView7 = imageView7;
        this.textView2 = textView2;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.rvChat = rvChat;
        this.recyclerView2 = recyclerView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.view = view;
        this.voiceInputView = voiceInputView;
        this.constraintLayout = constraintLayout;
        this.viewStubA = viewStubA;
        this.viewStubB = viewStubB;
    }
    /**
     * setVariable with id 9 in LiveRoomBinding2 routes here. That implementation stores the
     * listener and flags a rebind instead of touching the views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
