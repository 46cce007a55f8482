package com.tg.live.permission;

import android.content.Context;

/**
 * Fluent builder; nothing happens until execute is called.
 */
public class PermissionRequestBuilder {

    private PermissionRequest request;

    PermissionRequestBuilder(Context context) {
        request = new PermissionRequest();
        request.context = context;
    }


    public PermissionRequestBuilder setForceRequest(boolean forceRequest) {
        request.forceRequest = forceRequest;
        return this;
    }

    public PermissionRequestBuilder setRequestCode(int requestCode) {
        request.requestCode = requestCode;
        return this;
    }

    public PermissionRequestBuilder addPermission(String permission) {
        // Empty names are skipped; a null name throws NullPointerException.
        if (!permission.isEmpty())
            request.permissions.add(permission);
        return this;
    }


    public PermissionRequestBuilder setGrantedCallback(PermissionResultCallback grantedCallback) {
        request.grantedCallback = grantedCallback;
        return this;
    }


    public PermissionRequestBuilder setDeniedCallback(PermissionResultCallback deniedCallback) {
        request.deniedCallback = deniedCallback;
        return this;
    }


    public PermissionRequestBuilder setNeverAskAgainCallback(PermissionResultCallback neverAskAgainCallback) {
        request.neverAskAgainCallback = neverAskAgainCallback;
        return this;
    }

    public void execute() {
        request.execute();
    }


}
