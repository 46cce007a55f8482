/*
 * Shows the ranking web page as an ordinary page fragment and lets that page call back into the
 * app. onViewCreated configures the WebView, registers a JsInjection bridge named "android" with
 * this fragment as its callback, and loads the rank index URL for the current user. From the page,
 * onShowUserCard opens a user card dialog on the activity, and onEnterRoom packs the page's room
 * values into a RoomHome and hands it to RoomNavigator.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.AppHolder;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.entity.RoomHome;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.RoomNavigator;

import java.util.Random;

public class RankFragment extends Fragment implements JsInjectionCallback {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        // enable Web Contents Debugging
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is enabled only for debuggable builds; the static switch applies to
            // every WebView in the process.
            if ((0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JsInjection gets this fragment as its callback, and the page reaches it through the
        // global name "android".
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // This fixed string replaces the default user agent entirely.
        webSettings.setUserAgentString("9158android");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http resources, such as images,
            // while still blocking others; it is set only from Lollipop, where the setting exists.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http schemes go to the system as an ACTION_VIEW intent and are never loaded
                // in the WebView; with no matching app the tap does nothing.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // reject pages whose certificate is not valid
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                sslErrorHandler.cancel();
            }
        });
        // The signed-in user's index comes from AppHolder and is sent as the userIdx query
        // parameter.
        int userid = AppHolder.getInstance().getUserIdx();
        // rand is a fresh value from 0 to 9999 on each load, so two loads usually request
        // different URLs; user 123 gives, for example, ".../Rank/index?userIdx=123&rand=4711".
        String url = DomainConfig.buildWebUrl("/Rank/index")
                + "?userIdx=" + userid + "&rand=" + (new Random()).nextInt(10000);
        webView.loadUrl(url);
    }

    @Override
    public void onShowUserCard(int userId) {
        UserDialogFragment userDialogFragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userId);
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        userDialogFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(userDialogFragment, "dialog_user_fragment");
        // commitAllowingStateLoss lets the card be added even after the activity has saved its
        // state, since the page can call in at any time; a card added that late is not restored
        // after recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onEnterRoom(int roomId, int userIdx, int videoClarity, int videoType, String headImg) {
        RoomHome roomHome = new RoomHome();
        roomHome.setRoomId(roomId);
        roomHome.setServerId(videoClarity);
        roomHome.setUserIdx(userIdx);
        roomHome.setVideoType(videoType);
        roomHome.setHeadImg(headImg);
        RoomNavigator.enterRoom(getActivity(), roomHome);
    }

}
