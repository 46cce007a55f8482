/*
 * Two flags drive the button. recording is true from startRecord until stopRecord, and cancelled
 * is true while the finger sits in the cancel zone. While recording, tick runs every 200 ms to
 * enforce the time limit, and touch moves switch the dialog between the volume view and the cancel
 * hint. stopRecord either finishes or cancels the recognizer, and the text then arrives later
 * through SpeechListener.onResults. release, also called on detach, frees the recognizer and the
 * dialog.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.charm.live.R;
import com.tg.live.util.SystemUtils;

import java.util.ArrayList;

/**
 * Hold-to-talk button that turns speech into text. startRecord (called from a long press) shows
 * the recording dialog and starts the platform speech recognizer; lifting the finger ends the
 * speech and the recognised text goes to the listener, sliding the finger up by 50 dp and lifting
 * it there cancels. Speech stops by itself after 60 s, with a countdown over the last 10 s.
 */
public class AudioRecordButton extends AppCompatButton {

    /**
     * onStart fires from startRecord; afterwards onResult or onError may follow once the
     * recognizer answers.
     */
    public interface OnRecognitionListener {
        /**
         * The recording started.
         */
        default void onStart() {
        }

        /**
         * The text heard, possibly empty.
         */
        void onResult(String text);

        /**
         * Nothing could be recognised.
         */
        default void onError() {
        }
    }

    /**
     * The limit counts from startTime; tick ends the recording once it passes.
     */
    static final long MAX_RECORD_MS = 60 * 1000L;
    /**
     * The dialog's countdown appears only once the time left drops to this value or below.
     */
    static final long COUNTDOWN_FROM_MS = 10 * 1000L;
    /**
     * The recording icons run icon_recording1 to icon_recording7.
     */
    static final int VOLUME_LEVELS = 7;

    private OnRecognitionListener recognitionListener;
    private RecognitionDialog dialog;
    private SpeechRecognizer recognizer;
    private CharSequence defaultText;
    /**
     * Guards both ways: a second startRecord and a repeated stopRecord both return at once.
     */
    private boolean recording;
    /**
     * True while the finger is more than 50 dp above where it went down; it decides whether
     * lifting sends or drops the speech.
     */
    private boolean cancelled;
    private float downY;
    private long startTime;
    /**
     * Kept across recordings, so a new recording first shows the last level heard, starting from
     * 1.
     */
    private int volumeLevel = 1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // For example, 52 s after start, left is 8000, so the countdown shows; at 60 s or
            // later the recording stops and sends unless the finger is in the cancel zone.
            long left = MAX_RECORD_MS - (System.currentTimeMillis() - startTime);
            if (left <= 0) {
                stopRecord(!cancelled);
                return;
            }
            if (left <= COUNTDOWN_FROM_MS && dialog != null) {
                dialog.updateCountDown(left);
            }
            postDelayed(this, 200);
        }
    };

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Captures the text from the layout so stopRecord can restore it.
        defaultText = getText();
    }

    public void setOnRecognitionListener(OnRecognitionListener listener) {
        this.recognitionListener = listener;
    }

    /**
     * The text shown while not recording.
     */
    public void setDefaultText(String text) {
        defaultText = text;
        if (!recording) {
            setText(text);
        }
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        // Set before startRecognizer, since that can call stopRecord, which would return early
        // while recording is still false.
        recording = true;
        cancelled = false;
        startTime = System.currentTimeMillis();
        setText(R.string.release_to_end);
        if (dialog == null) {
            dialog = new RecognitionDialog(getContext());
        }
        dialog.show();
        dialog.setVolumeLevel(volumeLevel);
        if (recognitionListener != null) {
            recognitionListener.onStart();
        }
        startRecognizer();
        // Posted even if startRecognizer has already stopped the recording; tick then sees
        // recording false and does nothing.
        postDelayed(tick, 200);
    }

    private void startRecognizer() {
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            // No recognition service on this device: the recording ends with an error.
            stopRecord(false);
            if (recognitionListener != null) {
                recognitionListener.onError();
            }
            return;
        }
        // Created once and reused for later recordings until release destroys it.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            recognizer.setRecognitionListener(new SpeechListener());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Only the best match is asked for, which onResults takes as index 0.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        recognizer.startListening(intent);
    }

    /**
     * Ends the recording; with send the speech so far is recognised, otherwise it is dropped.
     */
    private void stopRecord(boolean send) {
        if (!recording) {
            return;
        }
        recording = false;
        // Stops tick from rescheduling itself.
        removeCallbacks(tick);
        setText(defaultText);
        if (dialog != null) {
            dialog.resetAndDismiss();
        }
        if (recognizer != null) {
            // stopListening lets the recognizer finish and deliver onResults; cancel drops the
            // speech, so no result comes.
            if (send) {
                recognizer.stopListening();
            } else {
                recognizer.cancel();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Y grows downward, so a positive difference means the finger moved up. For
                    // example, down at 400 px and now at 250 px is 150 px, beyond 50 dp (100 px at
                    // density 2).
                    boolean outside = downY - event.getY() > SystemUtils.dpToPx(50);
                    // The dialog changes only when the finger crosses the line, not on every move.
                    if (outside != cancelled) {
                        cancelled = outside;
                        if (outside) {
                            dialog.showReleaseToCancel();
                        } else {
                            dialog.setVolumeLevel(volumeLevel);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    // ACTION_CANCEL always drops the speech, as does lifting the finger inside the
                    // cancel zone.
                    stopRecord(!cancelled && event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                break;
            default:
                break;
        }
        // The superclass still gets every event, so the button's own press handling, including the
        // long press that starts recording, keeps working.
        return super.onTouchEvent(event);
    }

    /**
     * Stops any recording and frees the recognizer; the button can record again afterwards.
     */
    public void release() {
        // Runs before the recognizer is destroyed, so a recording in progress is cancelled first.
        stopRecord(false);
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the recognizer when the view leaves the window, so a new recognizer is created if
        // the button is attached again.
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Maps the recognizer's sound level (about -2 to 10 dB) to icon levels 1 to VOLUME_LEVELS.
     */
    static int toVolumeLevel(float rmsdB) {
        // For example, -2 dB gives 1, 4 dB gives 1 + 3 = 4, and 10 dB gives 7. At 16 dB the raw
        // level is 10, which is clamped to 7. At -5 dB the raw level is 1 + (int) -1.5 = 0, which
        // is clamped to 1.
        int level = 1 + (int) ((rmsdB + 2f) / 12f * (VOLUME_LEVELS - 1));
        return Math.max(1, Math.min(VOLUME_LEVELS, level));
    }

    private class SpeechListener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // Stored even in the cancel zone, so the right level returns as soon as the finger
            // slides back.
            volumeLevel = toVolumeLevel(rmsdB);
            if (recording && !cancelled && dialog != null) {
                dialog.setVolumeLevel(volumeLevel);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // stopRecord does nothing if the recording has already ended, but onError is still
            // reported.
            stopRecord(false);
            if (recognitionListener != null) {
                recognitionListener.onError();
            }
        }

        @Override
        public void onResults(Bundle results) {
            // A null or empty list is delivered as an empty string, not skipped.
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
            if (recognitionListener != null) {
                recognitionListener.onResult(text);
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
