/*
 * Wraps an RTMP stream player in a floating card that the user can drag and fling across the
 * screen. Touches that move past the paging slop are intercepted and fed to a GestureDetector. Its
 * scroll callbacks move the card by changing its translation, and its fling callback starts an
 * OverScroller in screen coordinates; computeScroll then applies the scroller's offsets as
 * translation on each frame. When a fling settles with the card wholly off screen, playback stops,
 * the card is hidden and the OutToScreenListener is told. lastX and lastY are shared by the drag
 * and fling paths, so fling resets them before it starts, and startPlay does nothing until
 * onFinishInflate has created the player.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.charm.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.SystemUtils;
import com.zalveren.rtmpplay.UrlBuilder;
import com.zalveren.rtmpplay.player.RtmpPlayer;
import com.zalveren.rtmpplay.media.IjkVideoCircularView;

public class RtmpAnchorView extends FrameLayout {

    /**
     * Package-visible and may be null, in which case moving out only stops and hides the card.
     */
    OutToScreenListener outToScreenListener;
    private RtmpPlayer player;

    private int viewWidth;
    private int viewHeight;
    private VelocityTracker velocityTracker;
    private GestureDetector gestureDetector;
    private OverScroller scroller;

    private int minFlingVelocity;
    private int maxFlingVelocity;

    private int touchSlop;

    /**
     * Finger position at the last ACTION_DOWN in view-local coordinates; lastX - downX is the
     * translation applied so far in the current drag.
     */
    private float downX;
    private float downY;

    /**
     * During a drag these hold finger coordinates in the frame fixed at touch down; during a fling
     * they hold the scroller's last screen position.
     */
    private float lastX;
    private float lastY;

    /**
     * Set when a fling starts and cleared when the scroller reports finished; computeScroll does
     * nothing while it is false, so ordinary redraws do not move the card.
     */
    private boolean flinging;
    /**
     * Set only when a fling ends with the card off screen, and cleared only by reset.
     */
    private boolean movedOut;

    private int screenWidth;
    private int screenHeight;

    private IjkVideoCircularView videoView;
    private ImageView avatarView;
    private RelativeLayout publicLayout;

    public RtmpAnchorView(Context context) {
        this(context, null);
    }

    public RtmpAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtmpAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                velocityTracker.addMovement(e);
                lastX = downX = e.getX();
                lastY = downY = e.getY();

                // Aborting a running fling lets the new touch grab the card where it is; the next
                // computeScroll then sees a finished scroller, clears flinging and runs the
                // off-screen check.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Event coordinates are relative to the view, which has already moved by lastX -
                // downX; adding that offset puts e2 back in the frame fixed at touch down.
                // Example: the finger is 35px right of downX and the card has moved 30px, so the
                // raw x reads downX + 5, the offset gives downX + 35, and dx comes out as 5.
                e2.offsetLocation(lastX - downX, lastY - downY);

                velocityTracker.addMovement(e2);

                float x = e2.getX();
                float y = e2.getY();

                float dx = x - lastX;
                float dy = y - lastY;

                translateBy(dx, dy);

                lastX = x;
                lastY = y;

                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity comes from the tracker, which saw the offset events, rather than from
                // the detector's own values, which use positions that shift as the view moves;
                // units are pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vx = velocityTracker.getXVelocity();
                float vy = velocityTracker.getYVelocity();
                velocityTracker.clear();
                fling(vx, vy);
                return true;
            }
        });

        velocityTracker = VelocityTracker.obtain();

        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();

        scroller = new OverScroller(context, new DecelerateInterpolator());

        // The paging slop is twice the ordinary touch slop and sets how far a finger must travel
        // before the drag takes events from child views.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();

        // Screen size bounds both the fling range and the off-screen test in computeScroll.
        screenWidth = SystemUtils.getScreenWidth(context);
        screenHeight = SystemUtils.getScreenHeight(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        publicLayout = (RelativeLayout) findViewById(R.id.rl_public);
        videoView = (IjkVideoCircularView) findViewById(R.id.ijkVideoView);

        PhotoView paiView = (PhotoView) findViewById(R.id.iv_pai);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        paiView.setwebpAnim(R.drawable.pai);
        player = new RtmpPlayer(videoView.getContext(), videoView);
        player.setOnPlayStateListener(RtmpAnchorView.this::onPlayStateChanged);
    }

    /**
     * State 0 shows the avatar; state 2 hides it and switches the player to the "fillParent"
     * display mode. Any other state leaves the view as it is.
     */
    private void onPlayStateChanged(int state) {
        switch (state) {
            case 0:
                avatarView.setVisibility(View.VISIBLE);
                break;
            case 2:
                avatarView.setVisibility(View.GONE);
                player.setDisplayMode("fillParent");
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps ancestors from taking the gesture while the card is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = downX = ev.getX();
                lastY = downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // Once the finger moves more than touchSlop on either axis from the down point,
                // the move is intercepted, and later events go to onTouchEvent instead of the
                // children.
                if (dx > touchSlop || dy > touchSlop) {
                    return true;
                }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean up = event.getAction() == MotionEvent.ACTION_UP;

        // An ACTION_UP that the detector does not consume drops the tracked samples, so they do
        // not mix into the next gesture's velocity. Returning true always keeps the rest of the
        // gesture on this view.
        if (!gestureDetector.onTouchEvent(event) && up) {
            velocityTracker.clear();
        }

        return true;
    }

    private void fling(float vx, float vy) {
        // A fling starts when at least one axis reaches the minimum fling speed. Example: with a
        // minimum of 150 px/s, vx = 100 and vy = -400 flings, while vx = 100 and vy = 80 does not.
        if (Math.abs(vx) < minFlingVelocity && Math.abs(vy) < minFlingVelocity) {
            return;
        }

        int[] location4Screen = new int[2];
        getLocationOnScreen(location4Screen);
        int x = location4Screen[0];
        int y = location4Screen[1];
        // lastX and lastY switch to screen coordinates here to match the scroller's start, so the
        // first delta in computeScroll is measured from where the card actually is.
        lastX = x;
        lastY = y;

        // The left edge may travel from fully off the left side to fully off the right side: a
        // 300px card on a 1080px screen keeps x within -300..1080, and y is bounded the same way
        // by height.
        int minX = -viewWidth;
        int maxX = screenWidth;
        int minY = -viewHeight;
        int maxY = screenHeight;

        flinging = true;

        scroller.fling(x, y, (int) vx, (int) vy, minX, maxX, minY, maxY);
        // The redraw calls computeScroll, which steps the fling.
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }

        // Each frame turns the scroller's change in screen position into extra translation and
        // schedules the next frame.
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();
            float dx = x - lastX;
            float dy = y - lastY;

            translateBy(dx, dy);

            lastX = x;
            lastY = y;

            postInvalidate();
        } else {
            flinging = false;

            int[] location4Screen = new int[2];
            getLocationOnScreen(location4Screen);
            int x = location4Screen[0];
            int y = location4Screen[1];

            // The card counts as out only when it lies wholly past an edge; for example, x <=
            // -viewWidth means its right edge is at or left of the screen's left edge. A fling
            // that ends partly visible leaves the card in place.
            if (x <= -viewWidth || x >= screenWidth || y <= -viewHeight || y >= screenHeight) {
                movedOut = true;
                stopPlayback();
                setVisibility(INVISIBLE);
                if (outToScreenListener != null) outToScreenListener.outToScreen();
            }
        }
    }

    /**
     * Clears the out flag and the drag offset but not visibility; a card hidden after moving out
     * stays INVISIBLE until setVisibility is called.
     */
    public void reset() {
        movedOut = false;
        setTranslationX(0);
        setTranslationY(0);
    }

    public boolean isMovedOut() {
        return movedOut;
    }

    /**
     * Moving by translation keeps the layout position fixed and changes only where the card is
     * drawn.
     */
    private void translateBy(float dx, float dy) {
        setTranslationX(getTranslationX() + dx);
        setTranslationY(getTranslationY() + dy);
    }

    @Override
    public void setVisibility(int visibility) {
        // publicLayout follows the card's visibility; that field is assigned in onFinishInflate.
        super.setVisibility(visibility);
        publicLayout.setVisibility(visibility);
    }

    /**
     * player is not set to null here, so a later startPlay still passes its null check.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
        }
        publicLayout.setVisibility(View.GONE);
    }

    public void setVisibilityAnchor(int visibility) {
        publicLayout.setVisibility(visibility);
    }

    /**
     * Stops and releases the current stream first. The avatar is loaded with a circle crop only
     * when the user has a photo and the view is inflated, and Glide ties the request to the
     * activity's lifecycle. Nothing plays if no URL can be built from the user's RTMP address.
     */
    public void startPlay(Activity activity, RoomUser roomUser, MobileRoom room) {
        if (player == null) return;
        player.stop();
        player.release();
        String avatar = roomUser.getPhoto();
        if (!TextUtils.isEmpty(avatar) && avatarView != null) {
            Glide.with(activity).load(avatar)
                    .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(avatarView);
        }
        String playUrl = UrlBuilder.buildPlayUrl(roomUser.getRtmpAddress(), false, true);
        if (playUrl != null) {
            player.play(playUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the view leaves the window, whether or not playback was stopped
        // before.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDetachedFromWindow();
    }

    public void setViewOutListener(OutToScreenListener l) {
        this.outToScreenListener = l;
    }

    public interface OutToScreenListener {
        void outToScreen();
    }
}
