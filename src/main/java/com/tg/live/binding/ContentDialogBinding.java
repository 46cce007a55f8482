/*
 * Abstract binding that exposes the dialog layout's title, HTML text view, button row and two
 * buttons as public final fields, so callers reach the views directly; the concrete subclass finds
 * these views and passes them in here.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.HtmlTextView;

public abstract class ContentDialogBinding extends ViewDataBinding {
    public final AppCompatButton bt;

    public final AppCompatButton bt2;

    public final LinearLayout llButton;

    public final TextView title;

    public final HtmlTextView tvHtml;

    /**
     * Each view arrives already resolved by the subclass, and _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected ContentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton bt, AppCompatButton bt2, LinearLayout llButton, TextView title, HtmlTextView tvHtml) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bt = bt;
        this.bt2 = bt2;
        this.llButton = llButton;
        this.title = title;
        this.tvHtml = tvHtml;
    }
}
