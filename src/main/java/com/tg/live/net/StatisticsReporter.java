/*
 * Sends fire-and-forget analytics reports for install, activation, registration, online time,
 * settlement, extension events, billing clicks, shares and logout. Most are RxHttp form posts or
 * GETs whose replies are ignored. Several carry a signature made by hashing the concatenated field
 * values and splicing a random three-letter tag into the hash. Install and activation share one
 * SharedPreferences flag, and the settle report clears AppHolder's online-time counter once the
 * server replies. onRegisterSucceeded fans a successful registration out to the private
 * registration reports.
 */
package com.tg.live.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.AppChannel;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.DomainConfig;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.agora.rtc.R;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import rxhttp.wrapper.param.RxHttp;

/**
 * 统计上报
 */

public class StatisticsReporter {

    /**
     * Appended as the last piece of the text that buildSign hashes in the install, registration
     * and online-time reports.
     */
    private static String signSalt = "";
    //终端，安卓为android
    private static String clientType = "android";

    /**
     * The single key stored in the statistics_install preferences file. reportInstall and
     * reportIntel both read it, and both write "false" to it.
     */
    private static final String[] installKeys = {
            "isFirst"
    };

    public static void reportInstall(Context context) {
        try {
            // Any stored value means the install was already recorded, so the method returns; only
            // a missing key (null) lets it continue.
            String[] states = readPrefs(context, "statistics_install", installKeys);
            String randomStr = randomTag();
            if (null != states[0] || randomStr.length() != 3) {
                return;
            }
            String mac = ApkInstaller.getMacAddress(context);
            String version = ApkInstaller.getVersionName(context);
            // getApplicationInfo can throw NameNotFoundException; that and any other failure in
            // this block is caught below, and then nothing is sent.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String strPlat = AppChannel.getChannel();
            File file = new File(info.sourceDir);
            // The APK file's last-modified time, formatted, is sent as the time field.
            String apkTime = DateFormatUtil.formatDateTime(new Date(file.lastModified()));
            String sign = buildSign(mac + version + strPlat + strPlat + signSalt, randomStr);
            // The reply handler records the flag only for the exact reply "1". Any other reply
            // leaves the key missing, so the next call reports again.
            RxHttp.postFormBody(DomainConfig.buildMobclientUrl("Mobile_install.aspx?"))
                    .add("mac", (Object) mac)
                    .add("version", (Object) version)
                    .add("", (Object) strPlat)
                    .add("", (Object) strPlat)
                    .add("time", (Object) apkTime)
                    .add("sign", (Object) sign)
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<String>) s -> markInstallReported(context, s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void markInstallReported(Context context, String s) {
        if (s.equals("1")) {
            String[] states = new String[]{"false"};
            writePrefs(context, "statistics_install", installKeys, states);
        }
    }

    /**
     * The signed text joins userId, usedIdx, MAC, version, the channel twice and the salt, in the
     * same order as the first six form fields.
     */
    private static void reportRegistration(Context context, String userId, String usedIdx) {
        String randomStr = randomTag();
        if (randomStr.length() != 3) {
            return;
        }
        String version = ApkInstaller.getVersionName(context);
        String mac = ApkInstaller.getMacAddress(context);
        String strPlat = AppChannel.getChannel();
        String registTime = DateFormatUtil.formatDateTime(new Date(System.currentTimeMillis()));
        String sign = buildSign(userId + usedIdx + mac + version + strPlat + strPlat + signSalt, randomStr);
        RxHttp.postFormBody(DomainConfig.buildMobclientUrl("Mobile_regist.aspx"))
                .add("userid", (Object) userId)
                .add("useridx", (Object) usedIdx)
                .add("mac", (Object) mac)
                .add("version", (Object) version)
                .add("", (Object) strPlat)
                .add("", (Object) strPlat)
                .add("time", (Object) registTime)
                .add("client", (Object) clientType)
                .add("sign", (Object) sign)
                .asString()
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Mobile_finish.aspx
     * 统计用户的在线时长
     *
     * @param context
     * @param onlineTime 单位：毫秒
     */
    public static void reportOnlineTime(Context context, long onlineTime) {
        // Both casts require the application object to be an AppHolder.
        final int userId = ((AppHolder) context.getApplicationContext()).getUserIdx();
        final String userName = ((AppHolder) context.getApplicationContext()).userInfo.getUserName();
        // Without a logged-in user nothing is sent: an empty name or a user index of 0 ends the
        // call.
        if (TextUtils.isEmpty(userName) || userId == 0) {
            return;
        }
        String randomStr = randomTag();
        //换算为分钟
        onlineTime = onlineTime / 60000;
        if (randomStr.length() != 3) {
            return;
        }
        String version = ApkInstaller.getVersionName(context);
        String mac = ApkInstaller.getMacAddress(context);
        String strPlat = AppChannel.getChannel();
        String registTime = DateFormatUtil.formatDateTime(new Date(System.currentTimeMillis()));
        // The minute count, not milliseconds, goes into both the signed text and the onlinetime
        // field.
        String sign = buildSign(userName + userId + mac + version + strPlat + strPlat + onlineTime + signSalt, randomStr);
        RxHttp.postFormBody(DomainConfig.buildMobclientUrl("Mobile_finish.aspx?"))
                .add("userid", (Object) userName)
                .add("useridx", (Object) String.valueOf(userId))
                .add("mac", (Object) mac)
                .add("version", (Object) version)
                .add("", (Object) strPlat)
                .add("", (Object) strPlat)
                .add("time", (Object) registTime)
                .add("onlinetime", (Object) String.valueOf(onlineTime))
                .add("sign", (Object) sign)
                .asString()
                .subscribe();
    }

    /**
     * 统计激活
     *
     * @param context
     */
    public static void reportIntel(Context context) {
        String[] states = readPrefs(context, "statistics_install", installKeys);
        // Sends only while the isFirst key is absent. reportInstall's reply writes the same key,
        // so once either report has been recorded, neither runs again.
        if (null == states[0] && !"false".equals(states[0])) {
            String url = DomainConfig.buildTuiregUrl("/mob/mob_intel.aspx?");
            String mac = ApkInstaller.getMacAddress(context);
            String strPlat = AppChannel.getChannel();
            // nType is a hash of the MAC and channel, sent along with them.
            String nType = HashUtil.hash(mac + strPlat + "");
            RxHttp.postFormBody(url)
                    .add("", (Object) mac)
                    .add("nType", (Object) nType)
                    .add("sType", (Object) "0")
                    .add("promoid", (Object) strPlat)
                    .add("insert", (Object) strPlat)
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<String>) s -> markIntelReported(context, s));
        }
    }

    /**
     * Marks the flag on any reply, whatever its text, unlike reportInstall, which requires "1".
     */
    private static void markIntelReported(Context context, String s) {
        String[] states = new String[]{"false"};
        writePrefs(context, "statistics_install", installKeys, states);
    }

    private static void reportPromotion(Context context, String userId, String userIdx) {
        String url = DomainConfig.buildTuiregUrl("");
        String mac = ApkInstaller.getMacAddress(context);
        String strPlat = AppChannel.getChannel();
        // The hash covers MAC, channel and user index, concatenated in that order.
        String nType = HashUtil.hash(mac + strPlat + userIdx + "");
        RxHttp.postFormBody(url)
                .add("", (Object) mac)
                .add("uid", (Object) userId)
                .add("", (Object) userIdx)
                .add("nType", (Object) nType)
                .add("sType", (Object) "0")
                .add("promoid", (Object) strPlat)
                .add("insert", (Object) strPlat)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 终端提交用户注册实时信息接口
     */
    private static void reportUserRegister(Context context, String userIdx) {
        //渠道号
        String factory = AppChannel.getChannel();
        //android版本号
        int version = Build.VERSION.SDK_INT;
        // Two formatters for the current time: the space-separated form goes into the signed text,
        // and the form with a literal %20 is sent as requestDate.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        String dateTime = sf.format(new Date());
        String dateTime1 = sf1.format(new Date());
        StringBuilder sb = new StringBuilder();
        // The signed text lists the parameters as key=value pairs joined by &. phoneOs appears as
        // "Android <sdk>", e.g. "phoneOs=Android 30", while the request sends only the SDK number.
        sb.append("_input_charset=utf-8").append("&")
                .append("action=UserRegister").append("&")
                .append("phoneImme=").append(ApkInstaller.getMacAddress(context)).append("&")
                .append("phoneOs=Android ").append(version).append("&")
                .append("phoneOsCode=Android").append("&")
                .append("proChannelsCode=").append(factory).append("&")
                .append("requestDate=").append(dateTime).append("&")
                .append("userIdx=").append(userIdx).append("");
        String sign = HashUtil.hash(sb.toString());
        RxHttp.get(DomainConfig.buildSdkUrl("/mobileClietInterface.ashx"))
                .add("action", (Object) "UserRegister")
                .add("_input_charset", (Object) "utf-8")
                .add("userIdx", (Object) userIdx)
                .add("phoneImme", (Object) ApkInstaller.getMacAddress(context))
                .add("proChannelsCode", (Object) factory)
                .add("phoneOs", (Object) (version + ""))
                .add("phoneOsCode", (Object) "Android")
                .add("requestDate", (Object) dateTime1)
                .add("sign", (Object) sign)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    public static void reportSettle(Context context, int tag, long onlineTime) {
        String url = DomainConfig.buildTuiregUrl("/mob/mob_settle.aspx?");
        String mac = ApkInstaller.getMacAddress(context);
        int userIdx = ((AppHolder) context.getApplicationContext()).getUserIdx();
        String strPlat = AppChannel.getChannel();
        // The hash covers MAC, channel, user index and online time, concatenated as text.
        String nType = HashUtil.hash(mac + strPlat + userIdx + onlineTime + "");
        // Any reply, whatever its content, clears AppHolder.onlineMillis, so the next settle
        // starts counting from zero.
        RxHttp.postFormBody(url)
                .add("", (Object) mac)
                .add("", (Object) String.valueOf(userIdx))
                .add("times", (Object) String.valueOf(onlineTime))
                .add("nType", (Object) nType)
                .add("", (Object) String.valueOf(tag))
                .add("sType", (Object) "0")
                .add("promoid", (Object) strPlat)
                .add("insert", (Object) strPlat)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) StatisticsReporter::resetOnlineTime);
    }

    private static void resetOnlineTime(String s) {
        AppHolder.onlineMillis = 0L;
    }

    //随机取3个字母[A-Z、a-y]
    private static String randomTag() {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        int i = 1;
        while (i <= 3) {
            // Each draw is 65..121. Draws 91..96 are rejected without advancing i, so the loop
            // repeats until it has three letters from A-Z or a-y. For example, draws 70, 93, 100,
            // 66 give "FdB".
            int end = random.nextInt(57) + 65;
            //'['是91字符需要排出
            if ((end > 90 && end < 97) || end == 0) {
                continue;
            }
            i++;
            sb.append((char) end);
        }
        return sb.toString();
    }

    /**
     * Hashes the text and splices the tag in after the fifth character, so hash "0123456789" with
     * tag "AbC" becomes "01234AbC56789". A null hash gives an empty signature.
     */
    private static String buildSign(String sign, String tag) {
        String hashCode = HashUtil.hash(sign);
        if (null != hashCode) {
            return hashCode.substring(0, 5) + tag + hashCode.substring(5, hashCode.length());
        }
        return "";
    }

    /**
     * Missing keys come back as null, one entry per key in key order.
     */
    private static String[] readPrefs(Context context, String fileName, String[] keys) {
        String[] values = new String[keys.length];
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        for (int i = 0; i < keys.length; i++) {
            values[i] = sp.getString(keys[i], null);
        }
        return values;
    }

    /**
     * values needs at least as many entries as keys. Each key is written through its own apply,
     * which saves asynchronously.
     */
    private static void writePrefs(Context context, String fileName, String[] keys, String[] values) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        for (int i = 0; i < keys.length; i++) {
            sp.edit().putString(keys[i], values[i]).apply();
        }
    }

    public static void onRegisterSucceeded(Context context, String userId, String usedIdx) {
        // A null or empty id or index skips every report below.
        if (userId == null || "".equals(userId)) {
            return;
        }
        if (usedIdx == null || "".equals(usedIdx)) {
            return;
        }
        // Calls run in this order: promotion, registration, analytics event, user-register, then
        // the extension report.
        reportPromotion(context, userId, usedIdx);
        reportRegistration(context, userId, usedIdx);
        MobclickAgent.onEvent(context, "regist_succeed");
        reportUserRegister(context, usedIdx);
        // Integer.valueOf throws NumberFormatException for a non-numeric index, after the earlier
        // reports have already been started.
        reportExtension(context, Integer.valueOf(usedIdx), 1, 0, 0);
    }



    public static void reportExtension(Context context, int tag, int dotype, int timeNum, int IMtype) {

        // tag is sent both hashed and plain as useridx; the app name is URL-encoded before it is
        // added.
        RxHttp.get(DomainConfig.buildLiveUrl( "/9158/Api/tg/Extension.aspx"))
                .add("", (Object) HashUtil.hash("" + tag))
                .add("dotype", dotype)
                .add("mmodel", (Object) ApkInstaller.getMacAddress(context))
                .add("", (Object) ApkInstaller.getVersionName(context))
                .add("channelid", (Object) AppChannel.getChannel())
                .add("bagname", (Object) URLEncoder.encode(context.getString(R.string.app_name)))
                .add("useridx", tag)
                .add("timenum", timeNum)
                .add("imtype", IMtype)
                .add("deviceType",0)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void reportBonus(int time) {
        AppHolder holder = AppHolder.getInstance();
        // Uses the application object as the Context and sends dotype 6 and timeNum 0, with time
        // passed as IMtype.
        reportExtension(holder, holder.getUserIdx(), 6, 0, time);
    }

    public static void reportBillingClick(int billingIdx, int billingType) {
        // The relative path is resolved against the mobile domain when the request has none.
        RxHttp.get("v3_7_2/statisticstbilling.aspx")
                .setDomainToMobileIfAbsent()
                .add("clickuseridx", AppHolder.getInstance().getUserIdx())
                .add("billingidx", billingIdx)
                .add("billingtype", billingType)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * A share sent from the share panel, with the panel's channel index.
     */
    public static void reportShare(int channel) {
        // The channel index is sent as the event's label string, so 3 becomes "3".
        MobclickAgent.onEvent(AppHolder.getInstance(), "share_panel_send", String.valueOf(channel));
    }

    public static void reportLogout() {
        // The signature is a hash of the decimal user index.
        String sign = HashUtil.hash(AppHolder.getInstance().getUserIdx() + "");
        RxHttp.get("loginout/loginout.aspx")
                .setDomainToMobileIfAbsent()
                .add("", (Object) sign)
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

}
