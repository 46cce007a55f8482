/*
 * Gives fragments a base that inflates their layout, ties a coroutine scope to the view's lifetime
 * and caches view lookups. The scope is created in onViewCreated and cancelled in onDestroyView,
 * so coroutines launched from this fragment stop when its view goes away. Launching before
 * onViewCreated fails because the lateinit scope is not yet set.
 */
package com.zalveren.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment : Fragment(), CoroutineScope {

    private var viewCache: HashMap<Int, View?>? = null
    abstract fun getLayoutId(): Int
    /**
     * A new MainScope is made for each view, because a cancelled scope cannot be reused when the
     * view is recreated.
     */
    private lateinit var scope: CoroutineScope

    override val coroutineContext: CoroutineContext
        get() {
            return scope.coroutineContext
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope = MainScope()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (scope.isActive) {
            scope.cancel()
        }
        clearViewCache()
    }

    open fun <T : View?> findCachedView(@IdRes id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            val mainView = getView() ?: return null
            view = mainView.findViewById(id)
            viewCache!![id] = view
        }
        // This cast is unchecked, so a wrong T shows up as a ClassCastException where the result
        // is used, not here.
        return view as T?
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
