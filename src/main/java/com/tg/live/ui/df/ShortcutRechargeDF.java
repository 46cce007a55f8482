/*
 * Shows a web page in a full-width dialog at the bottom of the screen, loading the URL passed
 * under the "url" argument. onCreate reads the URL, onViewCreated sets up the WebView with a
 * JavaScript bridge and loads the page, and onStart positions the window. The page can report an
 * aspect ratio through the bridge, and onAspectRatio then resizes the WebView, which sets the
 * dialog's height. Navigations to schemes other than http are handed to other apps, while an http
 * or https navigation closes the dialog instead of loading.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.util.SystemUtils;

public class ShortcutRechargeDF extends BaseDialogFragment implements JsInjectionCallback {
    private String url;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No factory method sets the arguments here, so the caller must supply a Bundle with
        // "url". If getArguments returns null, this line throws.
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shortcut_recharge_df, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.webView);

        // Page scripts reach JsInjection under the name "android", and JsInjection calls back into
        // this fragment through JsInjectionCallback, for example onAspectRatio.
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The prefix test also matches https, so both web schemes take the else branch.
                if (!s.startsWith("http")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared, the intent resolves only by its URI and
                    // the BROWSABLE category.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // The null check skips startActivity when no app handles the scheme. The URL
                    // is consumed either way, because true is returned.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null){
                        startActivity(intent);
                    }
                    return true;
                }else {
                    // Any http or https link the page navigates to closes the dialog rather than
                    // loading inside it.
                    dismiss2();
                    return true;
                }

            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window setup is skipped when there is no dialog or window yet.
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // The height wraps its content, so the dialog is as tall as the WebView height set by
        // onAspectRatio.
        WindowManager.LayoutParams window_par = window.getAttributes();
        window_par.gravity = Gravity.BOTTOM;
        window_par.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window_par.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(window_par);

    }

    @Override
    public void onAspectRatio(float ratio) {
        // This returns early when the fragment is no longer attached to an activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ViewGroup.LayoutParams parent = webView.getLayoutParams();
        // The height is the screen width divided by the ratio. For a 1080 px screen and a ratio of
        // 1.5, the height is 720 px.
        parent.height = (int) (SystemUtils.getScreenWidth(activity) / ratio);
        parent.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(parent);
    }
}
