package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tg.live.third.banner.ItemClickListener;
import com.tg.live.ui.adapter.CircularPagerAdapter;

/**
 * The pager of a ConvenientBanner. With looping on, the adapter repeats the items and the pager
 * starts in the second round, so it can be swiped either way; page events and clicks report item
 * indices, not pager positions. A touch that moves less than the touch slop counts as a click.
 */
public class CBLoopViewPager extends ViewPager {

    private CircularPagerAdapter adapter;
    private boolean canLoop = true;
    private ItemClickListener itemClickListener;
    private OnPageChangeListener outerPageChangeListener;
    /**
     * Starting at -1 makes sure the first selection after setAdapter is always reported.
     */
    private int previousPosition = -1;
    private float downX;
    private final int touchSlop;

    private final OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (outerPageChangeListener != null) {
                // The pager position can fall in any round, so it is mapped to the item index
                // before it is passed on.
                int realPosition = adapter == null ? position : adapter.toRealPosition(position);
                outerPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = adapter == null ? position : adapter.toRealPosition(position);
            // A jump to the same item in another round (finishUpdate) is not a page change.
            if (previousPosition != realPosition) {
                previousPosition = realPosition;
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (outerPageChangeListener != null) {
                outerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public CBLoopViewPager(Context context) {
        this(context, null);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        // This listener is registered once here. The outer listener is reached only through it, so
        // the outer listener always gets item indices.
        super.addOnPageChangeListener(pageChangeListener);
    }

    public void setAdapter(CircularPagerAdapter adapter, boolean canLoop) {
        this.adapter = adapter;
        this.canLoop = canLoop;
        adapter.setLoop(canLoop);
        adapter.setViewPager(this);
        // This is reset so the first page of a new adapter is reported even when it has the same
        // index as before.
        previousPosition = -1;
        super.setAdapter(adapter);
        // With looping on, the pager starts in the second round so there are pages to swipe to on
        // the left. For example, with 3 items it starts at position 3.
        setCurrentItem(getFirstItem(), false);
    }

    /**
     * The pager position of the first item: the start of the second round when looping.
     */
    public int getFirstItem() {
        // For example, with 3 items this is 3 when looping and 0 otherwise.
        return canLoop && adapter != null ? adapter.getSize() : 0;
    }

    /**
     * The pager position of the last item in the first round.
     */
    public int getLastItem() {
        return adapter == null ? 0 : adapter.getSize() - 1;
    }

    /**
     * The item index shown now.
     */
    public int getRealItem() {
        return adapter != null ? adapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (adapter == null) {
            return;
        }
        // The item is read before setLoop, because changing the loop changes how positions map to
        // items.
        int realItem = getRealItem();
        adapter.setLoop(canLoop);
        adapter.notifyDataSetChanged();
        // The same item stays shown. For example, with 3 items and item 2 shown, turning looping
        // on moves the pager to position 5.
        setCurrentItem(canLoop ? getFirstItem() + realItem : realItem, false);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOuterPageChangeListener(OnPageChangeListener listener) {
        this.outerPageChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (itemClickListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only horizontal movement is measured; vertical movement does not stop a
                    // click.
                    if (Math.abs(ev.getX() - downX) < touchSlop) {
                        itemClickListener.onItemClick(getRealItem());
                    }
                    break;
                default:
                    break;
            }
        }
        // A click is still passed on to the pager, so drags keep working.
        return super.onTouchEvent(ev);
    }
}
