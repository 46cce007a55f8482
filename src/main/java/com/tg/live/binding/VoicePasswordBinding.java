/*
 * Holds the views of a voice password screen: a root, title, subtitle and hint texts, a keyboard
 * container and a VoicePwView. It also holds a click listener that a subclass connects.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VoicePwView;

public abstract class VoicePasswordBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final ConstraintLayout layoutKeyboard;
    @NonNull
    public final VoicePwView voicePwView;

    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Passes the component, root and field count up, then stores each resolved view in a final
     * field.
     */
    protected VoicePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, TextView tvTitle, TextView tvSubtitle, TextView tvHint
        , ConstraintLayout layoutKeyboard, VoicePwView voicePwView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvHint = tvHint;
        this.layoutKeyboard = layoutKeyboard;
        this.voicePwView = voicePwView;
    }
    /**
     * The subclass decides how setting the listener triggers a rebind.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
