/*
 * Holds the title, message and confirm button views of a dialog layout for data binding
 * subclasses, which locate the views and pass them in.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Message dialog with a title, a message and one confirm button.
 */
public abstract class AbsButtonDialogBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final TextView messageText;
    public final TextView titleText;

    /**
     * The order is confirm, message, title; AccountLogoutLayoutBinding passes bindings 3, 2 and 1
     * to match it.
     */
    protected AbsButtonDialogBinding(Object bindingComponent, View root, int localFieldCount
        , Button confirmButton
        , TextView messageText
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
