/*
 * Shows a web ranking page in a bottom-anchored dialog and lets that page call back into the app.
 * onViewCreated configures the WebView, registers a JsInjection bridge under the name "android"
 * with this fragment as its callback, and loads the charm ranking URL built by DomainConfig. The
 * page then drives the app through three callbacks: opening a user card dialog, entering a room
 * through RoomNavigator, or switching the hosting RoomActivity to another room and closing this
 * dialog. onStart sizes the window each time the dialog starts, and onDestroyView hands the
 * WebView to releaseWebView.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.entity.RoomHome;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;
import com.tg.live.ui.activity.RoomActivity;

public class QuickRankDialogFragment extends BaseDialogFragment implements JsInjectionCallback {

    /**
     * Set in onViewCreated and passed to releaseWebView in onDestroyView; it belongs to the
     * inflated layout, so it is only valid between those two calls.
     */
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
            // Remote debugging of web contents is switched on only for debuggable builds;
            // WebView.setWebContentsDebuggingEnabled is a static switch, so it affects every
            // WebView in the process, not just this one.
            if ((0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the page to reach the bridge registered just below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The page reaches this fragment's callbacks through the global name "android";
        // JsInjection receives this fragment as its JsInjectionCallback.
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // The whole user agent is replaced by this fixed string rather than appended to, so the
        // page sees no default browser identity.
        webSettings.setUserAgentString("9158android");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL not starting with "http" (which also covers "https") is handed to the
                // system as an ACTION_VIEW intent; returning true stops the WebView from trying to
                // load it, and if no app can handle the intent the tap is silently dropped.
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
        String url = DomainConfig.buildWebUrl("/Rank/AnchorThreeCharmList_v2");
        webView.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.PopupWindowAnimStyle;
        // The dialog spans the screen width and stands 470 dp tall at the bottom, with
        // PopupWindowAnimStyle for its enter and exit; onStart returns early when the dialog or
        // its window is not there.
        lp.height = SystemUtils.dpToPx(470.0F);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // The WebView is released before the base class tears down the view.
        releaseWebView(webView);
        super.onDestroyView();
    }

    @Override
    public void onShowUserCard(int userId) {
        UserDialogFragment userDialogFragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userId);
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        userDialogFragment.setArguments(bundle);
        // The user card is added through the activity's fragment manager rather than this dialog's
        // child manager, so it is not tied to this dialog's lifecycle.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(userDialogFragment, "dialog_user_fragment");
        fragmentTransaction.commit();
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

    @Override
    public void onEnterRoomRank(int roomId, int userIdx, int videoClarity, int videoType, String headImg) {
        RoomHome room = new RoomHome();
        room.setRoomId(roomId);
        room.setUserIdx(userIdx);
        room.setVideoType(videoType);
        room.setHeadImg(headImg);
        // The callback carries no nickname, so an empty one is set.
        room.setNickname("");

        final FragmentActivity activity = getActivity();
        // The room switch happens only when the host is a RoomActivity; the dialog is dismissed in
        // every case.
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).switchRoom(room);
        }
        getDialog().dismiss();
    }
}
