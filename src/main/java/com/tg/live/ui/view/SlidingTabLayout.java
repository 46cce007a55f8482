/*
 * Keeps a row of TextView tabs inside a horizontal scroll view in step with a ViewPager.
 * setViewPager registers a page listener and builds one tab per adapter page. A selected page
 * restyles the tabs and snaps the bar under the chosen one, while each scroll event moves the bar
 * between two tab centres and scrolls the row so the moving tab stays centred. TabStrip keeps the
 * pager position and offset that it draws the bar from.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.util.SystemUtils;

/**
 * A scrolling row of tabs for a ViewPager, one per page with the page title. The selected tab is
 * white and larger with a bar under it that follows the pager while it scrolls; tapping a tab
 * shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = 0x99FFFFFF;

    private final TabStrip tabStrip;
    /**
     * Null until setViewPager; populateTabs and the tab click listeners read this field.
     */
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width when the tabs together are narrower.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are removed first; with a null pager the row is left empty.
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
                // Runs for every scroll frame, so the bar and row follow the drag, not just the
                // final page.
                scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter no tabs are made and none is selected.
        if (adapter == null) {
            return;
        }
        int padding = SystemUtils.dpToPx(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Styles the pager's current page right away, since onPageSelected only reports later
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        }
        // Offset 0 snaps the bar under the selected tab; later scroll events move it again.
        tabStrip.onPageScrolled(position, 0f);
    }

    private void scrollToTab(int position, float positionOffset) {
        View tab = tabStrip.getChildAt(position);
        // A position with no tab, e.g. before any tabs exist, is ignored.
        if (tab == null) {
            return;
        }
        // Centres the tab in the view, shifted by the part already scrolled toward the next page:
        // tab left 300, width 100, view width 500 and offset 0.5 give scrollTo(300 + 50 - 200) =
        // 150; HorizontalScrollView clamps values past its scroll range.
        int offset = (int) (positionOffset * tab.getWidth());
        scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    /**
     * The tabs in a row, with the selection bar drawn under the selected one.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;
        private final int indicatorWidth;
        /**
         * Set by onPageScrolled: the page at the left of the scroll and the fraction, 0 up to 1,
         * of the way to the next one.
         */
        private int position;
        private float positionOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips its own onDraw by default; this turns it on so the bar gets
            // drawn.
            setWillNotDraw(false);
            indicatorPaint.setColor(SELECTED_COLOR);
            indicatorHeight = SystemUtils.dpToPx(3);
            indicatorWidth = SystemUtils.dpToPx(16);
        }

        void onPageScrolled(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            View next = getChildAt(position + 1);
            // Between pages the bar's centre moves linearly from this tab's centre to the next
            // one's: centres 50 and 170 at offset 0.25 give 80.
            if (next != null && positionOffset > 0f) {
                float nextCenter = (next.getLeft() + next.getRight()) / 2f;
                center += (nextCenter - center) * positionOffset;
            }
            float bottom = getHeight();
            float radius = indicatorHeight / 2f;
            // The bar is centred on that point and sits on the strip's bottom edge; a corner
            // radius of half its height makes its ends fully round.
            canvas.drawRoundRect(center - indicatorWidth / 2f, bottom - indicatorHeight,
                    center + indicatorWidth / 2f, bottom, radius, radius, indicatorPaint);
        }
    }
}
