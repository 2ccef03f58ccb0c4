/*
 * Saves a snapshot of a view to the device's media store, resolves drawable resources by name, and
 * lists the background drawables. saveImage first makes sure the DCIM/Camera folder exists, then
 * renders the view into a bitmap with viewToBitmap and inserts it into MediaStore.
 */
package com.cyrino.presentation.helpers

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.cyrino.application.MyApplication
import com.cyrino.frases.R
import java.io.File

object ImageHelper {

    fun saveImage(cr: ContentResolver?, view: View?, fileName: String?): String? {
        fixMediaDir()
        // insertImage returns the new image's content URI as a string, or null when the insert
        // fails.
        return MediaStore.Images.Media.insertImage(cr, viewToBitmap(view), fileName, "")
    }

    fun getImageIdByName(iconName: String): Int {
        val application = MyApplication.appContext

        // getIdentifier returns 0 when no drawable has that name in this package, which triggers
        // the icon_pen_new fallback, so the caller never gets 0.
        var id = application.resources.getIdentifier(iconName, "drawable", application.packageName)
        if (id == 0) {
            id = R.drawable.icon_pen_new
        }

        return id
    }

    private fun viewToBitmap(shareView: View?): Bitmap {
        // The view must be non-null, since the !! throws otherwise, and laid out with a nonzero
        // size, since createBitmap rejects a width or height of 0. At 4 bytes per pixel, a 1080 by
        // 1920 view takes about 8.3 MB.
        val returnedBitmap: Bitmap = Bitmap.createBitmap(shareView!!.width, shareView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)

        shareView.draw(canvas)
        return returnedBitmap
    }

    private fun fixMediaDir() {
        val sdcard = Environment.getExternalStorageDirectory()
        if (sdcard != null) {
            val mediaStorageDir = File(sdcard, "DCIM/Camera")
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs()
            }
        }
    }

    fun getImagesResourceIds() : IntArray {
        // A new array is built on each call; index i holds bkg_(i+1), so the 50 entries run from
        // index 0 to 49.
        val imagesBackground = intArrayOf(R.drawable.bkg_1,
            R.drawable.bkg_2,
            R.drawable.bkg_3,
            R.drawable.bkg_4,
            R.drawable.bkg_5,
            R.drawable.bkg_6,
            R.drawable.bkg_7,
            R.drawable.bkg_8,
            R.drawable.bkg_9,
            R.drawable.bkg_10,
            R.drawable.bkg_11,
            R.drawable.bkg_12,
            R.drawable.bkg_13,
            R.drawable.bkg_14,
            R.drawable.bkg_15,
            R.drawable.bkg_16,
            R.drawable.bkg_17,
            R.drawable.bkg_18,
            R.drawable.bkg_19,
            R.drawable.bkg_20,
            R.drawable.bkg_21,
            R.drawable.bkg_22,
            R.drawable.bkg_23,
            R.drawable.bkg_24,
            R.drawable.bkg_25,
            R.drawable.bkg_26,
            R.drawable.bkg_27,
            R.drawable.bkg_28,
            R.drawable.bkg_29,
            R.drawable.bkg_30,
            R.drawable.bkg_31,
            R.drawable.bkg_32,
            R.drawable.bkg_33,
            R.drawable.bkg_34,
            R.drawable.bkg_35,
            R.drawable.bkg_36,
            R.drawable.bkg_37,
            R.drawable.bkg_38,
            R.drawable.bkg_39,
            R.drawable.bkg_40,
            R.drawable.bkg_41,
            R.drawable.bkg_42,
            R.drawable.bkg_43,
            R.drawable.bkg_44,
            R.drawable.bkg_45,
            R.drawable.bkg_46,
            R.drawable.bkg_47,
            R.drawable.bkg_48,
            R.drawable.bkg_49,
            R.drawable.bkg_50
        )

        return imagesBackground
    }
}
