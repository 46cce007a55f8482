package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.charm.live.R;
import com.zalveren.kid.KidUtil;
import com.zalveren.kid.view.KidUserCallback;

/**
 * The teen-mode page: hosts the kid module's pages (turn the mode on or off, the anti-addiction
 * lock) in its container. The pages name themselves through {@link #showToast}, which becomes
 * the page title; while the lock page shows, the back arrow and the back key are off.
 */
public class KidActivity extends BaseActivity implements KidUserCallback {

    private String pageTitle;
    private boolean backEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A lock page already showing at its root takes no second one.
        if (!KidUtil.INSTANCE.canLaunch(getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_kid);
        pageTitle = getString(R.string.kid_mode);
        // Only a fresh start attaches the kid pages; a recreated page keeps what comes back with
        // its saved state, so attaching again here would add a second copy.
        if (savedInstanceState == null) {
            KidUtil.INSTANCE.attachKidView(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later reads of getIntent() then see the newest intent. onCreate has already read the one
        // that started the page.
        setIntent(intent);
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public int getContainerId() {
        return R.id.kid_container;
    }

    @Override
    public void setButtonEnabled(boolean enable) {
        // The flag also silences the back key in onBackPressed, not only the arrow.
        backEnabled = enable;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public void showToast(String info) {
        // Kept so that getPageTitle returns the title of the page now showing.
        pageTitle = info;
        setTitle(info);
    }

    @Override
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }
        super.onBackPressed();
    }
}
