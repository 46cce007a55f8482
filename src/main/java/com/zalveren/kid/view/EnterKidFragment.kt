/*
 * Shows the teen-mode introduction page. createInstance builds it with empty arguments, and
 * KidUtil adds it as the first page of the kid container when protectedMode is off. When the view
 * is created, it fills two texts with the app name from KidUtil.userInfo and makes the next button
 * open KidPwdFragment.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.kid.KidUtil

/**
 * 进入青少年模式
 */
class EnterKidFragment : BaseFragment() {

    companion object {
        fun createInstance(): EnterKidFragment {
            val args = Bundle()
            return EnterKidFragment().apply {
                arguments = args
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_enter_kid


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv1 = view.findViewById<TextView>(R.id.tv_1)
        // If userInfo is null, the string template inserts the text null where the app name would
        // go.
        tv1.text = "在青少年模式中，我们选择了一批适合青少年观看的内容，且无法进行充值、购买和弹幕互动等操作，" +
                "附近、关注等功能也无法使用。禁用时间无法使用${KidUtil.userInfo?.appName}，且单日使用时长超过规定时长后，" +
                "需要输入密码才能继续使用${KidUtil.userInfo?.appName}。"

        val tv3 = view.findViewById<TextView>(R.id.tv_3)
        tv3.text = "禁用时间：22:00-6:00\n该时间段内在青少年模式下的用户无法使用${KidUtil.userInfo?.appName}。"

        val btnNext = view.findViewById<KidButton>(R.id.btn_next)
        btnNext.setOnClickListener {
            KidPwdFragment.show(fragmentManager)
        }
    }

}
