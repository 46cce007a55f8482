/*
 * Builds its content in code: a CBLoopViewPager that fills the layout and a row of indicator dots
 * at the bottom centre. setPages hands a new CircularPagerAdapter to the pager. Pager page events,
 * already converted to item indices, go through one BannerPageChangeListener, which
 * setPageIndicator feeds with the dot views. Auto turning is a single Runnable that reposts
 * itself; touches, attaching and restarts remove any pending post before posting again. Setters
 * return the banner so calls can be chained.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tg.live.third.banner.BannerPageChangeListener;
import com.tg.live.third.banner.HolderCreator;
import com.tg.live.third.banner.ItemClickListener;
import com.tg.live.ui.adapter.CircularPagerAdapter;
import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages built by holders, with indicator dots and optional auto turning. When turning,
 * it moves one page every autoTurnTime ms; a touch pauses the turning until the finger lifts.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * The dot views in item order, rebuilt by setPageIndicator and shared with pageChangeListener.
     */
    private final List<ImageView> pointViews = new ArrayList<>();
    private final BannerPageChangeListener pageChangeListener = new BannerPageChangeListener();
    /**
     * Kept so the dot count follows the item count whether the indicator is set before or after
     * the pages.
     */
    private List<T> items;
    /**
     * Remembered so that setPages can rebuild the dots for a new item list.
     */
    private int[] indicatorIds;
    private long autoTurnTime = 5000L;
    /**
     * Whether turning was asked for; the banner only turns while also attached and not touched.
     */
    private boolean turning;
    /**
     * Kept here because setPages passes it to each new adapter through the pager.
     */
    private boolean canLoop = true;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Turns only when the pager has more than one page. Otherwise run returns without
            // reposting, and turning pauses until a touch, an attach or startTurning posts it
            // again.
            if (turning && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                // These are pager positions, not item indices. For example, with 4 pager
                // positions, position 3 wraps to 0.
                int next = viewPager.getCurrentItem() + 1;
                if (next >= viewPager.getAdapter().getCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next);
                // Reposting from inside run is what repeats the turn every autoTurnTime ms.
                postDelayed(this, autoTurnTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = SystemUtils.dpToPx(6);
        addView(indicatorLayout, params);
        // One listener receives the pager's page events, moves the dots and then calls any outer
        // listener.
        viewPager.setOuterPageChangeListener(pageChangeListener);
    }

    /**
     * Shows one page per item; holders come from the creator. The list is read as it is, so later
     * changes to it show after notifyDataSetChanged.
     */
    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> items) {
        this.items = items;
        CircularPagerAdapter<T> adapter = new CircularPagerAdapter<>(holderCreator, items);
        // The pager jumps to its first item, so each new list starts at item 0.
        viewPager.setAdapter(adapter, canLoop);
        // Dots that were set before the pages existed are built now, one per item.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * One dot per item: [0] the drawable of the other pages, [1] of the page shown.
     */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        indicatorLayout.removeAllViews();
        pointViews.clear();
        // Before setPages there is no item count, so only the ids are kept.
        if (items == null) {
            return this;
        }
        // The dot of the page shown starts with the selected drawable; after that,
        // pageChangeListener swaps the drawables.
        int realItem = viewPager.getRealItem();
        int margin = SystemUtils.dpToPx(3);
        for (int i = 0; i < items.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(margin, 0, margin, 0);
            point.setImageResource(i == realItem ? indicatorIds[1] : indicatorIds[0]);
            pointViews.add(point);
            indicatorLayout.addView(point);
        }
        pageChangeListener.setPointViews(pointViews, indicatorIds);
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Each rule is either set or cleared with 0, so only the chosen alignment stays, including
        // the CENTER_HORIZONTAL rule added by the constructor.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // The pager keeps the item shown while looping is turned on or off.
        viewPager.setCanLoop(canLoop);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(ItemClickListener listener) {
        viewPager.setOnItemClickListener(listener);
        return this;
    }

    /**
     * Page events with item indices, after the indicator has moved.
     */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener.setOnPageChangeListener(listener);
        return this;
    }

    /**
     * Turns a page every autoTurnTime ms until stopTurning.
     */
    public ConvenientBanner<T> startTurning(long autoTurnTime) {
        // Cancels the pending turn, so a restart waits a full new interval instead of adding a
        // second post.
        if (turning) {
            stopTurning();
        }
        this.autoTurnTime = autoTurnTime;
        turning = true;
        postDelayed(turnTask, autoTurnTime);
        return this;
    }

    private void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Takes effect at the next post; a turn that is already pending keeps its old delay.
     */
    public void setAutoTurnTime(long autoTurnTime) {
        this.autoTurnTime = autoTurnTime;
    }

    public void setAutoTurning(boolean autoTurning) {
        if (autoTurning) {
            startTurning(autoTurnTime);
        } else {
            stopTurning();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A down event cancels the pending turn so the page does not move under the finger. Up,
        // cancel or outside restarts a full interval. Either way, the event still reaches the
        // pager.
        if (turning) {
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, autoTurnTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turning that was asked for before attach, or cut off by a detach, resumes here after a
        // full interval.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, autoTurnTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // turning stays true across the detach, so onAttachedToWindow can restart it.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
