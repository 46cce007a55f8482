package com.tg.live.third.banner;

/**
 * Makes a new page holder for each page view the banner creates, e.g. {@code BannerHolder::new}.
 */
public interface HolderCreator<H extends PageHolder> {

    /**
     * Called once per page view, so each holder owns exactly one view.
     */
    H createHolder();
}
