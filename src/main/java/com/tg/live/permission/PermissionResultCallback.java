/*
 * Receives the permission names that a request resolved with.
 */
package com.tg.live.permission;

import java.util.List;

public interface PermissionResultCallback {

    void onResult(List<String> perms);
}
