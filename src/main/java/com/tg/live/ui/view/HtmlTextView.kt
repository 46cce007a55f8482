/*
 * Shows HTML text and sends link taps to an optional callback. Every setter ends in setHtmlText2.
 * It stores the callback, parses the HTML and adds a clickable red span over each URLSpan. It then
 * installs LinkMovementMethod so those spans receive touches.
 */
package com.tg.live.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes

class HtmlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatTextView(
        context,
        attrs
    ) {
    /**
     * Read only when a link is tapped, so the callback from the most recent set call applies; when
     * it is null, taps on the added span do nothing.
     */
    private var urlClickListener: ((String) -> Unit?)? = null

    /**
     * Passes no listener, so any earlier callback is cleared.
     */
    fun setHtmlText(@StringRes res: Int) {
        setHtmlRes(res)
    }

    fun setHtmlText(html: String) {
        setHtmlText2(html)
    }

    fun setHtmlRes(@StringRes html: Int, clickListener: ((String) -> Unit?)? = null) {
        val text = context.getString(html)
        setHtmlText2(text, clickListener)
    }

    fun setHtmlText2(html: String, clickListener: ((String) -> Unit?)? = null) {
        urlClickListener = clickListener
        // Set before the text is assigned so that the mask applies to this text.
        autoLinkMask = Linkify.ALL
        text = parseHtml(html)
        // Without a movement method, ClickableSpans get no touch events.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun parseHtml(html: String): CharSequence {
        val result: Spanned = Html.fromHtml(html)
        // The parsed Spanned is copied into a builder because new spans must be added to it.
        val spannableStringBuilder = SpannableStringBuilder(result)
        val spans = spannableStringBuilder.getSpans(0, result.length, URLSpan::class.java)
        for (urlSpan in spans) {
            linkifyUrl(spannableStringBuilder, urlSpan)
        }
        return spannableStringBuilder
    }

    // makes the link clickable through the listener and colours it red
    private fun linkifyUrl(spannableStringBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = spannableStringBuilder.getSpanStart(urlSpan)
        val end = spannableStringBuilder.getSpanEnd(urlSpan)
        // The original span's flags are reused so the new spans cover exactly the same range in
        // the same way.
        val flags = spannableStringBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (urlClickListener != null) {
                    urlClickListener?.invoke(urlSpan.url)
                }
            }
        }
        val colorSpan = ForegroundColorSpan(Color.RED)
        spannableStringBuilder.setSpan(clickableSpan, start, end, flags)
        spannableStringBuilder.setSpan(colorSpan, start, end, flags)
    }
}
