/*
 * Declares the views of a profile layout, such as avatar, nickname, address, online count and
 * level, plus the RoomHome field that a subclass fills and binds. Every view field is public final
 * and is set once from the values the subclass passes up; rootLayout is itself one of these views.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;

public abstract class ProfileBaseBinding extends ViewDataBinding {

    public final TextView tvAddress;
    public final AnchorLevelView anchorLevel;
    public final TextView tvOnlineNum;
    public final View background;
    public final ConstraintLayout rootLayout;
    public final TextView tvFamily;
    public final CircleImageView ivHead;
    public final TextView tvNickname;
    public final ImageView ivRankTop;
    /**
     * Null until a setter assigns it. The subclass reads the address, online count and head image
     * from it during binding.
     */
    protected RoomHome mRoomHome;

    protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvAddress
        , AnchorLevelView anchorLevel
        , TextView tvOnlineNum
        , View background
        , ConstraintLayout rootLayout
        , TextView tvFamily
        , CircleImageView ivHead
        , TextView tvNickname
        , ImageView ivRankTop
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.tvAddress = tvAddress;
        this.anchorLevel = anchorLevel;
        this.tvOnlineNum = tvOnlineNum;
        this.background = background;
        this.rootLayout = rootLayout;
        this.tvFamily = tvFamily;
        this.ivHead = ivHead;
        this.tvNickname = tvNickname;
        this.ivRankTop = ivRankTop;
    }

}
