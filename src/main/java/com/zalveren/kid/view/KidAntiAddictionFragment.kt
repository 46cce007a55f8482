/*
 * Shows a lock screen explaining why the app cannot be used right now, and lets a guardian enter a
 * password to continue. The message depends on the "timeInterval" argument that newInstance
 * stores. The SeparatedEditText listener enables the next button only while the password entry is
 * complete. A click then sends the password through KidHttp inside a coroutine and starts
 * KidService on success; a failure clears the field and toasts the error message. The
 * find-password link swaps in KidFindPwdFragment and keeps this screen on the back stack.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.http.HttpException
import com.zalveren.http.KidHttp
import com.zalveren.kid.KidService
import com.zalveren.kid.KidToast
import com.zalveren.kid.KidUtil
import kotlinx.coroutines.launch

class KidAntiAddictionFragment : BaseFragment(), View.OnClickListener {

    private var timeInterval: Int = 0

    override fun getLayoutId() = R.layout.fragment_kid_anti_addiction

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // A missing argument defaults to 0, which selects the daily 40-minute usage text; only
            // the value 1 selects the 22:00 to 6:00 night text.
            timeInterval = it.getInt("timeInterval", 0)

            view.findViewById<TextView>(R.id.tv_content).text = if (timeInterval == 1) {
                "为了保障充足的休息时间，您在每日22时至次日6时期间无法使用${KidUtil.userInfo?.appName}，或由监护人输入密码后继续使用。"
            } else "今日您已累计使用${KidUtil.userInfo?.appName}40分钟。根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间。"
        }
        view.findViewById<KidButton>(R.id.btn_next).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_find_pwd).setOnClickListener(this)
        view.findViewById<SeparatedEditText>(R.id.etPwd).setTextChangedListener(object : SeparatedEditText.TextChangedListener {
            override fun onComplete(cs: CharSequence) {
                view.findViewById<KidButton>(R.id.btn_next).isEnabled = true
            }

            override fun onIncomplete(cs: CharSequence) {
                view.findViewById<KidButton>(R.id.btn_next).isEnabled = false
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_next -> {
                launch {
                    try {
                        val password = requireView().findViewById<SeparatedEditText>(R.id.etPwd).text.toString()
                        // KidService is started only if this call returns; a thrown HttpException
                        // skips it, and other exception types are not caught here.
                        KidHttp.instance.upLockStatus(4, password)
                        KidService.startKidService(activity)
                    } catch (e: HttpException) {
                        // The entered password is wiped, so the guardian must type it again after
                        // a rejected attempt.
                        requireView().findViewById<SeparatedEditText>(R.id.etPwd).clearText()
                        KidToast.showToast(activity, e.msg)
                    }
                }
            }
            R.id.tv_find_pwd -> {
                KidFindPwdFragment.newInstance().apply {
                    // The page replaces the container whose id is KidUtil.sessionId and is tagged
                    // with its class's simple name, so Back returns to this lock screen.
                    this@KidAntiAddictionFragment.fragmentManager?.beginTransaction()
                        ?.replace(KidUtil.sessionId, this, this.javaClass.simpleName)
                        ?.addToBackStack("找回密码")
                        ?.commit()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * The value is written under "timeInterval", the same key onViewCreated reads.
         */
        fun newInstance(timeInterval: Int) = KidAntiAddictionFragment().apply {
            arguments = Bundle().apply {
                putInt("timeInterval", timeInterval)
            }
        }
    }
}
