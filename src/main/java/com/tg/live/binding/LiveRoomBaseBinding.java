/*
 * Abstract binding base for a live room card. It exposes five views as public final fields: the
 * audience and family texts, the logo, the nickname and the root ConstraintLayout. The root is a
 * constructor argument, so a subclass passes its mapped root in rather than keeping its own field.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;

public abstract class LiveRoomBaseBinding
        extends ViewDataBinding {
    public final TextView audienceView;

    public final ConstraintLayout rootLayout;

    public final TextView familyView;

    public final CircleImageView liveLogoView;

    public final TextView nicknameView;


    protected LiveRoomBaseBinding(Object bindingComponent, View root_, int localFieldCount, TextView audienceView, ConstraintLayout rootLayout, TextView familyView, CircleImageView liveLogoView, TextView nicknameView) {
        super(bindingComponent, root_, localFieldCount);
        this.audienceView = audienceView;

        this.rootLayout = rootLayout;

        this.familyView = familyView;

        this.liveLogoView = liveLogoView;

        this.nicknameView = nicknameView;
    }
}
