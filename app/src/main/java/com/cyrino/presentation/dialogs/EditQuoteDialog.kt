/*
 * Shows an editor prefilled with a quote and its author. Outside touches and back cannot close it,
 * so only its two buttons do. Confirm hands the dialog itself to onConfirm, which reads the edited
 * values through getText and getAuthor before the dialog is dismissed.
 */
package com.cyrino.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.cyrino.frases.databinding.EditQuoteDialogBinding
import com.cyrino.presentation.helpers.FontStyleHelper

/**
 * Dialog para editar o texto e o autor de uma mensagem.
 */
class EditQuoteDialog(
    context: Context,
    private val text: String,
    private val author: String,
    private val applyFontStyle: Boolean = true,
    private val onConfirm: (EditQuoteDialog) -> Unit,
    private val onCancel: (() -> Unit)? = null
) : Dialog(context) {

    private lateinit var binding: EditQuoteDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = EditQuoteDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Together with setCancelable(false), this leaves the two buttons as the only way out, so
        // one of the callbacks always decides the result.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setupView()
    }

    private fun setupView() = binding.run {

        editQuote.setText(text)
        editAuthor.setText(author)

        dialogConfirm.setOnClickListener {
            // Passing the dialog lets the caller read both fields while the views are still
            // populated, just before dismiss.
            onConfirm(this@EditQuoteDialog)
            dismiss()
        }

        dialogCancel.setOnClickListener {
            onCancel?.invoke()
            dismiss()
        }

        if (applyFontStyle) {
            FontStyleHelper.applyTypeFaces(editQuote)
            FontStyleHelper.applyTypeFaces(editAuthor)
            FontStyleHelper.applyTypeFaces(dialogConfirm)
            FontStyleHelper.applyTypeFaces(dialogCancel)
        }
    }

    /**
     * Recupera o texto escrito no input de mensagem.
     */
    fun getText(): String {
        // binding is set in onCreate, so calling this before the dialog has first been shown
        // throws UninitializedPropertyAccessException.
        return binding.editQuote.text.toString()
    }

    /**
     * Recupera o texto escrito no input de autor.
     */
    fun getAuthor(): String {
        // Returns whatever the user typed, possibly empty. No trimming or validation is done here.
        return binding.editAuthor.text.toString()
    }

    override fun show() {
        super.show()
        // Focus is requested after super.show(), because showing the dialog is what first runs
        // onCreate and creates the binding.
        binding.editQuote.requestFocus()
    }
}
