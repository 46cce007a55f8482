/*
 * Plays a stream in a child video view and runs a cycle of hot-tag danmu over it while playback is
 * in state 2. In other states, the avatar is shown, pending posts are cancelled and scrolling
 * stops. onDanmuEnd posts refreshHotTags after a random delay, which hands a random sample from
 * HotTagRepository to the danmu view, and that view's end callback starts the next round. While
 * attached, the view observes the repository's hot-tag data, and each update restarts the cycle.
 * Touches inside the danmu area are intercepted from the children.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.charm.live.R;
import com.tg.live.entity.HotTag;
import com.tg.live.ui.view.danmu.SimpleDanMuView;
import com.tg.live.util.HotTagRepository;
import com.zalveren.rtmpplay.media.IjkVideoView;
import com.zalveren.rtmpplay.player.PlayerController;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeAnchorView extends FrameLayout implements Observer<List<HotTag>>, SimpleDanMuView.OnDanmuEndListener {

    private IjkVideoView videoView;
    private SimpleDanMuView danMuView;
    private CircleImageView headImage;

    private PlayerController playerManager;
    private List<HotTag> hotTags;
    private Random random;
    /**
     * Read only when the player reaches state 2: if it is set then, pausePlayback runs
     * immediately.
     */
    private boolean paused;

    private String headImageUrl;
    private Handler handler;

    public HomeAnchorView(Context context) {
        this(context, null);
    }

    public HomeAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every later method uses these fields, so the layout must contain these ids and be
        // inflated before any other call.
        videoView = findViewById(R.id.videoView);
        headImage = findViewById(R.id.sd_head);
        danMuView = findViewById(R.id.danmu);
        danMuView.setEndListener(this::onDanmuEnd);
        random = new Random();
        handler = new Handler();
        playerManager =  new PlayerController(getContext(), videoView);
        playerManager.setStateListener(this::onPlayerStateChanged);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.i("HomeAnchorView", "onAttachedToWindow: " + danMuView);
        // observeForever is not tied to a lifecycle, so it needs the removeObserver call in
        // onDetachedFromWindow. If the data already has a value, it is delivered at once and
        // restarts the cycle.
        HotTagRepository.getInstance().getHotTags().observeForever(this);
        // Restores the end listener that onDetachedFromWindow clears, for when the view is
        // attached again.
        if (danMuView != null && danMuView.getEndListener() == null) {
            danMuView.setEndListener(this::onDanmuEnd);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Log.i("HomeAnchorView", "onDetachedFromWindow: ");
        HotTagRepository.getInstance().getHotTags().removeObserver(this);
        if (danMuView != null) {
            danMuView.setEndListener(null);
        }
    }

    @Override
    public void onChanged(List<HotTag> tags) {
        onHotTagsChanged(tags);
    }

    private synchronized void onPlayerStateChanged(int state) {
        if (state != 2) {
            setHeadImgVisible(true);
            clearPendingCallbacks();
            danMuView.stopScroll();
        } else {
            if (paused)
                pausePlayback();
            setHeadImgVisible(false);
            // Entering the playing state starts the first danmu round.
            onDanmuEnd();
        }
    }

    private void clearPendingCallbacks() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public void setHeadImg(String headImg) {
        headImageUrl = headImg;
        headImage.setImage(headImageUrl);
        setHeadImgVisible(true);
    }

    public PlayerController getPlayerManager() {
        return playerManager;
    }

    public void pausePlayback() {
        // Clears the paused flag and pauses the player if it is playing.
        paused = false;
        setHeadImgVisible(true);
        if (playerManager != null) {
            if (playerManager.isPlaying()) {
                playerManager.pause();
            }
        }
    }

    public void restartDanMu() {
        clearPendingCallbacks();
        onDanmuEnd();
    }

    private void showRandomHotTags() {
        // Tags are only shown while the player is playing. Since a round posts nothing until the
        // danmu view reports its end, the cycle halts here.
        if (playerManager == null || !playerManager.isPlaying()) {
            return;
        }

        if (!HotTagRepository.getInstance().hasHotTags())
            return;

        if (hotTags == null)
            hotTags = new ArrayList<>();

        hotTags.clear();

        int size = HotTagRepository.getInstance().getHotTagList().size();

        // count starts in 1..15. If that exceeds the available tags, it is redrawn in 1..size; for
        // example, with size 4 and a draw of 9, it becomes 1..4.
        int count = random.nextInt(15) + 1;
        if (count > size)
            count = random.nextInt(size) + 1;

        for (int i = 0; i < count; i++) {
            // Indexes are drawn independently, so the same tag can appear more than once.
            int idx = random.nextInt(size);
            hotTags.add(HotTagRepository.getInstance().getHotTagList().get(idx));
        }

        danMuView.onHotTagsChanged(hotTags);
    }

    private void setHeadImgVisible(boolean visible) {
        headImage.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onDanmuEnd() {
        // While a round is still animating, no new one is scheduled, which keeps overlapping
        // rounds from stacking up.
        if (danMuView.isAnimating()) {
            return;
        }

        // The delay is 1000 + (0..14) × 1000 ms, so between 1 and 15 seconds.
        handler.postDelayed(this::refreshHotTags, 1000 + random.nextInt(15) * 1000);
    }

    private void refreshHotTags() {
        showRandomHotTags();
    }

    public void onHotTagsChanged(List<HotTag> tags) {
        if (danMuView == null)
            return;

        // The new tag list itself is ignored here. It only cancels the pending round and schedules
        // a fresh one, which later reads the repository.
        restartDanMu();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the whole gesture to this view's own onTouchEvent instead of to
        // its children.
        if (isTouchInside(danMuView, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0], top = location[1], right = (location[0] + view.getWidth()), bottom = (location[1] + view.getHeight());
        // The edges count as inside, since both bounds are compared inclusively.
        return ev.getRawX() >= left && ev.getRawX() <= right && ev.getRawY() >= top && ev.getRawY() <= bottom;
    }
}
