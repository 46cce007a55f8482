/*
 * Image view exposing the two- and three-argument constructors, both just passing through to
 * AppCompatImageView with no extra behaviour.
 */
package com.zalveren.kid.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class KidImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


}
