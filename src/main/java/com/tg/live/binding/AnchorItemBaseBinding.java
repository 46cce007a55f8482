/*
 * Holds the views of an anchor list item (a round avatar, a name label and a status view), which a
 * subclass supplies from its mapped view array. It also holds the status and ListBean values that
 * the subclass binds.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.ListBean;
import com.tg.live.ui.view.AnchorStatusView;
import com.tg.live.ui.view.CircleImageView;

public abstract class AnchorItemBaseBinding extends ViewDataBinding {

    protected Integer status;
    protected ListBean listBean;
    public final CircleImageView avatar;
    public final TextView name;

    public final AnchorStatusView statusView;

    protected AnchorItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , CircleImageView avatar
            , TextView name
            , AnchorStatusView statusView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.statusView = statusView;
    }

}
