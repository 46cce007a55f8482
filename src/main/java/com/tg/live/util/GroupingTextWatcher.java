/*
 * Keeps an EditText's characters grouped as 3, 4 and 4 with spaces, and enables a confirm button
 * whenever the text without spaces is non-empty. The work happens in onTextChanged, which rebuilds
 * the spaced string, writes it back and restores the cursor. onInputChanged is an empty hook that
 * subclasses can override.
 */
package com.tg.live.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class GroupingTextWatcher implements TextWatcher {

    private EditText input;
    private TextView confirmButton;

    private String text;

    public GroupingTextWatcher(EditText input, TextView confirmButton) {
        this.input = input;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field returns here, so text and the button keep their previous state.
        if (s == null || s.length() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Spaces are dropped except those already at indices 3 and 8, and a space is inserted
            // before the 4th and 9th characters, so "13812345678" becomes "138 1234 5678".
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));

                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // setText calls this watcher again, but that pass rebuilds the same string and fails this
        // check, so it does not recurse further.
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            // When the edited spot now holds a space, the cursor skips past it on insertion and
            // steps back before it on deletion.
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }

            input.setText(sb.toString());
            int newPos;
            // Pasting 11 characters into the field at once puts the cursor at the end of the
            // formatted text.
            if (count == 11 && s.length() == count) {
                newPos = sb.length();
            }else {
                newPos = index;
            }
            input.setSelection(Math.min(newPos, sb.length()));
        }
        text = input.getText().toString().replace(" ", "");
        updateButtonState();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void updateButtonState(){
        if(TextUtils.isEmpty(text)){
            confirmButton.setEnabled(false);
        }else {
            confirmButton.setEnabled(true);
            onInputChanged();
        }
    }

    public void onInputChanged(){}
}
