/*
 * Shows a full-screen list of font style names from a string array resource. Tapping an item saves
 * that item's position in the default shared preferences under the pref_font key, then closes the
 * dialog. The value is stored as a string, so readers must parse it back to an index.
 */
package com.cyrino.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrino.frases.R
import com.cyrino.frases.databinding.DialogFontStyleBinding
import com.cyrino.presentation.adapter.FontListAdapter

/**
 * Dialog para escolher o estilo da font
 */
class FontStyleDialog(context: Context) : Dialog(
    context,
    android.R.style.Theme_NoTitleBar_Fullscreen
) {

    private lateinit var binding: DialogFontStyleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window background is filled with the ColorPrimary resource behind the full-screen
        // list.
        window?.setBackgroundDrawable(
            ColorDrawable(
                context.resources.getColor(
                    R.color.ColorPrimary
                )
            )
        )
        binding = DialogFontStyleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() = binding.run {

        // The list order follows this array, so the saved position only has meaning against the
        // same array.
        val stringArray = context.resources.getStringArray(R.array.font_style_array)

        dialogFontList.run {
            adapter = FontListAdapter(
                stringArray.toCollection(ArrayList()),
                { position ->
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString(context.getString(R.string.pref_font), position.toString())
                        .apply()

                    dismiss()
                }
            )

            // Without a layout manager, the RecyclerView would show no items.
            layoutManager = LinearLayoutManager(context)
        }
    }
}
