/*
 * Transparent, undimmed bottom dialog that hosts a web page with a JavaScript bridge.
 * onViewCreated builds a pipe-separated text of the user idx and session token, AES-encrypts it,
 * and Base64- and URL-encodes it into a token query parameter for the GiftPackage page. The page
 * calls back through JsInjection, registered as "android". An aspect-ratio report resizes the web
 * view to the screen width, and a get-more-coin request opens the quick recharge view and closes
 * this dialog.
 */
package com.tg.live.ui.df;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.binding.VivoWebBinding;
import com.tg.live.crypto.AesCipher;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.SystemUtils;

/**
 * 幸运宝箱
 */
public class LucklyBoxDF extends BaseDialogFragment implements JsInjectionCallback {

    private VivoWebBinding binding;

    @Override
    public void onStart() {
        super.onStart();
        // Spans the full width at the bottom, with height following the content.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window gets a transparent background and no dimming, so the room behind stays
            // fully visible.
            setWindowBackground(R.drawable.transparent_img);
            window.setDimAmount(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.app_df_luckly_box, container, false);
        return binding.getRoot();

    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.vivoWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = binding.vivoWebView.getSettings();
        // Page scripts reach JsInjection under the name "android", and it forwards events to this
        // fragment's callback methods.
        binding.vivoWebView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        //不缓存页面
        settings.setAppCacheEnabled(false);

        // For example, idx 123 yields "123|token=<session token>|from=androidhotad|index=1" before
        // encryption.
        StringBuilder sb = new StringBuilder();
        sb.append("")
                .append(AppHolder.getInstance().getIdx())
                .append("|token=")
                .append(AppHolder.getInstance().getToken())
                .append("|from=androidhotad|index=1");
        byte[] encrypted = AesCipher.encryptWithKey("".getBytes(), sb.toString().getBytes());
        // If encryption returns null, the page loads without a query. NO_WRAP keeps the Base64 on
        // one line, and Uri.encode escapes characters such as +, / and =.
        String urlParam = encrypted == null ? "" : "?token=" + Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));
        binding.vivoWebView.loadUrl(DomainConfig.buildMobileUrl("GiftPackage/index.aspx" + urlParam));

    }

    @Override
    public void onAspectRatio(float aspectRatio) {
        if (getActivity() == null || !isDialogShowing()) return;
        ViewGroup.LayoutParams layoutParams = binding.vivoWebView.getLayoutParams();
        // Height is the screen width divided by the ratio; for example, 1080 px at a ratio of 1.5
        // gives 720 px.
        layoutParams.height = (int) (SystemUtils.getScreenWidth(getActivity()) / aspectRatio);
        binding.vivoWebView.setLayoutParams(layoutParams);
    }

    @Override
    public void onGetMoreCoin() {
        // Opens the recharge view for the current user with a room id and anchor of 0.
        Bundle args = new Bundle();
        args.putString("web_idx", String.valueOf(AppHolder.getInstance().getIdx()));
        args.putString("user", AppHolder.getInstance().user.getUserName());
        args.putString("web_room_id", String.valueOf(0));
        args.putString("web_anchor", String.valueOf(0));
        args.putBoolean("", true);
        QuickRechargeView rechargeView = QuickRechargeView.newInstance(args);
        if (rechargeView != null && getActivity() != null) {
            rechargeView.show(getActivity().getSupportFragmentManager());
        }
        // Closes this dialog even when the recharge view could not be shown.
        dismiss2();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the web view's history and cache through the binding after the view is torn down.
        binding.vivoWebView.clearHistory();
        binding.vivoWebView.clearCache(true);
    }
}
