/*
 * Subclasses the SDK WebView and routes the context of every constructor through wrapContext
 * before it reaches the superclass, so all construction paths get the same context handling.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class VivoWebView extends WebView {

    public VivoWebView(Context context) {
        super(wrapContext(context));
    }

    public VivoWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public VivoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    public VivoWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(wrapContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    public VivoWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(wrapContext(context), attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }

    public static Context wrapContext(Context context) {
        // Only API levels 21 and 22 take this branch, where the caller's context is replaced by
        // one derived from it with a default Configuration; every other level passes the context
        // through unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }
}
