/*
 * A voice message row that inflates its layout, reads the screen width once to set the bubble
 * width limits, and in bindInfo shows the audio length. bindInfo also shows an unread dot when
 * read is 0 and widens the bubble in proportion to the length.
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

public class VoiceLeftView extends RelativeLayout {

    public ImageView redHotView;
    public LinearLayout animLayout;
    public ImageView animIcon;
    public TextView timeView;

    /**
     * 14% of the screen width in pixels, which is the bubble width for a zero-length recording.
     */
    private int minWidth;

    /**
     * 45% of the screen width; this amount is added in full when the audio length reaches 60.
     */
    private int maxWidth;

    public VoiceLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im__left_voice, this, true);
        animLayout = view.findViewById(R.id.animLl);
        animIcon = view.findViewById(R.id.animIv);
        redHotView = view.findViewById(R.id.redHot);
        timeView = view.findViewById(butterknife.R.id.time);

        // The screen width is read only at construction, so both limits keep their values if the
        // display width changes later.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        minWidth = (int) (displayMetrics.widthPixels * 0.14f);
        maxWidth = (int) (displayMetrics.widthPixels * 0.45f);
    }

    public void bindInfo(ChatDetailInfo chatDetailInfo){
        timeView.setText(String.valueOf(chatDetailInfo.getAudioLen()));
        // Only a read value of exactly 0 shows the dot; any other value hides it.
        redHotView.setVisibility(chatDetailInfo.getRead() == 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = animLayout.getLayoutParams();
        // The width grows linearly. On a 1080px screen, min is 151 and max is 486, so a length of
        // 30 gives 151 + 8.1 × 30 = 394 and 60 gives 637. Lengths above 60 keep growing, since
        // nothing here caps them.
        layoutParams.width = (int) (minWidth+maxWidth/60f*chatDetailInfo.getAudioLen());
    }
}
