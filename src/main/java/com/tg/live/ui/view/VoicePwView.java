/*
 * Runs a four-box code entry where focus moves to the first empty box, the delete key clears the
 * last filled box, and the boxes' text is joined into one code. The constructor must fill
 * editTexts in initBinding before setupTextWatchers, since the watchers are attached by looping
 * over that list. An EditStatusListener hears the joined length whenever the fourth box changes,
 * and must be set before the fourth box is typed into.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.binding.BaseEditInputBinding;
import com.tg.live.callback.SimpleTextWatcher;
import com.tg.live.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class VoicePwView extends ConstraintLayout implements View.OnClickListener {

    private BaseEditInputBinding binding;
    private List<EditText> editTexts = new ArrayList<>(4);

    public VoicePwView(Context context) {
        this(context, null);
    }

    public VoicePwView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VoicePwView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
        setupTextWatchers();
        KeyboardUtils.showKeyboardDelayed(binding.firstInput, 100);
    }

    private void setupTextWatchers() {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Only changes to the fourth box report the length; with one character per
                    // box, typing the fourth reports 4 and clearing it reports 3, while changes to
                    // earlier boxes report nothing.
                    if (editText == binding.fourthInput) {
                        listener.onInputLengthChanged(getInputPw().length());
                    }
                    // Any entry moves focus on to the first empty box; clearing a box does not
                    // move focus here.
                    if (s.length() > 0) {
                        focusNextEmpty();
                    }
                }
            });
            // Focusing any box redirects focus to the first empty one, so boxes fill in order.
            editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        }
        for (int i = 0; i < editTexts.size(); i++) {
            editTexts.get(i).setOnKeyListener((v, keyCode, event) -> onDeleteKey(v, keyCode, event));
        }
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            focusNextEmpty();
        }
    }

    private boolean onDeleteKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of a delete press acts, so one press clears one box; returning
        // false lets the box handle the key as usual too.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            clearLastDigit();
        }
        return false;
    }

    private void initBinding(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voice_pw_view, this, true);
        binding.setClickHandler(this);
        binding.firstInput.requestFocus();

        editTexts.add(binding.firstInput);
        editTexts.add(binding.secondInput);
        editTexts.add(binding.thirdInput);
        editTexts.add(binding.fourthInput);
    }

    /**
     * Focus is requested after 50ms rather than at once; when every box is filled nothing changes.
     */
    private void focusNextEmpty() {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            if (editText.getText().length() <= 0) {
                editText.postDelayed(editText::requestFocus, 50);
                return;
            }
        }
    }

    private void clearLastDigit() {
        // Scans from the last box backwards, clears the first filled one found and focuses it;
        // with all boxes empty it does nothing.
        for (int i = editTexts.size() - 1; i >= 0; i--) {
            EditText editText = editTexts.get(i);
            if (editText.getText().length() >= 1) {
                editText.postDelayed(editText::requestFocus, 50);
                editText.setText("");
                return;
            }
        }
    }

    public String getInputPw() {
        // Empty boxes are skipped, so the result holds only the filled boxes' text in box order.
        StringBuffer pw = new StringBuffer();
        for (EditText editText : editTexts) {
            String content = editText.getText().toString();
            if (!content.isEmpty()) {
                pw.append(content);
            }
        }
        return pw.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_pw1:
            case R.id.ed_pw2:
            case R.id.ed_pw3:
            case R.id.ed_pw4:
                focusNextEmpty();
                // Tapping a box does not focus that box itself; focus goes to the first empty one,
                // and the keyboard is requested on the first box after 100ms.
                KeyboardUtils.showKeyboardDelayed(binding.firstInput, 100);
                break;
        }
    }

    private EditStatusListener listener;

    public void setEditStatusListener(EditStatusListener editStatusListener) {
        this.listener = editStatusListener;
    }

    public interface EditStatusListener {
        void onInputLengthChanged(int length);
    }
}
