package com.cyrino.presentation.design

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow

/**
 * It is a instance of FeatureCoverFlow
 * We are overriding dispatchDraw with try catch for not be interrupted by IllegalArgumentException
 */
class MyCoverFlow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
    cacheSize: Int = 32
) : FeatureCoverFlow(context, attrs, defStyle, cacheSize) {

    override fun dispatchDraw(canvas: Canvas) {
        // Only IllegalArgumentException from drawing the children is caught and logged; that frame
        // may be left partly drawn, and other exceptions still propagate.
        try {
            super.dispatchDraw(canvas)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

    }

}
