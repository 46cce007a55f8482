/*
 * Explains youth-mode rules, filling the app name from KidUtil.userInfo into both texts. Both the
 * next button and the change-password link open KidPwdFragment through this fragment's manager,
 * each with its own mode number. There is no result handling here, since whatever follows is left
 * to KidPwdFragment.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.kid.KidUtil

class KidIsProtectedFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId() = R.layout.fragment_kid_is_protected

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app name from userInfo is inserted into the text, so a missing user shows the word
        // "null".
        view.findViewById<TextView>(R.id.tv_1).text = "在青少年模式中，我们选择了一批适合青少年观看的内容，且无法进行充值、打赏等操作，每日晚22时至次日早6时期间无法使用${KidUtil.userInfo?.appName}。 "
        view.findViewById<TextView>(R.id.tv_2).text = "青少年模式是${KidUtil.userInfo?.appName}为促进青少年健康成长做出的一次尝试，我们优先针对核心场景进行了优化，也将继续致力于优化更多场景。"
        // Both listeners point to this fragment's onClick, which dispatches on the clicked view's
        // id.
        view.findViewById<KidButton>(R.id.btn_next).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_change_pwd).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_next -> {
                // The mode values 3 here and 2 below are passed unchanged to KidPwdFragment.show,
                // along with the fragmentManager, which may be null.
                KidPwdFragment.show(fragmentManager, 3)
            }
            R.id.tv_change_pwd -> {
                KidPwdFragment.show(fragmentManager, 2)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * The arguments bundle is empty; nothing in this fragment reads it.
         */
        fun newInstance() = KidIsProtectedFragment().also {
            it.arguments = Bundle()
        }
    }
}
