/*
 * Wraps a SeekBar whose progress always starts at 0 and shifts it by minValue, so callers work in
 * their own min..max range. setMin and setMax recompute the bar's length from both bounds.
 * setValue and the listener convert between the two ranges in opposite directions.
 */
package com.cyrino.presentation.design

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/**
 * A SeekBar over the range min..max. The listener hears only the user's moves, not setValue or a
 * range change.
 */
class MySlider(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnValueChangedListener {
        fun onValueChanged(value: Int)
    }

    private val seekBar = SeekBar(context)
    private var minValue = 0
    private var maxValue = 100
    private var listener: OnValueChangedListener? = null

    init {
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Converts progress back into the caller's range. With min 10, progress 5 reports
                // 15.
                if (fromUser) listener?.onValueChanged(progress + minValue)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * The bar's length is recomputed from both bounds, so setMin and setMax may be called in
     * either order. With min 10 and max 30, the bar's max becomes 20.
     */
    fun setMin(min: Int) {
        minValue = min
        seekBar.max = maxValue - minValue
    }

    fun setMax(max: Int) {
        maxValue = max
        seekBar.max = maxValue - minValue
    }

    /**
     * Converts a value into progress, so with min 10 the value 15 becomes progress 5. fromUser is
     * false for this change, so the listener is not called.
     */
    fun setValue(value: Int) {
        seekBar.progress = value - minValue
    }

    fun setOnValueChangedListener(listener: OnValueChangedListener) {
        this.listener = listener
    }
}
