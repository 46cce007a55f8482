/*
 * Shows one icon for the gifts held in the shared GiftSelection and, while more than one is
 * selected, cycles to the next every three seconds through cycleGiftRunnable. show and update add
 * and remove gifts and adjust the cycle; reset clears the selection and hides the view. A tap
 * hides the tip, restarts the cycle delay, reports the current gift and plays a short bounce.
 */
package com.tg.live.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.callback.GiftCallback;
import com.tg.live.entity.Gift;
import com.tg.live.manager.GiftSelection;
import com.tg.live.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 循环显示已选礼物的控件
 */
public class InterceptSendGift extends RelativeLayout {

    /**
     * Gift whose icon is displayed; its position in the selection decides which gift the cycle
     * shows next.
     */
    private Gift currentGift;

    private PhotoView icon;

    private TextView tipView;

    private GiftCallback sectionGiftListener;

    public InterceptSendGift(Context context) {
        this(context, null);
    }

    public InterceptSendGift(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptSendGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this::onIconClicked);
    }

    private void onIconClicked(View view) {
        tipView.setVisibility(View.GONE);
        showGiftWithBounce();
    }

    private AnimatorSet bounceAnimator;

    private void showGiftWithBounce() {
        if (currentGift == null) {
            return;
        }

        List<Gift> selectedGifts = GiftSelection.getInstance().getSelectedGifts();

        if (selectedGifts.size() == 0) {
            return;
        }

        // Restarts the three-second wait so a tapped gift stays shown for a full interval.
        if (selectedGifts.size() > 1) {
            removeCallbacks(cycleGiftRunnable);
            postDelayed(cycleGiftRunnable, 3 * 1000);
        }

        if (sectionGiftListener != null) {
            sectionGiftListener.onGiftSelected(currentGift);
        }

        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        // Built once and reused: both axes scale from 1 to 1.1 and back in 100 ms.
        if (bounceAnimator == null) {
            scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 1.1f, 1f);
            scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 1.1f, 1f);
            bounceAnimator = new AnimatorSet();
            bounceAnimator.playTogether(scaleX, scaleY);
            bounceAnimator.setDuration(100);
            bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // A running bounce is cancelled so quick repeated taps restart it.
        if (bounceAnimator.isRunning()) {
            bounceAnimator.cancel();
        }
        bounceAnimator.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views are found here, before show or a tap uses them.
        icon = (PhotoView) findViewById(R.id.sd_intercept_gift_icon);
        tipView = (TextView) findViewById(R.id.tv_intercept_tip);
    }

    public void show(int giftId) {
        GiftSelection selection = GiftSelection.getInstance();

        boolean added = selection.addGift(giftId);
        if (added == false) {// 未能添加成功
            return;
        }

        List<Gift> list = selection.getSelectedGifts();
        int size = list.size();

        if (size > 1) {// no need to execute UI changing
            if (size == 2) {// 第一次添加的时候, 需要启动循环播放任务
                removeCallbacks(cycleGiftRunnable);
                postDelayed(cycleGiftRunnable, 3 * 1000);
            }
            return;
        }

        // First selected gift: the view becomes visible and shows it.
        currentGift = selection.findGift(giftId);
        setVisibility(View.VISIBLE);
        icon.setImage(currentGift.getHotIcon());

        // The key is today's date in the default format. The stored flag makes the tip appear at
        // most once per key, for 1.5 seconds.
        String tipKey = SimpleDateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        boolean haveShow = PrefUtils.getBoolean(tipKey, true);
        if (haveShow) {
            PrefUtils.putBoolean(tipKey, false);
            tipView.setVisibility(View.VISIBLE);
            postDelayed(() -> hideTip(), 1500);
        }
    }

    private void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    public void update(int giftId) {

        GiftSelection selection = GiftSelection.getInstance();
        List<Gift> selectedGifts = selection.getSelectedGifts();
        int size = selectedGifts.size();

        // Nothing is selected, so there is nothing to remove.
        if (size <= 0) {
            return;
        }

        // Position of the shown gift, taken before the removal.
        int index = selectedGifts.indexOf(currentGift);

        Gift gift = selection.removeGift(giftId);
        if (gift == currentGift) { // 删除的礼物是当前飘过的礼物
            removeCallbacks(cycleGiftRunnable);
            // Moves to the entry after the old position, wrapping to 0, and restarts cycling if
            // more than one gift remains.
            advanceToNextGift(index, selectedGifts);
            if (selectedGifts.size() > 1) {
                postDelayed(cycleGiftRunnable, 3 * 1000);
            }
        }

        // If the list now holds no gifts, the selection is cleared and the view hidden.
        if (selectedGifts.size() > 0) {
            return;
        }
        reset();
    }

    public void reset() {
        GiftSelection.getInstance().clear();
        removeCallbacks(cycleGiftRunnable);
        currentGift = null;
        setVisibility(View.GONE);
    }

    /**
     * Shows the gift after index, wrapping to the start. Index -1 (current gift not found) shows
     * the first; index 2 of 3 wraps to 0. Returns false only for an empty list.
     */
    private boolean advanceToNextGift(int index, List<Gift> list) {
        if (list.size() == 0) {
            return false;
        }

        index += 1;
        if (index >= list.size()) {
            index = 0;
        }
        currentGift = list.get(index);
        icon.setImage(currentGift.getHotIcon());
        return true;
    }

    /**
     * Each run advances one gift and reschedules itself three seconds later while more than one
     * gift is selected; otherwise the cycle stops.
     */
    private Runnable cycleGiftRunnable = new Runnable() {
        @Override
        public void run() {
            List<Gift> selectedGifts = GiftSelection.getInstance().getSelectedGifts();
            int index = selectedGifts.indexOf(currentGift);
            if (advanceToNextGift(index, selectedGifts) == false) {
                return;
            }
            if (selectedGifts.size() > 1) {
                postDelayed(this, 3 * 1000);
            }
        }
    };

    public void setSectionGiftListener(GiftCallback listener) {
        this.sectionGiftListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On touch down, ancestors are asked not to intercept, so the whole gesture stays with
        // this view and its click.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            //request immediately
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
