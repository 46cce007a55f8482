package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftArrayIndex;
import com.tg.live.manager.GiftCache;
import com.tg.live.manager.GiftManager;
import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle gift canvas. In draw mode (setIcon with true) a finger drag lays the gift icon along
 * its path, one icon every icon size, up to MAX_POINTS; the drawn points go out with the canvas
 * size so a receiver can scale them. play() shows received doodle gifts from the GiftCache one
 * after another: the icons appear in drawing order, stay, and fade out.
 */
public class CustomView extends View {

    public interface DrawNumberCallBack {
        void onDrawNumber(int count);
    }

    static final int MAX_POINTS = 100;
    private static final long APPEAR_MS_PER_ICON = 40;
    private static final long HOLD_MS = 1500;
    private static final long FADE_MS = 500;

    /**
     * Bitmap filtering smooths the icons, which are scaled into an iconSize square.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF iconRect = new RectF();
    private final List<PointF> points = new ArrayList<>();
    private final int iconSize;
    private Bitmap icon;
    private boolean drawMode;
    private DrawNumberCallBack drawNumberCallBack;

    private List<PointF> playPoints;
    private Bitmap playIcon;
    private int playShown;
    private int playAlpha = 255;
    private ValueAnimator playAnimator;
    private boolean playing;

    public CustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconSize = SystemUtils.dpToPx(30);
    }

    /**
     * The icon drawn on the canvas; with drawMode the canvas takes finger drags.
     */
    public void setIcon(Bitmap icon, boolean drawMode) {
        this.icon = icon;
        this.drawMode = drawMode;
        invalidate();
    }

    public void setDrawNumberCallBack(DrawNumberCallBack callBack) {
        this.drawNumberCallBack = callBack;
    }

    /**
     * The drawn points, in canvas pixels, in drawing order.
     */
    public List<PointF> getGiftPointF() {
        // This is a copy, so changes the caller makes do not touch the drawing.
        return new ArrayList<>(points);
    }

    /**
     * Clears the drawing.
     */
    public void reset() {
        points.clear();
        notifyCount();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawMode || icon == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // ACTION_DOWN also adds a point, so a single tap places one icon.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (addPoint(event.getX(), event.getY())) {
                notifyCount();
                invalidate();
            }
            // Taking the down event is what makes the following move events arrive here.
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }

    /**
     * Adds a point when it is at least one icon size from the last one and the limit is not
     * reached.
     */
    boolean addPoint(float x, float y) {
        if (points.size() >= MAX_POINTS) {
            return false;
        }
        if (!points.isEmpty()) {
            PointF last = points.get(points.size() - 1);
            // For example, with a 30dp icon at density 2, which is 60px, a move 50px from the last
            // point adds nothing.
            if (Math.hypot(x - last.x, y - last.y) < iconSize) {
                return false;
            }
        }
        points.add(new PointF(x, y));
        return true;
    }

    private void notifyCount() {
        if (drawNumberCallBack != null) {
            drawNumberCallBack.onDrawNumber(points.size());
        }
    }

    /**
     * Plays the next doodle gift waiting in the GiftCache, unless one is playing; when it ends the
     * next one follows.
     */
    public void play() {
        if (playing) {
            return;
        }
        // popGift takes the gift out of the cache, so a gift skipped below is gone.
        Gift gift = GiftCache.getInstance(getContext()).popGift();
        if (gift == null) {
            return;
        }
        GiftArrayIndex showPos = gift.getShowPos();
        Bitmap bitmap = GiftManager.loadBitmap(GiftManager.getInstance().getGiftPath(gift));
        if (showPos == null || showPos.getLocation() == null || showPos.getLocation().isEmpty()
                || bitmap == null) {
            // An unusable gift is skipped and the next one is tried; this recurses once per
            // skipped gift.
            play();
            return;
        }
        playPoints = scalePoints(showPos.getLocation(), parse(showPos.getDrawWidth()),
                parse(showPos.getDrawHeight()), getWidth(), getHeight());
        playIcon = bitmap;
        playShown = 0;
        playAlpha = 255;
        playing = true;

        final int count = playPoints.size();
        // For example, 20 points appear over 800 ms, and the whole play lasts 800 + 1500 + 500 =
        // 2800 ms.
        final long appear = APPEAR_MS_PER_ICON * count;
        final long total = appear + HOLD_MS + FADE_MS;
        playAnimator = ValueAnimator.ofFloat(0f, total);
        playAnimator.setDuration(total);
        playAnimator.setInterpolator(new LinearInterpolator());
        playAnimator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            // The +1 shows the first icon at t = 0. For example, at t = 100 three icons are shown.
            playShown = Math.min(count, (int) (t / APPEAR_MS_PER_ICON) + 1);
            float fade = t - appear - HOLD_MS;
            // For example, 250 ms into the 500 ms fade the alpha is 127.
            playAlpha = fade <= 0 ? 255 : Math.max(0, (int) (255 * (1 - fade / FADE_MS)));
            invalidate();
        });
        playAnimator.addListener(new AnimatorListenerAdapter() {
            // Each play has its own listener, so this flag covers only this animation.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playing = false;
                playPoints = null;
                playIcon = null;
                invalidate();
                // Only a natural end plays the next gift; a cancel from release or detach ends the
                // chain.
                if (!canceled) {
                    play();
                }
            }
        });
        playAnimator.start();
    }

    /**
     * Maps points drawn on a canvas of drawWidth x drawHeight onto one of width x height. A
     * missing drawing size leaves the points as they are.
     */
    static List<PointF> scalePoints(List<PointF> location, float drawWidth, float drawHeight, int width, int height) {
        // For example, points drawn on a canvas 500 wide and shown on one 1000 wide have their x
        // doubled.
        float sx = drawWidth > 0 ? width / drawWidth : 1f;
        float sy = drawHeight > 0 ? height / drawHeight : 1f;
        List<PointF> scaled = new ArrayList<>(location.size());
        for (PointF p : location) {
            scaled.add(new PointF(p.x * sx, p.y * sy));
        }
        return scaled;
    }

    private static float parse(String value) {
        try {
            // A null or unparsable size gives 0, which scalePoints treats as no scaling.
            return value == null ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Stops playing, drops waiting doodle gifts and the drawing.
     */
    public void release() {
        if (playAnimator != null) {
            // A cancel also calls onAnimationEnd, which clears the play state and does not go on
            // to the next gift.
            playAnimator.cancel();
            playAnimator = null;
        }
        GiftCache.getInstance(getContext()).clearGifts();
        points.clear();
        icon = null;
        drawNumberCallBack = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            // The alpha is reset because the play pass below leaves it lowered.
            paint.setAlpha(255);
            for (PointF p : points) {
                drawIcon(canvas, icon, p);
            }
        }
        if (playing && playIcon != null && playPoints != null) {
            paint.setAlpha(playAlpha);
            for (int i = 0; i < playShown && i < playPoints.size(); i++) {
                drawIcon(canvas, playIcon, playPoints.get(i));
            }
        }
    }

    private void drawIcon(Canvas canvas, Bitmap bitmap, PointF center) {
        // Each icon is centred on its point as an iconSize square.
        float half = iconSize / 2f;
        iconRect.set(center.x - half, center.y - half, center.x + half, center.y + half);
        canvas.drawBitmap(bitmap, null, iconRect, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (playAnimator != null) {
            // Gifts still waiting stay in the GiftCache; play() has to be called again to show
            // them.
            playAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
