package com.tg.live.base;

/**
 * Description : DialogFragment 消失监听
 *
 */

public interface DialogDismissListener {
    /**
     * dialogTag is the simple class name of the dialog that closed.
     */
    void onDismiss(String dialogTag);
}
