/*
 * Holds the two views of a head image layout, a CircleImageView for the picture and a PhotoView
 * for its frame, both supplied by a subclass constructor.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public abstract class HeadImageBaseBinding extends ViewDataBinding {

    public final PhotoView headFrame;
    public final CircleImageView headImage;

    protected HeadImageBaseBinding(Object bindingComponent, View root, int localFieldCount
            , PhotoView headFrame
            , CircleImageView headImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headFrame = headFrame;
        this.headImage = headImage;
    }

}
