package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GiftView;

/**
 * Gift panel: the receiver bar (one user, or the micro users of a voice room), the gift pages, the
 * balance with its rising "+n" texts and the send and recharge buttons. The clickable views share
 * one click listener.
 */
public abstract class GiftDialogBinding extends ViewDataBinding {
    /**
     * This and the next text are the rising "+n" texts of the balance shown in tvCash.
     */
    public final TextView tvCashAddFirst;
    public final TextView tvCashAddSecond;
    public final TextView tvCash;
    public final ImageView billMiao;
    public final ConstraintLayout clDialog;
    public final CircleImageView ivAvatar;
    /**
     * The send button (id gift_send).
     */
    public final Button closeImage;
    public final TextView tvNickname;
    public final GiftView giftView;
    public final View line;
    public final View llSend;
    /**
     * Lists the receivers of the micro-user bar.
     */
    public final RecyclerView rvMicroUsers;
    public final ImageView ivSendAllMicro;
    public final ImageView topButton1;
    /**
     * The second top button (id top_button_2): follow, or the microphone switch.
     */
    public final ImageView ivFollow;
    /**
     * The single-receiver bar (id top_group).
     */
    public final Group giftLayout;
    public final View topSendTo;
    public final View topVerticalDivider;
    /**
     * The recharge button (id tv_recharge).
     */
    public final ImageView ivRecharge;
    public final TextView tvSendTo;
    /**
     * The empty area above the panel (id view_empty); a click there closes it.
     */
    public final View firstButton;
    /**
     * The micro-user receiver bar of a voice room (id voice_top_group).
     */
    public final Group rechargeTipLayout;

    /**
     * Set through setClickListener; every clickable view of the layout forwards to it, and a null
     * listener swallows the clicks.
     */
    protected View.OnClickListener clickListener;

    /**
     * Arguments are positional: five TextViews, five ImageViews, five plain Views and two Groups.
     * Swapping two of one type still compiles but binds the wrong view, for example giftLayout and
     * rechargeTipLayout.
     */
    protected GiftDialogBinding(Object bindingComponent, View root, int localFieldCount
        , TextView tvCashAddFirst
        , TextView tvCashAddSecond
        , TextView tvCash
        , ImageView billMiao
        , ConstraintLayout clDialog
        , CircleImageView ivAvatar
        , Button closeImage
        , TextView tvNickname
        , GiftView giftView
        , View line
        , View llSend
        , RecyclerView rvMicroUsers
        , ImageView ivSendAllMicro
        , ImageView topButton1
        , ImageView ivFollow
        , Group giftLayout
        , View topSendTo
        , View topVerticalDivider
        , ImageView ivRecharge
        , TextView tvSendTo
        , View firstButton
        , Group rechargeTipLayout
        ) {
        // The base gets the root and the field count first; each view field is final and is set
        // only here.
        super(bindingComponent, root, localFieldCount);
        this.tvCashAddFirst = tvCashAddFirst;
        this.tvCashAddSecond = tvCashAddSecond;
        this.tvCash = tvCash;
        this.billMiao = billMiao;
        this.clDialog = clDialog;
        this.ivAvatar = ivAvatar;
        this.closeImage = closeImage;
        this.tvNickname = tvNickname;
        this.giftView = giftView;
        this.line = line;
        this.llSend = llSend;
        this.rvMicroUsers = rvMicroUsers;
        this.ivSendAllMicro = ivSendAllMicro;
        this.topButton1 = topButton1;
        this.ivFollow = ivFollow;
        this.giftLayout = giftLayout;
        this.topSendTo = topSendTo;
        this.topVerticalDivider = topVerticalDivider;
        this.ivRecharge = ivRecharge;
        this.tvSendTo = tvSendTo;
        this.firstButton = firstButton;
        this.rechargeTipLayout = rechargeTipLayout;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
