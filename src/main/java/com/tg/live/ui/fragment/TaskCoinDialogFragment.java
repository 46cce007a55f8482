/*
 * A one-time modal reward dialog that shows the coin amount passed in its arguments and plays a
 * red-packet opening animation when the OK button is pressed. Arguments are read in onCreate,
 * views are bound in onCreateView, and the amount text is filled in onViewCreated. Tapping OK
 * makes the animation layout visible and registers a dismiss listener on it. When that layout
 * reports dismissal, the dialog closes itself through dismiss2. The ButterKnife unbinder created
 * when the view is built is released in onDestroy.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;
import com.tg.live.util.ClickThrottle;

public class TaskCoinDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private Unbinder unbinder;

    @BindView(R.id.rl_red)
    RelativeLayout rl_red;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    private int redWidth;

    @BindView(R.id.rl_sdAnim)
    SBRedPacketRelativeLayout rlSdAnim;
    private int coin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, because a null getArguments()
        // throws here; a bundle without the "coin" key yields 0.
        coin = getArguments().getInt("coin");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_coin_dialog_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With setCancelable(false) in onCreate, neither the back key nor an outside touch closes
        // the dialog, so the code here closes it only through the red-packet dismiss listener.
        getDialog().setCanceledOnTouchOutside(false);
        rlSdAnim.loadCoinDrawable();
        tvMoney.setText(getString(R.string.coin_num_money, coin));
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        // A translucent, title-less theme lets the red-packet layout draw over the screen behind
        // it, and on KitKat and later the status bar is made translucent too.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @OnClick({R.id.btn_ok})
    @Override
    public void onClick(View view) {
        // Clicks reach this method through the debounced listener set up at binding, and
        // ClickThrottle then drops any click it reports as rapid.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_ok) {
            startRedPacketAnim();
        }
    }

    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * 点击拆红包
     */
    private void startRedPacketAnim() {
        // The button is disabled before the visibility check, so it stays disabled even when the
        // animation is already running and the method returns early.
        btnOk.setEnabled(false);
        if (rlSdAnim.getVisibility() == View.VISIBLE) {
            return;
        }
        rlSdAnim.setVisibility(View.VISIBLE);
        redWidth = rl_red.getWidth();
        // The dialog closes only after the animated layout reports its own dismissal, not as soon
        // as the button is pressed.
        rlSdAnim.setOnDismissListener(this::onRedPacketDismiss);
    }

    /**
     * 大红包弹出框被移除
     */
    private void onRedPacketDismiss(DialogInterface dialog) {
        dismiss2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation is cleared before unbinding because unbind sets rlSdAnim to null, and
        // clearing afterwards would throw.
        rlSdAnim.clearAnimation();
        unbinder.unbind();
    }
}
