/*
 * Shows a full-screen splash ad from a SplashAd passed in through newInstance. onCreateView loads
 * the ad image and starts a countdown view. Tapping the countdown or letting it finish closes the
 * dialog. Tapping the image stores the ad as an extra on the host activity's intent, reports a
 * click, and then closes.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.SplashAd;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.StartAdsCountView;
import com.tg.live.util.SystemUtils;

public class SplashAdDF extends BaseDialogFragment {

    private SplashAd splashAd;

    public static SplashAdDF newInstance(SplashAd ad) {
        SplashAdDF df = new SplashAdDF();
        Bundle bundle = new Bundle();
        // The class's simple name is the one key used here, in onCreate and in the activity intent
        // extra.
        bundle.putParcelable(SplashAd.class.getSimpleName(), ad);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            splashAd = bundle.getParcelable(SplashAd.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.splash_ad_df, container, false);
        PhotoView ivAd = root.findViewById(R.id.iv_ad);
        // This assumes the arguments came from newInstance; without them splashAd stays null. Half
        // the screen width and height are passed as the load size.
        ivAd.loadImageWithSize(splashAd.getPicUrl(),
                SystemUtils.getScreenWidth(getContext()) / 2,
                SystemUtils.getScreenHeight(getContext()) / 2);

        StartAdsCountView countView = root.findViewById(R.id.count_view);
        countView.startCount();
        countView.setOnClickListener(this::onCloseClicked);
        // When the countdown finishes, the dialog dismisses exactly as when it is tapped.
        countView.setCountFinishListener(this::dismiss2);

        ivAd.setOnClickListener(this::onAdClicked);
        return root;
    }

    private void onCloseClicked(View view) {
        dismiss2();
    }

    private void onAdClicked(View view) {
        // The ad and the activity are both checked, so a click with no ad or after detach does
        // nothing.
        if (splashAd == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The ad is written under the same simple-name key, so code holding the activity can read
        // it back from the intent after dismissal.
        activity.getIntent().putExtra(SplashAd.class.getSimpleName(), splashAd);

        StatisticsReporter.reportBillingClick(splashAd.getIdx(), 0);

        dismiss2();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-screen mode is applied on every start, once the dialog window exists.
        setFullScreen();
    }
}
