/*
 * Stacks a label over a SeekBar in a vertical LinearLayout and wraps the bar's listener so each
 * progress change first repositions the label, then forwards to the owner's listener. The label's
 * offset is recomputed on a progress change, on a new label value and after every layout, because
 * both widths are zero until the view has been laid out.
 */
package com.tg.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with a value label riding above its thumb. The label shows the value the owner sets
 * (setIndicatorValue), which need not be the raw progress; it follows the thumb as it moves.
 */
public class IndicatorSeekBar extends LinearLayout {

    private final TextView indicatorView;
    private final SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener outerListener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        indicatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        indicatorView.setGravity(Gravity.CENTER);
        addView(indicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        // The range is 0 to 100 unless the owner changes it through getSeekBar.
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Owners attach through setOnSeekBarChangeListener; replacing this listener via getSeekBar
        // would stop the label from following the thumb.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                moveIndicator();
                if (outerListener != null) {
                    outerListener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (outerListener != null) {
                    outerListener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (outerListener != null) {
                    outerListener.onStopTrackingTouch(bar);
                }
            }
        });
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.outerListener = listener;
    }

    public void setIndicatorValue(int value) {
        indicatorView.setText(String.valueOf(value));
        moveIndicator();
    }

    /**
     * The label's x offset that centres it over the thumb of a seek bar this wide.
     */
    float indicatorX(int barWidth, int labelWidth) {
        int track = barWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // Example: a bar 300 wide with padding 20 each side gives a track of 260; progress 50 of
        // max 100 puts the thumb at 20 + 130 = 150. Math.max(1, max) keeps a zero max from
        // dividing by zero.
        float thumbX = seekBar.getPaddingLeft() + track * (float) seekBar.getProgress() / Math.max(1, seekBar.getMax());
        // Centres the label on the thumb, then clamps it to 0..barWidth-labelWidth so it stays
        // inside the bar; a label 40 wide over the thumb at 150 sits at 130.
        return Math.max(0, Math.min(barWidth - labelWidth, thumbX - labelWidth / 2f));
    }

    private void moveIndicator() {
        indicatorView.setTranslationX(indicatorX(seekBar.getWidth(), indicatorView.getWidth()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        moveIndicator();
    }
}
