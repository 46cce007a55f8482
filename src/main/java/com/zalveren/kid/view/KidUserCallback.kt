package com.zalveren.kid.view

import androidx.fragment.app.i

/**
 * Host operations a kid user page calls back into.
 */
internal interface KidUserCallback {
    fun getContainerId(): Int
    fun setButtonEnabled(enable: Boolean)
    fun getFragmentManager(): i
    fun showToast(info: String)
}
