/*
 * Collects a red-packet coin amount and hands it to a TextCallback once it reaches the minimum
 * read from ConfigManager entry 8. During inflation the window is styled and the keyboard is
 * forced visible. The tip text highlights part of the minimum message, the input watcher rejects
 * leading zeros, and the button validates the amount before dismissing the dialog and calling
 * back. setListener must be called before the button is pressed.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.callback.SimpleTextWatcher;
import com.tg.live.callback.TextCallback;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.ToastUtil;

/**
 * @描述: 发布红包
 */
public class LaunchPacketDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText packetInput;
    /**
     * Receives the accepted amount as text; it is set through setListener.
     */
    private TextCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup happens before inflation, and the keyboard is asked to show whenever the
        // dialog opens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_win_gift));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return inflater.inflate(R.layout.view_send_red_packet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tips = view.findViewById(R.id.red_packet_tip);
        packetInput = view.findViewById(R.id.packet);
        packetInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text starting with 0 is cleared entirely; for example, typing 0 leaves the
                // box empty. The nested change this triggers ends there, because empty text does
                // not start with 0.
                if (s.toString().startsWith("0")){
                    packetInput.setText("");
                }
            }
        });
        ImageView launchPacket = view.findViewById(R.id.launch_packet);
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder(getString(R.string.packet_least_coin, ConfigManager.getInstance().getConfigData(8)));
        // Colors the tip from index 3 up to 4 characters before the end; for a 20-character tip
        // that covers positions 3 to 15.
        tipBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_primary)),
                3, tipBuilder.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setText(tipBuilder);
        launchPacket.setOnClickListener(this);
    }

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.launch_packet) {
            // The config entry is parsed again on each press and must hold an integer, otherwise
            // Integer.valueOf throws.
            int coin = Integer.valueOf(ConfigManager.getInstance().getConfigData(8));
            if (getActivity() == null) {
                return;
            }
            // Empty input, or an amount below the minimum, shows a toast and keeps the dialog
            // open. With a minimum of 100, 50 is refused and 150 is accepted.
            if (TextUtils.isEmpty(packetInput.getText()) || Integer.valueOf(packetInput.getText().toString())<coin){
                ToastUtil.showMessage(getString(R.string.packet_not_enough_tip,coin));
                return;
            }
            // The dialog closes before the listener receives the amount.
            dismiss();
            listener.onText(packetInput.getText().toString());
        }
    }
}
