package com.tg.live.third.banner;

/**
 * A tap on a banner page; position is the index of the item in the banner's list.
 */
public interface ItemClickListener {

    /**
     * Receives the list index, so it can be used directly on the banner's data.
     */
    void onItemClick(int position);
}
