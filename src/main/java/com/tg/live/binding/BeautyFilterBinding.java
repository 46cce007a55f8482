/*
 * Exposes the layout's single BeautyFilterSettingView as a final field, handed in by a subclass
 * constructor with the base binding state.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.BeautyFilterSettingView;

public abstract class BeautyFilterBinding extends ViewDataBinding {
    public final BeautyFilterSettingView beautyFilterView;

    protected BeautyFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, BeautyFilterSettingView beautyFilterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beautyFilterView = beautyFilterView;
    }
}
