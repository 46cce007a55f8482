/*
 * Bottom dialog, 470 dp high and full width, showing a page from the mobile domain for the current
 * voice room. onViewCreated configures the web view, exposes a JsInjection bridge named android,
 * and appends a token made from the user idx and room id when encryption returns bytes. Through
 * the bridge the page can open a user card, added as a separate dialog fragment on the host
 * activity. Links that do not start with http are handed to other apps, and the web view is
 * released when the view is destroyed.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.SystemUtils;

public class DivideCoinDialogFragment extends BaseDialogFragment implements JsInjectionCallback {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web content debugging is turned on only in debuggable builds on KitKat and newer;
            // the call is static, so it is not tied to this one web view.
            if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page will then not load any http subresources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link not starting with http, such as tel:, is never loaded by the web view; it
                // goes to an app that can open it, and with no such app the tap does nothing.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown over a failing
                // TLS connection.
                handler.cancel();
            }
        });
        VoiceRoom room = VoiceRoom.getInstance();
        // Without a current voice room no URL is loaded and the web view stays blank.
        if (room == null) return;

        // User 1001 in room 2002 gives the plaintext 1001|roomid=2002.
        String keyString = "" + AppHolder.getInstance().getUserIdx() + "|roomid=" + room.getRoomId();
        byte[] encrypted = AesCipher.encryptWithKey("".getBytes(), keyString.getBytes());
        // A null result loads the page with no query string; otherwise the bytes become Base64
        // without line breaks and are then URL-encoded, since Base64 may contain +, / and =.
        String token = encrypted == null ? "" : "?token=" + Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));

        webView.loadUrl(DomainConfig.buildMobileUrl("ProvidentFund/index.aspx")+token);


    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Returns early when there is no dialog or window, so the bottom layout is applied only to
        // a shown dialog.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        params.height = SystemUtils.dpToPx(470);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        releaseWebView(webView);
        super.onDestroyView();
    }

    @Override
    public void onShowUserCard(int userId) {
        UserDialogFragment fragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userId);
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        fragment.setArguments(bundle);
        // Added on the activity's fragment manager rather than this fragment's child manager, so
        // the card outlives this dialog; commit throws if the activity's state has already been
        // saved.
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "dialog_user_fragment");
        transaction.commit();
    }
}
