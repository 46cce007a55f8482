/*
 * Holds the twenty views of a gift animation layout as final fields for a data binding subclass:
 * an SVGA player, a RoomCocos2dxGiftLayout, a RoomBigGiftLayout, two content rows, a round head
 * image, level views, name texts and two spacers. The class has no behaviour of its own; it only
 * stores the views its constructor receives.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.RoomBigGiftLayout;
import com.tg.live.ui.view.RoomCocos2dxGiftLayout;

/**
 * Big-gift animation layer: the SVGA player, the two gift frames (the regular one and the UFO
 * one) with their sender and receiver texts.
 */
public abstract class AbstractGiftAnimationBinding extends ViewDataBinding {
    public final GradeLevelView ivFromUserLevel;
    public final ImageView ivHotOne;
    /**
     * A plain ImageView, whereas ivFromUserLevel is a GradeLevelView.
     */
    public final ImageView ivRFromUserLevel;
    public final SVGAImageView svgaImage;
    public final LinearLayout llBigGiftContent;
    public final LinearLayout llRBigGiftContent;
    public final RoomCocos2dxGiftLayout giftFrame;
    public final ConstraintLayout rootLayout;
    public final RoomBigGiftLayout ufoFrame;
    public final CircleImageView sdFromUserHead;
    /**
     * Space views draw nothing and only take up room in the layout.
     */
    public final Space space;
    public final Space space1;
    public final TextView tvBigName;
    public final TextView tvFromName;
    public final TextView tvGiftName;
    public final TextView tvRBigToUserName;
    public final TextView tvRFromName;
    public final TextView tvRGiftTo;
    public final TextView tvToTop;
    public final TextView tvToUser;

    /**
     * The twenty views follow the field order exactly. Many neighbouring parameters share a type,
     * seven TextViews in a row for example, so a caller that swaps two still compiles but wires
     * the wrong view into the field.
     */
    protected AbstractGiftAnimationBinding(Object bindingComponent, View root, int localFieldCount
        , GradeLevelView ivFromUserLevel
        , ImageView ivHotOne
        , ImageView ivRFromUserLevel
        , SVGAImageView svgaImage
        , LinearLayout llBigGiftContent
        , LinearLayout llRBigGiftContent
        , RoomCocos2dxGiftLayout giftFrame
        , ConstraintLayout rootLayout
        , RoomBigGiftLayout ufoFrame
        , CircleImageView sdFromUserHead
        , Space space
        , Space space1
        , TextView tvBigName
        , TextView tvFromName
        , TextView tvGiftName
        , TextView tvRBigToUserName
        , TextView tvRFromName
        , TextView tvRGiftTo
        , TextView tvToTop
        , TextView tvToUser
        ) {
        // The layout count goes to ViewDataBinding, which uses it to size its table of observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.ivFromUserLevel = ivFromUserLevel;
        this.ivHotOne = ivHotOne;
        this.ivRFromUserLevel = ivRFromUserLevel;
        this.svgaImage = svgaImage;
        this.llBigGiftContent = llBigGiftContent;
        this.llRBigGiftContent = llRBigGiftContent;
        this.giftFrame = giftFrame;
        this.rootLayout = rootLayout;
        this.ufoFrame = ufoFrame;
        this.sdFromUserHead = sdFromUserHead;
        this.space = space;
        this.space1 = space1;
        this.tvBigName = tvBigName;
        this.tvFromName = tvFromName;
        this.tvGiftName = tvGiftName;
        this.tvRBigToUserName = tvRBigToUserName;
        this.tvRFromName = tvRFromName;
        this.tvRGiftTo = tvRGiftTo;
        this.tvToTop = tvToTop;
        this.tvToUser = tvToUser;
    }
}
