/*
 * Abstract binding for a recommended-follow item: it holds the item's text, image and level views
 * as public fields, plus the FollowRecom being shown, which FollowRecomBindingImpl reads when
 * binding the city, online count and avatar. The constructor only stores the views handed over by
 * the subclass.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.FollowRecom;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;

public abstract class FollowRecomBinding extends ViewDataBinding {
    public final TextView city;

    public final AnchorLevelView gdLvl;

    public final TextView onlineNum;

    public final View shade;

    public final ConstraintLayout shadeColumn;

    public final TextView tvFamilyName;

    public final CircleImageView userImage;

    public final TextView userName;

    public final ImageView userRank;

    /**
     * Set through setFollowRecom in the subclass; executeBindings treats null as no data, giving
     * null text and a count of 0.
     */
    protected FollowRecom mFollowRecom;

    protected FollowRecomBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView city, AnchorLevelView gdLvl, TextView onlineNum, View shade, ConstraintLayout shadeColumn, TextView tvFamilyName, CircleImageView userImage, TextView userName, ImageView userRank) {
        super(_bindingComponent, _root, _localFieldCount);
        this.city = city;
        this.gdLvl = gdLvl;
        this.onlineNum = onlineNum;
        this.shade = shade;
        this.shadeColumn = shadeColumn;
        this.tvFamilyName = tvFamilyName;
        this.userImage = userImage;
        this.userName = userName;
        this.userRank = userRank;
    }
}
