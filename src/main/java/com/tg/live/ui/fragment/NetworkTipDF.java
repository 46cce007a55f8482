/*
 * Small centred dialog inflated from network_tip_dialog through data binding. It closes on a touch
 * outside or through the OK view, whose click reaches onClick because this fragment is set as the
 * binding's click listener. The window is sized in onStart to 240 by 174 dp, converted to pixels.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.ClickableCardBinding;
import com.tg.live.util.SystemUtils;

import java.util.Objects;

public class NetworkTipDF extends BaseDialogFragment implements View.OnClickListener {
    private ClickableCardBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // requireNonNull makes the dependence on an existing dialog explicit; without a dialog
        // this throws NullPointerException instead of failing later.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        binding = DataBindingUtil.inflate(inflater,R.layout.network_tip_dialog,container,false);
        binding.setClickListener(this);
        // The framework requires requestWindowFeature before the dialog's content is set, and that
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        float widthDp = 240.0F;
        float heightDp = 174.0F;
        // The size is applied in onStart, once the dialog window exists. Applied earlier, the
        // window would not yet be there to resize.
        setWindowLayout(Gravity.CENTER, SystemUtils.dpToPx(widthDp), SystemUtils.dpToPx(heightDp));
    }

    @Override
    public void onClick(View view) {
        // Only iv_ok is handled; clicks on any other view that reaches this listener do nothing.
        switch (view.getId()) {
            case R.id.iv_ok:
                dismiss2();
                break;
        }
    }
}
