package com.tg.live.third.banner;

/**
 * A tap on a banner shown inside the gift grid: position is the grid cell holding the banner,
 * itemPosition the page of that banner that was tapped.
 */
public interface OnGiftItemClickListener {

    /**
     * Argument order is the cell first, then the page; swapping them still compiles.
     */
    void onItemClick(int position, int itemPosition);
}
