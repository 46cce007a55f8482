/*
 * Exposes the banner view of a bound layout as a final field. The concrete subclass finds the view
 * and passes it to this constructor once.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.ConvenientBanner bannerView;

    protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tg.live.ui.view.ConvenientBanner bannerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerView;
    }

}
