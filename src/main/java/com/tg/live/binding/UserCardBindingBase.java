package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;

/**
 * User card dialog: head, level and guard badges, name, id, city, counters, the family and
 * introduction texts and the action buttons. The twelve clickable views share one click listener.
 */
public abstract class UserCardBindingBase extends ViewDataBinding {
    /**
     * The special-number badge (id beauty_show).
     */
    public final TextView tvBeautyNum;
    public final ImageView ivCrown;
    public final TextView tvIntroduction;
    public final ConstraintLayout constraintInner;
    /**
     * The anchor level, on the crown (id crown_show).
     */
    public final TextView tvAnchorLevel;
    public final PhotoView ivLiving;
    public final LinearLayout layoutActions;
    public final TextView tvIdx;
    public final PhotoView ivLivingCircle;
    public final ImageView ivBackOr1v1;
    /**
     * Copies the user id (id iv_copy).
     */
    public final ImageView imageView3;
    public final CircleImageView ivBlurBg;
    public final HeadFrameView avatarView;
    /**
     * The guard's photo (id iv_left).
     */
    public final CircleImageView ivGuardPhoto;
    public final ImageView ivLevelSeat;
    public final ImageView ivGuardBadge;
    public final ImageView ivHeadFrame;
    public final ImageView ivMore;
    /**
     * Reports the user (id iv_police).
     */
    public final ImageView imageView11;
    public final ImageView ivSex;
    public final ImageView ivContract;
    public final ImageView ivTopHead;
    public final GradeLevelView layoutUserInfo;
    /**
     * The mount (id ride_show).
     */
    public final PhotoView carView;
    public final TextView tvAt;
    public final TextView tvRoomName;
    public final TextView tvFollowNum;
    public final TextView tvFollow;
    public final TextView tvConsume;
    public final TextView tvLevel;
    public final TextView tvNickname;
    public final TextView tvPrivateChat;
    public final TextView tvSendGift;
    public final ImageView ivVoiceAnchor;
    public final TextView tvCity;
    public final View viewBottom;
    public final View viewBottom1;
    public final View viewBottom2;
    public final View viewBottom3;
    public final View viewBottom4;
    public final View viewBottomLine1;
    public final View viewBottomLine2;
    public final View viewBottomLine3;
    /**
     * Family mark beside the family name (id view_center).
     */
    public final View ivFamily;
    public final ConstraintLayout layoutCard;
    public final View viewFansIntimacy;
    public final View viewIdLocation;
    public final View viewLine;
    public final View viewTop;

    /**
     * Set through setClickListener; every clickable view of the layout forwards to it, and a null
     * listener swallows the clicks.
     */
    protected View.OnClickListener clickListener;

    protected UserCardBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView tvBeautyNum
        , ImageView ivCrown
        , TextView tvIntroduction
        , ConstraintLayout constraintInner
        , TextView tvAnchorLevel
        , PhotoView ivLiving
        , LinearLayout layoutActions
        , TextView tvIdx
        , PhotoView ivLivingCircle
        , ImageView ivBackOr1v1
        , ImageView imageView3
        , CircleImageView ivBlurBg
        , HeadFrameView avatarView
        , CircleImageView ivGuardPhoto
        , ImageView ivLevelSeat
        , ImageView ivGuardBadge
        , ImageView ivHeadFrame
        , ImageView ivMore
        , ImageView imageView11
        , ImageView ivSex
        , ImageView ivContract
        , ImageView ivTopHead
        , GradeLevelView layoutUserInfo
        , PhotoView carView
        , TextView tvAt
        , TextView tvRoomName
        , TextView tvFollowNum
        , TextView tvFollow
        , TextView tvConsume
        , TextView tvLevel
        , TextView tvNickname
        , TextView tvPrivateChat
        , TextView tvSendGift
        , ImageView ivVoiceAnchor
        , TextView tvCity
        , View viewBottom
        , View viewBottom1
        , View viewBottom2
        , View viewBottom3
        , View viewBottom4
        , View viewBottomLine1
        , View viewBottomLine2
        , View viewBottomLine3
        , View ivFamily
        , ConstraintLayout layoutCard
        , View viewFansIntimacy
        , View viewIdLocation
        , View viewLine
        , View viewTop
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvBeautyNum = tvBeautyNum;
        this.ivCrown = ivCrown;
        this.tvIntroduction = tvIntroduction;
        this.constraintInner = constraintInner;
        this.tvAnchorLevel = tvAnchorLevel;
        this.ivLiving = ivLiving;
        this.layoutActions = layoutActions;
        this.tvIdx = tvIdx;
        this.ivLivingCircle = ivLivingCircle;
        this.ivBackOr1v1 = ivBackOr1v1;
        this.imageView3 = imageView3;
        this.ivBlurBg = ivBlurBg;
        this.avatarView = avatarView;
        this.ivGuardPhoto = ivGuardPhoto;
        this.ivLevelSeat = ivLevelSeat;
        this.ivGuardBadge = ivGuardBadge;
        this.ivHeadFrame = ivHeadFrame;
        this.ivMore = ivMore;
        this.imageView11 = imageView11;
        this.ivSex = ivSex;
        this.ivContract = ivContract;
        this.ivTopHead = ivTopHead;
        this.layoutUserInfo = layoutUserInfo;
        this.carView = carView;
        this.tvAt = tvAt;
        this.tvRoomName = tvRoomName;
        this.tvFollowNum = tvFollowNum;
        this.tvFollow = tvFollow;
        this.tvConsume = tvConsume;
        this.tvLevel = tvLevel;
        this.tvNickname = tvNickname;
        this.tvPrivateChat = tvPrivateChat;
        this.tvSendGift = tvSendGift;
        this.ivVoiceAnchor = ivVoiceAnchor;
        this.tvCity = tvCity;
        this.viewBottom = viewBottom;
        this.viewBottom1 = viewBottom1;
        this.viewBottom2 = viewBottom2;
        this.viewBottom3 = viewBottom3;
        this.viewBottom4 = viewBottom4;
        this.viewBottomLine1 = viewBottomLine1;
        this.viewBottomLine2 = viewBottomLine2;
        this.viewBottomLine3 = viewBottomLine3;
        this.ivFamily = ivFamily;
        this.layoutCard = layoutCard;
        this.viewFansIntimacy = viewFansIntimacy;
        this.viewIdLocation = viewIdLocation;
        this.viewLine = viewLine;
        this.viewTop = viewTop;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
