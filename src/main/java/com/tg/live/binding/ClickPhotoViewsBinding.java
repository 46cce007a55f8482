/*
 * Holds three photo views from one layout and a shared click listener; ClickPhotoViewsBindingImpl
 * routes a tap on any of the three photos to that one listener, passing the tapped view.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class ClickPhotoViewsBinding extends ViewDataBinding {

    public final PhotoView photoViewFirst;

    public final PhotoView photoViewSecond;

    public final PhotoView photoViewThird;

    /**
     * May be null, in which case ClickPhotoViewsBindingImpl drops the tap rather than calling it.
     */
    protected View.OnClickListener clickListener;

    protected ClickPhotoViewsBinding(Object bindingComponent, View root, int localFieldCount,
                                     PhotoView photoViewFirst,
                                     PhotoView photoViewSecond,
                                     PhotoView photoViewThird) {
        super(bindingComponent, root, localFieldCount);
        this.photoViewFirst = photoViewFirst;
        this.photoViewSecond = photoViewSecond;
        this.photoViewThird = photoViewThird;

    }

    public abstract void setClickListener(View.OnClickListener clickListener);

}
