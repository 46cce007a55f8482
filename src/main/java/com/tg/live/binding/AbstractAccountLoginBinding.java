package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Guest account screen: the generated account and password, the third-party bind buttons, the
 * agreement link and the log-out link. The six clickable views share one click listener.
 */
public abstract class AbstractAccountLoginBinding extends ViewDataBinding {
    /**
     * constraint and guestLinear are both ConstraintLayout, so which is which rests only on the
     * constructor order.
     */
    public final ConstraintLayout constraint;
    /**
     * The log-out link (id exit).
     */
    public final TextView exitLink;
    public final ConstraintLayout guestLinear;
    /**
     * The close button (id iv_bind_close).
     */
    public final ImageView accountView;
    /**
     * Binds a QQ account (id login_qq).
     */
    public final ImageView agreeView;
    /**
     * Binds a Weibo account (id login_weibo).
     */
    public final ImageView passView;
    /**
     * Binds a WeChat account (id login_weixin).
     */
    public final ImageView topMoreView;
    /**
     * The user agreement link (id tips).
     */
    public final TextView topNameView;
    public final TextView accountText;
    public final TextView tvAccountName;
    public final TextView tvAgree;
    public final TextView passwordText;
    public final TextView tvPassName;
    public final TextView exitHint;
    public final TextView tvTopName;

    /**
     * Set through setClickListener; every clickable view of the layout forwards to it, and a null
     * listener swallows the clicks.
     */
    protected View.OnClickListener clickListener;

    /**
     * Fifteen views come in a fixed order, ten of them TextViews and four ImageViews. The subclass
     * must pass them exactly in this order, because a swap within one type still compiles.
     */
    protected AbstractAccountLoginBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout constraint
        , TextView exitLink
        , ConstraintLayout guestLinear
        , ImageView accountView
        , ImageView agreeView
        , ImageView passView
        , ImageView topMoreView
        , TextView topNameView
        , TextView accountText
        , TextView tvAccountName
        , TextView tvAgree
        , TextView passwordText
        , TextView tvPassName
        , TextView exitHint
        , TextView tvTopName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.constraint = constraint;
        this.exitLink = exitLink;
        this.guestLinear = guestLinear;
        this.accountView = accountView;
        this.agreeView = agreeView;
        this.passView = passView;
        this.topMoreView = topMoreView;
        this.topNameView = topNameView;
        this.accountText = accountText;
        this.tvAccountName = tvAccountName;
        this.tvAgree = tvAgree;
        this.passwordText = passwordText;
        this.tvPassName = tvPassName;
        this.exitHint = exitHint;
        this.tvTopName = tvTopName;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
