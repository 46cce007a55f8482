package com.zalveren.kid.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Password entry drawn as a row of separate boxes, one character to a box. The number of boxes
 * is the field's android:maxLength (4 when none is set). Typed characters are drawn centred in
 * their boxes, as dots when the input type is a password; the box to be filled next is outlined
 * in the text colour, the others in the hint colour. The caret always stays at the end.
 */
class SeparatedEditText : AppCompatEditText {

    /**
     * Told after each change whether every box is filled.
     */
    interface TextChangedListener {
        fun onComplete(text: CharSequence)
        fun onIncomplete(text: CharSequence)
    }

    private var textChangedListener: TextChangedListener? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val box = RectF()
    private val density = resources.displayMetrics.density

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The length filter sets both the number of boxes and how much can be typed. Without one,
        // a limit of 4 is added so input stops at the last box.
        if (filters.none { it is InputFilter.LengthFilter }) {
            filters = filters + InputFilter.LengthFilter(DEFAULT_BOX_COUNT)
        }
        // Without a background the field's own underline does not show behind the boxes.
        background = null
        // With no caret and no long click there are no selection handles or paste menu. Editing
        // stays at the end.
        isCursorVisible = false
        isLongClickable = false
        boxPaint.style = Paint.Style.STROKE
        boxPaint.strokeWidth = density
        textPaint.textAlign = Paint.Align.CENTER
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val listener = textChangedListener ?: return
                // Filters cap the length at boxCount, so this fires as complete exactly when the
                // last box fills.
                if (s.length >= boxCount) listener.onComplete(s) else listener.onIncomplete(s)
            }
        })
    }

    /**
     * The number of boxes: the length limit set on the field.
     */
    private val boxCount: Int
        get() = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: DEFAULT_BOX_COUNT

    fun setTextChangedListener(listener: TextChangedListener?) {
        textChangedListener = listener
    }

    /**
     * Empties every box; the listener hears it as incomplete.
     */
    fun clearText() {
        setText("")
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Called from the superclass constructor too, before the text exists.
        val length = text?.length ?: return
        // A tap or arrow key puts the caret back at the end, so characters are only added or
        // removed from the right.
        if (selStart != length || selEnd != length) {
            setSelection(length)
        }
    }

    /**
     * super.onDraw is not called, so only the boxes and their characters show.
     */
    override fun onDraw(canvas: Canvas) {
        val count = boxCount
        val content = text ?: ""
        val gap = BOX_GAP_DP * density
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val boxHeight = (height - paddingTop - paddingBottom).toFloat()
        // For example, 300 px width, no padding, density 2 and 4 boxes: a gap of 20 gives (300 -
        // 60) / 4 = 60 px per box.
        val boxWidth = (width - paddingLeft - paddingRight - gap * (count - 1)) / count
        val radius = BOX_RADIUS_DP * density
        // A half-stroke inset keeps the outline inside the box rather than clipped at its edge.
        val inset = boxPaint.strokeWidth / 2
        val password = transformationMethod is PasswordTransformationMethod

        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        // Ascent is negative, so this centres the glyphs vertically in the box.
        val baseline = top + boxHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2

        for (i in 0 until count) {
            val boxLeft = left + i * (boxWidth + gap)
            box.set(boxLeft + inset, top + inset, boxLeft + boxWidth - inset, top + boxHeight - inset)
            // Only a focused field outlines the next box. Once every box is filled, none is
            // outlined.
            boxPaint.color = if (i == content.length && isFocused) currentTextColor else currentHintTextColor
            canvas.drawRoundRect(box, radius, radius, boxPaint)
            if (i < content.length) {
                val centerX = box.centerX()
                if (password) {
                    canvas.drawCircle(centerX, box.centerY(), DOT_RADIUS_DP * density, textPaint)
                } else {
                    canvas.drawText(content, i, i + 1, centerX, baseline, textPaint)
                }
            }
        }
    }

    private companion object {
        const val DEFAULT_BOX_COUNT = 4
        const val BOX_GAP_DP = 10f
        const val BOX_RADIUS_DP = 4f
        const val DOT_RADIUS_DP = 5f
    }
}
