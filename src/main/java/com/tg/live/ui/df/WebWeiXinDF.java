/*
 * Shows a centered, transparent web dialog that loads a URL from its arguments and exposes a
 * JavaScript bridge named "android" to the page. The page drives the fragment through the
 * JsInjectionCallback methods: closing the dialog, posting a gift-menu event, entering a room or
 * saving an image. Saving an image first requests storage permission, then downloads the file with
 * Glide on a background thread, decodes it and writes it to external storage and the media store.
 * Tapping the web container view also closes the dialog.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.binding.BaseWebBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsInjection;
import com.tg.live.base.JsInjectionCallback;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.event.EventGift;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.WindowUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import com.rxjava.rxlife.RxLife;
import com.bumptech.glide.Glide;

public class WebWeiXinDF extends BaseDialogFragment implements JsInjectionCallback {
    private BaseWebBinding binding;

    private WebSettings webSettings;
    private String url;
    public static WebWeiXinDF newInstance(String url) {
        WebWeiXinDF df = new WebWeiXinDF();
        Bundle bundle = new Bundle();
        // A String is Serializable, so the getString call in onCreate reads this value back.
        bundle.putSerializable("url", url);
        df.setArguments(bundle);
        return df;
    }
    /**
     * 保存图片到媒体库
     *
     * @param context 上下文
     * @param bitmap  要保存的图片
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        // The folder sits at the root of external storage. mkdir creates only this one level, and
        // its result is ignored.
        File appDir = new File(Environment.getExternalStorageDirectory(), "examplecorp");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A random UUID name keeps each save from overwriting an earlier one.
        String fileName = UUID.randomUUID() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The image is saved as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the write fails, the method returns with no media-store insert, broadcast or
            // toast.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            // A failed media-store insert is only logged, and the scan broadcast and toast still
            // follow.
            android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
        // The toast is posted to the main looper because this method is reached from decodeAndSave
        // on an Rx io thread.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires arguments with "url", which newInstance provides.
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding =  DataBindingUtil.inflate(inflater,R.layout.web_weixin_df,container,false);
        // The dialog is set to have no title bar and a transparent window background, so only the
        // inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Web content debugging is turned on only when the app is built as debuggable.
        if(Build.VERSION.SDK_INT >= 19) {
            int apkFlag = getActivity().getApplicationInfo().flags;
            boolean isApkDebugable = 0 != (apkFlag & ApplicationInfo.FLAG_DEBUGGABLE);
            if (isApkDebugable) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        binding.webContainer.setOnClickListener(this::onCloseClicked);

        binding.webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webSettings = binding.webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // The page can detect the app through the fixed tokens appended to the default user agent.
        webSettings.setUserAgentString(buildUserAgent(webSettings));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // A transparent WebView background matches the transparent dialog window set in
        // onCreateView.
        binding.webView.setBackgroundColor(0);
        binding.webView.loadUrl(url);
    }

    private void onCloseClicked(View view) {
        dismiss2();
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

        WindowUtil.setGravity(window, Gravity.CENTER);

        // -1 is MATCH_PARENT, so the width spans the screen while the height wraps the content.
        WindowUtil.setSize(window, -1,
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setWindowAnimations(R.style.Animation_CustomPopup2);
    }

    private void downloadAndSave(String path) {
        clearDisposables();

        // Fetch the image file in the background, then save it to the gallery
        Observable.fromFuture(Glide.with(getActivity()).download(path).submit(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .subscribeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe((io.reactivex.functions.Consumer<File>) this::decodeAndSave);
    }

    private void decodeAndSave(File file) throws Exception {
        // The downloaded file is decoded in full and then handed to saveBitmapToGallery on the
        // same background thread.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        saveBitmapToGallery(getActivity(), bitmap);
    }

    private String buildUserAgent(WebSettings webSettings) {
        // The fixed app and package tokens are appended to whatever user agent the settings
        // already report.
        return webSettings.getUserAgentString() + " app/examplecorpandroid mobile/Android packageid/com.charm.live";
    }

    private void requestStoragePermission(String s) {
        // Both read and write storage permission are requested together. The URL to save is
        // carried in the grant callback.
        EasyPermissions.with(getContext())
                .requestCode(104)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(perms -> onPermissionGranted(s, perms))
                .onDenied(perms -> onPermissionDenied(perms))
                .request();
    }
    private void onPermissionGranted(String s, List<String> perms) {
        // A null URL is ignored even when permission is granted.
        if (s != null)
            downloadAndSave(s);
    }
    private void onPermissionDenied(List<String> perms) {
        showPermissionDialog();
    }
    private void showPermissionDialog() {
        // The rationale dialog offers a settings button and a cancel button. Its listener shows
        // the no-permission toast.
        EasyPermissions.showRationaleDialog(this,
                R.string.camera_storage_permission,
                R.string.setting,
                R.string.cancel,
                WebWeiXinDF::showNoPermissionToast);
    }

    private static void showNoPermissionToast(DialogInterface dialog, int which) {
        ToastUtil.showResToast(R.string.no_permission);
    }

    @Override
    public void onClose() {
        dismiss2();
    }

    @Override
    public void onGiftMenu() {
        // Subscribers on the default bus receive this action string and can open the gift menu.
        EventGift gift = new EventGift();
        gift.setAction("open_gift_from_web");
        EventBus.getDefault().post(gift);
    }

    @Override
    public void onEnterRoom(int roomId, int userIdx, int serverId, int videoType, String headImg) {
        // The bridge arguments are copied into a RoomHome, which RoomNavigator uses to enter the
        // room.
        RoomHome room = new RoomHome();
        room.setRoomId(roomId);
        room.setServerId(serverId);
        room.setUserIdx(userIdx);
        room.setVideoType(videoType);
        room.setHeadImg(headImg);

        RoomNavigator.enterRoom(getActivity(), room);
    }

    @Override
    public void onSaveImage(String url) {
        // Each save request goes through the permission request first, and the download starts
        // only after permission is granted.
        requestStoragePermission(url);
    }
}
