package com.cyrino.presentation.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

class MyStrokeTextView(context: Context, attributeSet: AttributeSet) : TextView(context, attributeSet) {

    /**
     * The size is in pixels.
     */
    private var strokeColor = Color.WHITE
    private var strokeSize = 10

    override fun onDraw(canvas: Canvas) {
        // Draw the text twice: first as an outline in the stroke color, then filled in the original color
        val textColor = textColors.defaultColor
        setTextColor(strokeColor)
        paint.strokeWidth = strokeSize.toFloat()
        paint.style = Paint.Style.STROKE
        super.onDraw(canvas)
        // Filling last covers the stroke's inner half, so only the outer outline shows.
        setTextColor(textColor)
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        invalidate()
    }

    fun setStrokeSize(strokeSize: Int) {
        this.strokeSize = strokeSize
        invalidate()
    }
}
