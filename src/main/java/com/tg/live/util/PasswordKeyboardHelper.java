package com.tg.live.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view's window for the soft keyboard: after each layout it compares the window's
 * visible frame with the root view's height and reports when the keyboard opens or closes, with
 * its height in pixels (the covered part of the window; about 0 once closed).
 */
public class PasswordKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardCallback {
        void onSoftKeyboard(boolean showing, int height);
    }

    /** The same callback, under the name the room screens implement. */
    public interface SoftKeyboardListener extends KeyboardCallback {
    }

    private final View rootView;
    private final Rect visibleFrame = new Rect();
    private KeyboardCallback callback;
    private boolean keyboardShowing;

    public PasswordKeyboardHelper(View rootView) {
        this.rootView = rootView;
        // The listener is registered in the constructor. It stays on the view tree observer,
        // holding this helper and its callback, until release is called.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(KeyboardCallback callback) {
        this.callback = callback;
    }

    public void setSoftKeyboardListener(KeyboardCallback callback) {
        this.callback = callback;
    }

    /**
     * All three setters replace the one callback, so the last call wins.
     */
    public void setKeyboardListener(KeyboardCallback callback) {
        this.callback = callback;
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * Stops watching and drops the callback.
     */
    public void release() {
        callback = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = rootView.getRootView().getHeight();
        // The height is 0 before the first layout. The quarter test would mean nothing then, so no
        // state is recorded.
        if (windowHeight <= 0) {
            return;
        }
        // For example, a window of 2000 px with a visible bottom at 1200 gives covered 800. That
        // is over 500, so the keyboard counts as showing.
        int covered = windowHeight - visibleFrame.bottom;
        // A keyboard covers well over a quarter of the window; system bars cover much less.
        boolean showing = covered > windowHeight / 4;
        // Only open/close changes are reported. A change of keyboard height while it stays open
        // calls nothing.
        if (showing == keyboardShowing) {
            return;
        }
        keyboardShowing = showing;
        if (callback != null) {
            callback.onSoftKeyboard(showing, covered);
        }
    }
}
