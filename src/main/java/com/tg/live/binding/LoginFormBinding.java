/*
 * Gives callers the views of a form: four SimpleInputView fields (phoneInput, codeInput,
 * passInput, passConfirmInput) and one TextView, overText. All five are final and handed in,
 * already cast, by a subclass constructor along with the base binding state.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.SimpleInputView;

public abstract class LoginFormBinding extends ViewDataBinding {
    public final SimpleInputView codeInput;
    public final SimpleInputView passInput;
    public final SimpleInputView passConfirmInput;
    public final SimpleInputView phoneInput;
    public final TextView overText;

    protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleInputView codeInput, SimpleInputView passInput, SimpleInputView passConfirmInput, SimpleInputView phoneInput, TextView overText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = codeInput;
        this.passInput = passInput;
        this.passConfirmInput = passConfirmInput;
        this.phoneInput = phoneInput;
        this.overText = overText;
    }
}
