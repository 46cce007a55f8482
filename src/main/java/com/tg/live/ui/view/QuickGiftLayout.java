/*
 * Handles a quick gift button. Each click sends the current gift to the current users through the
 * listener, logs a click event, pulses the gift image and restarts a countdown ring. The countdown
 * runs the progress bar from 100 to 0 over about 60 seconds, then calls the countdown listener and
 * hides the view. Child views are bound in onFinishInflate, so inflation must finish before
 * showGiftWithUsers fills in the coin balance, gift image and count. Detaching from the window
 * cancels the countdown.
 */
package com.tg.live.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.callback.GiftSendCallback;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.GiftManager;
import com.tg.live.util.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuickGiftLayout extends ConstraintLayout {

    private RoundProgressBar progressBar;
    private ImageView giftImage;
    private TextView billText;
    private LinearLayout numContainer;

    private Context context;
    private Gift gift;
    /**
     * Recipients shown with the gift; null when showGift is used, and handed to the listener
     * unchanged.
     */
    private List<RoomUser> users;
    /**
     * Built on the first click and reused on later clicks.
     */
    private AnimatorSet scaleAnimator;

    private CountdownListener countdownListener;
    private GiftSendCallback giftActionListener;
    /**
     * Holds the running countdown so that a new click or a detach can stop it.
     */
    private Disposable countdownDisposable;

    public interface CountdownListener {
        void countdownFinish();
    }

    public QuickGiftLayout(Context context) {
        this(context, null);
    }

    public QuickGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this::onGiftClicked);
    }

    private void onGiftClicked(View view) {
        // Restarting first means each click sets the ring back to full.
        startCountdown();

        // Without a listener, a click only restarts the countdown and the pulse, and no tracking
        // event is sent.
        if (giftActionListener != null) {
            EventTracker.getInstance().track(new ClickParam("quick_gift_click"));
            giftActionListener.onGiftSent(gift, users);
        }

        if (null == scaleAnimator) {
            // Scales the image up by 10% and back again over 100 ms.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(giftImage, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(giftImage, "scaleY", 1f, 1.1f, 1f);
            AnimatorSet combinedAnimator = new AnimatorSet();
            combinedAnimator.playTogether(scaleXAnimator, scaleYAnimator);
            combinedAnimator.setDuration(100);
            combinedAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimator = combinedAnimator;
        }
        // Cancelling a pulse that is still running lets rapid clicks restart it from the first
        // keyframe.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
        scaleAnimator.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        progressBar = findViewById(R.id.roundProgressBar);
        giftImage = findViewById(R.id.ib_quickGift);
        billText = findViewById(R.id.tv_bill);
        numContainer = findViewById(R.id.ll_num_container);

        setIconDrawable(billText, R.drawable.coin);

        // The ring shows full before any countdown runs.
        progressBar.setMax(100);
        progressBar.setProgress(100);
    }

    public void showGift(Gift gift) {
        showGiftWithUsers(gift, null);
    }

    public void showGiftWithUsers(Gift gift, List<RoomUser> users) {
        this.gift = gift;
        setTitleText(String.valueOf(AppHolder.getInstance().getBill()));
        // The bitmap is decoded from the local file path that GiftManager gives for this gift.
        giftImage.setImageBitmap(GiftManager.loadBitmap(GiftManager.getInstance().getGiftPath(gift)));
        setGifNum(gift);
        this.users = users;
    }

    public void setTitleText(String text) {
        billText.setText(text);
    }

    private void setIconDrawable(TextView view, int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        // Bounds are raw pixels, not dp, and must be set because setCompoundDrawables uses the
        // drawable's existing bounds.
        drawable.setBounds(0, 0, 35, 35);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public void setGifNum(Gift gift) {
        // Rebuilds the count as images: an x sign followed by one 8 by 11 dp image per decimal
        // digit, e.g. a count of 25 gives x, 2, 5.
        numContainer.removeAllViews();

        ImageView xImageView = new ImageView(context);
        xImageView.setLayoutParams(new LinearLayout.LayoutParams(SystemUtils.dpToPx(8), SystemUtils.dpToPx(11)));
        xImageView.setImageResource(R.drawable.x);
        numContainer.addView(xImageView);

        String numStr = "" + gift.getCount();
        for (int i = 0; i < numStr.length(); i++) {
            String singleDigit = numStr.substring(i, i + 1);
            ImageView digitImageView = new ImageView(context);
            digitImageView.setLayoutParams(new LinearLayout.LayoutParams(SystemUtils.dpToPx(8), SystemUtils.dpToPx(11)));
            int digitValue = Integer.valueOf(singleDigit);
            // digit drawables have consecutive resource ids starting at this one
            digitImageView.setImageResource(digitValue + 2131231806);
            numContainer.addView(digitImageView);
        }
    }

    public void setOnGiftActionListener(GiftSendCallback listener) {
        this.giftActionListener = listener;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    public int getCurrentProgress() {
        // Returns 0 until inflation has bound the progress bar.
        return progressBar != null ? progressBar.getProgress() : 0;
    }

    public void startCountdown() {
        // Disposing any earlier run keeps a single countdown updating the bar.
        cancelCountdown();
        // Emits ticks 0 to 100, the first at once and then one every 600 ms, so the last arrives
        // after 60 s; the ticks are mapped to progress values and applied on the main thread.
        countdownDisposable = Observable.intervalRange(0L, 101L, 0L, 600L, TimeUnit.MILLISECONDS)
                .map((Function<Long, Integer>) countdownValue -> toCountdownValue(countdownValue))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onCountdownFinish())
                .subscribe((Consumer<Integer>) progress -> updateProgress(progress));
    }

    private static Integer toCountdownValue(Long tick) throws Exception {
        Log.e("rxjava_time", tick + "__");
        // Tick 0 gives 100 and tick 100 gives 0.
        return 100 - tick.intValue();
    }

    private void onCountdownFinish() throws Exception {
        // Runs on the main thread after the final update to 0; a countdown listener must be set
        // before the countdown ends.
        countdownListener.countdownFinish();
        setVisibility(GONE);
    }

    private void updateProgress(Integer progress) throws Exception {
        progressBar.setProgress(progress);
    }

    public void cancelCountdown() {
        // Does nothing when no countdown has started or it is already disposed; a cancelled
        // countdown never reaches onCountdownFinish, so the view stays visible.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so that it does not keep updating or hiding a view that has left the
        // window.
        cancelCountdown();
        super.onDetachedFromWindow();
    }
}
