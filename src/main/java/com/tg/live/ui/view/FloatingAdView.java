/*
 * Frame layout that hosts an auto-turning ad banner and a close button. After inflation the banner
 * gets an empty list and turns every 5 seconds. Tapping an item opens that ad's link in
 * WebActivity, and the close button posts a CloseAdEvent on the default EventBus. On detach, any
 * held Rx disposable is disposed.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.charm.live.R;
import com.tg.live.entity.FloatingADInfo;
import com.tg.live.entity.event.CloseAdEvent;
import com.tg.live.third.banner.BannerHolder;
import com.tg.live.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class FloatingAdView extends FrameLayout {
    private ConvenientBanner<FloatingADInfo> banner;
    private List<FloatingADInfo> adList;
    /**
     * Not assigned in this class; it is only read when disposing on detach.
     */
    io.reactivex.disposables.Disposable disposable;

    public FloatingAdView(Context context) {
        this(context, null);
    }

    public FloatingAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super.onFinishInflate so the inflated children can be found by id.
        setupBanner();

        findViewById(R.id.iv_close).setOnClickListener(FloatingAdView::onCloseClicked);
    }

    private static void onCloseClicked(View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new CloseAdEvent());
    }

    private void setupBanner() {
        banner = findViewById(R.id.ad_banner);
        // If the banner is already turning, setup stops before replacing its pages and click
        // listener.
        if (banner.isTurning()) return;
        adList = new ArrayList<>();
        // The same list object is given to the banner and read by openAd, so item indices map
        // straight into adList.
        banner.setPages(BannerHolder::new, adList);
        banner.startTurning(5000L);
        banner.setOnItemClickListener(this::openAd);
    }

    private void openAd(int index) {
        // The index comes from the banner click and must lie within adList.
        FloatingADInfo adInfo = adList.get(index);
        WebActivity.startWithUrl(getContext(), adInfo.getLinkAddr());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposed before super so a pending result cannot arrive after detach.
        disposeRequest();
        super.onDetachedFromWindow();
    }

    private void disposeRequest() {
        io.reactivex.disposables.Disposable d = disposable;
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

}
