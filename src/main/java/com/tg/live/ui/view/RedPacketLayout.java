/*
 * A task posted on this view's message queue reposts itself. On each run it adds an image packet
 * at a random x and starts a linear translationY animator from just above the top to the bottom
 * edge. Each falling animator is kept in fallAnimators. The shower counts as finished when that
 * list, showering and hideReported allow it. checkFinished is tried when the drop task ends, when
 * a packet lands and when an opened packet is removed, and it reports at most once per
 * startShower. stopShower sets hideReported so its cleanup reports nothing.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.charm.live.R;
import com.tg.live.callback.VisibilityCallback;
import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The red packet rain: for SHOWER_MS a packet falls every DROP_INTERVAL_MS at a random place
 * and speed. Tapping a packet opens it (the listener's onHide asks for the prize) and the amount
 * given to setCash then shows on it. When the shower is over and the last packet has landed, the
 * listener's onShow is called once.
 */
public class RedPacketLayout extends FrameLayout {

    static final long SHOWER_MS = 10 * 1000L;
    static final long DROP_INTERVAL_MS = 400L;
    private static final long MIN_FALL_MS = 2500L;
    private static final long MAX_FALL_MS = 4500L;

    private final Random random = new Random();
    /**
     * Only animators still in this list count as falling. An animator is taken out before a packet
     * is opened or the shower is cancelled, and its end listener checks membership.
     */
    private final List<ObjectAnimator> fallAnimators = new ArrayList<>();
    private VisibilityCallback redPacketListener;
    private RedPacketView openedPacket;
    private long showerStart;
    private boolean showering;
    /**
     * True once onShow has been sent for this shower, or after stopShower, which suppresses it.
     */
    private boolean hideReported;
    private final int packetSize;

    private final Runnable dropTask = new Runnable() {
        @Override
        public void run() {
            if (!showering) {
                return;
            }
            // Each run comes at least 400 ms after the one before, so run k starts at 400k ms or
            // later. Runs 0 to 24 can drop packets, so at most 25 drop, and the run at 10000 ms or
            // later ends the shower.
            if (System.currentTimeMillis() - showerStart >= SHOWER_MS) {
                showering = false;
                // Packets dropped last are usually still falling here, so this check normally
                // returns early and the last landing sends the report.
                checkFinished();
                return;
            }
            dropPacket();
            postDelayed(this, DROP_INTERVAL_MS);
        }
    };

    public RedPacketLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        packetSize = SystemUtils.dpToPx(60);
        setClipChildren(false);
    }

    public void setRedPacketListener(VisibilityCallback listener) {
        this.redPacketListener = listener;
    }

    public void startShower() {
        // A call during a shower is ignored, so a second drop chain never starts.
        if (showering) {
            return;
        }
        showering = true;
        // Clearing the flag lets this new shower report onShow again.
        hideReported = false;
        showerStart = System.currentTimeMillis();
        post(dropTask);
    }

    /**
     * Ends the shower at once: no more packets, falling ones are removed, no onHide.
     */
    public void stopShower() {
        showering = false;
        // This is set before the cleanup, so a delayed removal of an opened packet that runs later
        // finds the shower already reported and calls nothing.
        hideReported = true;
        removeCallbacks(dropTask);
        cancelAnimations();
    }

    /**
     * Stops the packets that are falling and clears them away.
     */
    public void cancelAnimations() {
        // The list is copied and cleared before cancelling. Cancelling fires onAnimationEnd, whose
        // remove() then returns false, so the listener neither removes views nor calls
        // checkFinished.
        List<ObjectAnimator> running = new ArrayList<>(fallAnimators);
        fallAnimators.clear();
        for (ObjectAnimator animator : running) {
            animator.cancel();
        }
        removeAllViews();
        openedPacket = null;
    }

    /**
     * Shows the prize on the packet opened last.
     */
    public void setCash(int cash) {
        if (openedPacket != null) {
            openedPacket.setText("+" + cash);
        }
    }

    private void dropPacket() {
        int width = getWidth();
        int height = getHeight();
        // nextInt needs a positive bound. A width of 0 before layout, or a width no larger than
        // one packet (for example 180 px with 180 px packets), skips the drop.
        if (width <= packetSize || height <= 0) {
            return;
        }
        final ImageView packet = new ImageView(getContext());
        packet.setImageResource(R.drawable.red_packet);
        LayoutParams params = new LayoutParams(packetSize, packetSize);
        addView(packet, params);
        // The left edge falls in [0, width - packetSize), so the whole packet stays inside
        // horizontally.
        packet.setX(random.nextInt(width - packetSize));
        // For example, nextFloat 0.5 gives 2500 + 0.5 * 2000 = 3500 ms.
        long duration = MIN_FALL_MS + (long) (random.nextFloat() * (MAX_FALL_MS - MIN_FALL_MS));
        // The packet starts entirely above the top (-packetSize) and ends with its top at the
        // bottom edge.
        final ObjectAnimator fall = ObjectAnimator.ofFloat(packet, "translationY", -packetSize, height);
        fall.setDuration(duration);
        fall.setInterpolator(new LinearInterpolator());
        fall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This is true only for a natural landing; opened or cancelled packets were
                // already taken out of the list.
                if (fallAnimators.remove(fall)) {
                    removeView(packet);
                    checkFinished();
                }
            }
        });
        packet.setOnClickListener(v -> openPacket(packet, fall));
        fallAnimators.add(fall);
        fall.start();
    }

    private void openPacket(ImageView packet, ObjectAnimator fall) {
        // Removing first makes the end listener, which cancel() triggers, skip this packet.
        fallAnimators.remove(fall);
        fall.cancel();
        RedPacketView opened = new RedPacketView(getContext());
        // The opened view is twice the packet's size and moved up and left by half a packet, so
        // the centres match. A packet at (100, 300) with size 60 gives (70, 270) with size 120,
        // centre (130, 330).
        addView(opened, new LayoutParams(packetSize * 2, packetSize * 2));
        opened.setX(packet.getX() - packetSize / 2f);
        opened.setY(packet.getY() - packetSize / 2f);
        removeView(packet);
        // setCash writes to the packet opened most recently; opening another one moves the target.
        openedPacket = opened;
        opened.playBombAnimation();
        if (redPacketListener != null) {
            redPacketListener.onHide();
        }
        // After 1500 ms the opened view goes away. The reference is cleared only if no newer
        // packet was opened meanwhile. If this packet was the last one in flight, this check sends
        // onShow.
        postDelayed(() -> {
            removeView(opened);
            if (openedPacket == opened) {
                openedPacket = null;
            }
            checkFinished();
        }, 1500);
    }

    private void checkFinished() {
        if (showering || hideReported || !fallAnimators.isEmpty()) {
            return;
        }
        hideReported = true;
        if (redPacketListener != null) {
            redPacketListener.onShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the drop chain is stopped here; falling animators are left as they are.
        removeCallbacks(dropTask);
        super.onDetachedFromWindow();
    }
}
