package com.zalveren.page.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog of the page module: its view is inflated from the layout the subclass names; the
 * subclass places and sizes the window once it shows.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Dialog content is attached by the dialog itself, so the view is not added to the
        // container here.
        return inflater.inflate(getLayoutId(), container, false)
    }

    /** Places the dialog's window (a Gravity value) and sizes it in pixels; nothing before it shows. */
    fun setLayout(gravity: Int, width: Int, height: Int) {
        val window = dialog?.window ?: return
        val attributes = window.attributes
        attributes.gravity = gravity
        attributes.width = width
        attributes.height = height
        // The window applies its attributes only when they are set back.
        window.attributes = attributes
    }

    /** dp to whole pixels for the current density, rounded to the nearest. */
    fun dp2px(dp: Float): Int {
        // For example, 3 dp at density 2.5 is 7.5 px, plus 0.5 gives 8.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    /** Closes the dialog, also when its state is already saved. */
    fun dismissDialog() {
        // A fragment that is not added has no dialog to close.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }
}
