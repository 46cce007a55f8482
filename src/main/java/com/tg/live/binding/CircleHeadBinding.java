/*
 * Holds the views of a round avatar header: a background image, a CircleImageView, a name text and
 * two invite texts. It also holds a click listener that a subclass connects to some of them.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;

public abstract class CircleHeadBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bgVoiceHead;
    @NonNull
    public final TextView tvVoiceInvite;
    @NonNull
    public final CircleImageView circleHead;
    @NonNull
    public final TextView tvVoiceName;
    @NonNull
    public final TextView tvWordInvite;

    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Stores each resolved view after ViewDataBinding receives the component, root and field
     * count.
     */
    protected CircleHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bgVoiceHead, TextView tvVoiceInvite, CircleImageView circleHead
        , TextView tvVoiceName, TextView tvWordInvite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgVoiceHead = bgVoiceHead;
        this.tvVoiceInvite = tvVoiceInvite;
        this.circleHead = circleHead;
        this.tvVoiceName = tvVoiceName;
        this.tvWordInvite = tvWordInvite;
    }
    /**
     * Implemented by the subclass, which also schedules a rebind.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
