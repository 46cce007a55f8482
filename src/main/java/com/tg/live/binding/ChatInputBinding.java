/*
 * Holds typed references to the views of a chat input layout, plus one shared click listener. The
 * views are a send text and send button, an AtEditText, emoji and voice icons, a record button, a
 * slide switch and an overlay. A subclass resolves the views and passes them to the constructor
 * once. It also decides how clicks reach the listener.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.AtEditText;
import com.tg.live.ui.view.AudioRecordButton;
import com.tg.live.ui.view.FasterLayout;
import com.tg.live.ui.view.SlideSwitch;

/**
 * Every view field is final and set only in the constructor, so callers can read the views
 * directly but cannot replace them.
 */
public abstract class ChatInputBinding extends ViewDataBinding {

    @NonNull
    public final TextView textSend;
    @NonNull
    public final Button buttonSend;
    @NonNull
    public final AtEditText editInput;
    @NonNull
    public final FasterLayout fasterInput;
    @NonNull
    public final ConstraintLayout inputLayout;
    @NonNull
    public final ImageView ivEmoji;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final AudioRecordButton recordButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SlideSwitch switchSlide;
    @NonNull
    public final View overlayView;

    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Hands the component, root and observed-field count to ViewDataBinding, then stores each
     * view. The caller must have looked the views up already.
     */
    protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textSend, Button buttonSend, AtEditText editInput, FasterLayout fasterInput
        , ConstraintLayout inputLayout, ImageView ivEmoji, ImageView ivVoice
        , AudioRecordButton recordButton, ConstraintLayout rootLayout, SlideSwitch switchSlide
        , View overlayView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textSend = textSend;
        this.buttonSend = buttonSend;
        this.editInput = editInput;
        this.fasterInput = fasterInput;
        this.inputLayout = inputLayout;
        this.ivEmoji = ivEmoji;
        this.ivVoice = ivVoice;
        this.recordButton = recordButton;
        this.rootLayout = rootLayout;
        this.switchSlide = switchSlide;
        this.overlayView = overlayView;
    }
    /**
     * The subclass both stores the listener and schedules a rebind, so setting it has effects
     * beyond the field.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
