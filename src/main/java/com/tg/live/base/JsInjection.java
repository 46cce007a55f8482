/*
 * Bridge object whose @JavascriptInterface methods a WebView page calls by name. Bridge calls
 * arrive on a background thread, so each method reposts its work to the host activity's UI thread.
 * There it either acts directly (clipboard, navigation, payment, dialogs, EventBus) or forwards to
 * a JsInjectionCallback. The activity is held through a WeakReference, so the bridge does not keep
 * it reachable, but every call dereferences it and needs the activity still alive. Several
 * JavaScript names lead to the same action.
 */
package com.tg.live.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tg.live.AppHolder;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.manager.GameLauncher;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.PayLauncher;
import com.tg.live.util.RoomNavigator;

import java.lang.ref.WeakReference;

/**
 * Description : js交互统一类
 */

public class JsInjection {
    private WeakReference<FragmentActivity> mWeakReference;

    private JsInjectionCallback mInjectionCallback;

    public JsInjection(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * The callback is the explicit one if given, else the activity when it implements
     * JsInjectionCallback, else an anonymous instance with only the interface's empty defaults. In
     * that last case every forwarded call does nothing.
     */
    public JsInjection(FragmentActivity activity, JsInjectionCallback callback) {
        mWeakReference = new WeakReference<>(activity);
        if (callback != null) {
            mInjectionCallback = callback;
        } else if (activity instanceof JsInjectionCallback) {
            mInjectionCallback = (JsInjectionCallback) activity;
        } else {
            mInjectionCallback = new JsInjectionCallback() {
            };
        }
    }


    /**
     * The method names, including their capitalisation, are the contract with page scripts;
     * renaming one breaks the matching JavaScript call.
     */
    @JavascriptInterface
    public void SaveImgtoAlbum(String src) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onSaveImage(src));
    }

    @JavascriptInterface
    public void CopyText(String text) {
        // Shows the same fixed success toast whatever text was copied. Any exception from the
        // clipboard lookup or setText shows the failure toast instead.
        mWeakReference.get().runOnUiThread(() -> {
            try {
                ClipboardManager cm = (ClipboardManager) mWeakReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
                Toast.makeText(mWeakReference.get(), "公众号名称已复制", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Toast.makeText(mWeakReference.get(), "复制失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @JavascriptInterface
    public void CloseWxpublicPage() { //关闭公共号
        mWeakReference.get().runOnUiThread(() -> {
            mInjectionCallback.onClose();
        });

    }

    @JavascriptInterface
    public void closeAudio() {
        mWeakReference.get().runOnUiThread(() -> {
            // Leaves the callback alone; the effect depends on whoever subscribes to AudioSwitch
            // on the default EventBus.
            org.greenrobot.eventbus.EventBus.getDefault().post(new AudioSwitch(0));
        });
    }

    @JavascriptInterface
    public void getGameInfo(int gameId) {
        mWeakReference.get().runOnUiThread(() -> GameLauncher.launchGame(mWeakReference.get(), gameId));
    }

    @JavascriptInterface
    public void gotoRoom(int code) {
        // gotoRoom and the one-argument enterRoom do the same thing: both pass the code to
        // RoomNavigator.gotoRoom.
        mWeakReference.get().runOnUiThread(() -> RoomNavigator.gotoRoom(mWeakReference.get(), code));
    }

    @JavascriptInterface
    public void enterRoom(int code) {
        mWeakReference.get().runOnUiThread(() -> RoomNavigator.gotoRoom(mWeakReference.get(), code));
    }

    @JavascriptInterface
    public void showUserCard(int userIdx) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onShowUserCard(userIdx));
    }

    @JavascriptInterface
    public void closeGame() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onClose());
    }

    @JavascriptInterface
    public void showGiftMenu() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGiftMenu());
    }

    @JavascriptInterface
    public void GoBindCard() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBindCard());
    }

    @JavascriptInterface
    public void GoBindPhone() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBindPhone());
    }

    @JavascriptInterface
    public void downloadApk(String url,String packageName) {
        mWeakReference.get().runOnUiThread(() -> {
            // The url opens in whichever app handles ACTION_VIEW for it; if none resolves, nothing
            // happens. NEW_TASK lets the activity start outside the current task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(mWeakReference.get().getPackageManager()) != null) {
                mWeakReference.get().startActivity(intent);
            }
        });
    }


    @JavascriptInterface
    public void enterRoom(int roomId, int serverId, int type, int flag, String typeSwitch) {
        // The page's flag is passed in the callback's isOrder slot.
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onEnterRoom(roomId, serverId, type, flag, typeSwitch));
    }

    @JavascriptInterface
    public void goBackApp(String roomId) {
        // goBackApp in both forms, closeMyServer, closeGoodIdView and suggestionsBack each end in
        // onBack.
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }
    @JavascriptInterface
    public void goBackApp() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void closeMyServer() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void closeGoodIdView() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void goRecharge() {
        mWeakReference.get().runOnUiThread(() -> {
            // Guests get the GuestBindDF dialog instead of the recharge screen. showIfAllowed
            // drops rapid repeat taps and a dialog that is already added.
            if (AppHolder.getInstance().isGuest()) {
                GuestBindDF.newInstance(false).showIfAllowed(mWeakReference.get().getSupportFragmentManager());
                return;
            }
            Intent intent = new Intent(mWeakReference.get(), RechargeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_room", false);
            intent.putExtras(bundle);
            mWeakReference.get().startActivity(intent);
        });
    }

    @JavascriptInterface
    public void closeOrder() {
        // Finishes the whole host activity, not only the page.
        mWeakReference.get().runOnUiThread(() -> mWeakReference.get().finish());
    }

    @JavascriptInterface
    public void onPay(int amount, String orderId) {
        mWeakReference.get().runOnUiThread(() -> PayLauncher.launchPay(mWeakReference.get(), amount, orderId));
    }

    @JavascriptInterface
    public void enterRoom(int roomId, int serverId, int type, String isOrder, String orderLife) {
        // isOrder arrives as a string and is parsed as a decimal integer, so "1" becomes 1. A
        // non-numeric value such as "yes" makes parseInt throw NumberFormatException inside the
        // UI-thread task.
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onEnterRoom(roomId, serverId, type, Integer.parseInt(isOrder), orderLife));
    }

    @JavascriptInterface
    public void aspectRatio(float ratio) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onAspectRatio(ratio));
    }

    @JavascriptInterface
    public void discountInfo(String name, double discount) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onDiscountInfo(name, discount));
    }

    @JavascriptInterface
    public void confirmRecharge(String amount) {
        // The amount is passed on as the page's string, without parsing.
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onConfirmRecharge(amount));
    }

    @JavascriptInterface
    public void enterVoiceRoom(int roomId, int serverId, String roomPhoto) {
        mWeakReference.get().runOnUiThread(() -> {
            // Clears the static AppHolder.voiceOnlineList before navigating. The VoiceOnline
            // passed on carries only room id, server id and photo.
            AppHolder.voiceOnlineList = null;
            VoiceOnline voiceOnline = new VoiceOnline();
            voiceOnline.setRoomid(roomId);
            voiceOnline.setServerid(serverId);
            voiceOnline.setRoomphoto(roomPhoto);
            RoomNavigator.enterVoiceRoom(mWeakReference.get(), voiceOnline);

        });

    }

    @JavascriptInterface
    public void goHome(String roomId) {
        mWeakReference.get().runOnUiThread(() -> {
            Intent intent = new Intent(mWeakReference.get(), HomeActivity.class);
            mWeakReference.get().startActivity(intent);
        });
    }

    @JavascriptInterface
    public void showAnchorInfo(int anchorIdx) {

        mWeakReference.get().runOnUiThread(() -> {
            // Each call adds a new dialog, even if one with the tag dialog_user_fragment is
            // already present, unlike BaseDialogFragment.showSafely. commitAllowingStateLoss lets
            // the add go through after the activity has saved its state.
            UserDialogFragment anchorDialog = new UserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", anchorIdx);
            bundle.putBoolean("dialog_is_room", false);
            bundle.putInt("chat_card", 6);
            anchorDialog.setArguments(bundle);
            FragmentTransaction ft = mWeakReference.get().getSupportFragmentManager().beginTransaction();
            ft.add(anchorDialog, "dialog_user_fragment");
            ft.commitAllowingStateLoss();
        });

    }

    @JavascriptInterface
    public void enterRoomRank(int roomId, int serverId, int type, int flag, String typeSwitch) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onEnterRoomRank(roomId, serverId, type, flag, typeSwitch));
    }

    /**
     * Both getMoreCoin overloads and otherMoreMoney reach the same onGetMoreCoin.
     */
    @JavascriptInterface
    public void getMoreCoin() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void getMoreCoin(int i) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void changeIdentity(int code) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onChangeIdentity(code));
    }

    @JavascriptInterface
    public void suggestionsBack() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onBack());
    }

    @JavascriptInterface
    public void viewAnimation(int i) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onViewAnimation(i));
    }

    @JavascriptInterface
    public void contactRoomServer() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onContactRoomServer());
    }

    @JavascriptInterface
    public void otherMoreMoney() {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGetMoreCoin());
    }

    @JavascriptInterface
    public void goActivityPage(String url) {
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onGoActivityPage(url));
    }

    @JavascriptInterface
    public void openTheSafe(){
        mWeakReference.get().runOnUiThread(() -> mInjectionCallback.onOpenSafe());
    }
}
