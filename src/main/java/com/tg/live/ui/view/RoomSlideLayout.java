/*
 * Takes over a gesture once the finger moves vertically past the paging slop, more than twice as
 * far as sideways. It then moves the first non-cover child by translationY, clamped to plus or
 * minus the height. The cover sits at index 0 behind the content and shows the neighbour's head
 * image in the space left open. On release, settleTarget picks 0 or plus or minus the height, and
 * settle animates there. Ending at a full height changes anchorIndex, tells the listener, and 500
 * ms later calls refresh, which puts the content back at 0 and hides the cover. neighbourIndex,
 * moveContent and refresh all read anchors and anchorIndex.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tg.live.entity.RoomHome;

import java.util.List;

/**
 * Swiping the live room up or down moves to the next or previous anchor of the list (wrapping
 * around). The room content (the first child) follows the finger and the neighbour's picture
 * shows in the space it leaves; a drag past a quarter of the height, or a fling, switches and the
 * listener gets the new anchor index. With fewer than two anchors nothing slides.
 */
public class RoomSlideLayout extends RelativeLayout {

    public interface OnSlideListener {
        void onSlide(int anchorIndex);
    }

    private static final int SETTLE_MS = 300;

    /**
     * The paging slop, not the plain touch slop, is the distance a vertical move must exceed
     * before it counts as a drag.
     */
    private final int touchSlop;
    /**
     * Four times the platform's minimum fling speed, so only a clear flick switches rooms without
     * a long drag.
     */
    private final int minFlingVelocity;
    private final PhotoView coverView;
    private List<RoomHome> anchors;
    private int anchorIndex;
    private OnSlideListener slideListener;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        coverView = new PhotoView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(GONE);
        // Index 0 draws beneath the content. getContent skips this view to find the room content.
        addView(coverView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAnchors(List<RoomHome> anchors) {
        this.anchors = anchors;
        refresh();
    }

    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = anchorIndex;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * Puts the room back in place, ending any slide, e.g. after the anchor list changed.
     */
    public void refresh() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        dragging = false;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
        coverView.setVisibility(GONE);
        // An index past the end of a shorter list falls back to the first anchor.
        if (anchors != null && anchorIndex >= anchors.size()) {
            anchorIndex = 0;
        }
    }

    public boolean isSlideEnabled() {
        return anchors != null && anchors.size() > 1;
    }

    /**
     * The index of the anchor shown when the room moves by direction (-1 up to the next, 1 down
     * to the previous), wrapping around the list.
     */
    int neighbourIndex(int direction) {
        int size = anchors.size();
        // Moving down (direction 1) shows the previous anchor, and moving up shows the next. With
        // 5 anchors at index 0, direction 1 gives -1, and (-1 % 5 + 5) % 5 = 4, the last anchor;
        // at index 4, direction -1 gives 5, which wraps to 0.
        int index = direction > 0 ? anchorIndex - 1 : anchorIndex + 1;
        // Java's % keeps the sign of the dividend, so adding size before the second % makes the
        // result non-negative.
        return (index % size + size) % size;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != coverView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSlideEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // For example, dy 30 with dx 10 starts a drag (30 > 20), but dx 20 does not, so
                // diagonal moves stay with the children.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) * 2) {
                    dragging = true;
                    // Resetting downY here means the content moves from 0 at the point the drag
                    // was recognised, without jumping by the slop distance.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once this returns true, the children get ACTION_CANCEL and the rest of the gesture comes
        // to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSlideEnabled()) {
            return super.onTouchEvent(event);
        }
        View content = getContent();
        if (content == null) {
            return false;
        }
        // The DOWN case below runs only when no child took the down event. Otherwise the first
        // event here comes after the intercepting move, measured from the downY set there.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // For example, with a height of 2000 px, a finger 2300 px below downY moves the
                // content only 2000 px.
                float offset = Math.max(-getHeight(), Math.min(getHeight(), event.getY() - downY));
                moveContent(content, offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 1000 means pixels per second. Recycling and clearing the field makes the next
                // gesture get a fresh tracker.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                // Starting from the current translation means the settle picks up exactly where
                // the finger left the content.
                settle(content, content.getTranslationY(), velocity);
                return true;
            }
            default:
                return true;
        }
    }

    private void moveContent(View content, float offset) {
        content.setTranslationY(offset);
        // At rest there is no open space to fill, so the cover is hidden.
        if (offset == 0) {
            coverView.setVisibility(GONE);
            return;
        }
        // Content moved down (positive) shows the previous anchor, and content moved up shows the
        // next.
        RoomHome neighbour = anchors.get(neighbourIndex(offset > 0 ? 1 : -1));
        String picture = neighbour == null ? null : neighbour.getHeadImg();
        // The content description stores the picture last loaded, so the image loads once per
        // neighbour rather than on every move. String.valueOf turns a missing description into
        // "null".
        if (picture != null && !picture.contentEquals(String.valueOf(coverView.getContentDescription()))) {
            coverView.setContentDescription(picture);
            coverView.setImage(picture);
        }
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Where a release at this offset and speed ends: ±height to switch, 0 to stay.
     */
    float settleTarget(float offset, float velocity, int height) {
        // A fling counts only when the speed points the same way as the offset, so flicking back
        // toward the start never switches.
        boolean fling = Math.abs(velocity) > minFlingVelocity && Math.signum(velocity) == Math.signum(offset);
        // With a height of 2000 the threshold is 500: a slow release at 300 goes back to 0, and at
        // 600 it goes to 2000. Offset 0 always stays.
        if (offset != 0 && (fling || Math.abs(offset) > height / 4f)) {
            return offset > 0 ? height : -height;
        }
        return 0;
    }

    private void settle(View content, float offset, float velocity) {
        final float target = settleTarget(offset, velocity, getHeight());
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // The settle animates from the current offset, and each frame goes through moveContent, so
        // the cover stays in step.
        settleAnimator = ValueAnimator.ofFloat(offset, target);
        settleAnimator.setDuration(SETTLE_MS);
        settleAnimator.addUpdateListener(a -> moveContent(content, (float) a.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() also fires onAnimationEnd, so this flag keeps a cancelled settle from
            // switching rooms.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled || target == 0) {
                    return;
                }
                // The same direction mapping as the drag, so the index lands on the anchor whose
                // picture the cover showed; it is stored before the listener reads it.
                anchorIndex = neighbourIndex(target > 0 ? 1 : -1);
                if (slideListener != null) {
                    slideListener.onSlide(anchorIndex);
                }
                // The new room loads under the cover; the content comes back a moment later.
                postDelayed(RoomSlideLayout.this::refresh, 500);
            }
        });
        settleAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach marks the settle as cancelled, so no switch happens after the view
        // has left the window.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
