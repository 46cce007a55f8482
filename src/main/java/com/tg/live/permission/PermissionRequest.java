/*
 * Holds one request's context, code, permissions, callbacks and force flag. execute() finds or
 * adds a tagged EasyPermissionFragment in the context's fragment manager, points it at this
 * request, then hands the request to PermissionDispatcher.
 */
package com.tg.live.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;
import java.util.List;

public class PermissionRequest {
    public Context context;
    public int requestCode;
    /**
     * Package-private and set through the builder. Each one may be null and is checked before it
     * is called.
     */
    PermissionResultCallback grantedCallback,
            deniedCallback, neverAskAgainCallback;

    /**
     * The fixed tag makes every request on the same fragment manager reuse one fragment. Each new
     * request replaces that fragment's stored request, so only the latest request's callbacks
     * fire.
     */
    private final String fragmentTag = EasyPermissionFragment.class.getSimpleName();
    EasyPermissionFragment fragment;
    public List<String> permissions = new LinkedList<>();

    public boolean forceRequest = false;


    public void execute() {
        if (context == null) return;
        attachFragment(findFragmentManager(context));

        PermissionDispatcher.create().dispatch(this);
    }

    /**
     * Only a FragmentActivity or an androidx Fragment yields a manager. Any other context gives
     * null, which leaves fragment unset.
     */
    private FragmentManager findFragmentManager(Object context) {
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        } else if (context instanceof Fragment) {
            return ((Fragment) context).getChildFragmentManager();
        }
        return null;
    }

    private void attachFragment(FragmentManager fm) {
        if (fm == null) return;
        fragment = (EasyPermissionFragment) fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = new EasyPermissionFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(fragment, fragmentTag);
            // commitNow attaches the fragment synchronously, so it can request permissions in the
            // dispatch call that follows; a deferred commit would not be attached yet.
            transaction.commitNow();
        }
        fragment.setPermissionRequest(this);
    }


}
