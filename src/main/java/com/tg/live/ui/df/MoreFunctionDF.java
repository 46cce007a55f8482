/*
 * Bottom, undimmed menu dialog of extra room functions: screenshot, winning assistant, win
 * multiple and the lucky star web page. A LuckyWinManager LiveData shows or hides a red dot on the
 * winning entry. Every click that reaches onClick closes the dialog afterwards, and a tap on the
 * root layout closes it directly.
 */
package com.tg.live.ui.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.ClickableItemBinding;
import com.tg.live.capture.ContextHelper;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.LuckyWinManager;

public class MoreFunctionDF extends BaseDialogFragment implements View.OnClickListener {

    private ClickableItemBinding binding;
    /**
     * Optional. Without it, the screenshot button only closes the dialog.
     */
    private ScreenshotListener screenshotListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.more_function_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setClickListener(this);
        // The root layout has its own listener, so a tap there closes the dialog without going
        // through onClick.
        binding.rootLayout.setOnClickListener(this::onCloseClicked);
        observeRechargeState();
    }

    /**
     * 点击关闭
     */
    private void onCloseClicked(View v) {
        dismiss2();
    }

    /**
     * 监听中奖红点状态
     */
    private void observeRechargeState() {
        // Observed with the fragment's lifecycle. A true emission hides the dot and false shows
        // it.
        LuckyWinManager.getInstance().getEmptyState()
                .observe(this, this::updateRechargeVisibility);
    }

    /**
     * 中奖红点开关
     */
    private void updateRechargeVisibility(Boolean isEmpty) {
        binding.winDotIcon.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero dim keeps the room behind the menu undimmed.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setDimAmount(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvScreenshot:
                if (screenshotListener != null) {
                    if (ContextHelper.isScreenshotSupported()) {
                        // Passes 1, the only value this dialog sends to the listener.
                        screenshotListener.todo(1);
                    } else {
                        // Devices without screenshot support get a toast instead of the callback.
                        Toast.makeText(getActivity(), "该机型不支持截屏", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_winning_assistant: //中奖小助手
                WinningAssistantDF winningAssistantDF = WinningAssistantDF.newInstance();
                // Shown through the activity's fragment manager, so it outlives this dialog's
                // dismissal below.
                winningAssistantDF.showSafely(getActivity().getSupportFragmentManager());
                break;
            case R.id.iv_winning_multiple://中奖倍数
                WinMultipleDF winMultipleDF = new WinMultipleDF();
                winMultipleDF.showSafely(getActivity().getSupportFragmentManager());
                break;
            case R.id.iv_lucky_star:  //幸运星
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The "web_type" extra selects the lucky star page in WebActivity.
                intent.putExtra("web_type", "web_luck_star");
                startActivity(intent);
                break;
        }
        // Runs for every id, including ones not listed above, so any handled click also closes the
        // menu.
        dismiss2();
    }

    /**
     * 设置接口监听器
     */
    public void setScreenshotListener(ScreenshotListener screenshotListener) {
        // Set by the host before showing the dialog.
        this.screenshotListener = screenshotListener;
    }

    /**
     * 提供接口给外界调用
     */
    public interface ScreenshotListener {
        /**
         * 通知外部执行对应操作
         */
        void todo(int todo);

    }
}
