/*
 * Holds a photo, a right-side image and a tip text of a data-bound layout as public final fields,
 * assigned once from the values the subclass passes up.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class PhotoBaseBinding extends ViewDataBinding {

    public final PhotoView photo;
    public final ImageView ivRight;
    public final TextView tvTip;

    protected PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PhotoView photo
        , ImageView ivRight
        , TextView tvTip
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.photo = photo;
        this.ivRight = ivRight;
        this.tvTip = tvTip;
    }

}
