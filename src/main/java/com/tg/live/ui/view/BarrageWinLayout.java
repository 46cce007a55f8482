/*
 * Shows a win or award barrage whose background depends on the barrage type. onFinishInflate
 * caches the award container and its text, and makes only that container clickable. bindBarrage
 * chooses the background, shows the container and sets the text. getContentWidth and onClick both
 * read the stored barrage's type, so they need a prior bind. Clicks are throttled and reach the
 * listener only for type 11.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.Barrage;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.SystemUtils;

/**
 * 弹幕 中奖布局实现类
 */
public class BarrageWinLayout extends BaseBarrageLayout<Barrage> implements View.OnClickListener {
    private LinearLayout awardLayout;
    private TextView awardText;
    private BarrageLayoutFactory.BarrageListener barrageListener;
    private Barrage barrage;

    public BarrageWinLayout(Context context) {
        this(context, null);
    }

    public BarrageWinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageWinLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBarrageListener(BarrageLayoutFactory.BarrageListener listener) {
        this.barrageListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        awardLayout = findViewById(R.id.rl_award);
        // The click target is the award container rather than the whole view, so taps outside it
        // do not reach onClick.
        awardLayout.setOnClickListener(this);
        awardText = findViewById(R.id.tv_award);
    }

    @Override
    public void bindBarrage(Barrage barrage) {
        if (barrage == null) return;
        this.barrage = barrage;
        // Type 2 uses the award background and type 4 the game background. Any other type,
        // including 11, falls through to the third drawable.
        if (barrage.getType() == 2) {
            awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_award));
        } else if (barrage.getType() == 4) {//游戏
            awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_game));
        } else {
            awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_jiehu));
        }
        // The container is shown on every bind, so a layout that starts with it hidden becomes
        // visible once data arrives.
        awardLayout.setVisibility(View.VISIBLE);
        awardText.setText(barrage.getContent());
    }

    @Override
    public float getContentWidth() {
        // Both branches start from 55dp plus the text width. Type 2 adds 21dp, and every other
        // type adds 90dp for its wider background.
        if (barrage.getType() == 2) {
            int lWidth = SystemUtils.dpToPx(55);
            Rect rect = new Rect();
            awardText.getPaint().getTextBounds(awardText.getText().toString(), 0, awardText.getText().toString().length(), rect);
            lWidth += rect.width();
            int fixWidth = SystemUtils.dpToPx(21);
            return lWidth + fixWidth;
        } else {
            int lWidth = SystemUtils.dpToPx(55);
            Rect rect = new Rect();
            awardText.getPaint().getTextBounds(awardText.getText().toString(), 0, awardText.getText().toString().length(), rect);
            lWidth += rect.width();

            // Example: for type 11 with a 55dp value of 110px, a 150px text and a 90dp value of
            // 180px, the result is 110 + 150 + 180 = 440.
            return lWidth + SystemUtils.dpToPx(90);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) return;
        // The listener is checked first, and only a type 11 barrage is passed to onBarrageHide.
        // Clicks on other types are ignored here.
        if (barrageListener != null && barrage.getType() == 11) {
            barrageListener.onBarrageHide(barrage);
        }

    }
}
