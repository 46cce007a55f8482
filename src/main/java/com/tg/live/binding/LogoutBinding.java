/*
 * Abstract binding exposing the layout's next button and title text as public fields;
 * LogoutBindingImpl resolves both views and the constructor only stores them.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LogoutBinding extends ViewDataBinding {
    public final Button btnNext;

    public final TextView tvLogoutTitle;

    protected LogoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext, TextView tvLogoutTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.tvLogoutTitle = tvLogoutTitle;
    }
}
