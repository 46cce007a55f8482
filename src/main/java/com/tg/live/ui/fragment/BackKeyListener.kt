/*
 * Returns true for Back, consuming it so the dialog stays open; other keys pass through unhandled.
 */
package com.tg.live.ui.fragment

import android.content.DialogInterface
import android.view.KeyEvent

// 不允许返回键关闭Dialog
internal object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
