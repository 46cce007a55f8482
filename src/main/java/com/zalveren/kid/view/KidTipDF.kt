/*
 * Shows a kid-mode notice dialog that the user cannot dismiss with Back or an outside tap. It can
 * restyle its confirm button from KidUtil values and fills the notice text with the app name from
 * KidUtil.userInfo. Either button closes the dialog, and only the enter-kid-mode button first
 * calls KidUtil.startKidMode.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tg.kid.R
import com.zalveren.base.BaseDialogFragment
import com.zalveren.kid.KidUtil

class KidTipDF : BaseDialogFragment(), View.OnClickListener {
    companion object KidTipDFFactory {
        fun newInstance() = KidTipDF().apply {
            // Set at creation, so the buttons are the only way out of the dialog.
            this.isCancelable = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.kid_tip_df
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_enter_kid).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        // KidUtil.lockMinutes is used as a color resource id and KidUtil.remainMinutes
        // as a background resource id; when either is null, the layout default is kept.
        if (KidUtil.lockMinutes != null) {
            requireView().findViewById<TextView>(R.id.tv_ok).setTextColor(ContextCompat.getColor(activity!!, KidUtil.lockMinutes!!))
        }
        KidUtil.remainMinutes?.apply {
            requireView().findViewById<TextView>(R.id.tv_ok).setBackgroundResource(this)
        }
        requireView().findViewById<TextView>(R.id.tvContent).text = "为呵护未成年人健康成长，${KidUtil.userInfo?.appName}特别推出青少年模式，该模式下部分功能无法正常使用。请监护人主动选择，并设置监护密码。"
    }

    /**
     * dismiss runs for every click; a null activity skips only the kid-mode start.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_enter_kid) {
            activity?.let { KidUtil.startKidMode(it) }
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
