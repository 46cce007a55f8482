/*
 * Converts dp to pixels via system display metrics, truncating: 1 dp at density 2.625 gives 2.
 */
package com.tg.live.util2

import android.content.res.Resources
import android.util.TypedValue

fun Number.toPixels(): Int {
  val fl = this.toFloat()
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          fl, Resources.getSystem().displayMetrics).toInt()
}
