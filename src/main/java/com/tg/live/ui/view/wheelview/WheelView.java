package com.tg.live.ui.view.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A vertical wheel of text items that rolls upward to show another item. With visibleItems 1 it
 * shows one item at a time, as the digit wheels of the gift count do. A cyclic wheel rolls on past
 * its last item to the first, so every roll goes forward. When disabled it ignores touches.
 */
public class WheelView extends View {

    static final int SCROLL_DURATION_MS = 400;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericWheelAdapter adapter;
    private boolean cyclic;
    private int visibleItems = 1;
    private Interpolator interpolator = new LinearInterpolator();
    private int currentItem;
    /**
     * The roll in items: 0 shows currentItem, 0.5 half way to the next item.
     */
    private float scrollOffset;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null here. Text size decides the measured size, hence
        // requestLayout.
        textPaint.setColor(adapter.getTextColor());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                adapter.getTextSizeSp(), getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItems(int count) {
        // Fewer than one item would measure a zero height and divide by zero for the item height
        // in onDraw.
        this.visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Shows the item at once, stopping any roll.
     */
    public void setCurrentItem(int index) {
        // cancel also runs the end listener, which sets currentItem to the old roll's target. The
        // assignments below must therefore come after it.
        if (animator != null) {
            animator.cancel();
        }
        currentItem = clamp(index);
        scrollOffset = 0;
        invalidate();
    }

    /**
     * Brings the item up. Without animation it shows at once. With animation the wheel rolls
     * forward to it; with time it also rolls one extra full turn, so a digit that keeps its
     * value still visibly rolls.
     */
    public void scrollToItem(int index, boolean animation, boolean time) {
        int target = clamp(index);
        // Without an adapter there is no count to roll over, so the item is shown at once.
        if (!animation || adapter == null) {
            setCurrentItem(target);
            return;
        }
        int distance = rollDistance(currentItem, target, time);
        // The same item without an extra turn leaves nothing to roll.
        if (distance == 0) {
            setCurrentItem(target);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Read after the cancel above, so a new roll starts where the interrupted one was headed.
        final int start = currentItem;
        animator = ValueAnimator.ofFloat(0f, distance);
        animator.setDuration(SCROLL_DURATION_MS);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            float rolled = (float) a.getAnimatedValue();
            // The cast truncates towards zero. Rolling 2.4 from item 7 of 10 shows item 9 with
            // offset 0.4, and 3.0 wraps round to item 0. On a non-cyclic wheel a backward roll
            // gives a negative offset.
            int whole = (int) rolled;
            currentItem = wrap(start + whole);
            scrollOffset = rolled - whole;
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                // Ending exactly on the target means rounding in the last frame cannot leave the
                // wheel between items.
                currentItem = target;
                scrollOffset = 0;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * How many items a roll from one item to another passes: forward around a cyclic wheel,
     * straight on a non-cyclic one (negative rolls back), plus a full turn with time.
     */
    int rollDistance(int from, int to, boolean time) {
        int count = itemsCount();
        int distance;
        if (cyclic && count > 0) {
            // Java's % keeps the sign of the dividend, hence the added count. With 10 items, from
            // 7 to 2: (-5 % 10 + 10) % 10 = 5 items forward.
            distance = ((to - from) % count + count) % count;
        } else {
            distance = to - from;
        }
        // time adds a turn only on a cyclic wheel. From 3 to 3 with 10 items it rolls 10 items
        // instead of 0.
        if (time && cyclic) {
            distance += count;
        }
        return distance;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        // An empty wheel always gives 0. A cyclic wheel wraps the index (12 of 10 items becomes
        // 2); otherwise it is held to 0..count-1.
        return cyclic ? wrap(index) : Math.max(0, Math.min(count - 1, index));
    }

    private int wrap(int index) {
        int count = itemsCount();
        return count == 0 ? 0 : ((index % count) + count) % count;
    }

    private int itemHeight() {
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        return fm.bottom - fm.top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits one "0" plus padding, which suits the single-digit wheels.
        int desiredWidth = (int) textPaint.measureText("0") + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || itemsCount() == 0) {
            return;
        }
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) visibleItems;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Puts the middle of the glyph box at the middle of the row; ascent is negative, so this
        // adds to half the row height.
        float baselineInItem = itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        // The item in the top row. With one visible item it is currentItem itself.
        int first = currentItem - visibleItems / 2;
        // One more item below rolls in while scrolling.
        for (int i = 0; i <= visibleItems; i++) {
            // On a non-cyclic wheel, indices beyond either end get null text and leave their rows
            // empty.
            int index = cyclic ? wrap(first + i) : first + i;
            String text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // Rows move up by scrollOffset row heights. At 0.5 the current item is half out at the
            // top and the next one half in.
            float top = getPaddingTop() + (i - scrollOffset) * itemHeight;
            canvas.drawText(text, centerX, top + baselineInItem, textPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel takes no touch at all.
        return isEnabled() && super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling also runs the end listener, so the wheel is left on the target of the roll.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
