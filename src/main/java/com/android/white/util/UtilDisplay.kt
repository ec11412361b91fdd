/*
 * Converts display units.
 */
package com.android.white.util

import android.content.Context

object UtilDisplay {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 1.5dp at density 3
     * gives 4.5 + 0.5 = 5.
     */
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
