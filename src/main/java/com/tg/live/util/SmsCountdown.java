/*
 * A restartable 60-second countdown that ticks once per second; subclasses override
 * onCountdownTick to update the UI.
 */
package com.tg.live.util;

import android.os.CountDownTimer;

public class SmsCountdown {
    private CountDownTimer timer;

    public void start() {
        // Cancels any running timer first, so two timers never tick at the same time.
        cancel();
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division, so 59999 ms reports 59 seconds.
                onCountdownTick(true, millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                // Reports false with 0 when done, then drops the timer.
                onCountdownTick(false, 0);
                SmsCountdown.this.cancel();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    public void onCountdownTick(boolean isCountdown, long remainSeconds){}
}
