/*
 * Abstract binding base for a room home card that exposes eight views as public final fields and
 * holds a RoomHome value. Subclasses set that value through the abstract setRoomHome, and this
 * class only stores the views passed to its constructor.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.CircleImageView;

public abstract class RoomHomeBaseBinding
        extends ViewDataBinding {

    public final TextView addressView;

    public final TextView audienceView;

    public final View backgroundView;

    public final ConstraintLayout rootLayout;

    public final TextView familyView;

    public final CircleImageView liveLogoView;

    public final TextView nicknameView;

    public final ImageView starLevelView;

    /**
     * RoomHomeItemBinding's setter stores it without setting a dirty bit or requesting a rebind.
     */
    protected RoomHome roomHome;

    protected RoomHomeBaseBinding(Object bindingComponent, View root_, int localFieldCount, TextView addressView, TextView audienceView, View backgroundView, ConstraintLayout rootLayout, TextView familyView, CircleImageView liveLogoView, TextView nicknameView, ImageView starLevelView) {
        super(bindingComponent, root_, localFieldCount);
        this.addressView = addressView;

        this.audienceView = audienceView;

        this.backgroundView = backgroundView;

        this.rootLayout = rootLayout;

        this.familyView = familyView;

        this.liveLogoView = liveLogoView;

        this.nicknameView = nicknameView;

        this.starLevelView = starLevelView;

    }

    /**
     * Implementations decide whether setting the value schedules a rebind.
     */
    public abstract void setRoomHome(RoomHome roomHome);

}
