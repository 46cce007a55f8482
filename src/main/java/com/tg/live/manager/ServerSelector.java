package com.tg.live.manager;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tg.live.AppHolder;

/**
 * 线路选择：按手机卡的运营商选择服务器线路。
 * <p>
 * The server sends each room's relay addresses in three sets, one per line: 0 the common set,
 * 1 the China Unicom (CNC) set, 2 the China Mobile (CMCC) set. The line follows the operator of
 * the SIM card (its MCC+MNC code); any other operator, and a device without a SIM, take the common
 * line.
 */
public class ServerSelector {
    private static final int LINE_COMMON = 0;
    private static final int LINE_CNC = 1;
    private static final int LINE_CMCC = 2;

    /**
     * Full MCC+MNC codes, compared as whole strings. A new code for either operator is added here.
     */
    private static final String[] CMCC_CODES = {"46000", "46002", "46004", "46007", "46008"};
    private static final String[] CNC_CODES = {"46001", "46006", "46009"};

    private static volatile ServerSelector instance;

    private ServerSelector() {
    }

    /**
     * 单例模式
     */
    public static ServerSelector getInstance() {
        if (instance == null) {
            synchronized (ServerSelector.class) {
                if (instance == null) {
                    instance = new ServerSelector();
                }
            }
        }
        return instance;
    }

    /**
     * 当前线路。Read from the SIM each time, so a changed card takes effect on the next room.
     */
    public int getServerIndex() {
        // getSystemService may return null, e.g. on a device without telephony. That takes the
        // common line.
        TelephonyManager manager = (TelephonyManager) AppHolder.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return lineOf(manager == null ? null : manager.getSimOperator());
    }

    /**
     * The line for an operator code (MCC+MNC, e.g. "46000").
     */
    static int lineOf(String operator) {
        // No SIM, or one not ready, gives an empty code and so the common line.
        if (TextUtils.isEmpty(operator)) {
            return LINE_COMMON;
        }
        // Exact match only. The CMCC and CNC lists share no code, so the order of the two checks
        // does not matter.
        for (String code : CMCC_CODES) {
            if (code.equals(operator)) {
                return LINE_CMCC;
            }
        }
        for (String code : CNC_CODES) {
            if (code.equals(operator)) {
                return LINE_CNC;
            }
        }
        return LINE_COMMON;
    }
}
