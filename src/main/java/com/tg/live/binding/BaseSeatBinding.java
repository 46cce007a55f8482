/*
 * Keeps the twelve views of one seat layout as final fields for a data binding subclass. The class
 * only holds these references and has no behaviour of its own.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;

/**
 * One seat of a voice room: the head with its frame, the talking ring, the seat number, the name,
 * the gift counter, the mute mark and the boss-seat decorations.
 */
public abstract class BaseSeatBinding extends ViewDataBinding {
    public final ConstraintLayout seatContainer;
    /**
     * This and emojiView are both EmojiWebpView, so the type alone does not tell them apart.
     */
    public final EmojiWebpView bossSvgaView;
    public final CircleImageView bossCircleView;
    public final EmojiWebpView emojiView;
    public final ImageView muteView;
    public final HeadFrameView headView;
    public final PhotoView talkingView;
    public final TextView bossTagView;
    public final TextView giftCountText;
    public final TextView nameText;
    public final TextView indexText;
    /**
     * Typed only as View, so anything beyond View methods needs a cast.
     */
    public final View viewHead;

    /**
     * Parameters follow the field order. Four TextViews sit side by side, so a caller that swaps
     * two of them still compiles but binds the wrong text.
     */
    protected BaseSeatBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout seatContainer
        , EmojiWebpView bossSvgaView
        , CircleImageView bossCircleView
        , EmojiWebpView emojiView
        , ImageView muteView
        , HeadFrameView headView
        , PhotoView talkingView
        , TextView bossTagView
        , TextView giftCountText
        , TextView nameText
        , TextView indexText
        , View viewHead
        ) {
        super(bindingComponent, root, localFieldCount);
        this.seatContainer = seatContainer;
        this.bossSvgaView = bossSvgaView;
        this.bossCircleView = bossCircleView;
        this.emojiView = emojiView;
        this.muteView = muteView;
        this.headView = headView;
        this.talkingView = talkingView;
        this.bossTagView = bossTagView;
        this.giftCountText = giftCountText;
        this.nameText = nameText;
        this.indexText = indexText;
        this.viewHead = viewHead;
    }
}
