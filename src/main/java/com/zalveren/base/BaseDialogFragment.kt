/*
 * Provides a base for dialog fragments. Each subclass gives a layout id, and the base inflates it,
 * shows the fragment at most once per class name, styles the window and caches view lookups. The
 * window is styled in onStart because the dialog's window exists only after onCreateDialog.
 * onCreateDialog sets the background, and onStart applies centre gravity, a 250 dp width, the
 * height field and the popup animation. Cached views are dropped in onDestroyView, so a recreated
 * view hierarchy never returns views from the old one.
 */
package com.zalveren.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tg.kid.R

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Called from onDismiss after the framework's own dismiss handling; when it is null, no one is
     * notified.
     */
    private var dismissListener: DismissListener? = null
    private var viewCache: HashMap<Int, View?>? = null

    private var width: Int = WindowManager.LayoutParams.MATCH_PARENT
    private var height: Int = WindowManager.LayoutParams.WRAP_CONTENT

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    val isDialogShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    /**
     * Does nothing when the manager is null, the dialog is already showing, or a fragment tagged
     * with this class's simple name is already registered. This keeps this method from adding two
     * instances of one subclass to the same manager.
     */
    fun showDialog(manager: FragmentManager?) {
        if (manager == null || isDialogShowing) {
            return
        }

        val tag = javaClass.simpleName

        if (manager.findFragmentByTag(tag) != null) {
            return
        }
        manager.beginTransaction().add(this, tag).commit()
    }

    fun applyWindowLayout(gravity: Int, width: Int, height: Int) {
        // Returns without effect if the dialog or its window does not exist yet, for example
        // before onCreateDialog has run.
        val window = dialog?.window ?: return
        applyGravity(window, gravity)
        applySize(window, width, height)
        window.setWindowAnimations(R.style.Animation_CustomPopup)
    }

    fun applyGravity(window: Window?, gravity: Int) {
        if (window == null) {
            return
        }
        val attr = window.attributes
        attr.gravity = gravity
        // Assigning the attributes object back is what makes the window apply the new gravity;
        // changing the fetched copy alone does not.
        window.attributes = attr
    }

    fun applySize(window: Window?, width: Int, height: Int) {
        if (window == null) {
            return
        }

        val attr = window.attributes
        attr.width = width
        attr.height = height
        window.attributes = attr
    }

    /**
     * Rounds to the nearest pixel: 250 dp at density 2.75 gives 687.5 + 0.5 = 688.
     */
    fun dpToPx(dp: Float): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.kid_shape_white_5dp)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout(Gravity.CENTER, dpToPx(250f), height)
    }

    open fun <T : View> findCachedView(@IdRes id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A null entry, whether the key is absent or an earlier lookup found nothing, triggers a
        // fresh findViewById, so only found views are served from the cache.
        var view = viewCache!![id]
        if (view == null) {
            val mainView = getView() ?: return null
            view = mainView.findViewById(id)
            viewCache!![id] = view
        }
        // Returns null instead of throwing when the found view is not of type T.
        return view as? T
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    interface DismissListener {
        fun onDismiss()
    }
}
