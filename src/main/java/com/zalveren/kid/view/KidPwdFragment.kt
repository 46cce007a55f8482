/*
 * Runs a kid-mode password flow in which a single fragment class plays one of four steps, chosen
 * by pageType: create (0), confirm (1), verify the old password (2) and switch kid mode off (3).
 * Each step is a new instance pushed by show(), which carries the typed password forward as
 * lastPwd and a verified old password as oldPwd in the fragment arguments. onViewCreated reads
 * those arguments, labels the screen through updateUi and enables the next button only while the
 * input reports itself complete. goNext then runs the step's server calls in a coroutine. On an
 * HttpException it clears the input and shows the server message.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.http.HttpException
import com.zalveren.http.KidHttp
import com.zalveren.kid.KidService
import com.zalveren.kid.KidToast
import com.zalveren.kid.KidUtil
import kotlinx.coroutines.launch

class KidPwdFragment : BaseFragment(), View.OnClickListener {
    /**
     * Only 0 to 3 are handled. Any other value keeps the layout's default texts, and goNext does
     * nothing for it.
     */
    private var pageType = 0
    /**
     * Password typed in step 0, handed to step 1 so the two entries can be compared.
     */
    private var lastPwd: String? = null
    /**
     * Non-null only after step 2 has verified it, which turns step 1 into a password change
     * instead of first-time enabling.
     */
    private var oldPwd: String? = null

    companion object KidPwdFragmentFactory {
        /**
         * Values go into arguments rather than fields so they survive fragment recreation;
         * onViewCreated copies them back into the fields.
         */
        fun newInstance(type: Int, lastPwd: String?, oldPwd: String?) = KidPwdFragment().apply {
            this.arguments = Bundle().apply {
                putInt("type", type)
                putString("lastPwd", lastPwd)
                putString("oldPwd", oldPwd)
            }
        }

        /**
         * Each step replaces the container named by KidUtil.sessionId and is added to the
         * back stack, so Back returns to the previous step.
         */
        fun show(fragmentManager: FragmentManager?, type: Int = 0, lastPwd: String? = null, oldPwd: String? = null) {
            val fragment = newInstance(type, lastPwd, oldPwd)
            // With a null fragmentManager the whole chain short-circuits and no step is shown.
            fragmentManager?.beginTransaction()?.replace(KidUtil.sessionId, fragment, KidPwdFragment::class.java.simpleName)?.addToBackStack("")
                ?.commit()
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kid_pwd
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the fields keep their defaults, so the page acts as step 0 with no
        // carried passwords.
        arguments?.apply {
            pageType = getInt("type")
            lastPwd = getString("lastPwd")
            oldPwd = getString("oldPwd")
        }
        updateUi()
        requireView().findViewById<KidButton>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_find_pwd).setOnClickListener(this)
        // The next button follows the input's completeness both ways, so a later deletion disables
        // it again.
        requireView().findViewById<SeparatedEditText>(R.id.etPwd).setTextChangedListener(object : SeparatedEditText.TextChangedListener {
            override fun onComplete(text: CharSequence) {
                requireView().findViewById<KidButton>(R.id.btn_next).isEnabled = true
            }

            override fun onIncomplete(text: CharSequence) {
                requireView().findViewById<KidButton>(R.id.btn_next).isEnabled = false
            }

        })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the recovery screen in the same container, with Back returning to this step.
            R.id.tv_find_pwd -> {
                val fragment = KidFindPwdFragment.newInstance()
                fragmentManager?.beginTransaction()
                    ?.replace(KidUtil.sessionId, fragment, fragment.javaClass.simpleName)
                    ?.addToBackStack("找回密码")?.commit()
            }
            R.id.btn_next -> {
                goNext()
            }
        }
    }


    /**
     * The recovery link is shown only in steps 2 and 3, which ask for an existing password.
     */
    fun updateUi() {
        when (pageType) {
            0 -> {//创建密码
                requireView().findViewById<TextView>(R.id.tv_desc).text = "设置密码"
                requireView().findViewById<TextView>(R.id.tv_tip).text = "请输入四位密码"
                requireView().findViewById<KidButton>(R.id.btn_next).setText("下一步")
                requireView().findViewById<TextView>(R.id.tv_find_pwd).visibility = View.GONE
            }
            1 -> {//确认密码
                requireView().findViewById<TextView>(R.id.tv_desc).text = "确认密码"
                requireView().findViewById<TextView>(R.id.tv_tip).text = "请再次输入密码"
                requireView().findViewById<KidButton>(R.id.btn_next).setText("确认")
                requireView().findViewById<TextView>(R.id.tv_find_pwd).visibility = View.GONE
            }
            2 -> {//原密码
                requireView().findViewById<TextView>(R.id.tv_desc).text = "修改密码"
                requireView().findViewById<TextView>(R.id.tv_tip).text = "请输入原密码"
                requireView().findViewById<KidButton>(R.id.btn_next).setText("下一步")
                requireView().findViewById<TextView>(R.id.tv_find_pwd).visibility = View.VISIBLE
            }
            3 -> {//关闭青少年模式
                requireView().findViewById<TextView>(R.id.tv_desc).text = "关闭青少年模式"
                requireView().findViewById<TextView>(R.id.tv_tip).text = "请输入密码确认"
                requireView().findViewById<KidButton>(R.id.btn_next).setText("确认")
                requireView().findViewById<TextView>(R.id.tv_find_pwd).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    private fun goNext() {
        // launch is called with this fragment as the coroutine scope. Each KidHttp call must
        // return without throwing before the toast or navigation after it runs.
        launch {
            try {
                val pwd = requireView().findViewById<SeparatedEditText>(R.id.etPwd).text.toString()
                when (pageType) {
                    0 -> {
                        // Change flow example: step 2 verifies "1234" and opens step 0 with oldPwd
                        // "1234". Entering "5678" then opens step 1 with lastPwd "5678" and oldPwd
                        // "1234", which calls updatePassword("1234", "5678").
                        show(fragmentManager, 1, pwd, oldPwd)
                    }
                    1 -> {
                        // A null lastPwd makes the comparison non-true, so it is treated as a
                        // mismatch.
                        if (lastPwd?.equals(pwd) != true) {
                            requireView().findViewById<SeparatedEditText>(R.id.etPwd).clearText()
                            KidToast.showToast(activity, "您两次输入的密码不一致哦")
                            return@launch
                        }
                        if (oldPwd == null) {
                            KidHttp.instance.upLockStatus(1, pwd)
                            KidService.startKidService(activity)
                            KidToast.showToast(activity, "青少年模式已开启")
                        } else {
                            KidHttp.instance.updatePassword(oldPwd!!, pwd)
                            activity?.finish()
                            KidToast.showToast(activity, "密码修改成功")
                        }
                        // Reached after both enabling and changing, but not on a mismatch or an
                        // HTTP failure.
                        context?.let { KidUtil.startKidMode(it) }
                    }
                    2 -> {
                        KidHttp.instance.checkPassword(pwd)
                        // The old password is re-read from the input and passed as oldPwd, while
                        // lastPwd is forwarded unchanged.
                        show(fragmentManager, 0, lastPwd, requireView().findViewById<SeparatedEditText>(R.id.etPwd).text.toString())
                    }
                    3 -> {
                        // Passes 2 where enabling in step 1 passes 1.
                        KidHttp.instance.upLockStatus(2, pwd)
                        KidService.exitKidMode(activity)
                        KidToast.showToast(activity, "青少年模式已关闭")
                    }
                    else -> {

                    }
                }
            } catch (e: HttpException) {
                // Only HttpException is caught; any other exception from the block is not handled
                // here.
                requireView().findViewById<SeparatedEditText>(R.id.etPwd).clearText()
                KidToast.showToast(activity, e.msg)
            }


        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
