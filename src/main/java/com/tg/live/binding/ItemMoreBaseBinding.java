/*
 * Holds the views of a "more" row (an action text and a more text under a ConstraintLayout). It
 * declares the click listener setter that a subclass implements.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMoreBaseBinding extends ViewDataBinding {

    protected View.OnClickListener clickListener;
    public final TextView actionText;
    public final ConstraintLayout root;

    public final TextView moreText;

    /**
     * root2 comes before the two texts, unlike the field order; the root parameter itself goes to
     * ViewDataBinding.
     */
    protected ItemMoreBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout root2
            , TextView actionText
            , TextView moreText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.root = root2;
        this.actionText = actionText;
        this.moreText = moreText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

}
