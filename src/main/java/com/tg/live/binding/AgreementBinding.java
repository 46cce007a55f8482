/*
 * Holds the agreement check box and its text view for a data-binding layout as final fields. A
 * subclass passes both views in through the constructor after finding them, and they never change
 * afterwards.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AgreementBinding extends ViewDataBinding {
    public final CheckBox agreeCheckBox;
    public final TextView agreeText;

    protected AgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox agreeCheckBox
        , TextView agreeText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCheckBox = agreeCheckBox;
        this.agreeText = agreeText;
    }

}
