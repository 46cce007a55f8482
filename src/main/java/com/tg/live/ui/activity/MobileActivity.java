package com.tg.live.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the full-screen pages (home, live room, voice room): no title bar, content drawn under a
 * transparent status bar, fragments looked up by tag, and disposables that end with the page.
 */
public abstract class MobileActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of any
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Lays the page out under a transparent status bar with dark icons.
     */
    protected void setStatusBar(Window window) {
        // The light status bar flag needs API 23, so older systems keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The translucent flag would override the color set below, and the color only applies
        // while the window draws the bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws content under the status bar, so each page must leave room at
        // its own top.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected final void addDisposable(Disposable... disposables) {
        this.disposables.addAll(disposables);
    }

    @Override
    protected void onDestroy() {
        // Disposes everything still running when the page goes. clear() also leaves the container
        // usable for later additions.
        disposables.clear();
        super.onDestroy();
    }
}
