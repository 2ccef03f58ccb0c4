/*
 * Shows a full-screen translucent dialog that loads imageUri into a crop view. When the OK button
 * is pressed, it hands the cropped bitmap back through onImageCropped as a Drawable, then
 * dismisses itself whether or not a crop was produced.
 */
package com.cyrino.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.cyrino.frases.databinding.DialogImageCropBinding

class ImageCropDialog(context: Context, private val imageUri: Uri, private val onImageCropped: (Drawable) -> Unit) : Dialog(
    context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    /**
     * Assigned in onCreate, and setupView and the click listener both read it, so neither may run
     * before onCreate.
     */
    private lateinit var binding: DialogImageCropBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        binding.cropImageView.setImageUri(imageUri)

        binding.btnOk.setOnClickListener {
            val croppedImage: Bitmap? = binding.cropImageView.getCroppedImage()
            if (croppedImage != null) {
                val drawable: Drawable = BitmapDrawable(context.resources, croppedImage)
                onImageCropped(drawable)
            } else {
                Toast.makeText(context, "", Toast.LENGTH_LONG).show()
            }

            dismiss()
        }
    }
}
