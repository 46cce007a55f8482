/*
 * Holds the five views of the code-entry screen as public final fields that callers reach
 * directly. A subclass finds each view in the inflated layout and passes it to the constructor,
 * which sets up ViewDataBinding with the binding component, root and observed-field count before
 * it assigns any field.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class CaptchaBaseBinding extends ViewDataBinding {
    public final Button btnNext;
    public final TextInputEditText captcha;
    public final FrameLayout layoutSendCode;
    public final Button resendButton;
    public final TextView tvLogoutHint;
    
    protected CaptchaBaseBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnNext
        , TextInputEditText captcha
        , FrameLayout layoutSendCode
        , Button resendButton
        , TextView tvLogoutHint
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.captcha = captcha;
        this.layoutSendCode = layoutSendCode;
        this.resendButton = resendButton;
        this.tvLogoutHint = tvLogoutHint;
    }

}
