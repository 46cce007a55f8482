/*
 * Collects settings for one PermissionRequest through chained setters that each return this
 * builder, then runs it with request(). The request object is created in the package-private
 * constructor that EasyPermissions.with uses.
 */
package com.tg.live.permission;

import android.content.Context;

/**
 * Fluent builder; nothing happens until request is called.
 */
public class PermissionRequestBuilder {

    private PermissionRequest request;

    PermissionRequestBuilder(Context context) {
        request = new PermissionRequest();
        request.context = context;
    }


    /**
     * When true, the dispatcher uses the system prompt even if DeviceUtils.useSystemPermissions()
     * is false.
     */
    public PermissionRequestBuilder setForceRequest(boolean forceRequest) {
        request.forceRequest = forceRequest;
        return this;
    }

    public PermissionRequestBuilder requestCode(int requestCode) {
        request.requestCode = requestCode;
        return this;
    }

    /**
     * Empty strings are skipped and duplicates are kept in call order. A null argument throws
     * NullPointerException from isEmpty().
     */
    public PermissionRequestBuilder permission(String permission) {
        if (!permission.isEmpty())
            request.permissions.add(permission);
        return this;
    }


    /**
     * A later call replaces the callback; only one per outcome is kept.
     */
    public PermissionRequestBuilder onGranted(PermissionResultCallback grantedCallback) {
        request.grantedCallback = grantedCallback;
        return this;
    }


    public PermissionRequestBuilder onDenied(PermissionResultCallback deniedCallback) {
        request.deniedCallback = deniedCallback;
        return this;
    }


    public PermissionRequestBuilder onNeverAskAgain(PermissionResultCallback neverAskAgainCallback) {
        request.neverAskAgainCallback = neverAskAgainCallback;
        return this;
    }

    /**
     * Each call executes the same request object again.
     */
    public void request() {
        request.execute();
    }


}
