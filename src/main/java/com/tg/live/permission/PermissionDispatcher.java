/*
 * Decides how a PermissionRequest is resolved. With system permissions or forceRequest set, it
 * asks the OS through the request's fragment unless everything is already granted; the result then
 * returns through EasyPermissionFragment. Otherwise it only reads status from
 * PermissionStatusChecker and calls the granted or denied callback at once, without prompting.
 */
package com.tg.live.permission;

import com.tg.live.util.DeviceUtils;

import java.util.List;

public class PermissionDispatcher {


    public static PermissionDispatcher create() {
        return new PermissionDispatcher();
    }

    public void dispatch(PermissionRequest request) {


        if (DeviceUtils.useSystemPermissions() || request.forceRequest) {
            if (!PermissionHelper.hasPermissions(request.context,
                    request.permissions.toArray(new String[0]))) {
                PermissionHelper.requestPermissions2(request.fragment, request.requestCode,
                        request.permissions.toArray(new String[0]));
            } else {
                if (request.grantedCallback != null)
                    request.grantedCallback.onResult(request.permissions);
            }
            return;
        }


        // No prompt in this path: the first false status reports the whole permission list as
        // denied. An empty list counts as granted.
        List<Boolean> granted = PermissionStatusChecker.checkPermissions(request.context, request.permissions);
        for (Boolean perm : granted) {
            if (!perm) {
                if (request.deniedCallback != null)
                    request.deniedCallback.onResult(request.permissions);
                return;
            }
        }
        if (request.grantedCallback != null)
            request.grantedCallback.onResult(request.permissions);
    }

}
