/*
 * Holds seven views (four TextViews, two PhotoViews and a divider View) plus a click listener. The
 * views are fixed when the binding is built. The listener is a protected, non-final field, so
 * setClickListener can replace it later.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class SaleDetailBinding extends ViewDataBinding {
    public final TextView nameText;
    public final PhotoView photoView;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final PhotoView secondPhotoView;
    public final TextView descriptionText;
    public final View divider;
    protected android.view.View.OnClickListener clickListener;

    protected SaleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, PhotoView photoView, TextView priceText, TextView originalPriceText, PhotoView secondPhotoView, TextView descriptionText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.photoView = photoView;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.secondPhotoView = secondPhotoView;
        this.descriptionText = descriptionText;
        this.divider = divider;
    }
    /**
     * The shown subclass stores the listener and marks its own dirty bit. A null listener makes
     * view clicks do nothing.
     */
    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
