/*
 * Shows the kid_user_df layout as a dialog through the base dialog class and dismisses itself when
 * btn_next is clicked; it keeps no state of its own.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View

import com.tg.kid.R
import com.zalveren.base.BaseDialogFragment

class KidUserDF : BaseDialogFragment() {

    companion object {

    }

    override fun getLayoutId(): Int {
        return R.layout.kid_user_df
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.findViewById<KidButton>(R.id.btn_next).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
