/*
 * Debug settings screen built from R.xml.debug_setting. It shows the build channel, opens a
 * network-check activity, and lets a tester point BaseSocket at a custom IP and port. The last
 * saved IP and port are read from preferences at creation and held in fields. Each change to the
 * socket switch, or to the IP or port while that switch is stored as on, pushes the whole config
 * to BaseSocket and then closes its current socket.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.charm.live.R;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.NetWorkCheckActivity;
import com.tg.live.util.AppChannel;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.ToastUtil;

public class MiaoDebugFragment extends PreferenceFragmentCompat {

    private String customIp;
    private String customPort;

    public static MiaoDebugFragment newInstance() {
        Bundle args = new Bundle();
        MiaoDebugFragment fragment = new MiaoDebugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debug_setting);
        // These keys match the preference keys on the screen, so this reads the values the
        // preference widgets themselves saved.
        customIp = PrefUtils.getString("custom_ip", null);
        customPort = PrefUtils.getString("custom_port", null);
        Preference channelPreference = findPreference("channel");
        channelPreference.setSummary(AppChannel.getChannel());
        findPreference("network_check").setOnPreferenceClickListener((Preference.OnPreferenceClickListener) this::openNetworkCheck);
        findPreference("debug_socket").setOnPreferenceChangeListener(this::onSocketDebugChanged);
        findPreference("custom_ip").setOnPreferenceChangeListener(this::onCustomIpChanged);
        findPreference("custom_port").setOnPreferenceChangeListener(this::onCustomPortChanged);
    }

    private boolean openNetworkCheck(Preference preference) {
        startActivity(new Intent(getActivity(), NetWorkCheckActivity.class));
        // Returning false leaves the click unconsumed by this listener after the activity is
        // started.
        return false;
    }

    private boolean onSocketDebugChanged(Preference preference, Object newValue) {
        // newValue is the switch's new state. The remembered IP and port are applied with it, so
        // turning the switch on uses values entered earlier.
        applySocketConfig((Boolean) newValue, customIp, customPort);
        return true;
    }

    private boolean onCustomIpChanged(Preference preference, Object newValue) {
        customIp = (String) newValue;
        // This reapplies only when the debug switch is stored as on. Otherwise the new IP is just
        // kept in the field for the next time the switch changes.
        if (PrefUtils.getBoolean("debug_socket", false)) {
            applySocketConfig(true, customIp, customPort);
        }
        return true;
    }

    private boolean onCustomPortChanged(Preference preference, Object newValue) {
        customPort = (String) newValue;
        // isDigitsOnly returns true for an empty string, so clearing the field is accepted and
        // applySocketConfig falls back to the default port. Returning false rejects the edit, so
        // the stored preference keeps its old value.
        if (!TextUtils.isDigitsOnly(customPort)) {
            ToastUtil.showMessage((CharSequence) "输入纯数字");
            return false;
        }
        if (PrefUtils.getBoolean("debug_socket", false)) {
            applySocketConfig(true, customIp, customPort);
        }
        return true;
    }

    /**
     * The order is switchIP, then address, then port, then closeSocket, so the open connection is
     * dropped only after the new target is set. An empty or null IP or port falls back to the
     * fixed literal values below.
     */
    private void applySocketConfig(boolean enabled, String customIp, String customPort) {
        BaseSocket.getInstance().switchIP(enabled);
        if (!TextUtils.isEmpty(customIp)) {
            BaseSocket.getInstance().customIP(customIp);
        } else {
            BaseSocket.getInstance().customIP("203.0.113.10");
        }
        if (!TextUtils.isEmpty(customPort)) {
            BaseSocket.getInstance().customPort(Integer.parseInt(customPort));
        } else {
            BaseSocket.getInstance().customPort(9007);
        }
        BaseSocket.getInstance().closeSocket();
    }
}
