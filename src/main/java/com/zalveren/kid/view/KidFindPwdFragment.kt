/*
 * Shows how to ask for a password reset by email, filling the stored user's email address and app
 * name into the instructions.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.kid.KidUtil

class KidFindPwdFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_kid_find_pwd

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws a NullPointerException if KidUtil.userInfo is null, so this screen must
        // only be opened after user info is set.
        val userInfo = KidUtil.userInfo!!
        // The reset instructions are built from the stored user's email and app name.
        view.findViewById<TextView>(R.id.email).text =
            "若您需要重置时间锁或青少年模式的密码，请您发送邮件至${userInfo.email}，主题命名为【您的${userInfo.appName}ID+青少年密码重置】。\n" +
                    "邮件中请您上传本人手持身份证和写有“仅用于${userInfo.appName}密码重置”纸张的照片，要求本人、身份证和纸张在同一照片中，且字迹清晰可辨。\n" +
                    "您的资料仅用于密码重置申诉，${userInfo.appName}不会泄露您的个人信息，并会尽快为您处理。"
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * The arguments bundle is left empty and is never read.
         */
        fun newInstance() = KidFindPwdFragment().also {
            it.arguments = Bundle()
        }
    }
}
