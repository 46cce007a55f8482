/*
 * Abstract binding base for an official chat row that holds nine views as public final fields,
 * including the take button, the official icon and the unread and time texts. A subclass maps the
 * inflated row and passes the views in the constructor's parameter order. The root
 * ConstraintLayout is one of them, so it is reachable through rootLayout.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class OfficialChatBaseBinding extends ViewDataBinding {
    public final TextView takeButton;
    public final ConstraintLayout chatLayout;
    public final TextView chatTextView;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final PhotoView officialIconView;
    public final TextView chatTimeView;
    public final TextView titleView;
    public final TextView unreadView;

    /**
     * Only stores the views; no listener or text is set here.
     */
    protected OfficialChatBaseBinding(Object bindingComponent, View root_, int localFieldCount, TextView takeButton, ConstraintLayout chatLayout, TextView chatTextView, ConstraintLayout rootLayout, ImageView iconView, PhotoView officialIconView, TextView chatTimeView, TextView titleView, TextView unreadView) {
        super(bindingComponent, root_, localFieldCount);
        this.takeButton = takeButton;
        this.chatLayout = chatLayout;
        this.chatTextView = chatTextView;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.officialIconView = officialIconView;
        this.chatTimeView = chatTimeView;
        this.titleView = titleView;
        this.unreadView = unreadView;
    }
}
