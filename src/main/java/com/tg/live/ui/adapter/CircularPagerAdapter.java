/*
 * Feeds a ViewPager with pages built by a HolderCreator. In loop mode it reports many more pages
 * than there are items, so the user can keep swiping in either direction. Each adapter position is
 * folded back onto a real item index with a modulo. After every update, the attached
 * CBLoopViewPager is moved off the outermost pages. setViewPager must be called before the pager's
 * first update.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.charm.live.R;
import com.tg.live.third.banner.HolderCreator;
import com.tg.live.third.banner.PageHolder;
import com.tg.live.ui.view.CBLoopViewPager;

import java.util.List;

public class CircularPagerAdapter<T> extends PagerAdapter {
    protected HolderCreator creator;
    private CBLoopViewPager viewPager;
    private boolean loop = true;
    protected List<T> items;
    public CircularPagerAdapter(HolderCreator creator, List<T> datas) {
        this.creator = creator;
        this.items = datas;
    }
    /**
     * Maps a virtual page to an item index. With 3 items, page 301 becomes 301 % 3 = 1. An empty
     * list returns 0 instead of dividing by zero.
     */
    public int toRealPosition(int position) {
        int realCount = getSize();
        if (realCount == 0)
            return 0;
        return position % realCount;
    }
    // in loop mode the real items are repeated 300 times
    @Override
    public int getCount() {
        return loop ? getSize() * 300 : getSize();
    }
    public int getSize() {
        return items == null ? 0 : items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing null as convertView means each new page gets a new holder and a new view.
        View v = createItemView(toRealPosition(position), null, container);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    // jump back from the outermost pages so the loop can keep scrolling
    @Override
    public void finishUpdate(ViewGroup container) {
        // Reads the attached pager, so this step depends on setViewPager having been called.
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            position = viewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        // Moves to the page without animation. If this throws IllegalStateException, the exception
        // is printed and the current page is left as it is.
        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }


    public View createItemView(int position, View convertView, ViewGroup container) {
        PageHolder holder = null;
        // A newly created view stores its holder under cb_item_tag, so a reused view can get the
        // holder back.
        if (convertView == null) {
            holder = (PageHolder) creator.createHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (PageHolder) convertView.getTag(R.id.cb_item_tag);
        }
        // With no items, the view is returned without any data bound.
        if (this.items != null && !this.items.isEmpty()) {
            holder.updateUI(container.getContext(), position, items.get(position));
        }
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
