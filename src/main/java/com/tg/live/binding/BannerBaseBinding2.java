/*
 * Holds the banner view of a data-bound layout as a public final field. The subclass constructor
 * sets it once and passes it up through super.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBaseBinding2 extends ViewDataBinding {

    public final com.tg.live.ui.view.ConvenientBanner banner;

    protected BannerBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount, com.tg.live.ui.view.ConvenientBanner banner) {
        super(_bindingComponent, _root, _localFieldCount);

        this.banner = banner;

    }

}
