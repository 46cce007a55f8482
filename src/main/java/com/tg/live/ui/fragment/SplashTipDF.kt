/*
 * Non-cancellable dialog fragment that shows one of two tip variants, picked by the integer stored
 * in its arguments under the SPLASH_TIP key. Variant 0 shows a welcome title and linked HTML text
 * with Disagree and Agree buttons. Variant 1 shows plain HTML text with Exit and Agree buttons.
 * Each button forwards to the SplashTipListener method that matches the variant, and onStart sizes
 * the window for that variant. showOnce adds the fragment through a transaction tagged with the
 * class name and an index.
 */
package com.tg.live.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.charm.live.R
import com.tg.live.base.BaseDialogFragment
import com.tg.live.binding.ContentDialogBinding
import com.tg.live.ui.activity.RegisterClauseActivity
import com.tg.live.ui.activity.WebActivity
import com.tg.live.util.DomainConfig
import com.tg.live.util2.toPixels
import java.lang.ref.WeakReference

class SplashTipDF: BaseDialogFragment() {

    lateinit var mbinding: ContentDialogBinding
    /**
     * Set from the arguments in onCreateView. If there are no arguments it stays null; then no
     * text is set, clicks do nothing and the window uses the 220 dp height.
     */
    var tipType: Int? = null
    /**
     * Assigned by the caller; while null, both buttons do nothing.
     */
    var listener: SplashTipListener? = null

    private var activity: FragmentActivity? = null

    companion object {
        private val TIP_KEY = "SPLASH_TIP"

        @JvmStatic
        fun getTipKey(): String {
            return TIP_KEY
        }

        @JvmStatic
        fun newInstance(): SplashTipDF {
            return SplashTipDF()
        }
    }

    interface SplashTipListener {
        fun onDisagree()
        fun onAgree()
        fun onExit()
        fun onConfirm()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // With the two calls above, outside touches, cancel and the Back key cannot dismiss the
        // dialog.
        dialog.setOnKeyListener(BackKeyListener)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = WeakReference(getActivity()).get()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mbinding = DataBindingUtil.inflate(inflater, R.layout.dialog_splash_tip_df, container, false)
        // Bundle.getInt returns 0 for a missing key, so arguments without SPLASH_TIP select
        // variant 0.
        tipType = arguments?.getInt(getTipKey())
        return mbinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appName = getString(R.string.app_name)
        when (tipType) {
            0 -> {
                mbinding.title.text = getString(R.string.welcome_cometoapp, appName)
                mbinding.title.visibility = View.VISIBLE
                val tip = getString(R.string.splash_tip_2, appName, appName)
                // The callback gets the key of the tapped link. "register" opens the clause
                // screen, "privacy" opens WebActivity with URL, title and type extras, and any
                // other key is ignored.
                mbinding.tvHtml.setHtmlText2(tip) { key ->
                    if (key == "register") {
                        startActivity(Intent(context, RegisterClauseActivity::class.java))
                    } else if (key == "privacy") {
                        val title = getString(R.string.privacy_protocol)
                        val url = DomainConfig.buildMobileUrl("/ExamplePrivacyPolicy/night.html")
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("web_url", url)
                        intent.putExtra("web_title", title)
                        intent.putExtra("web_type", "web_ad")
                        startActivity(intent)
                    }
                }
                mbinding.bt.text = getString(R.string.disagree)
                mbinding.bt2.text = getString(R.string.agree)
            }
            1 -> {
                mbinding.title.visibility = View.GONE
                mbinding.tvHtml.setHtmlRes(R.string.splash_tip_1)
                mbinding.bt.text = getString(R.string.exit)
                mbinding.bt2.text = getString(R.string.agree)
            }
        }

        mbinding.bt.setOnClickListener {
            when (tipType) {
                0 -> listener?.onDisagree()
                1 -> listener?.onExit()
            }
        }

        mbinding.bt2.setOnClickListener {
            when (tipType) {
                0 -> listener?.onAgree()
                1 -> listener?.onConfirm()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        when(tipType) {
            1 -> {
                // Width is 270 dp for both variants; variant 1 is 160 dp high, everything else 220
                // dp.
                setWindowLayout(Gravity.CENTER, 270.toPixels(), 160.toPixels())
            }
            else -> {
                setWindowLayout(Gravity.CENTER, 270.toPixels(), 220.toPixels())
            }
        }
    }

    fun showOnce(fragmentManager: FragmentManager, index: Int) {
        if (isDialogShowing()) {
            return
        }

        // For index 2 the tag is "SplashTipDF2", so a second call with the same index finds the
        // first fragment and returns.
        val key = javaClass.getSimpleName() + index
        if (fragmentManager.findFragmentByTag(key) != null) {
            return
        }

        val ft = fragmentManager.beginTransaction().add(this, key)
        ft.commit()
    }

}
