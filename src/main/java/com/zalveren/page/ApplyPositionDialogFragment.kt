/*
 * Centred dialog of 300 by 200 dp that forwards its two button clicks to an ApplyPositionListener
 * and then closes. The listener is optional: set it through setListener before the dialog is
 * shown, or clicks only dismiss the dialog without notifying anyone.
 */
package com.zalveren.page

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.tg.page.R
import com.zalveren.page.base.BaseDialogFragment

class ApplyPositionDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var positionButton: TextView? = null
    private var negativeButton: TextView? = null

    private var listener: ApplyPositionListener? = null

    fun setListener(listener: ApplyPositionListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_position_apply
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        positionButton = view.findViewById(R.id.btn_position)
        negativeButton = view.findViewById(R.id.btn_negative)
        positionButton?.setOnClickListener(this)
        negativeButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The positive button maps to onConfirm and the negative one to onCancel; any other view
        // id notifies nothing.
        when (v?.id) {
            R.id.btn_position -> listener?.onConfirm()
            R.id.btn_negative -> listener?.onCancel()
        }
        // Runs for every click after the when block, so both buttons close the dialog once the
        // listener has been called.
        dismissDialog()
    }

    override fun onStart() {
        super.onStart()
        setLayout(Gravity.CENTER, dp2px(300f), dp2px(200f))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
