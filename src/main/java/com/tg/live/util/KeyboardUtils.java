/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager, and that stop an
 * EditText from offering text selection and paste.
 */
package com.tg.live.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Uses the window token of the focused view; when no view has focus nothing happens.
     * Exceptions are printed and swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the field's own window token, so the field does not need focus.
     */
    public static void hideKeyboard(EditText editText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null field schedules nothing; otherwise the view's post runs showKeyboard on its thread
     * after delayMillis.
     */
    public static void showKeyboardDelayed(EditText editText, int delayMillis) {
        if (editText == null) {
            return;
        }
        editText.postDelayed(() -> showKeyboardNow(editText), delayMillis);
    }

    private static void showKeyboardNow(EditText editText) {
        showKeyboard(editText);
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request that the system may decline, for example when the view lacks
        // focus.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    //禁止EditText弹出粘贴板
    public static void disableTextSelection(EditText editText) {
        // Returning false from onCreateActionMode stops the selection action mode, so no copy or
        // paste menu appears.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // IME_FLAG_NO_EXTRACT_UI stops the full-screen extract editor, which has its own edit
        // actions. setImeOptions replaces any options set earlier.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Turns off the long press that would start selection.
        editText.setLongClickable(false);
    }

}
