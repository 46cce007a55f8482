/*
 * Vertical swipe container: dragging the child R.id.container up or down switches to the next or
 * previous entry of an anchor list. Meanwhile the cover view R.id.sd_next_anchor_cover trails in
 * from the other edge with a blurred image of that neighbour. onInterceptTouchEvent claims a
 * gesture once vertical movement passes the slop, unless a scrollable child under the finger can
 * take it. onTouchEvent then moves the content through dragBy and, on release, settleWithVelocity
 * animates it to 0 or to plus or minus the view height. setDragState runs the idle, dragging and
 * settling states; becoming idle at full height advances anchorIndex with wrap-around, notifies
 * the listener and resets the content 500 ms later.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.im.util.BitmapBlurHelper;
import com.tg.live.util.SystemUtils;

import java.util.List;

public class VoiceRoomSlideLayout extends RelativeLayout {

    /**
     * Receives the new anchorIndex after a swipe has fully committed to a neighbouring entry.
     */
    public interface OnSlideListener {
        void onSlide(int anchorIndex);
    }

    /**
     * Ease-out curve: the settle animation starts fast and slows sharply near its target.
     */
    private static final Interpolator interpolator =
            t -> easeOutQuint(t);

    /**
     * Set in onSizeChanged; height is the travel distance of a complete switch and the clamp range
     * for dragBy.
     */
    private int width;
    private int height;

    // 滑动
    private float startX;
    /**
     * Reference point of the current drag, rebased whenever a drag starts or the controlling
     * pointer changes.
     */
    private float startY;
    private float lastX;
    private float lastY;
    /**
     * Pointer whose coordinates drive the drag; a newly pressed finger takes over in
     * handlePointerDown.
     */
    private int activePointerId;

    private ValueAnimator animator;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int minDragDistance;
    /**
     * Previous animator value, so each animation frame applies only the difference through dragBy.
     */
    private float lastAnimatedValue;

    /**
     * Both views are found on the first global layout. dragBy, setDragState and isSlideEnabled
     * dereference them, so touches and animation must come after that layout.
     */
    private View slideView;
    private PhotoView coverView;

    /**
     * One of STATE_IDLE, STATE_DRAGGING or STATE_SETTLING; change it only through setDragState so
     * its side effects run.
     */
    private int dragState;
    private OnSlideListener slideListener;
    private List<VoiceOnline> list;
    private int anchorIndex;
    /**
     * While true, onTouchEvent ignores events; every intercepted ACTION_DOWN clears it.
     */
    private boolean touchLocked;
    /**
     * Posted 500 ms after a switch commits. While the content sits idle at full height,
     * isSlideEnabled refuses gestures, so returning the content to 0 makes the layout swipeable
     * again.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override public void run() {
            if (slideView == null) {
                return;
            }
            slideView.setTranslationY(0.0f);
        }
    };

    public VoiceRoomSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRoomSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop is used as the distance a finger must move before a drag starts.
        touchSlop = configuration.getScaledPagingTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        // The platform minimum is already density-scaled but is multiplied by density again and by
        // 4. For example, 150 at density 3 becomes 1800 px/s, so only decisive flings count.
        minFlingVelocity = (int) (configuration.getScaledMinimumFlingVelocity() * density * 4.0F);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // A fling also needs at least 25 dp of travel, so a quick tap-like flick does not switch
        // anchors.
        minDragDistance = (int) (density * 25.0f);

        // The listener removes itself after the first layout, so the child lookups happen only
        // once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                VoiceRoomSlideLayout.this.slideView = findViewById(R.id.container);
                VoiceRoomSlideLayout.this.coverView = findViewById(R.id.sd_next_anchor_cover);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // A single animator is reused for every settle. Its start marks the settling state; its
        // end returns to idle only if nothing moved the state on. setDragState(STATE_DRAGGING)
        // sets the state before cancelling, so a finger catching the content stays in dragging.
        animator = new ValueAnimator();
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> applyAnimatedOffset(animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                setDragState(STATE_SETTLING);
            }

            @Override public void onAnimationEnd(Animator animation) {
                if (dragState == STATE_SETTLING) {
                    setDragState(STATE_IDLE);
                }
            }
        });
    }

    /**
     * Converts absolute animator values into deltas, because dragBy adds to the current
     * translation. For example, values 0, 150 and 400 produce drags of 150 and then 250.
     */
    private void applyAnimatedOffset(ValueAnimator animation) {
        float y = (float) animation.getAnimatedValue();
        float dy = y - lastAnimatedValue;
        lastAnimatedValue = y;
        dragBy(dy);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    /**
     * Once a drag begins, this returns true and steals the rest of the gesture from the children.
     * Every event is fed to the velocity tracker first.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isSlideEnabled()) {
            return false;
        }

        velocityTracker.addMovement(event);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getActionIndex());

                lastX = startX = event.getX();
                lastY = startY = event.getY();

                // Touching the content while it settles turns the settle into a drag. The
                // animation is cancelled and the gesture is intercepted at once, so the finger
                // catches the content mid-flight.
                if (dragState == STATE_SETTLING) {
                    setDragState(STATE_DRAGGING);
                }

                touchLocked = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                // lastY only moves in the two branches below, so dy is the movement since the down
                // event or since a child last took the scroll.
                float dy = y - lastY;
                float absDy = Math.abs(dy);

                // If a child under the finger can scroll this way, the gesture is left to it.
                // lastY is rebased so the distance it consumed does not count toward the slop.
                if (hasScrollableChildAt(this, false, (int) dy, (int) x, (int) y)) {
                    lastX = x;
                    lastY = y;
                    return false;
                }

                if (absDy >= touchSlop) {
                    // Stops ancestors from intercepting the vertical drag this layout is taking
                    // over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(STATE_DRAGGING);

                    lastX = x;
                    startX = x;
                    lastY = y;
                    startY = y;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        return dragState == STATE_DRAGGING;
    }

    /**
     * Returns true for every handled event so this view keeps receiving the stream even when no
     * child took the down event.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (touchLocked) {
            return false;
        }

        if (!isSlideEnabled()) {
            return false;
        }

        boolean shouldConsume = false;

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getActionIndex());

                lastX = startX = event.getX();
                lastY = startY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                // Measured from the gesture start, because this path may begin a drag itself when
                // events reach the layout without interception.
                float dy = y - startY;

                if (dragState == STATE_DRAGGING) {
                    // While dragging, the content follows the per-event finger movement.
                    dragBy(y - lastY);
                } else if (Math.abs(dy) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(STATE_DRAGGING);

                    lastX = x;
                    startX = x;
                    lastY = y;
                    startY = y;
                }

                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel has no usable velocity, so only the position-based branch of
                // settleWithVelocity can apply.
                velocityTracker.clear();
                if (dragState == STATE_DRAGGING) {
                    settleWithVelocity(lastY - startY, 0.0f);
                }
                shouldConsume = true;
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                // Velocity in pixels per second, capped at the system maximum so the duration
                // formula stays within 300 to 600 ms.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yVelocity = velocityTracker.getYVelocity(activePointerId);
                velocityTracker.clear();

                pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                y = event.getY(pointerIndex);
                dy = y - startY;

                // Also called when no drag happened; with the content at 0 the target is 0 and
                // animateTranslation just goes idle.
                settleWithVelocity(dy, yVelocity);
                shouldConsume = true;
                break;
            default:
                break;
        }

        // Cancel and up already cleared the tracker, so only the other events are recorded here.
        if (!shouldConsume) {
            velocityTracker.addMovement(event);
        }

        return true;
    }

    /**
     * Chooses the resting translation and a duration. A fling needs both enough speed and at least
     * 25 dp of travel, and completes only toward the side the content already leans to. Otherwise
     * thresholds are asymmetric: moving down commits at 2/5 of the height downward but needs 3/5
     * upward. With height 1000, a downward release at 400 goes to 1000 in 300 + 600/1000*200 = 420
     * ms.
     */
    private void settleWithVelocity(float dy, float yVelocity) {
        // This is the content's current translation, which shadows the touch-start field of the
        // same name.
        float startY = slideView.getTranslationY();
        float targetY;
        int duration;
        if (Math.abs(yVelocity) > minFlingVelocity && Math.abs(dy) > minDragDistance) {
            // 速度大于阈值，切换 anchor
            if (yVelocity > 0.0f) {
                targetY = startY > 0.0f ? height : 0.0f;
            } else {
                targetY = startY < 0.0f ? -height : 0.0f;
            }
            float absYVelocity = Math.abs(yVelocity);
            // Faster flings animate quicker: the maximum velocity gives 300 ms and half of it
            // gives 450 ms.
            duration = 600 - (int) (absYVelocity / maxFlingVelocity * 300.0f);
        } else {
            // 速度小于阈值，依据当前偏移判断是否切换 anchor
            if (dy > 0) {
                // height / 5 is integer division, so with height 1003 the threshold is 200 * 2 =
                // 400.
                if (startY >= (height / 5 * 2)) {
                    // 切换 anchor
                    targetY = height;
                } else if (startY < -(height / 5 * 3)) {
                    // 切换 anchor
                    targetY = -height;
                } else {
                    targetY = 0.0f;
                }
            } else {
                if (startY >= (height / 5 * 3)) {
                    // 切换 anchor
                    targetY = height;
                } else if (startY < -(height / 5 * 2)) {
                    // 切换 anchor
                    targetY = -height;
                } else {
                    targetY = 0.0f;
                }
            }
            float distance = Math.abs(targetY - startY);
            duration = 300 + (int) (distance / height * 200.0f);
        }
        animateTranslation(startY, targetY, duration);
    }

    /**
     * When the content is already at the target, it goes straight to idle so a committed switch
     * still fires. lastAnimatedValue is seeded with the start so the first frame's delta is
     * measured from the current position.
     */
    private void animateTranslation(float start, float end, int duration) {
        if (start == end) {
            setDragState(STATE_IDLE);
            return;
        }

        lastAnimatedValue = start;
        animator.setFloatValues(start, end);
        animator.setDuration(duration);
        animator.start();
    }

    private void cancelAnimation() {
        Animator animator = this.animator;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Computes (t - 1)^5 + 1, which maps 0 to 0 and 1 to 1, and 0.5 already to 0.96875.
     */
    private static float easeOutQuint(float t) {
        t--;
        return t * t * t * t * t + 1;
    }

    /**
     * Adds the delta to the current translation and clamps the result to plus or minus height. The
     * cover is offset by its own height so it trails the content from the other edge. The
     * neighbour index wraps around: with 5 anchors at index 0, dragging down previews index 4. The
     * list must not be empty, since list.get is always called.
     */
    private void dragBy(float dy) {
        float translationY = slideView.getTranslationY();
        dy += translationY;
        if (dy > height) {
            dy = height;
        } else if (dy < -height) {
            dy = -height;
        }

        PhotoView photoView = coverView;
        int anchorIndex = this.anchorIndex;
        if (dy > 0.0f) {
            photoView.setTranslationY(dy - photoView.getHeight());
            anchorIndex = this.anchorIndex - 1;
            if (anchorIndex < 0) {
                anchorIndex = list.size() - 1;
            }
        } else if (dy < 0.0f) {
            photoView.setTranslationY(dy + photoView.getHeight());
            anchorIndex = this.anchorIndex + 1;
            if (anchorIndex > list.size() - 1) {
                anchorIndex = 0;
            }
        }

        String roomPhoto = list.get(anchorIndex).getRoomphoto();
        // The content description caches the URL on display, so the blur is reloaded only when the
        // neighbour changes.
        if (!TextUtils.equals(roomPhoto, photoView.getContentDescription())) {
            photoView.setContentDescription(roomPhoto);
            loadBlurredBackground(roomPhoto);
        }

        // Content already parked at full height is left there until resetRunnable moves it, even
        // though the cover still updates.
        if (Math.abs(translationY) != height) {
            slideView.setTranslationY(dy);
        }
    }

    /**
     * When the controlling finger lifts, control passes to the pointer at index 0 or 1. Start and
     * last positions are rebased so the content does not jump.
     */
    private void handlePointerUp(MotionEvent event) {
        int actionIndex = androidx.core.view.MotionEventCompat.getActionIndex(event);
        int pointerId = event.getPointerId(actionIndex);
        if (pointerId == activePointerId) {
            int newPointerIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
            lastX = event.getX(newPointerIndex);
            lastY = event.getY(newPointerIndex);
            startX = lastX;
            startY = lastY;
        }
    }

    /**
     * The newest finger takes control, with its position as the new drag origin.
     */
    private void handlePointerDown(MotionEvent event) {
        int actionIndex = androidx.core.view.MotionEventCompat.getActionIndex(event);
        int pointerId = event.getPointerId(actionIndex);
        activePointerId = pointerId;
        lastX = event.getX(actionIndex);
        lastY = event.getY(actionIndex);
        startX = lastX;
        startY = lastY;
    }

    /**
     * Recursive hit test that walks children from top to bottom and converts the point into each
     * child's coordinates using scroll and position. The root call passes checkV false, so only
     * descendants are asked. The RecyclerView with id rv_public_chat claims any point inside its
     * bounds whether it can scroll or not.
     */
    private boolean hasScrollableChildAt(View who, boolean checkV, int deltaY, int x, int y) {
        if (who instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) who;
            final int scrollX = who.getScrollX();
            final int scrollY = who.getScrollY();
            final int count = viewGroup.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = viewGroup.getChildAt(i);
                if (child instanceof RecyclerView) {
                    View rv_public_chat = viewGroup.findViewById(R.id.rv_public_chat);
                    if (rv_public_chat != null && child == rv_public_chat && x > child.getLeft() && x < child.getRight() && y > child.getTop()
                            && y < child.getBottom()) {
                        return true;
                    }
                }

                if ((x + scrollX) >= child.getX() && (x + scrollX) < (child.getRight() + child.getTranslationX()) && (y + scrollY) >= child.getY()
                        && (y + scrollY) < (child.getBottom() + child.getTranslationY())
                        && hasScrollableChildAt(child, true, deltaY, (x + scrollX) - (int) child.getX(), (y + scrollY) - (int) child.getY())) {
                    return true;
                }
            }
        }

        // A finger moving down (positive deltaY) asks whether the view can scroll toward its top,
        // that is, whether it has content above.
        return checkV && who.canScrollVertically(-deltaY);
    }

    /**
     * Current entry in the anchor list; dragBy and setDragState derive neighbours from it.
     */
    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = anchorIndex;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setAnchors(List<VoiceOnline> list) {
        this.list = list;
    }

    /**
     * Repeated states are ignored. Idle at full height commits a switch: positive translation
     * means the content moved down, so the previous entry is chosen, with wrap-around at both
     * ends. Entering dragging shows the cover and stops any settle animation.
     */
    void setDragState(int state) {
        if (dragState == state) {
            return;
        }

        dragState = state;
        if (state == STATE_IDLE) {
            float translationY = slideView.getTranslationY();
            if (Math.abs(translationY) == height) {
                if (translationY > 0.0f) {
                    anchorIndex--;
                } else {
                    anchorIndex++;
                }

                if (anchorIndex < 0) {
                    anchorIndex = list.size() - 1;
                } else if (anchorIndex > list.size() - 1) {
                    anchorIndex = 0;
                }

                if (slideListener != null) {
                    slideListener.onSlide(anchorIndex);
                }

                postDelayed(resetRunnable, 500);
            }
        } else if (state == STATE_DRAGGING) {
            coverView.setVisibility(VISIBLE);
            cancelAnimation();
        }
    }

    /**
     * Sliding needs at least two anchors and the app-wide flag allowing it. It is also off while
     * the content rests idle at full height, waiting for resetRunnable.
     */
    public boolean isSlideEnabled() {
        if (list == null || list.size() <= 1 || AppHolder.getInstance().isSlideDisabled()) {
            return false;
        }

        if (Math.abs(slideView.getTranslationY()) >= height && dragState == STATE_IDLE) {
            return false;
        }

        return true;
    }

    /**
     * Stops the animator and the pending reset so neither touches the views after detachment.
     */
    @Override protected void onDetachedFromWindow() {
        cancelAnimation();
        removeCallbacks(resetRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Loads the URL asynchronously with Glide at screen size, center-cropped. It then passes the
     * bitmap through BitmapBlurHelper.centerCrop with 30 dp for both size arguments and StackBlur
     * with radius 10, and sets the result as the cover's background.
     */
    private void loadBlurredBackground(String url) {
        if (getContext() == null) {
            return;
        }

        final int width = SystemUtils.getScreenWidth(getContext());
        final int height = SystemUtils.getScreenHeight(getContext());
        final int radius = SystemUtils.dpToPx(30.0F);
        com.bumptech.glide.Glide.with(getContext()).asBitmap().load(url).apply(com.bumptech.glide.request.RequestOptions.overrideOf(width, height).centerCrop())
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override public void onResourceReady(Bitmap bitmap,
                                            com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        bitmap = BitmapBlurHelper.centerCrop(bitmap, radius, radius);
                        bitmap = net.qiujuer.genius.blur.StackBlur.blurNatively(bitmap, 10, true);

                        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                        coverView.setBackground(bd);
                    }
                });
    }

    /**
     * Drag states stored in dragState.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
}
