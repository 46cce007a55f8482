/*
 * Hosts an in-app web page. onCreate reads the intent extras, works out the address, sets up the
 * X5 WebView with a JavaScript bridge, and loads the page by GET or POST. The page drives this
 * activity through the JsInjectionCallback methods, which close the screen, step back in page
 * history, open a user card, enter a live room, or start recharge, phone binding or another web
 * page. Back presses walk the page's history before leaving. Payment and guest-binding events from
 * EventBus reload the page.
 */
package com.tg.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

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
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventPay;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.ui.view.VivoWebView;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.RoomNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The in-app web page: an X5 WebView with {@link JsInjection} as the page's "android" object.
 * <p>
 * Extras: "web_url" the page ("web_ad_url" for a home grid entry), "web_title", "web_type" (what
 * kind of page; the game centre, the contribution ranks and the lucky star build their own
 * address), "web_head" and "web_share" (the share picture and text of a banner page),
 * "web_orientation" (a game's screen orientation), "web_user_idx", "web_idx", "web_room_id" (whose
 * ranks, in which room) and "web_post_params" (a body the page is posted with).
 */
public class WebActivity extends BaseActivity implements JsInjectionCallback {

    /**
     * url is computed once in onCreate and reused for loading and sharing. title comes only from
     * the extra and stays null without it, which lets the page's own title take over.
     */
    private VivoWebView webView;
    private ProgressBar progressBar;
    private String title;
    private String url;
    private String webType;

    /** Opens a page with no title of its own. */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_type", "web_default");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates to start, so both entry points build identical intents.
     */
    public static void startWithUrl(Context context, String url) {
        start(context, url);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. webType must be set before buildUrl runs,
        // because buildUrl reads the field and not the extra.
        Intent intent = getIntent();
        title = intent.getStringExtra("web_title");
        webType = intent.getStringExtra("web_type");
        url = buildUrl(intent);
        // The default -1 skips the call, so the orientation declared for the activity stays; any
        // value from 0 up is passed on unchanged.
        int orientation = intent.getIntExtra("web_orientation", -1);
        if (orientation >= 0) {
            setRequestedOrientation(orientation);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        setUpWebView();

        View shareView = findViewById(R.id.web_share);
        String shareText = intent.getStringExtra("web_share");
        // The share button shows only when share text was passed; the head picture is read from
        // the intent again when the button is clicked.
        shareView.setVisibility(TextUtils.isEmpty(shareText) ? View.GONE : View.VISIBLE);
        shareView.setOnClickListener(v -> share(intent.getStringExtra("web_head"), shareText));

        EventBus.getDefault().register(this);
        // A non-null byte array makes loadPage POST it as the body; otherwise the page is fetched
        // with GET.
        loadPage(intent.getByteArrayExtra("web_post_params"));
    }

    /**
     * The page's address: the given one, or the one the page type stands for.
     */
    private String buildUrl(Intent intent) {
        // web_url wins over web_ad_url, and the page type decides only when both are empty.
        String address = intent.getStringExtra("web_url");
        if (TextUtils.isEmpty(address)) {
            address = intent.getStringExtra("web_ad_url");
        }
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        int userIdx = AppHolder.getInstance().getUserIdx();
        if ("web_game".equals(webType)) {
            // For example, user 123 gets the room-domain address of /game/index.aspx followed by
            // ?useridx=123.
            return DomainConfig.buildRoomUrl("/game/index.aspx") + "?useridx=" + userIdx;
        }
        if ("web_friendly".equals(webType) || "web_me_friendly".equals(webType)) {
            // Both rank types share one page, and the three ids come from string extras rather
            // than from the current user's index.
            return DomainConfig.buildWebUrl("/Rank/FansRank")
                    + "?useridx=" + intent.getStringExtra("web_user_idx")
                    + "&idx=" + intent.getStringExtra("web_idx")
                    + "&roomid=" + intent.getStringExtra("web_room_id");
        }
        if ("web_luck_star".equals(webType)) {
            return DomainConfig.buildWebUrl("/Activity/LuckyStar") + "?useridx=" + userIdx;
        }
        // An unknown type with no address yields an empty string, and loadPage then loads nothing.
        return "";
    }

    private void setUpWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage serve the bridge pages. Wide viewport with overview mode fits
        // a wide page to the screen. The suffix is appended to the default user agent, so pages
        // see it in every request.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(settings.getUserAgentString() + " 9158android");
        // Pages call JsInjection as the global android object, and those calls arrive in this
        // activity through the JsInjectionCallback methods below.
        webView.addJavascriptInterface(new JsInjection(this), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar hides when loading reaches 100 and shows again as soon as a new load
                // reports less.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's title is used only when no web_title extra was given, so an explicit
                // title is never overwritten.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // other schemes (a store, a pay app) go to the app that takes them
                if (!link.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // Without a matching app the link is dropped; true is returned either way, so
                    // the WebView never tries to load a non-http scheme itself.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, link);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding with it.
                handler.cancel();
            }
        });
    }

    private void loadPage(byte[] postParams) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (postParams != null) {
            webView.postUrl(url, postParams);
        } else {
            webView.loadUrl(url);
        }
    }

    private void share(String head, String shareText) {
        // The shared title and address are this screen's, together with the head picture and text
        // from the extras.
        new ShareDialog(this, null, 2, title, url, head, shareText, 1).show();
    }

    @Override
    public void onBack() {
        // Uses the same history walk as the back key: one step back in the page, or close when
        // there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onShowUserCard(int userIdx) {
        // The card is added with commitAllowingStateLoss, so a call from the page after the state
        // was saved does not throw; its arguments mark it as opened outside a room.
        UserDialogFragment userDialog = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userIdx);
        bundle.putBoolean("dialog_is_room", false);
        bundle.putInt("chat_card", 6);
        userDialog.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onEnterRoom(int roomId, int userIdx, int serverId, int videoType, String headImg) {
        // Builds a room from the page's values and leaves entering it to RoomNavigator; the rank
        // variant below does the same.
        RoomHome room = new RoomHome();
        room.setRoomId(roomId);
        room.setServerId(serverId);
        room.setUserIdx(userIdx);
        room.setVideoType(videoType);
        room.setHeadImg(headImg);
        RoomNavigator.enterRoom(this, room);
    }

    @Override
    public void onEnterRoomRank(int roomId, int userIdx, int serverId, int videoType, String headImg) {
        onEnterRoom(roomId, userIdx, serverId, videoType, headImg);
    }

    /** The page hands over the recharge page to go on with. */
    @Override
    public void onConfirmRecharge(String address) {
        // Opens a new WebActivity on top instead of loading the address here, so back returns to
        // this page.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web_url", address);
        intent.putExtra("web_title", getString(R.string.ac_recharge));
        intent.putExtra("web_type", "web_quick_recharge");
        startActivity(intent);
    }

    @Override
    public void onGetMoreCoin() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @Override
    public void onBindPhone() {
        startActivity(new Intent(this, PhoneActivity.class).putExtra("phone_action", "bind"));
    }

    /** A payment finished: the page shows the new balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay event) {
        // Reloads whatever page is current, which may differ from the first url after navigation.
        webView.reload();
    }

    /** Type 6: a guest bound an account, so the page is loaded again for the user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        if (event.getType() == 6) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no reload can reach the WebView after it is destroyed below.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
