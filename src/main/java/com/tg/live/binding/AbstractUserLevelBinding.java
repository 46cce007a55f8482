/*
 * Holds typed references to the views of a user level strip: a LinearLayout background, the three
 * userGradeLevel images, userLevel, ivSpecial, ivPotential, and the mountCard and activityCard
 * PhotoViews. The subclass finds these views during binding and passes them in, and the
 * constructor only stores them, so callers update the images directly.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class AbstractUserLevelBinding extends ViewDataBinding {
    public final PhotoView activityCard;
    public final ImageView ivPotential;
    public final ImageView ivSpecial;
    public final PhotoView mountCard;
    public final ImageView userGradeLevel1;
    public final ImageView userGradeLevel2;
    public final ImageView userGradeLevel3;
    public final ImageView userLevel;
    public final LinearLayout userLevelBackground;

    /**
     * Parameter order matters because the subclass passes array slots by position, and swapping
     * two neighbouring ImageView parameters would still compile but bind the wrong views.
     */
    protected AbstractUserLevelBinding(Object bindingComponent, View view, int localFieldCount
            , PhotoView activityCard
            , ImageView ivPotential
            , ImageView ivSpecial
            , PhotoView mountCard
            , ImageView userGradeLevel1
            , ImageView userGradeLevel2
            , ImageView userGradeLevel3
            , ImageView userLevel
            , LinearLayout userLevelBackground
    ) {
        super(bindingComponent, view, localFieldCount);
        this.activityCard = activityCard;
        this.ivPotential = ivPotential;
        this.ivSpecial = ivSpecial;
        this.mountCard = mountCard;
        this.userGradeLevel1 = userGradeLevel1;
        this.userGradeLevel2 = userGradeLevel2;
        this.userGradeLevel3 = userGradeLevel3;
        this.userLevel = userLevel;
        this.userLevelBackground = userLevelBackground;
    }
}
