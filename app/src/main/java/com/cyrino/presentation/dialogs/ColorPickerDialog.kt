/*
 * Shows a color picker dialog that starts on a given color and paints every picked color into a
 * preview view. It reports the picker's current color to the listener only when the user confirms.
 * Cancel just closes the dialog.
 */
package com.cyrino.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import com.cyrino.frases.databinding.DialogColorPickerBinding

/**
 * Dialog que contem um color picker para escolher uma cor.
 */
class ColorPickerDialog(
    context: Context,
    private var listener: ColorPickerListener,
    private var defaultColor: Int = Color.TRANSPARENT
) : Dialog(context) {

    private lateinit var binding: DialogColorPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = DialogColorPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() = binding.run {

        colorPickerView.run {
            // The starting color is transparent when the caller passes none.
            setInitialColor(defaultColor)
            setEnabledBrightness(true)
            subscribe { color, _, _ ->
                defaultColor = color
                colorPickerPreview.setBackgroundColor(defaultColor)
            }
        }

        colorPickerCancel.setOnClickListener { dismiss() }

        colorPickerConfirm.setOnClickListener {
            // The reported value is read from the picker view, not from defaultColor. The listener
            // runs before dismiss.
            listener.onColorPicked(colorPickerView.color)
            dismiss()
        }
    }

    /**
     * Interface para comunicação de evento de picker de cor entre dialog e activity.
     */
    interface ColorPickerListener {
        fun onColorPicked(color: Int)
    }
}
