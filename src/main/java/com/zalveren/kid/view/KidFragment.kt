/*
 * Hosts a WebView that opens KidUtil.videoUrl and keeps every link the user follows inside that
 * same WebView. When the view is torn down, the WebView's children are removed and the WebView is
 * destroyed.
 */
package com.zalveren.kid.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.tg.kid.R
import com.zalveren.kid.KidUtil

class KidFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<WebView>(R.id.webView).run {
            val mSettings = settings
            // Mixed content mode is set only on API 21 and later; older devices keep the WebView
            // default.
            if (Build.VERSION.SDK_INT >= 21) {
                mSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            loadUrl(KidUtil.videoUrl)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // The URL is reloaded in this fragment's own WebView, and returning true tells
                    // WebView the host handled it, so no external browser opens.
                    this@KidFragment.view?.findViewById<WebView>(R.id.webView)?.loadUrl(url)
                    return true
                }
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<WebView>(R.id.webView)?.run {
            removeAllViews()
            // After destroy the WebView must not be used again, which is why this runs only in
            // onDestroyView.
            destroy()
        }
    }

    companion object
}
