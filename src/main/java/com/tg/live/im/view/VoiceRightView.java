/*
 * A voice message row that inflates its layout, reads the screen width once to set the bubble
 * width limits, and in bindInfo shows the audio length and widens the bubble in proportion to it.
 * Unlike the left-side row, it hides the red dot on every bind.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.im.entity.ChatDetailInfo;

public class VoiceRightView extends RelativeLayout {
    public LinearLayout animLayout;
    public ImageView animIcon;
    public TextView timeView;
    public ImageView redHotView;
    /**
     * 14% of the screen width in pixels, which is the width for zero-length audio.
     */
    private int minWidth;

    /**
     * 45% of the screen width, which is added in full at an audio length of 60.
     */
    private int maxWidth;

    public VoiceRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im__right_voice, this, true);
        animLayout = view.findViewById(R.id.animLl);
        animIcon = view.findViewById(R.id.animIv);
        redHotView = view.findViewById(R.id.redHot);
        timeView = view.findViewById(butterknife.R.id.time);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // These are the same percentages the left-side voice view uses, so bubbles of equal length
        // have matching widths.
        minWidth = (int) (displayMetrics.widthPixels * 0.14f);
        maxWidth = (int) (displayMetrics.widthPixels * 0.45f);
    }

    public void bindInfo(ChatDetailInfo chatDetailInfo) {
        timeView.setText(String.valueOf(chatDetailInfo.getAudioLen()));
        ViewGroup.LayoutParams layoutParams = animLayout.getLayoutParams();
        // On a 720px screen, min is 100 and max is 324, which gives 5.4px per unit of length: 10
        // becomes 154 and 60 becomes 424.
        layoutParams.width = (int) (minWidth + maxWidth / 60f * chatDetailInfo.getAudioLen());
        // The dot is hidden regardless of the message's read state.
        redHotView.setVisibility(GONE);
    }
}
