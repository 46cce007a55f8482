package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * More-functions panel of a voice room. The root and the eight entries share one click listener.
 */
public abstract class LotteryBoxBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Opens the lucky box (id iv_box_activity); shows the new-year animation.
     */
    public final PhotoView ivNewYear;
    /**
     * Opens the lucky-star page (id iv_lucky_star).
     */
    public final TextView ivLuckyStar;
    public final TextView ivRoomSet;
    /**
     * Mutes the whole room (id iv_room_voice).
     */
    public final TextView ivRoomVoice;
    /**
     * Shares the room (id iv_share).
     */
    public final TextView ivShare;
    public final TextView ivVoice;
    public final ImageView ivWinDot;
    /**
     * Opens the winning assistant (id iv_winning_assistant).
     */
    public final TextView ivWinningAssistant;
    /**
     * Opens the win-multiple list (id iv_winning_multiple).
     */
    public final TextView ivWinningMultiple;
    public final TextView tvBoxActivity;
    public final View viewBg;

    /**
     * Set through setClickListener; every clickable view of the layout forwards to it, and a null
     * listener swallows the clicks.
     */
    protected View.OnClickListener clickListener;

    /**
     * Arguments are positional and eight of them are TextViews. Two swapped entries still compile
     * but bind the wrong view to a field.
     */
    protected LotteryBoxBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , PhotoView ivNewYear
        , TextView ivLuckyStar
        , TextView ivRoomSet
        , TextView ivRoomVoice
        , TextView ivShare
        , TextView ivVoice
        , ImageView ivWinDot
        , TextView ivWinningAssistant
        , TextView ivWinningMultiple
        , TextView tvBoxActivity
        , View viewBg
        ) {
        // The base gets the root and the field count first; each view field is final and is set
        // only here.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.ivNewYear = ivNewYear;
        this.ivLuckyStar = ivLuckyStar;
        this.ivRoomSet = ivRoomSet;
        this.ivRoomVoice = ivRoomVoice;
        this.ivShare = ivShare;
        this.ivVoice = ivVoice;
        this.ivWinDot = ivWinDot;
        this.ivWinningAssistant = ivWinningAssistant;
        this.ivWinningMultiple = ivWinningMultiple;
        this.tvBoxActivity = tvBoxActivity;
        this.viewBg = viewBg;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
