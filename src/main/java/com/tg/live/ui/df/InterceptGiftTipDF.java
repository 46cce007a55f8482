/*
 * Fixed-size confirmation dialog showing a gift's hot icon. Pressing OK hands that gift to the
 * registered GiftCallback, and both buttons dismiss the dialog. The gift is read from the "gift"
 * argument in onCreate, which runs before onCreateView uses it.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.GiftButtonsBaseBinding;
import com.tg.live.callback.GiftCallback;
import com.tg.live.entity.Gift;
import com.tg.live.util.SystemUtils;

/**
 * 发送礼物提示
 */
public class InterceptGiftTipDF extends BaseDialogFragment implements View.OnClickListener {


    private GiftButtonsBaseBinding binding;
    private Gift gift;
    private GiftCallback listener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the gift stays null, so no icon is shown and OK passes null to the
        // listener.
        if (bundle == null) {
            return;
        }
        gift = (Gift) bundle.getSerializable("gift");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.intercept_gift_tip_fragment, container, false);
        // The icon is set only when there is a non-empty hot icon URL.
        if (gift != null && !TextUtils.isEmpty(gift.getHotIcon())) {
            binding.sdGiftIcon.setImage(gift.getHotIcon());
        }
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();  // 用局部变量，因为getDialog()可能为null
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) return;

        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window to 270 by 200 dp, converted to pixels.
        params.height = SystemUtils.dpToPx(200.0F);
        params.width = SystemUtils.dpToPx(270.0F);
        window.setAttributes(params);

    }

    public void setListener(GiftCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss2();
                break;
            case R.id.bt_ok:
                // The listener is optional. Without it, OK just dismisses.
                if (listener != null) {
                    listener.onGiftSelected(gift);
                }
                dismiss2();
                break;
        }
    }
}
