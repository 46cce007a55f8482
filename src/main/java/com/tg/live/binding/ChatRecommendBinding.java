/*
 * Holds the views of a recommendation panel: a root, a close icon, a RecyclerView, cancel, confirm
 * and title texts, and two divider views. It also holds one click listener whose wiring is left to
 * a subclass.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatRecommendBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView rvRecommend;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvRecommend;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;

    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Passes the component, root and field count to ViewDataBinding, then keeps each
     * already-resolved view in a final field.
     */
    protected ChatRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ImageView ivClose, RecyclerView rvRecommend
        , TextView tvCancel, TextView tvConfirm, TextView tvRecommend, View viewLine1
        , View viewLine2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.rvRecommend = rvRecommend;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvRecommend = tvRecommend;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }
    /**
     * The subclass must store the listener and request a rebind.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
