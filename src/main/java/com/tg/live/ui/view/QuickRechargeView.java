package com.tg.live.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.binding.WebViewBinding;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.DomainConfig;

/**
 * The quick recharge panel of a room: the pay host's room payment page in a bottom dialog, for
 * the user and room given in the arguments ("web_idx", "user", "web_room_id", "web_anchor"). When
 * the page confirms a recharge, the full recharge page opens and the panel closes.
 */
public class QuickRechargeView extends BaseDialogFragment implements JsInjectionCallback {

    /**
     * Implemented by the screens that open the panel.
     */
    public interface RechargeListener {
    }

    private WebViewBinding binding;
    private RechargeListener listener;

    public static QuickRechargeView newInstance(Bundle args) {
        QuickRechargeView view = new QuickRechargeView();
        view.setArguments(args);
        return view;
    }

    public void setListener(RechargeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the panel unless it is showing already.
     */
    public void show(FragmentManager manager) {
        showSafely(manager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_quick_recharge, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        // Missing arguments become empty parameter values.
        binding.webView.loadUrl(buildUrl(getArguments()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), which shows the dialog, so its window already exists.
        showAtBottom();
    }

    /**
     * The payment page address for the arguments.
     */
    static String buildUrl(Bundle args) {
        // Null arguments are treated as an empty bundle, and every missing key becomes an empty
        // value. For example, web_idx "12" alone gives
        // "...roomPay.aspx?useridx=12&userid=&roomid=&anchoridx=".
        Bundle a = args == null ? new Bundle() : args;
        return DomainConfig.buildPayUrl("/V/9158H5PayRoom/roomPay.aspx")
                + "?useridx=" + a.getString("web_idx", "")
                + "&userid=" + a.getString("user", "")
                + "&roomid=" + a.getString("web_room_id", "")
                + "&anchoridx=" + a.getString("web_anchor", "");
    }

    /**
     * Loads the page again, e.g. after a recharge finished elsewhere.
     */
    public void refresh() {
        // Before the view is created, or once it is destroyed, there is nothing to reload and the
        // call does nothing.
        if (binding != null) {
            binding.webView.reload();
        }
    }

    @Override
    public void onConfirmRecharge(String url) {
        // When the fragment is detached or the dialog is not showing, the call is ignored;
        // getString also needs an attached fragment.
        if (getActivity() != null && isDialogShowing()) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("web_title", getString(R.string.ac_recharge));
            intent.putExtra("web_type", "web_quick_recharge");
            startActivity(intent);
            // Called after startActivity, so the recharge page opens before the panel goes.
            dismiss2();
        }
    }
}
