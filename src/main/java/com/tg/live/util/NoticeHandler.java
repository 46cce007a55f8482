/*
 * Text watcher that enables the submit view only while its inputs are non-empty, for one field
 * (secondInput null) or two. Register the same instance on each input; every change re-reads both
 * fields. Subclasses override onFormValid to act whenever the form is valid.
 */
package com.tg.live.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class NoticeHandler implements TextWatcher {

    private EditText firstInput, secondInput;
    private TextView submitButton;
    private String firstText, secondText;

    public NoticeHandler(EditText firstInput, EditText secondInput, TextView submitButton) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        firstText = firstInput.getText().toString();
        if (secondInput != null) {
            secondText = secondInput.getText().toString();
        }

        updateSubmitState();

    }

    private void updateSubmitState() {
        if (secondInput != null) {
            // With two fields, the button is disabled if either is empty; it is enabled, and
            // onFormValid is called, only when both have text.
            if (TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText)) {
                this.submitButton.setEnabled(false);
            }
            if (!TextUtils.isEmpty(firstText) && !TextUtils.isEmpty(secondText)) {
                this.submitButton.setEnabled(true);
                onFormValid();
            }
        } else {
            if (TextUtils.isEmpty(firstText)) {
                this.submitButton.setEnabled(false);
            } else {
                this.submitButton.setEnabled(true);
                onFormValid();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Empty hook, called on every text change while the form is valid and not only when it first
     * becomes valid.
     */
    public void onFormValid(){

    }
}
