/*
 * Shows a 130 dp square dialog that gives feedback while recording: a microphone icon driven by
 * volume, an optional seconds countdown, and a cancel icon with tip text. Callers move it between
 * the recording and cancel states through its public methods. Every one of them except
 * setVolumeLevel does nothing unless the dialog is showing. resetAndDismiss puts the recording
 * layout back for the next time the dialog is shown.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.util.SystemUtils;

/**
 * 语音识别录音对话框
 * 显示录音状态、音量反馈和取消提示的UI界面
 */
public class RecognitionDialog extends Dialog {

    // 上下文引用
    private Context context;

    // UI组件
    private TextView tipView;           // 提示文字
    private TextView countDownView;     // 倒计时文字
    private ImageView recordView;       // 录音图标
    private ImageView cancelView;       // 取消图标

    /**
     * 构造函数
     * @param context 上下文
     */
    public RecognitionDialog(Context context) {
        super(context, R.style.RecordDialog);
        this.context = context;

        // 触摸外部不会关闭
        setCanceledOnTouchOutside(false);

        // 初始化视图
        View view = LayoutInflater.from(context).inflate(R.layout.view_recognition, null);
        tipView = view.findViewById(R.id.tip);
        countDownView = view.findViewById(R.id.tv_count_down);
        recordView = view.findViewById(R.id.record);
        cancelView = view.findViewById(R.id.cancel);

        // 设置对话框大小（130dp x 130dp）
        setContentView(view, new FrameLayout.LayoutParams(
            SystemUtils.dpToPx(130f),
            SystemUtils.dpToPx(130f)
        ));
    }

    /**
     * 更新倒计时显示
     * @param millis 剩余毫秒数
     */
    public void updateCountDown(long millis) {
        if (!isShowing()) {
            return;
        }

        countDownView.setVisibility(View.VISIBLE);
        // Whole seconds are truncated, so 5999 ms shows as 5s.
        int seconds = (int) millis / 1000;
        countDownView.setText(seconds + "s");
    }

    /**
     * 显示上划取消提示
     * 切换到取消模式UI
     */
    public void showSlideToRelease() {
        // Swaps the microphone icon for the cancel icon and sets the slide tip, but leaves
        // cancelView with whatever image it already holds.
        if (isShowing()) {
            tipView.setText(R.string.slide_release);
            recordView.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示松开取消提示
     * 准备取消录音状态
     */
    public void showReleaseToCancel() {
        if (isShowing()) {
            tipView.setText(R.string.release_cancel);
            recordView.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            // Unlike showSlideToRelease, this also sets the cancel icon's image.
            cancelView.setImageResource(R.drawable.icon_record_cancel);
        }
    }

    /**
     * 重置并关闭对话框
     * 恢复所有UI到初始状态
     */
    public void resetAndDismiss() {
        if (isShowing()) {
            // The dialog is dismissed first, then the views return to the recording layout with
            // the countdown hidden, so the next show starts in that state.
            dismiss();
            tipView.setText(R.string.slide_release);
            recordView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            countDownView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置音量等级
     * 动态显示录音时的音量变化效果
     * @param level 音量等级
     */
    public void setVolumeLevel(int level) {
        // These visibility changes happen even while the dialog is hidden; only the image lookup
        // below is skipped.
        recordView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);

        // The drawable is found by name at runtime, so level 3 loads icon_recording3, and each
        // level passed in needs a drawable with that name.
        if (isShowing()) {
            // 根据音量等级设置不同的录音图标
            int resId = context.getResources().getIdentifier(
                "icon_recording" + level,
                "drawable",
                context.getPackageName()
            );
            recordView.setImageResource(resId);
        }
    }
}
