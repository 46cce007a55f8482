/*
 * Photo step of authentication: each of three PhotoView slots opens an album picker once storage
 * and camera permissions are granted, and the chosen image is compressed with Luban and shown in
 * its slot. Request codes 100, 101 and 102 tie a slot to its picker result and to index 0, 1 or 2
 * of the photos list. Submitting requires all three files and posts them together with the name
 * and ID number from the arguments and a signature. Success or failure is reported to the host
 * AuthActivity through showAuthResult.
 */
package com.tg.live.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.ResponseT;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.third.codec.Base64Codec;
import com.tg.live.ui.activity.AuthActivity;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.ListUtils;
import com.tg.live.util.ToastUtil;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.PhotoItem;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;

public class AuthPhotoFragment extends Fragment implements View.OnClickListener {
    private PhotoView photoZ1, photoZ2, photoZ3;

    /**
     * Starts as three nulls; a slot stays null until its compressed file arrives, so
     * contains(null) tells whether any photo is still missing.
     */
    private ArrayList<File> photos = new ArrayList<>(Arrays.asList(new File[3]));

    private int userIdx;
    private String authName;
    private String authId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_real_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            authName = extras.getString("auth_name");
            authId = extras.getString("auth_id");
        }
        // Read once when the view is created and reused for the signature and the upload fields.
        userIdx = AppHolder.getInstance().getUserIdx();
        initViews(view);
    }

    private void initViews(@NonNull View root) {
        photoZ1 = root.findViewById(R.id.iv_card_z1);
        photoZ2 = root.findViewById(R.id.iv_card_z2);
        photoZ3 = root.findViewById(R.id.iv_card_z3);
        TextView submitView = root.findViewById(R.id.tv_submit);
        photoZ1.setOnClickListener(this);
        photoZ2.setOnClickListener(this);
        photoZ3.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * requestId is carried through the permission callback to the picker so the result can be
     * matched to its slot; the permission request code 104 is separate from it.
     */
    private void requestPhotoPermission(int requestId) {
        EasyPermissions.with(getContext())
                .requestCode(104)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .onGranted(perms -> onPermissionGranted(requestId, perms))
                .onDenied(perms -> onPermissionDenied(perms))
                .request();
    }

    private void onPermissionGranted(int requestId, List perms) {
        openPhotoList(requestId);
    }

    /**
     * Any denial shows the rationale dialog, whose positive button only shows a "no permission"
     * toast.
     */
    private void onPermissionDenied(List perms) {
        showPermissionSettingDialog();
    }

    private void showPermissionSettingDialog() {
        EasyPermissions.showRationaleDialog(this, R.string.camera_storage_permission, R.string.setting, R.string.cancel, (dialog, which) -> onSettingsClicked(dialog, which));
    }

    private static void onSettingsClicked(DialogInterface dialog, int which) {
        ToastUtil.showResToast(R.string.no_permission);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_card_z1:
                requestPhotoPermission(100);
                break;
            case R.id.iv_card_z2:
                requestPhotoPermission(101);
                break;
            case R.id.iv_card_z3:
                requestPhotoPermission(102);
                break;
            case R.id.tv_submit:
                // With photos chosen for slots 1 and 3 but not slot 2, the list is [f1, null, f3],
                // so the toast is shown and nothing is sent.
                if (photos.contains(null)) {
                    ToastUtil.showToast(getString(R.string.auth_photo));
                } else {
                    uploadAuthInfo();
                }
                break;
        }
    }

    private void uploadAuthInfo() {
        // Request signature computed from the user index, the ID number and a fixed salt
        String certSignature = HashUtil.hash("a=" + userIdx + "b=" + authId + "AUTH_SALT_PLACEHOLDER");
        // If encoding fails, realName stays null, and the string concatenation below turns it into
        // the text "null" in the URL.
        String realName = null;
        try {
            // The name is Base64-encoded from its default-charset bytes, then URL-encoded because
            // Base64 output can contain '+', '/' and '='.
            realName = URLEncoder.encode(Base64Codec.encode(authName.getBytes()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The same fields go both into the query string and into the form body; only the body also
        // carries the three photo files as photo0 to photo2.
        String url = DomainConfig.buildFileUrl("/apps/AlizmHandler.ashx?act=3") + "&useridx=" + userIdx + "&realname=" + realName + "&certno=" + authId + "&phoneno=13900000000&nation=" + Base64Codec.encode("China".getBytes()) + "&signature=" + certSignature + "&idtype=1";
        RxHttp.postForm(url)
                .add("useridx", String.valueOf(userIdx))
                .add("realname", realName)
                .add("certno", authId)
                .add("phoneno", "13900000000")
                .add("nation", Base64Codec.encode("China".getBytes()))
                .add("signature", certSignature)
                .add("idtype", 1)
                .add("photo0", photos.get(0))
                .add("photo1", photos.get(1))
                .add("photo2", photos.get(2))
                .asObject(ResponseT.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(get -> handleAuthResult(get), error -> onAuthError(error));
    }

    private void handleAuthResult(ResponseT responseT) throws Exception {
        // Only code "100" counts as success, and it also sets the cached certified status to 0
        // before notifying; any other code, like a request error in onAuthError, reports failure.
        if (responseT.getCode().equals("100")) {
            AppHolder.getInstance().userInfo.setCertifiedStatus(0);
            notifyAuthResult(true);
        } else {
            notifyAuthResult(false);
        }
    }

    private void onAuthError(Throwable error) throws Exception {
        notifyAuthResult(false);
    }

    /**
     * Without AuthActivity as host, the result is dropped.
     */
    private void notifyAuthResult(boolean success) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AuthActivity)) return;
        ((AuthActivity) activity).showAuthResult(success);
    }

    private void openPhotoList(int requestId) {
        Intent intent = PhotoListActivity.newIntent(getActivity());
        startActivityForResult(intent, requestId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing extras leave the slot as it was.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            //相册
            ArrayList<PhotoItem> photoItems = data.getParcelableArrayListExtra("selectPhotoList");
            if (ListUtils.isNotEmpty(photoItems)) {
                // Only the first selected photo is used.
                String path = photoItems.get(0).getPath();
                Luban.with(getActivity())
                        .load(path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path)))
                        .ignoreBy(100)
                        .filter(path1 -> isValidPhoto(path1))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // requestCode - 100 maps 100 to 0, 101 to 1 and 102 to 2; a pick
                                // for the third card (102) fills photos index 2 and photoZ3.
                                if (requestCode == 100 || requestCode == 101 || requestCode == 102) {
                                    photos.set(requestCode - 100, file);
                                    if(requestCode == 100){
                                        photoZ1.setImage(file.getPath());
                                    }  else if(requestCode == 101){
                                        photoZ2.setImage(file.getPath());
                                    } else {
                                        photoZ3.setImage(file.getPath());
                                    }
                                }
                            }

                            // A compression error leaves the slot as it was, so submit still
                            // treats it as missing if it was empty.
                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();
            }
        }
    }

    /**
     * The extension check ignores case, so "A.GIF" is rejected just like "a.gif".
     */
    private static boolean isValidPhoto(String imageFile) {
        return !TextUtils.isEmpty(imageFile) && !imageFile.toLowerCase().endsWith(".gif");
    }

}
