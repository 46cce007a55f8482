/*
 * Abstract binding holder that gives typed, final access to a form of four SimpleInputView fields
 * (phone, code, password and password confirmation) plus an overText TextView. A subclass
 * constructor passes all five in once, together with the root view and local field count. It
 * declares no variables or click handler, so it only exposes the views.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.SimpleInputView;

public abstract class BaseLoginBinding extends ViewDataBinding {

    public final SimpleInputView codeInput;

    public final SimpleInputView passInput;

    public final SimpleInputView passConfirmInput;

    public final SimpleInputView phoneInput;

    public final TextView overText;
    /**
     * LoginBinding fills these from its mapped slots in a different order than this parameter
     * list; see its constructor.
     */
    protected BaseLoginBinding(Object bindingComponent, View root, int localFieldCount,
                               SimpleInputView codeInput, SimpleInputView passInput, SimpleInputView passConfirmInput, SimpleInputView phoneInput, TextView overText) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.passInput = passInput;
        this.passConfirmInput = passConfirmInput;
        this.phoneInput = phoneInput;
        this.overText = overText;
    }

}
