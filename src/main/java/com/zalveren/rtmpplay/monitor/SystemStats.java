/*
 * Collects device, app and usage statistics for reporting. update is meant to be called
 * repeatedly. Each call raises one-shot flags when more than 30 s, 1, 5 or 10 minutes have passed.
 * On each minute tick it adds a CPU sample to an accumulator, which getCpuAverage drains. The
 * getters read Android services and cache each result in a public field. getMemoryUsage matches
 * running processes against packageName, so getPackageName must run first.
 */
package com.zalveren.rtmpplay.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemStats {

    public  int        networkType;
    public  String     name;
    public  String     deviceModel;
    public  String     osName;
    public  String     appLabel;
    public  String     packageName;
    public  String     timestamp;
    public  String     sdkVersion;
    public  String     appVersion;
    public  float      memoryUsage;
    public  int        averageUsage;
    public  boolean    minuteTick;
    public  boolean    halfMinuteTick;
    public  boolean    fiveMinuteTick;
    public  boolean    tenMinuteTick;
    public  int        sampleStep;
    public  int        sampleNum;
    public  long       lastTimeCount;
    public  long       lastMinuteCount;
    public  long       half_lastCount;
    public  long       ten_lastCount;
    public  float      cpuAverage;
    public  float      peakRate;
    private int        usingTimesum;
    private int        usingCount     = 0;

    /**
     * Written by the background thread in readCpuUsage and read by callers; readers get the most
     * recently completed sample.
     */
    private volatile   float cpuUsage;

    /**
     * Count and sum of the minute CPU samples taken since getCpuAverage last ran.
     */
    private int cpuCount        = 0;

    private float cpuAccumulated = 0;

    /**
     * Set on each 30-second tick; nothing in this class clears it, so callers must reset it.
     */
    public boolean reportFlag         = false;

    public void reset() {
        peakRate = 0f;
        sampleNum = 0;
        cpuAverage = 0f;

        // averageUsage -1 means no usage has been recorded yet.
        sampleStep = 1;
        averageUsage = -1;

        minuteTick = false;
        halfMinuteTick = false;
        fiveMinuteTick = false;
        tenMinuteTick = false;

        // Zeroed period starts make the next update restart every period from the current time.
        lastTimeCount = 0;
        lastMinuteCount = 0;
        half_lastCount = 0;
        ten_lastCount = 0;

        cpuCount = 0;
        cpuAccumulated = 0F;

        usingCount = 0;
        usingTimesum = 0;
    }

    /**
     * 按时间间隔更新各周期标志，每分钟采样一次CPU使用率
     */
    public void update() {
        long currentTime = currentTime();
        // Zero marks a period as unstarted; the first call stores the current time, so no tick
        // fires until a full period has passed.
        if (lastTimeCount == 0) {
            lastTimeCount = currentTime;
        }
        if (lastMinuteCount == 0) {
            lastMinuteCount = currentTime;
        }
        if (ten_lastCount == 0) {
            ten_lastCount = currentTime;
        }
        if (half_lastCount == 0) {
            half_lastCount = currentTime;
        }
        // Each flag is true only on the call that crosses its period. Example: with the start at 0
        // ms, a call at 60,001 ms sets minuteTick and restarts the period at 60,001, and a call at
        // 60,500 clears it again.
        if (currentTime - lastTimeCount > 60 * 1000) {
            minuteTick = true;
            lastTimeCount = currentTime;
            float cpuUsage = readCpuUsage();
            // The value is the previous background reading, not the one just started. Zero passes
            // the check, so samples taken before any reading finishes count as 0.
            if (cpuUsage > -0.000001) {
                cpuCount++;
                cpuAccumulated += cpuUsage;
            }
        } else {
            minuteTick = false;
        }

        if (currentTime - lastMinuteCount > 5 * 60 * 1000) {
            fiveMinuteTick = true;
            lastMinuteCount = currentTime;
        } else {
            fiveMinuteTick = false;
        }

        if (currentTime - ten_lastCount > 10 * 60 * 1000) {
            tenMinuteTick = true;
            ten_lastCount = currentTime;
        } else {
            tenMinuteTick = false;
        }

        if (currentTime - half_lastCount > 30 * 1000) {
            halfMinuteTick = true;
            half_lastCount = currentTime;
            reportFlag = true;
        } else {
            halfMinuteTick = false;
        }
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 在后台线程中读取CPU使用率，返回上一次读取到的值
     */
    private float readCpuUsage() {
        // The parse runs on a new thread and only updates the field. The method returns at once
        // with the previous value, which is 0 before the first reading completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    Process process = Runtime.getRuntime().exec("top -n 1");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while (((line = bufferedReader.readLine()) != null)) {
                        Log.i("chyInfo", "Result = " + line);
                        if (line.trim().length() >= 1) {
                            // Expects a line like "User 5%, System 3%". Splitting on "%" and then
                            // on the labels gives 5 and 3, stored as 8. A line in another format is
                            // caught below and cpuUsage keeps its previous value.
                            if (line.contains("User") && line.contains("System")) {
                                String[] temp_a = line.split("%");
                                sb.append("USER:" + temp_a[0] + "\n");
                                String[] usertemp = temp_a[0].split("User");
                                String[] systhmp = temp_a[1].split("System");
                                sb.append("CPU:" + usertemp[1].trim() + " length:" + usertemp[1].trim().length() + "\n");
                                sb.append("SYS:" + systhmp[1].trim() + " length:" + systhmp[1].trim().length() + "\n");
                                cpuUsage = Integer.parseInt(usertemp[1].trim()) + Integer.parseInt(systhmp[1].trim());
                                // Stops at the first line that has both labels.
                                break;
                            }
                        }
                    }
                } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
        return cpuUsage;
    }


    public String getName() {
        return name;
    }

    /**
     * 获取日期
     */
    public String getTimestamp() {
        // Formats with the device's default time zone and caches the string in timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc_time = System.currentTimeMillis();
        timestamp = format.format(new Date(lcc_time));
        return timestamp;
    }

    /**
     * 获取应用名字
     */
    public String getAppLabel(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // labelRes 0 means the label is a literal string in nonLocalizedLabel; otherwise it is
            // looked up as a resource. Either way, a null label falls back to the package name.
            if (info.applicationInfo.labelRes == 0) {
                appLabel = info.applicationInfo.nonLocalizedLabel.toString();
                if (appLabel == null) {
                    appLabel = getPackageName(context);
                }
            } else {
                appLabel = context.getResources().getString(info.applicationInfo.labelRes);
                if (appLabel == null) {
                    appLabel = getPackageName(context);
                }

            }
            return appLabel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns null when the package cannot be found.
            return null;
        }
    }

    /**
     * 获取包名
     */
    public String getPackageName(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
            return packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取操作系统
     */
    public String getOsName(Context context) {
        osName = "Android";
        return osName;
    }

    /**
     * 获取手机型号
     */
    public String getDeviceModel(Context context) {
        deviceModel = Build.MODEL;
        return deviceModel;
    }

    /**
     * 获取SDK版本
     */
    public String getSdkVersion(Context context) {
        // Build.VERSION.SDK holds the API level as a string.
        sdkVersion = android.os.Build.VERSION.SDK;
        return sdkVersion;
    }

    /**
     * 获取APP版本
     */
    public String getAppVersion(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
            return appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 网络检测分类
     */
    private int classifyNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Mobile network codes: 4 for 2G types, 3 for 3G types, 2 for LTE, and 6 for anything
        // else.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 4; // 2G, non-fast network
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 3; //3G,  fast network
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 2; //4G
            default:
                return 6;
        }
    }

    /**
     * 获取网络类型
     */
    public int getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Wi-Fi gives 1. When there is no connection, or the type is neither Wi-Fi nor mobile,
        // networkType keeps its previous value, which is 0 on a new instance.
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                networkType = classifyNetwork(context);
            }
        }
        return networkType;
    }

    /**
     * 获取CPU平均使用率
     */
    public float getCpuAverage() {
        // Averages the minute samples; e.g. samples of 20 and 30 give 25. With no samples, it
        // returns the last background reading and starts another. The accumulators are then
        // cleared, so the next average covers only new samples.
        if (cpuCount != 0) {
            cpuAverage = cpuAccumulated / cpuCount;
        } else {
            cpuAverage = readCpuUsage();
        }
        cpuCount = 0;
        cpuAccumulated = 0F;
        return cpuAverage;
    }

    /**
     * 记录使用时间并更新平均使用时间
     */
    public void recordUsage(int usingTime) {
        // Integer division truncates; e.g. times 10 and 15 give an average of 12.
        usingCount++;
        usingTimesum += usingTime;
        averageUsage = usingTimesum / usingCount;
    }

    /**
     * 获取内存使用量
     */
    public float getMemoryUsage(Context context) {
        // Returns 0 when the service or process list is unavailable, or when no process name
        // matches.
        memoryUsage = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager == null) {
            return memoryUsage;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if(runningAppProcesses == null)return memoryUsage;
        for (ActivityManager.RunningAppProcessInfo mRunningProess : runningAppProcesses) {
            // With packageName still null, equals never matches and the result stays 0.
            if (mRunningProess.processName.equals(packageName)) {
                // dalvikPrivateDirty is in kilobytes, so dividing by 1024 gives megabytes.
                memoryUsage = activityManager.getProcessMemoryInfo(new int[] { mRunningProess.pid })[0].dalvikPrivateDirty/1024.0f;
                break;
            }
        }
        return memoryUsage;
    }



}
