/*
 * Receives the security page's settings clicks and its link clicks by row index.
 */
package com.zalveren.page

interface SecuritySettingListener {

    fun onOpenSettings()

    fun onLinkClicked(type: Int)
}
