/*
 * Builds the app's generic message dialog from constructor values. The title and button labels
 * fall back to string resources, and the icon is optional. Each button runs its optional callback
 * and then closes the dialog. Closing by other means, such as back or an outside touch, runs
 * neither callback.
 */
package com.cyrino.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import com.cyrino.frases.R
import com.cyrino.frases.databinding.DialogDefaultBinding
import com.cyrino.presentation.helpers.FontStyleHelper

/**
 * Dialogo padrão do aplicativo. Exibe uma imagem, titulo, descrição, botão de cancelar
 * e botão de confirmar
 * Implementa callbacks para serem executados no botão de confirma e cancelar
 */
class DefaultDialog(
    context: Context,
    private val title: String = context.getString(R.string.app_name),
    private val description: String,
    private val cancelButton: String = context.getString(R.string.cancel_text),
    private val confirmButton: String = context.getString(R.string.confirm_text),
    private val imageResource: Int? = null,
    private val applyFontStyle: Boolean = true,
    private val onConfirm: (() -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null
) : Dialog(context) {

    private lateinit var binding: DialogDefaultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogDefaultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() = binding.run {

        dialogDefaultTitle.text = title
        dialogDefaultDesc.text = description

        // With no image resource, the icon is set to GONE, so it takes no space in the layout.
        if (imageResource != null) {
            dialogDefaultIcon.setImageResource(imageResource)
        } else {
            dialogDefaultIcon.visibility = View.GONE
        }

        dialogDefaultConfirm.text = confirmButton
        // A null onConfirm makes this button only dismiss, and the same holds for onCancel.
        dialogDefaultConfirm.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }

        dialogDefaultCancel.text = cancelButton
        dialogDefaultCancel.setOnClickListener {
            onCancel?.invoke()
            dismiss()
        }

        // Passing applyFontStyle = false keeps the layout's own typefaces on all four text views.
        if (applyFontStyle) {
            FontStyleHelper.applyTypeFaces(dialogDefaultConfirm)
            FontStyleHelper.applyTypeFaces(dialogDefaultCancel)

            FontStyleHelper.applyTypeFaces(dialogDefaultTitle)
            FontStyleHelper.applyTypeFaces(dialogDefaultDesc)
        }
    }
}
