/*
 * Declares the two edit-text fields and the bound Integer for a layout of two edit texts. The
 * concrete subclass implements setBoundValue, which stores the value and schedules the rebind that
 * reads it.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class EditPairBaseBinding extends ViewDataBinding {

    @NonNull
    public final EditText titleEdit;
    protected Integer boundValue;
    @NonNull
    public final EditText contentEdit;

    protected EditPairBaseBinding(Object obj, View view, int i, EditText titleEdit, EditText contentEdit) {
        super(obj, view, i);
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;
    }

    public abstract void setBoundValue(@Nullable Integer num);
}
