/*
 * Runs the anchor's camera capture and RTMP push through LivePusher. onViewCreated builds the
 * pusher from LiveParameter, starts capture, reapplies cached beauty settings after 500 ms and
 * registers a connectivity receiver. The host starts pushing with pushToUrl or changeCdnUrl, which
 * set cdnPushed; from then on onResume restarts the push and onStop stops it, unless stopLive has
 * set paused. Beauty changes arrive on the EventBus and are saved under "beauty_params". After
 * each push start, retryConnect samples the frame count and warns once if it stays low. Any audio
 * status from the pusher blocks further address changes and shows a dialog that leaves the room.
 */
package com.tg.live.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.event.AnchorBeautyType;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.util.AppChannel;
import com.tg.live.util.PrefUtils;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.push.LivePusher;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtmpLiveFragment extends Fragment {

    private FrameLayout liveRoot = null;
    private LivePusher pusher = null;
    /**
     * Becomes true on the first started push and gates stopPush and restartPush.
     */
    private boolean cdnPushed = false;
    /**
     * Only stopLive sets this, to true; after that the onResume and onStop handlers leave the push
     * alone.
     */
    private boolean paused = false;
    /**
     * Only cdnChangeAllowed is initialised to true; alertShown and keepStreaming start false.
     */
    private boolean alertShown, keepStreaming, cdnChangeAllowed = true;
    private ConnectivityReceiver connectivityReceiver;
    private AnchorBeautyType anchorBeautyType;
    /**
     * This flag is static, so it is shared by every instance. It lets onDestroy unregister the
     * receiver only once.
     */
    private static boolean actionRegisterFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so beauty events reach the fragment only
        // while its view is set up.
        EventBus.getDefault().register(this);

        liveRoot = view.findViewById(R.id.live_root);

        LiveParameter parameter = LiveParameter.getInstance();
        pusher = new LivePusher(getActivity(), liveRoot,
                parameter.getnCaptureWidth(), parameter.getnCaptureHeight(), parameter.getnMaxRate(),
                parameter.getnFrame());
        pusher.configure(AppHolder.getInstance().getUserIdx(), "", "", 2, AppChannel.getChannel());

        pusher.setDeliver(new LivePusher.StatusListener() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onAudioStatus(int status) {
                // Any audio status disables address switching: pushToUrl then returns false and
                // changeCdnUrl returns early.
                cdnChangeAllowed = false;
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                // The status may arrive off the main thread, so the dialog is built through
                // runOnUiThread. A detached fragment skips it.
                activity.runOnUiThread(() -> showErrorOnUi(status));
            }

            private void showErrorOnUi(int errorCode) {
                showErrorDialog(errorCode);
            }


        });

        pusher.startCapture();
        // The cached beauty settings are reapplied 500 ms after capture starts, on the main thread
        // through the root view.
        liveRoot.postDelayed(this::restoreBeauty, 500);
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
        actionRegisterFlag = true;
    }

    private void restoreBeauty() {
        applyCachedBeauty();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorBeautyType event) {
        if (pusher == null) {
            return;
        }
        // Each map entry sets one filter parameter by its integer key. Zoom and filter name
        // follow, and the event is kept and saved so that applyCachedBeauty and pushToUrl can
        // reuse it.
        HashMap<Integer, Float> beautyMap = event.getBeautyArray();
        for (int i : beautyMap.keySet()) {
            pusher.setFilterParam(i, beautyMap.get(i));
        }
        pusher.setZoom(event.getFilterValue());
        pusher.setFilterName(event.getFilterMode());
        this.anchorBeautyType = event;
        PrefUtils.putObject("beauty_params", anchorBeautyType);
    }

    private void applyCachedBeauty() {
        // Returns early if nothing has been saved yet or the pusher was never built.
        AnchorBeautyType bp = (AnchorBeautyType) PrefUtils.getObject(getContext(), "beauty_params");
        if (bp == null) {
            return;
        }

        if (pusher == null) {
            return;
        }
        HashMap<Integer, Float> beautyMap = bp.getBeautyArray();
        for (int i : beautyMap.keySet()) {
            pusher.setFilterParam(i, beautyMap.get(i));
        }
        pusher.setZoom(bp.getFilterValue());
        pusher.setFilterName(bp.getFilterMode());
    }

    public void showErrorDialog(int errorCode) {
        // The dialog is not cancelable, even by touching outside it, so only OK closes it. That
        // button casts the host to RoomActivity and exits the room.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false).setMessage("")
                .setPositiveButton(R.string.ok, this::onErrorConfirm)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onErrorConfirm(DialogInterface dialogInterface, int i) {
        ((RoomActivity) getActivity()).exitRoom2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartPush acts only after an earlier push, so a first resume does nothing.
        if (!paused) {
            restartPush();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The push stops on onStop unless stopLive has paused the fragment or keepStreaming is
        // set.
        if (!paused) {
            if (!keepStreaming) {
                stopPush();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onViewCreated built the pusher.
        pusher.release();
        EventBus.getDefault().unregister(this);

        if (connectivityReceiver != null) {
            // The static flag makes the receiver unregister only once, whichever instance gets
            // here first.
            if (actionRegisterFlag) {
                getActivity().unregisterReceiver(connectivityReceiver);
                actionRegisterFlag = false;
            }
        }

    }

    /**
     * Like pauseLive and setMuted below, this forwards to the pusher and does nothing before the
     * pusher exists.
     */
    public void resumeLive() {
        if (pusher != null) {
            pusher.refresh();
        }
    }

    public void pauseLive() {
        if (pusher != null) {
            pusher.toggleMute();
        }
    }

    public void setMuted(boolean mute) {
        if (pusher != null) {
            pusher.setVideoEnabled(mute);
        }
    }

    /**
     * pushKey lets restartPush rebuild the same URL. bestLevel keeps the highest frame count seen
     * and is not reset between push attempts.
     */
    private String pushKey;
    private int bestLevel;

    // Polls the frame count up to five times, 100 ms apart; warns once if it stays below 15
    public void retryConnect(int retry) {
        // Once the warning has been shown, polling stops for good.
        if (alertShown) return;
        if (retry >= 5) {

            // Calls 0 to 4 each sample and call 5 decides. For example, samples of 3, 8, 12, 14
            // and 14 leave bestLevel at 14, below 15, so the warning shows.
            if (bestLevel < 15) {
                if (getActivity() == null) return;
                alertShown = true;
                new AlertDialog.Builder(getActivity())
                        .setMessage("").setPositiveButton(android.R.string.ok, null).show();
            }
        } else if (pusher != null) {
            int frame = pusher.getFrameCount();
            if (frame > bestLevel) {
                bestLevel = frame;
            }


            // Posting on liveRoot keeps each sample on the main thread.
            liveRoot.postDelayed(() -> retryLater(retry), 100);
        }
    }

    private void retryLater(int retry) {
        retryConnect(retry + 1);
    }

    public void stopLive() {
        paused = true;
        if (pusher != null) {
            pusher.pause();
        }
    }

    public void startLive() {
        if (pusher != null) {
            pusher.startAudio();
        }
    }

    /**
     * Returns true as soon as the switch is scheduled; the stop and restart run 1000 ms later on
     * the main thread.
     */
    public boolean pushToUrl(String cdnUrl, String key) {
        if (!cdnChangeAllowed) {
            return false;
        }
        liveRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                pushKey = key;
                pusher.stopPushing();

                RTMPDeliver.pushUrl = cdnUrl;
                // With a key, every "%s" in the address is replaced by it. For example, "a/%s"
                // with key "abc" gives "a/abc"; a null key uses the address as given.
                String url = pushKey == null ? RTMPDeliver.pushUrl : RTMPDeliver.pushUrl.replace("%s", pushKey);
                pusher.startWithUrl(url);
                pusher.startAudio();
                retryConnect(0);
                cdnPushed = true;
                // Saves the current beauty settings along with each new push.
                PrefUtils.putObject("beauty_params", anchorBeautyType);


            }
        }, 1000);
        return true;
    }

    /**
     * Unlike pushToUrl, this stops the push at once and restarts after 2000 ms, using the address
     * as given with no key substitution.
     */
    public void changeCdnUrl(String cdnUrl) {
        Log.i("MDY", "chyInfo=changeCdnUrl=" + cdnUrl);
        if (!cdnChangeAllowed) return;

        pusher.stopPushing();
        RTMPDeliver.pushUrl = cdnUrl;
        liveRoot.postDelayed(() -> startPushUrl(cdnUrl), 2000);
    }

    private void startPushUrl(String cdnUrl) {
        pusher.startWithUrl(cdnUrl);
        pusher.startAudio();
        retryConnect(0);
        cdnPushed = true;
    }

    /**
     * Does nothing until a push has started.
     */
    public void stopPush() {
        if (cdnPushed) {
            if (pusher != null) {
                pusher.stopPushing();
            }
        }
    }

    /**
     * Reuses the last stored address and key, so the restart also waits 1000 ms and depends on
     * cdnChangeAllowed.
     */
    public void restartPush() {
        if (cdnPushed) {
            pushToUrl(RTMPDeliver.pushUrl, pushKey);
        }
    }

    /**
     * Reacts only to CONNECTIVITY_ACTION, and returns early when the ConnectivityManager service
     * is missing.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return;
                }
                manager.getActiveNetworkInfo();

            }
        }

    }

}
