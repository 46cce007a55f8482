/*
 * Abstract binding base for a chat list row that exposes seventeen views as public final fields,
 * so callers reach each view directly instead of looking it up by id. A concrete subclass maps the
 * inflated row and passes the views in. This class only stores them and forwards the component,
 * root and observed-field count to ViewDataBinding.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class ChatListBaseBinding extends ViewDataBinding {
    public final ConstraintLayout chatLayout;
    public final TextView chatTextView;
    public final PhotoView imageFontView;
    public final TextView imageFontContentView;
    public final ConstraintLayout imageFontLayout;
    public final TextView imageFontTitleView;
    public final RelativeLayout rootLayout;
    public final ImageView iconView;
    public final View lineView;
    public final TextView orderView;
    public final TextView rechargeView;
    public final ImageView replyImageView;
    public final TextView chatTimeView;
    public final TextView checkView;
    public final TextView titleView;
    public final TextView unreadView;
    public final View viewLineView;

    /**
     * The parameter order fixes which view lands in which field. Views of different types passed
     * in the wrong order fail with a ClassCastException at the subclass's cast. Views of the same
     * type, such as chatTextView and orderView (both TextView), would simply end up in each
     * other's fields.
     */
    protected ChatListBaseBinding(Object bindingComponent, View root_, int localFieldCount, ConstraintLayout chatLayout, TextView chatTextView, PhotoView imageFontView, TextView imageFontContentView, ConstraintLayout imageFontLayout, TextView imageFontTitleView, RelativeLayout rootLayout, ImageView iconView, View lineView, TextView orderView, TextView rechargeView, ImageView replyImageView, TextView chatTimeView, TextView checkView, TextView titleView, TextView unreadView, View viewLineView) {
        super(bindingComponent, root_, localFieldCount);
        this.chatLayout = chatLayout;
        this.chatTextView = chatTextView;
        this.imageFontView = imageFontView;
        this.imageFontContentView = imageFontContentView;
        this.imageFontLayout = imageFontLayout;
        this.imageFontTitleView = imageFontTitleView;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.lineView = lineView;
        this.orderView = orderView;
        this.rechargeView = rechargeView;
        this.replyImageView = replyImageView;
        this.chatTimeView = chatTimeView;
        this.checkView = checkView;
        this.titleView = titleView;
        this.unreadView = unreadView;
        this.viewLineView = viewLineView;
    }
}
