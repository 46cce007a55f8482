/*
 * newInstance stores the keyboard height in the arguments, onCreate copies it into panelHeight,
 * and onStart uses it as the window height. onCreateView adds one tappable label per quick phrase
 * from ConfigManager. A tap passes that label's phrase to whatever listener is set at that moment.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.LabelBinding;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.SystemUtils;

import java.util.List;

/**
 * 快捷发言: the quick phrases, shown in the place of the soft keyboard (the panel is as high as the
 * keyboard was). Tapping a phrase hands it to the listener, which sends it.
 */
public class FasterMsgDF extends BaseDialogFragment {

    /**
     * The argument key shared by newInstance and onCreate.
     */
    private static final String KEY_HEIGHT = "keyboard_height";

    private LabelBinding binding;
    /**
     * Set through setListener and read only when a label is tapped, so it can be set before or
     * after the labels exist; while it is null, taps do nothing.
     */
    private OnLabelClickListener listener;
    /**
     * In pixels; it stays 0 when there are no arguments, and onStart then lets the content decide
     * the height.
     */
    private int panelHeight;

    public interface OnLabelClickListener {
        void onLabelSelected(String msg);
    }

    /**
     * keyboardHeight is used unchanged as the window height in pixels, so callers pass the
     * measured keyboard height, not dp.
     */
    public static FasterMsgDF newInstance(int keyboardHeight) {
        FasterMsgDF fragment = new FasterMsgDF();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_HEIGHT, keyboardHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            panelHeight = bundle.getInt(KEY_HEIGHT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.app_faster_msg_df, container, false);
        // Labels are added in list order; an empty list leaves the label layout without children.
        List<String> messages = ConfigManager.getInstance().getQuickSpeakingMessages();
        for (String message : messages) {
            binding.labelLayout.addView(createLabel(message));
        }
        return binding.getRoot();
    }

    private TextView createLabel(String msg) {
        TextView textView = new TextView(getContext());
        textView.setText(msg);
        // 15 dp padding left and right, 3 dp top and bottom, converted to pixels with
        // SystemUtils.dpToPx.
        textView.setPadding(SystemUtils.dpToPx(15.0F), SystemUtils.dpToPx(3.0F), SystemUtils.dpToPx(15.0F), SystemUtils.dpToPx(3.0F));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.grey_33));
        textView.setBackgroundResource(R.drawable.app_faster_label_bg);
        // Margin layout params carry the 10 dp left and top margins that space the labels apart
        // inside labelLayout.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SystemUtils.dpToPx(10.0F);
        layoutParams.topMargin = SystemUtils.dpToPx(10.0F);
        textView.setLayoutParams(layoutParams);
        // The lambda captures this label's msg, so each label sends its own phrase.
        textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLabelSelected(msg);
            }
        });
        return textView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Below the input bar, in the keyboard's place; the room stays touchable above it.
        window.setGravity(Gravity.BOTTOM);
        // Without the dim flag, the room behind the panel keeps its full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, a height of 820 gives an 820 px panel, while 0 or less falls back to
        // WRAP_CONTENT.
        params.height = panelHeight > 0 ? panelHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
