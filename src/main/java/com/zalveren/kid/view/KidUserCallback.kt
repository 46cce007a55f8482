/*
 * Host contract exposing a container id, fragment manager, button toggle and toast display.
 */
package com.zalveren.kid.view

import androidx.fragment.app.FragmentManager

interface KidUserCallback {
    val containerId: Int
    fun setButtonEnabled(enable: Boolean)
    val supportFragmentManager: FragmentManager
    fun showToast(info: String?)
}
