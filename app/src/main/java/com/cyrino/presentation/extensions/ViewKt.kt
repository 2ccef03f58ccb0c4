/*
 * View extensions that either recolour the current background drawable in place or swap in a new
 * background drawable.
 */
package com.cyrino.presentation.extensions

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.view.View

fun View.changeBackgroundColor(color: Int) {
    // Only shape, gradient and plain colour backgrounds are recoloured; any other drawable, or a
    // null background, is left unchanged.
    when (val drawableBackGround = background) {
        is ShapeDrawable -> {
            drawableBackGround.paint.color = color
        }
        is GradientDrawable -> {
            drawableBackGround.setColor(color)
        }
        is ColorDrawable -> {
            drawableBackGround.setColor(color)
        }
    }
}

fun View.updateViewDrawable(drawable: Drawable) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        background = drawable
    } else {
        setBackgroundDrawable(drawable)
    }
}
