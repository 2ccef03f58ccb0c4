// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (image cropper library, not served here).
// Shows the picture behind a Uri scaled to fill the view; the crop area is the part the view shows.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    private var bitmap: Bitmap? = null

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setImageUri(uri: Uri) {
        bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        setImageBitmap(bitmap)
    }

    /** The centred part of the picture with the view's aspect ratio (what the view shows), or null. */
    fun getCroppedImage(): Bitmap? {
        val source = bitmap ?: return null
        if (width <= 0 || height <= 0) return source
        var w = source.width
        var h = source.height
        if (w.toLong() * height > h.toLong() * width) w = maxOf(1, h * width / height)
        else h = maxOf(1, w * height / width)
        return Bitmap.createBitmap(source, (source.width - w) / 2, (source.height - h) / 2, w, h)
    }
}
