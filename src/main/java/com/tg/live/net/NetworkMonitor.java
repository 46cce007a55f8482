/*
 * Tracks connectivity changes and records them in AppHolder's shared net state, showing toasts
 * when the connection type switches. registerReceiver must be called to start listening. Each
 * CONNECTIVITY_ACTION broadcast re-reads the current type through getNetType and stores -1 for
 * none, 0 for mobile and 1 for wifi. When the connection is lost, a one-second ticker starts; if
 * the state is still -1 at its third tick, an error toast appears. A drop that recovers within
 * about two seconds therefore shows nothing.
 */
package com.tg.live.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.util.Logger;
import com.tg.live.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 网络监听
 */
public class NetworkMonitor {

    private ConnectivityReceiver receiver;
    private Context context;
    /**
     * Handle of the running ticker; onTick disposes it once tick 2 arrives.
     */
    private Disposable tickSubscription;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    /**
     * 返回网络类型：2 WIFI，1 移动网络，0 无网络
     *
     * @param context
     */
    private static int getNetType(Context context) {
        // Wifi is checked first, so when wifi and mobile are both connected the result is 2.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // wifi
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        if (NetworkInfo.State.CONNECTED == wifi) {
            Logger.logInfo("getNetType 网络是WIFI");
            return 2;
        }
        // mobile 3G Data Network
        // A device with no mobile radio (a wifi-only tablet) has no mobile NetworkInfo.
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && NetworkInfo.State.CONNECTED == mobile.getState()) {
            Logger.logInfo("getNetType 网络是2G/3G");
            return 1;
        }
        Logger.logDebug("");
        return 0;
    }

    /**
     * A null context counts as no network instead of failing.
     */
    public static boolean isNetworkAvailable(Context context) {
        return context != null && getNetType(context) > 0;
    }

    public void registerReceiver() {
        receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Logger.logInfo("register network receiver.");
        context.registerReceiver(receiver, filter);
    }

    private void startTicker() {
        // Emits 0, 1, 2 and so on, starting immediately and one per second, delivered on the main
        // thread so the toast can be shown.
        tickSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) this::onTick);
    }

    private void onTick(Long l) {
        // Tick 2 comes about two seconds after the disconnect; the toast appears only if no later
        // broadcast has moved the stored state off -1.
        if (l == 2 && AppHolder.getInstance().getNetState() == -1) {
            ToastUtil.showToast(context.getString(R.string.network_error));
        }
        // Disposing at tick 2 stops the ticker whether or not the toast was shown.
        if (l == 2) {
            tickSubscription.dispose();
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {

        public ConnectivityReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading connectivity is printed and does not escape onReceive.
            try {
                // Read before the new value is stored so the toasts can compare old and new. The
                // stored codes (-1, 0, 1) differ from getNetType's codes (0, 1, 2).
                int oldNetType = AppHolder.getInstance().getNetState();
                int netType = getNetType(context);
                switch (netType) {
                    case 0: // disconnected
                        AppHolder.getInstance().setNetState(-1);
                        startTicker();
                        break;
                    case 1: // 2G/3G
                        // Toasts only when leaving a state other than disconnected (-1) or mobile
                        // (0), e.g. wifi state 1 to mobile; reconnecting from -1 stays silent.
                        if (oldNetType != -1 && oldNetType != 0) {
                            ToastUtil.showToast(context.getString(R.string.network_mobile));
                        }
                        AppHolder.getInstance().setNetState(0);
                        break;
                    case 2: // wifi
                        // Same rule for wifi: silent after a disconnect (-1) or when already on
                        // wifi (1), so going from mobile state 0 to wifi shows the toast.
                        if (oldNetType != -1 && oldNetType != 1) {
                            ToastUtil.showToast(context.getString(R.string.network_wifi));
                        }
                        AppHolder.getInstance().setNetState(1);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
