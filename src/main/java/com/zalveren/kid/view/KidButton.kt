package com.zalveren.kid.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.tg.kid.R
import com.zalveren.kid.KidUtil

class KidButton : AppCompatButton {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * When KidUtil.limitMinutes holds a value, it is used as a background resource id.
     * Otherwise the default selector is applied.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        KidUtil.limitMinutes?.let {
            setBackgroundResource(it)
        } ?: setBackgroundResource(R.drawable.kid_selector_btn_bg)
    }


}
