/*
 * Builds an input row with an optional left icon, a preset value label, an optional right icon
 * that toggles password masking and a countdown label for resending a verification code.
 * Attributes are read once in init, and clicks arrive through the data binding's click listener.
 * The send button only posts a CodeEvent on the default EventBus; startCountdown must be called
 * separately to begin the 60 second countdown.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.binding.AbstractLeftImageInputBinding;
import com.tg.live.entity.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;

public class SimpleInputView extends ConstraintLayout implements View.OnClickListener {
    private boolean passwordMode;
    private int toggleIconRes;
    private AbstractLeftImageInputBinding binding;

    /**
     * Ticks every second for 60 seconds and writes the remaining whole seconds, e.g. 59000ms shows
     * "59(s)".
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            binding.tvLabel.setText((millisUntilFinished / 1000) + "(s)");
        }

        @Override
        public void onFinish() {
            binding.tvLabel.setText("重新发送");
            codeTimer.cancel();
            counting = false;
        }
    };
    /**
     * Set on each tick and cleared in onFinish; startCountdown does nothing while it is true.
     */
    private boolean counting;

    public SimpleInputView(Context context) {
        this(context, null);
    }

    public SimpleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.simple_input_view, this, true);
        binding.setClickListener(this);
        TypedArray array = context.obtainStyledAttributes(attrs, com.tg.live.R.styleable.SimpleInputView);
        // -1 marks an absent resource, which hides the matching icon below.
        int leftIconRes = array.getResourceId(1, -1);
        String inputText = array.getString(2);
        String inputHint = array.getString(0);
        toggleIconRes = array.getResourceId(5, -1);
        boolean labelVisibility = array.getBoolean(4, false);
        passwordMode = array.getBoolean(3, false);

        binding.ivLeftImg.setVisibility(leftIconRes == -1 ? GONE : VISIBLE);
        if (leftIconRes != -1) {
            binding.ivLeftImg.setImageResource(leftIconRes);
        }

        binding.ivRightImg.setVisibility(toggleIconRes == -1 ? GONE : VISIBLE);
        if (toggleIconRes != -1) {
            binding.ivRightImg.setImageResource(toggleIconRes);
        }
        // A missing hint or value becomes an empty string, and the value label is hidden when
        // empty.
        binding.edInput.setHint(TextUtils.isEmpty(inputHint) ? "" : inputHint);
        boolean isEmpty = TextUtils.isEmpty(inputText);
        binding.tvValue.setVisibility(isEmpty ? GONE : VISIBLE);
        binding.tvValue.setText(isEmpty ? "" : inputText);
        binding.tvLabel.setVisibility(labelVisibility ? VISIBLE : GONE);
        // Sets the initial masking and right icon from passwordMode.
        updatePasswordMode();
        array.recycle();
    }



    public String getEditTxt() {
        return binding.edInput.getText().toString();
    }

    public void startCountdown() {
        if (!counting) codeTimer.start();
    }

    private void updatePasswordMode() {
        if (passwordMode) {
            // While masked, the right icon switches to unlock_icon; unmasked, it shows the
            // configured toggle icon. The >0 check skips this when no icon was configured.
            if (toggleIconRes > 0) binding.ivRightImg.setImageResource(R.drawable.unlock_icon);
            binding.edInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            if (toggleIconRes > 0) binding.ivRightImg.setImageResource(toggleIconRes);
            // HideReturnsTransformationMethod shows the text in the clear.
            binding.edInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void setText(String str) {
        binding.edInput.setText(str);
    }

    public EditText getEditTextView() {
        return binding.edInput;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with other ids fall through with no action.
        switch (v.getId()) {
            case R.id.iv_right_img:
                passwordMode = !passwordMode;
                updatePasswordMode();
                break;

            case R.id.tv_right_btn:
                // Whoever handles the event decides whether to call startCountdown.
                EventBus.getDefault().post(new CodeEvent());
                break;
        }
    }
}
