package com.cyrino.presentation.helpers

import android.content.Context
import android.os.Build

object AndroidCore {

    /**
     * Shared-element and fade transitions exist from Lollipop (API 21) on.
     */
    fun isMaterialDesign(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}
