/*
 * Keeps a public, final reference to each view of a system message row, so an adapter can fill and
 * toggle them without lookups. A concrete subclass maps the inflated layout and passes every view
 * to the constructor, which stores each one exactly once. The class declares no variables and
 * writes nothing into the views itself.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * Row of the system message list. A row shows either the action card (title, content, avatar,
 * time) or the notice card (subtitle, content text, time).
 */
public abstract class ItemImSystemNoticeBinding extends ViewDataBinding {
    public final ConstraintLayout actionView;
    public final TextView contentView;
    public final PhotoView imageFont;
    public final TextView contentTextView;
    public final ConstraintLayout noticeView;
    public final TextView subtitleView;
    public final RelativeLayout rootView;
    public final ImageView iv;
    public final PhotoView avatarView;
    public final View line;
    public final TextView orderTv;
    public final TextView rechargeTv;
    public final TextView timeView;
    public final TextView buttonView;
    public final TextView timeTextView;
    public final TextView titleView;
    public final TextView extraView;
    public final View viewLine;

    /**
     * Parameters follow the field order exactly, and a subclass passes the views by position. Ten
     * of them are TextViews, so a swap such as timeView with timeTextView still compiles but sends
     * text to the wrong view.
     */
    protected ItemImSystemNoticeBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout actionView
        , TextView contentView
        , PhotoView imageFont
        , TextView contentTextView
        , ConstraintLayout noticeView
        , TextView subtitleView
        , RelativeLayout rootView
        , ImageView iv
        , PhotoView avatarView
        , View line
        , TextView orderTv
        , TextView rechargeTv
        , TextView timeView
        , TextView buttonView
        , TextView timeTextView
        , TextView titleView
        , TextView extraView
        , View viewLine
        ) {
        // Java requires the super call first, and localFieldCount sizes the base class's table of
        // observed fields before any view is stored.
        super(bindingComponent, root, localFieldCount);
        this.actionView = actionView;
        this.contentView = contentView;
        this.imageFont = imageFont;
        this.contentTextView = contentTextView;
        this.noticeView = noticeView;
        this.subtitleView = subtitleView;
        this.rootView = rootView;
        this.iv = iv;
        this.avatarView = avatarView;
        this.line = line;
        this.orderTv = orderTv;
        this.rechargeTv = rechargeTv;
        this.timeView = timeView;
        this.buttonView = buttonView;
        this.timeTextView = timeTextView;
        this.titleView = titleView;
        this.extraView = extraView;
        this.viewLine = viewLine;
    }
}
