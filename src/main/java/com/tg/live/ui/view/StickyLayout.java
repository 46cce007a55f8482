/*
 * Lays out a vertical stack of a head view, one or more middle views and a last view holding a
 * scrolling list, and splits each vertical drag or fling between its own scroll offset and that
 * list. onMeasure sizes the last child so that, once the layout has scrolled by scrollRange, the
 * middle view sits middleViewMarginTop below the top and the list fills the rest of the viewport.
 * Touch moves and OverScroller frames first go through dispatchNestedPreScroll to a
 * nested-scrolling parent, and the remainder goes to scrollBy. scrollBy moves the head before the
 * list when scrolling up, and the list before the head when scrolling down. scrollState mirrors
 * RecyclerView states and is reported, with scroll deltas, to OnStickyScrollListener entries; when
 * it returns to idle at the bottom, a StickyRecyclerView target is asked to load more.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.R;

import java.util.List;

/**
 * 上图下列表格式的吸顶布局
 */
public class StickyLayout extends LinearLayout implements androidx.core.view.NestedScrollingChild {

    /**
     * Measured height plus vertical margins of a middle child, set in onMeasure before the last
     * child is measured in the same pass; with several middle children it holds the last one.
     */
    private int middleHeight;//中间高度
    /**
     * Upper clamp used by scrollTo, and the point where upward scrolling in scrollBy passes from
     * the head to the list.
     */
    private int scrollRange;//中间控件最多可滚动的距离，即头高度-marginTop高度
    /**
     * Size part of the latest height measure spec; the measured height never drops below it, and
     * scrollBy, canScrollVertically and setScrollState compare getRealHeight() against it.
     */
    private int viewportHeight;
    /**
     * The list that takes scroll distance once the head is at its limit; null until found in
     * onFinishInflate or on the first pager layout, and while null scrollBy does nothing.
     */
    private ScrollingView scrollTarget;
    private NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Sum of the window offsets reported by the nested parent during the current gesture, reset on
     * ACTION_DOWN; added to the copied event so the velocity tracker sees positions as if this
     * view had not moved.
     */
    private final int[] nestedScrollOffsetTotal = new int[2];
    private final int[] nestedScrollOffset = new int[2];//嵌套滚动时的窗口偏移
    /**
     * Filled by dispatchNestedPreScroll with the parent's share; shared by touch moves and fling
     * frames.
     */
    private final int[] nestedScrollConsumed = new int[2];
    private int maxFlingVelocity, minFlingVelocity, touchSlop;
    private OverScroller scroller;
    /**
     * Scroller Y read in the previous computeScroll frame; each frame scrolls by the difference
     * from it.
     */
    private int lastFlingY;
    /**
     * Id of the pointer whose movement drives scrolling; switched by onPointerDown and
     * onPointerUp.
     */
    private int activePointerId;

    /**
     * Obtained once in the constructor and reused across gestures; cleared on ACTION_UP after the
     * fling velocity is read.
     */
    private VelocityTracker velocityTracker;
    private int lastTouchX;
    private int lastTouchY;
    private int initialTouchX;
    private int initialTouchY;

    /**
     * 中间控件吸顶时距顶部的距离
     */
    private int middleViewMarginTop;

    private HeadScrollCallback headScrollCallback;

    /**
     * Receivers of scroll deltas and state changes; notified only while scrollTarget is a
     * RecyclerView, and null entries are skipped.
     */
    private List<OnStickyScrollListener> scrollListeners;
    /**
     * Uses RecyclerView's SCROLL_STATE_ constants: DRAGGING after the first touch move, SETTLING
     * during a fling, IDLE otherwise.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public void setOnHeadScrollCallback(HeadScrollCallback headScrollCallback) {
        this.headScrollCallback = headScrollCallback;
    }

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyLayout(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        if (attrs != null) {
            // Index 0 of the StickyLayout styleable gives middleViewMarginTop in pixels, 0 when
            // the attribute is absent.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyLayout);
            middleViewMarginTop = typedArray.getDimensionPixelSize(0, 0);
            typedArray.recycle();
        }
        // Vertical orientation is forced because onMeasure and getRealHeight stack child heights
        // top to bottom.
        setOrientation(VERTICAL);
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // With fewer than two children no scroll target is looked up, so scrollBy stays a no-op.
        if (count < 2) {
            return;
        }
        View last = getChildAt(count - 1);
        // A ViewPager's pages are not there at inflation, so the target is found on page selection
        // and once after the first global layout.
        if (last instanceof ViewPager) {
            final ViewPager pager = (ViewPager) last;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    scrollTarget = findScrollingChild(pager);
                }
            });
            pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once, so the lookup and listener registration run on the first
                    // layout only.
                    pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    scrollTarget = findScrollingChild(pager);
                    if (scrollTarget instanceof RecyclerView) {
                        // Listeners get an initial onScrolled with dy 0 as soon as the list is
                        // known.
                        notifyScrolled(0);
                        ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                notifyScrolled(dy);
                            }
                        });
                    }
                }
            });
        } else {
            // Any other last child: the target is the child itself or one of its direct children;
            // other view kinds leave scrollTarget null.
            if (last instanceof ViewGroup) {
                scrollTarget = findScrollingChild((ViewGroup) last);
            }
            if (scrollTarget instanceof RecyclerView) {
                ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        notifyScrolled(dy);
                    }
                });
            }
        }
    }

    private ScrollingView findScrollingChild(ViewPager pager) {
        if (pager == null) {
            return null;
        }
        // Takes the pager child at the index equal to the current item and searches it for a
        // scrolling view.
        View child = pager.getChildAt(pager.getCurrentItem());
        if (child instanceof ScrollingView) {
            return (ScrollingView) child;
        } else if (child instanceof ViewGroup) {
            return findScrollingChild((ViewGroup) child);
        }
        return null;
    }

    private ScrollingView findScrollingChild(ViewGroup parent) {
        // Checks the group itself, then only its direct children, returning the first
        // ScrollingView; deeper descendants are not searched, and null means none was found.
        if (parent instanceof ScrollingView) {
            return (ScrollingView) parent;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ScrollingView) {
                return (ScrollingView) child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // sizeWidth and sizeHeight hold spec modes, not sizes; sizeHeight is reused as the mode of
        // the last child's spec.
        int sizeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //抽取实际内容宽度测量新父容器
        int parentWidth = 0;
        int parentHeight = 0;

        viewportHeight = height;
        final int count = getChildCount();
        // 测量规格沿用上一个子控件的设置
        int childHeightMeasureSpec = heightMeasureSpec;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int lastIndex = count - 1;
            // Middle children are measured before this point in the same pass, so middleHeight is
            // current. Example: height 1920, middle 120 and margin top 100 give the list 1700,
            // which fills the viewport exactly once the layout has scrolled by scrollRange.
            if (i == lastIndex) {
                //最后一个控件高度为可视高度减去中间高度和顶部间距
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height - middleHeight - middleViewMarginTop, sizeHeight);
            }
            // The head is measured unbounded so it can be taller than the viewport; middle
            // children keep this spec because neither branch resets it. With only one child, that
            // child is also the last and this unbounded spec wins.
            if (i == 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, childHeightMeasureSpec, 0);

            // For a ScrollView child, the size and margins of its first child, not of the
            // ScrollView, count toward the totals, scrollRange and middleHeight.
            if (child instanceof ScrollView) {
                View scrollViewChild = ((ScrollView) child).getChildAt(0);
                child = scrollViewChild;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childTotalWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childTotalHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: a head 600 px tall with margin top 100 gives scrollRange 500, so at full
            // scroll 100 px of the head stay visible above the middle view.
            if (i == 0) {
                scrollRange = childTotalHeight - middleViewMarginTop;
            } else if (i < lastIndex) {
                middleHeight = childTotalHeight;
            }

            parentWidth = Math.max(parentWidth, childTotalWidth);
            parentHeight += childTotalHeight;
        }

        if (sizeWidth != MeasureSpec.EXACTLY) {
            width = parentWidth + getPaddingLeft() + getPaddingRight();
        }
        if (sizeHeight != MeasureSpec.EXACTLY) {
            height = parentHeight + getPaddingTop() + getPaddingBottom();
        }
        // The measured height is at least the viewport height, even when the children sum to less.
        if (height < viewportHeight) {
            height = viewportHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Becomes true only on a move that passes touch slop and is more vertical than horizontal;
        // from then on onTouchEvent receives the gesture.
        boolean canDrag = false;
        velocityTracker.addMovement(e);
        int action = e.getActionMasked();
        int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(actionIndex);
                lastTouchX = initialTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = initialTouchY = (int) (e.getY() + 0.5f);
                nestedScrollOffsetTotal[1] = nestedScrollOffsetTotal[0] = 0;
                startNestedScrollOfType(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                // A new touch stops any running fling at once.
                stopScroller();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(e);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                // The active pointer is not in this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }
                int x = (int) (e.getX(index) + 0.5f);
                int y = (int) (e.getY(index) + 0.5f);
                int dy = initialTouchY - y;
                if (Math.abs(dy) >= touchSlop && Math.abs(dy) > Math.abs(x - initialTouchX)) {
                    // Moves the anchor to the current y, so later slop checks restart from here.
                    initialTouchY = y;
                    canDrag = true;
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;
            case MotionEvent.ACTION_UP:
                // A tap or an unintercepted gesture ends here, so the touch nested scroll is
                // closed and the state goes idle.
                stopNestedScroll2(ViewCompat.TYPE_TOUCH);
                setScrollState(RecyclerView.SCROLL_STATE_IDLE);
                break;
        }

        return canDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean eventAddedToVelocityTracker = false;
        // The velocity tracker gets a copy shifted by nestedScrollOffsetTotal, so view movement
        // caused by the parent does not distort fling speed; positions are read from the original
        // event.
        MotionEvent vtev = MotionEvent.obtain(e);
        int action = e.getActionMasked();
        int actionIndex = e.getActionIndex();

        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            nestedScrollOffsetTotal[1] = nestedScrollOffsetTotal[0] = 0;
        }
        vtev.offsetLocation(nestedScrollOffsetTotal[0], nestedScrollOffsetTotal[1]);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(actionIndex);
                lastTouchX = initialTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = initialTouchY = (int) (e.getY() + 0.5f);
                startNestedScrollOfType(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(e);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Positive when the finger moves up: lastTouchY 500 and y 480 give rawDy 20, which
                // scrollBy treats as scrolling the content upward.
                int rawDy = lastTouchY - y;
                int dx, dy;
                // The nested parent takes its share first and only the remainder dy is scrolled
                // here; for example, rawDy 20 with 8 consumed leaves dy 12.
                if (dispatchNestedPreScroll(0, rawDy, nestedScrollConsumed, nestedScrollOffset, ViewCompat.TYPE_TOUCH)) {
                    dx = -nestedScrollConsumed[0];
                    dy = rawDy - nestedScrollConsumed[1];
                    vtev.offsetLocation(nestedScrollOffset[0], nestedScrollOffset[1]);
                    nestedScrollOffsetTotal[0] += nestedScrollOffset[0];
                    nestedScrollOffsetTotal[1] += nestedScrollOffset[1];
                } else {
                    dx = 0;
                    dy = rawDy;
                }
                // The first move of a gesture switches to DRAGGING and notifies listeners.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    setScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
                }
                // The anchors are corrected by how far the parent moved this view, so the next
                // delta measures only finger travel.
                lastTouchX = x - nestedScrollOffset[0];
                lastTouchY = initialTouchY = y - nestedScrollOffset[1];

                // Reports the pre-scroll consumed values and the remainder; if the parent moves
                // the view again, the anchors and the velocity copy are shifted once more.
                if (dispatchNestedScroll(nestedScrollConsumed[0], nestedScrollConsumed[1], dx, dy, nestedScrollOffset)) {
                    lastTouchX -= nestedScrollOffset[0];
                    lastTouchY -= nestedScrollOffset[1];
                    vtev.offsetLocation(nestedScrollOffset[0], nestedScrollOffset[1]);
                    nestedScrollOffsetTotal[0] += nestedScrollOffset[0];
                    nestedScrollOffsetTotal[1] += nestedScrollOffset[1];
                }

                // Whatever is left goes to the head and the list through scrollBy.
                scrollBy(0, dy);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;

            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(vtev);
                eventAddedToVelocityTracker = true;
                // Pixels per second, capped at maxFlingVelocity; the sign is flipped so positive
                // means content moving up, the same convention scrollBy uses.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yVelocity = -velocityTracker.getYVelocity(activePointerId);

                velocityTracker.clear();

                // Below minFlingVelocity no fling starts and a drag just ends idle. Above it, the
                // parent may claim the whole fling through pre-fling; otherwise a non-touch nested
                // scroll begins, the state becomes SETTLING and the OverScroller runs.
                if (Math.abs(yVelocity) > minFlingVelocity) {
                    if (!dispatchNestedPreFling(0, yVelocity)) {
                        dispatchNestedFling(0, yVelocity, true);
                        startNestedScrollOfType(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
                        setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
                        fling((int) yVelocity);
                    }
                } else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setScrollState(RecyclerView.SCROLL_STATE_IDLE);
                }
                stopNestedScroll2(ViewCompat.TYPE_TOUCH);
                break;
            }
        }
        // ACTION_UP already added the copy before reading velocity; this flag keeps it from being
        // added twice.
        if (!eventAddedToVelocityTracker) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        // Every event delivered here is consumed.
        return true;
    }

    private void onPointerUp(MotionEvent e) {
        final int actionIndex = e.getActionIndex();
        // Only matters when the lifted pointer was the active one.
        if (e.getPointerId(actionIndex) == activePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newIndex = actionIndex == 0 ? 1 : 0;
            // Index 1 takes over when index 0 lifts, otherwise index 0; the anchors move to that
            // pointer so the next move has no jump.
            activePointerId = e.getPointerId(newIndex);
            lastTouchX = initialTouchX = (int) (e.getX(newIndex) + 0.5f);
            lastTouchY = initialTouchY = (int) (e.getY(newIndex) + 0.5f);
        }
    }

    private void onPointerDown(MotionEvent e) {
        final int actionIndex = e.getActionIndex();
        // The newest pointer takes over, and the anchors are reset to its position.
        activePointerId = e.getPointerId(actionIndex);
        lastTouchX = initialTouchX = (int) (e.getX(actionIndex) + 0.5f);
        lastTouchY = initialTouchY = (int) (e.getY(actionIndex) + 0.5f);
    }

    /**
     * Starts from 0 with no bounds, so the scroller never stops at an edge; computeScroll turns
     * its positions into per-frame deltas, scrollBy clamps them, and scrollBy aborts the fling
     * when nothing can move.
     */
    public void fling(int velocity) {
        lastFlingY = 0;
        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        invalidate();
    }

    private void stopScroller() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }


    @Override
    public void computeScroll() {
        // When the scroller has finished, a fling in progress closes its non-touch nested scroll
        // and goes idle.
        if (!scroller.computeScrollOffset()) {
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                stopNestedScroll2(ViewCompat.TYPE_NON_TOUCH);
                setScrollState(RecyclerView.SCROLL_STATE_IDLE);
            }
            return;
        }
        int y = scroller.getCurrY();
        // Per-frame delta: positions 0, 35 and 62 give deltas 35 and then 27.
        int dy = y - lastFlingY;

        // The parent gets the first share of each frame, as with touch moves; no window offset is
        // tracked here.
        if (dispatchNestedPreScroll(0, dy, nestedScrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)) {
            dy -= nestedScrollConsumed[1];
        }

        scrollBy(0, dy);
        lastFlingY = y;
        // Requests the next frame, which calls computeScroll again.
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        if (y == 0 || scrollTarget == null) {
            return;
        }
        View target = (View) scrollTarget;
        int scrollY = getScrollY();
        if (y > 0) {//手指上滑
            // temp is where the head stops: scrollRange when the content is taller than the
            // viewport, else 0, so only the list scrolls.
            int temp = getRealHeight() > viewportHeight ? scrollRange : 0;
            // Called with true on every upward call that starts with the head already at that
            // limit, without checking whether the state repeats.
            if (scrollY == temp && headScrollCallback != null) {
                headScrollCallback.onHeadStateChanged(true);
            }
            if (scrollY < temp) {
                // The head moves first, clamped at its limit: scrollY 480, limit 500 and y 50
                // scroll 20, and the other 30 is not passed to the list in this call.
                if ((scrollY + y) > temp) {
                    y = temp - scrollY;
                }
                super.scrollBy(x, y);
                notifyScrolled(y);
                return;
            }
            // Once the head is at its limit the list scrolls, clamped to its remaining range:
            // offset 900, extent 1000, range 2000 and y 200 give 100.
            if (target.canScrollVertically(1)) {
                int scrollY1 = scrollTarget.computeVerticalScrollOffset();
                int scrollRange1 = scrollTarget.computeVerticalScrollRange();
                int scrollExtent1 = scrollTarget.computeVerticalScrollExtent();
                if ((scrollY1 + y + scrollExtent1) > scrollRange1) {
                    y = (scrollRange1 - scrollY1 - scrollExtent1);
                }
                target.scrollBy(x, y);
                return;
            }
        } else {//手指下滑
            // Scrolling down, the list first moves back toward its top, never past offset 0.
            if (target.canScrollVertically(-1)) {
                int scrollY1 = scrollTarget.computeVerticalScrollOffset();
                if ((scrollY1 + y) < 0) {
                    y = -scrollY1;
                }
                target.scrollBy(x, y);
                return;
            }
            // Then the head is revealed, clamped so scrollY does not go below 0.
            if (getScrollY() > 0) {
                if ((getScrollY() + y) < 0) {
                    y = -getScrollY();
                }
                super.scrollBy(x, y);
                notifyScrolled(y);
                return;
            }
            // Called with false when neither the list nor the head can scroll further down.
            if (headScrollCallback != null && getScrollY() == 0) {
                headScrollCallback.onHeadStateChanged(false);
            }
        }
        // 已无法继续滚动时停止惯性滑动
        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            // Aborting makes the next computeScroll find the scroller finished and return to IDLE.
            stopScroller();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps all scrolling of the layout itself to 0..scrollRange, including super.scrollBy,
        // which goes through scrollTo.
        if (y < 0) {
            y = 0;
        }
        if (y > scrollRange) {
            y = scrollRange;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    private void notifyScrolled(int dy) {
        // dy is either the layout's own scroll delta or a list delta; nothing is sent unless the
        // target is a RecyclerView.
        if (scrollListeners == null) {
            return;
        }
        if (!(scrollTarget instanceof RecyclerView)) {
            return;
        }
        for (OnStickyScrollListener listener : scrollListeners) {
            if (listener == null) {
                continue;
            }
            listener.onScrolled(((RecyclerView) scrollTarget), dy);
        }
    }

    private void setScrollState(int state) {
        // Repeated states are dropped, so listeners see each change once.
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (!(scrollTarget instanceof RecyclerView)) {
            return;
        }
        if (scrollListeners != null) {
            for (OnStickyScrollListener listener : scrollListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onScrollStateChanged(((RecyclerView) scrollTarget), scrollState);
            }
        }
        // Load-more is triggered only on a return to IDLE, and only for a StickyRecyclerView
        // target whose content is at least as tall as the viewport and which can no longer scroll
        // down.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (!(scrollTarget instanceof StickyRecyclerView)) {
            return;
        }
        StickyRecyclerView stickyRecyclerView = (StickyRecyclerView) scrollTarget;
        if (getRealHeight() < viewportHeight) {
            return;
        }
        if (!canScrollVertically(1)) {
            stickyRecyclerView.triggerLoadMore();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Scrolling up is possible while the head is partly hidden or the list is not at its
            // top; a missing scroll target counts as unable to scroll.
            return getScrollY() > 0 || (scrollTarget != null && ((View) scrollTarget).canScrollVertically(direction));
        }
        // Downward: true while the list can still move; otherwise the head can move only if the
        // content exceeds the viewport and scrollY is below scrollRange.
        if (scrollTarget != null && ((View) scrollTarget).canScrollVertically(1)) {
            return true;
        }
        if (getRealHeight() <= viewportHeight) {
            return false;
        }
        return getScrollY() < scrollRange;
    }

    public int getRealHeight() {
        // Sums padding and the measured heights plus margins of visible children, so the result is
        // valid only after a measure; unlike onMeasure, it does not look inside a ScrollView.
        int height = getPaddingTop() + getPaddingBottom();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        return height;
    }

    /**
     * scrollRange and the last child's height pick this up only at the next onMeasure; no layout
     * is requested here.
     */
    public void setMiddleViewMarginTop(int marginTop) {
        this.middleViewMarginTop = marginTop;
    }

    /**
     * These NestedScrollingChild methods delegate to the helper, which finds a cooperating
     * ancestor and passes calls to it.
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * The typed variants keep touch scrolling and fling scrolling as separate nested scrolls:
     * TYPE_TOUCH for gestures, TYPE_NON_TOUCH while flinging.
     */
    public boolean startNestedScrollOfType(int axes, int type) {
        return nestedScrollingHelper.startNestedScroll(axes, type);
    }

    public void stopNestedScroll2(int type) {
        nestedScrollingHelper.stopNestedScroll(type);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * Fired from scrollBy: true when an upward scroll starts with the head at its stop point,
     * false when a downward scroll finds both the list and the head at their top.
     */
    public interface HeadScrollCallback {

        void onHeadStateChanged(boolean isVisible);
    }

    /**
     * Receives each scroll delta of the layout or its list, and each scroll state change, with the
     * RecyclerView target passed as the view.
     */
    public interface OnStickyScrollListener {
        void onScrolled(RecyclerView view, int dy);

        void onScrollStateChanged(RecyclerView view, int scrollState);
    }

}
