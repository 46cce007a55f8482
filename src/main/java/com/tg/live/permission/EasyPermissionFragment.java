/*
 * Receives the system's permission result for one PermissionRequest and routes it to that
 * request's granted, denied or never-ask-again callback. PermissionRequest attaches this headless
 * fragment and calls setPermissionRequest before dispatching. The fragment's
 * onRequestPermissionsResult passes the raw arrays to PermissionHelper, which calls back into
 * onPermissionsGranted or onPermissionsDenied here.
 */
package com.tg.live.permission;

import android.os.Bundle;

import com.tg.live.base.BaseFragment;

import java.util.List;

public class EasyPermissionFragment extends BaseFragment implements PermissionHelper.PermissionCallbacks {

    private PermissionRequest request;

    public void setPermissionRequest(PermissionRequest request) {
        this.request = request;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the stored request and its
        // callbacks still exist when a result arrives after a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Results for any other request code are ignored.
        if (requestCode != request.requestCode)
            return;

        if (request.grantedCallback != null)
            request.grantedCallback.onResult(perms);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode != request.requestCode)
            return;

        // The flag holds whether a rationale should be shown. The loop stops at the first
        // permission where it is false, which is the case after "don't ask again". That case runs
        // the never-ask-again callback if one is set, and otherwise the denied callback. An empty
        // list leaves the flag true, so only the denied callback runs.
        boolean neverAskAgain = true;
        for (String perm : perms) {
            neverAskAgain = shouldShowRequestPermissionRationale(perm);
            if (!neverAskAgain)
                break;
        }
        if (!neverAskAgain && request.neverAskAgainCallback != null) {
            request.neverAskAgainCallback.onResult(perms);
        } else if (request.deniedCallback != null) {
            request.deniedCallback.onResult(perms);
        }
    }
}
