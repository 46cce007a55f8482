/*
 * Holds the icon and label views of a data-bound layout as public final fields, assigned once from
 * the values the subclass passes up.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBaseBinding extends ViewDataBinding {

    public final ImageView ivIcon;
    public final TextView tvLabel;

    protected IconLabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
    }

}
