/*
 * Answers questions about the device's connection: whether one is up, what kind it is, a readable
 * label with the carrier name, the local IP address, and whether a host name resolves. Most checks
 * read the active NetworkInfo from the application's ConnectivityManager through
 * getActiveNetworkInfo; isNetworkConnected uses the context passed in instead. checkNetwork ties
 * in the UI by showing a dialog that leads to Wi-Fi settings or, if asked, ends the process.
 * isHostReachable runs the name lookup on a helper thread, so the caller waits at most five
 * seconds.
 */
package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import com.charm.live.R;
import com.tg.live.AppHolder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * Returns true when connected. Otherwise it shows the dialog and returns false at once,
     * without waiting for the user's choice.
     */
    public static boolean checkNetwork(Activity paramActivity, boolean exit) {
        boolean b = false;
        if (!isConnected()) {
            showNetworkDialog(paramActivity, exit);
        }
        else {
            b = true;
        }
        return b;
    }

    public static void showNetworkDialog(final Activity paramActivity, final boolean exit) {
        new AlertDialog.Builder(paramActivity).setTitle(R.string.setting_network)
                .setMessage(R.string.no_network).setPositiveButton(R.string.ok, (dialog, which) -> {
                    openWifiSettings(paramActivity, dialog, which);
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    exitApp(exit, dialog, which);
                }).create().show();
    }

    private static void openWifiSettings(Activity paramActivity, DialogInterface dialog, int which) {
        paramActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private static void exitApp(boolean exit, DialogInterface dialog, int which) {
        if (exit) {
            // System.exit(0) stops the whole process at once, without finishing activities in
            // order.
            System.exit(0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // Both available and connected must hold, and no active network returns false.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return networkInfo.isConnected();
        }
        return false;
    }

    public static boolean isHostReachable(String host) {
        boolean isUrlReachable = false;
        String paramHost = host;
        if (paramHost.contains("http://")) {
            paramHost = paramHost.replaceAll("http://", "");
        }

        final HostResolver resolver;
        Thread resolvThread;
        try {
            resolver = new HostResolver(paramHost);
            resolvThread = new Thread(resolver);
            resolvThread.start();
            // join waits at most 5000 ms. A lookup still running then leaves address null, so the
            // result is false while the thread carries on in the background.
            resolvThread.join(5000);
            // The address is set only by a successful lookup, so non-null means the name resolved;
            // it says nothing about whether the host answers.
            if (resolver.getAddress() != null)
                isUrlReachable = true;
        } catch (Exception ex) {
            isUrlReachable = false;
        }
        return isUrlReachable;
    }

    public static boolean isConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // Unlike isNetworkConnected, this skips the isAvailable check and reads the application's
        // service instead of a given context.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getOperatorName() {
        String operatorName = "";
        TelephonyManager telephonyManager = (TelephonyManager) AppHolder.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The carrier name can be empty, for example when the device is not on a mobile
            // network; the labels below then start with a space.
            operatorName = telephonyManager.getNetworkOperatorName();
        }
        return operatorName;
    }

    public static NetworkType getNetworkType() {
        // NETWORK_NO remains only when there is no active network or it is not available. An
        // available network of an unlisted type becomes NETWORK_UNKNOWN.
        NetworkType networkType = NetworkType.NETWORK_NO;
        NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                networkType = NetworkType.NETWORK_ETHERNET;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NetworkType.NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes are matched by named constant, or by raw value for those written as
                // numbers, with the name noted beside each.
                switch (networkInfo.getSubtype()) {
				/*2G*/
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case 11:/*IDEN*/
                    case 16:/*GSM*/
                        networkType = NetworkType.NETWORK_2G;
                        break;
				/*3G*/
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case 12:/*EVDO_B*/
                    case 14:/*EHRPD*/
                    case 15:/*HSPAP*/
                    case 17:/*TD_SCDMA*/
                        networkType = NetworkType.NETWORK_3G;
                        break;
                    /*4G*/
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 18:/*IWLAN*/
                        networkType = NetworkType.NETWORK_4G;
                        break;
                    default:
                        // Subtypes outside the lists fall back to the subtype name. "WCDMA",
                        // "TD-SCDMA" or "CDMA2000" in any letter case count as 3G; anything else
                        // counts as unknown.
                        String subTypeName = networkInfo.getSubtypeName();
                        networkType = subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA") || subTypeName.equalsIgnoreCase("CDMA2000") ? NetworkType.NETWORK_3G : NetworkType.NETWORK_UNKNOWN;
                }
            } else {
                networkType = NetworkType.NETWORK_UNKNOWN;
            }
        }
        return networkType;
    }

    public static String getNetworkDescription() {
        String networkDescription = "";
        String operatorName = getOperatorName();
        // For example, an LTE connection with carrier name "X" gives "X 4G", while Wi-Fi shows no
        // carrier name.
        switch (getNetworkType()) {
            case NETWORK_2G:
                networkDescription = operatorName + " 2G";
                break;
            case NETWORK_3G:
                networkDescription = operatorName + " 3G";
                break;
            case NETWORK_4G:
                networkDescription = operatorName + " 4G";
                break;
            case NETWORK_WIFI:
                networkDescription = "WiFi";
                break;
            case NETWORK_NO:
                // No connection yields the carrier name followed by one space, or just a space
                // when the name is empty.
                networkDescription = operatorName + " ";
                break;
            case NETWORK_UNKNOWN:
                networkDescription = "未知网络";
                break;
            case NETWORK_ETHERNET:
                networkDescription = "以太网";
                break;
            // Every enum constant has its own case, so this default runs only if a constant is
            // added without one.
            default:
                networkDescription = "未知网络";
        }

        return networkDescription;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager networkManager = (ConnectivityManager) AppHolder.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager returns null, which every caller here treats the same as
        // having no network.
        if (networkManager == null) {
            return null;
        }
        return networkManager.getActiveNetworkInfo();
    }

    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> dit = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback address of the wanted family on an interface that is
            // up, in the order the system enumeration yields.
            while (dit.hasMoreElements()) {
                NetworkInterface intf = dit.nextElement();
                if (!intf.isUp()) {
                    continue;
                }
                Enumeration<InetAddress> eit = intf.getInetAddresses();
                while (eit.hasMoreElements()) {
                    InetAddress addr = eit.nextElement();
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Only IPv6 text contains a colon, so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int position = sAddr.indexOf('%');
                                // The zone index after '%' is cut off and the rest is upper-cased,
                                // so "fe80::1%wlan0" becomes "FE80::1".
                                return position < 0 ? sAddr.toUpperCase() : sAddr.substring(0, position).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // No match, or a SocketException while listing interfaces, gives an empty string.
        return "";
    }

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * Holds the result of one lookup so the calling thread can read it after join. The getter and
     * setter are synchronized so a value written on the worker thread is visible to the caller.
     */
    private static class HostResolver implements Runnable {

        private final String host;

        private InetAddress address;

        public HostResolver(String host) {
            this.host = host;
        }

        @Override
        public void run() {
            try {
                // An unknown host throws before setAddress, leaving address null, which
                // isHostReachable reads as unreachable.
                setAddress(InetAddress.getByName(host));
            } catch (UnknownHostException e) {
            }
        }

        public synchronized void setAddress(InetAddress address) {
            this.address = address;
        }

        public synchronized InetAddress getAddress() {
            return address;
        }
    }

}
