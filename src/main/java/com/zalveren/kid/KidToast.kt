/*
 * Shows a short toast for the given text, and does nothing when the context is null.
 */
package com.zalveren.kid

import android.content.Context
import android.widget.Toast

object KidToast {

    fun showToast(context: Context?, text: CharSequence) {
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }
}
