/*
 * Callbacks for the confirm and cancel buttons of the apply-position dialog.
 */
package com.zalveren.page

interface ApplyPositionListener {

    fun onConfirm()

    fun onCancel()
}
