/*
 * Drives the picture editor of QuoteDetailActivity in a single test, starting from quote 1 of
 * author 2. It then changes the cover, loads a gallery photo through the chooser and crop dialog,
 * and sets the font, the text colour and size, the border colour and width, the filter alpha and
 * colour, and a custom colour. Each step is checked on the rendered views rather than in storage.
 * The colour, size and filter steps share one swatch row and one slider, whose meaning follows the
 * last tool tapped. Helpers move that slider, find cover image views and count drawn pixels.
 */
package com.cyrino.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrino.frases.R
import com.cyrino.idleFor
import com.cyrino.idleUntil
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.adapter.CoverAdapter
import com.cyrino.presentation.design.MySlider
import com.cyrino.presentation.dialogs.ColorPickerDialog
import com.cyrino.presentation.dialogs.ImageCropDialog
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import top.defaults.colorpicker.ColorPickerView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /** The picture editor over a quote: covers, picture from the gallery cropped, font, text/border/filter colour and size, custom colour. */
    @Test
    fun editorRestylesTheQuotePicture() {
        loadBundledQuotes()
        val intent = Intent(app, QuoteDetailActivity::class.java).putExtra("QUOTE_ID", 1L).putExtra("AUTHOR_ID", 2L)
        val detail = Robolectric.buildActivity(QuoteDetailActivity::class.java, intent).setup().get()
        // The index text fills only after the quote has loaded, so waiting on it keeps the taps
        // from running on an empty screen.
        assertTrue(idleUntil { detail.findViewById<TextView>(R.id.tv_quote_index).text.isNotEmpty() })
        val picture = detail.findViewById<View>(R.id.quote_detail_container)
        val text = detail.findViewById<TextView>(R.id.quote_detail_text)
        // Each tap idles 100 ms so work posted by the click runs before the next check.
        fun tap(id: Int) = detail.findViewById<View>(id).performClick().also { idleFor(100) }

        tap(R.id.edit_quote)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.edit_quote_container).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.quotes_detail_menu).visibility)

        val covers = detail.findViewById<FeatureCoverFlow>(R.id.background_gallery)
        assertEquals(50, covers.adapter!!.count)
        (covers.cover(3).parent as View).performClick()
        idleFor(300)
        assertTrue(picture.bitmap().sameAs((ContextCompat.getDrawable(app, R.drawable.bkg_4) as BitmapDrawable).bitmap))
        val drawable = ContextCompat.getDrawable(app, R.drawable.bkg_4)!!
        // With no recycled view, CoverAdapter inflates a row whose image holds the very drawable
        // it was given.
        val cover = CoverAdapter(listOf(drawable)).getView(0, null, covers)
        assertSame(drawable, cover.findViewById<ImageView>(R.id.boardGame).drawable)

        val photo = File(app.cacheDir, "photo.png")
        // A solid colour makes pixel (0,0) match whatever region the crop keeps.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(10, 200, 30)) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(R.id.background_camera)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).nextStartedActivityForResult.intent.action)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.gallery"; name = "com.gallery.Pick" } })
        tap(R.id.background_camera)
        val chooser = shadowOf(detail).nextStartedActivityForResult.intent
        // Returning the photo URI as the chooser result opens the crop dialog; OK applies the
        // cropped image to the picture.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = ShadowDialog.getLatestDialog() as ImageCropDialog
        crop.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(Color.rgb(10, 200, 30), picture.bitmap().getPixel(0, 0))

        tap(R.id.image_font_style)
        val fonts = detail.findViewById<RecyclerView>(R.id.editFontContainer)
        assertEquals(43, fonts.adapter!!.itemCount)
        val typeface = text.typeface
        // The RecyclerView binds a holder for position 5 only after scrolling there; otherwise
        // findViewHolderForAdapterPosition returns null.
        fonts.scrollToPosition(5)
        idleFor(100)
        fonts.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        // Compares identity, so any new Typeface object counts as a change.
        assertNotSame(typeface, text.typeface)

        // One swatch row serves text, border and filter: children 2, 6 and 17 are expected to be
        // Red, Blue and Green.
        val swatches = detail.findViewById<ViewGroup>(R.id.edit_color_container)
        tap(R.id.image_text)
        swatches.getChildAt(2).performClick()
        assertEquals(app.getColor(R.color.Red), text.currentTextColor)
        // The slider is offset by 14 for text size: progress 26 is expected to give 40 sp,
        // converted to pixels below.
        slide(detail, 40 - 14)
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40f, app.resources.displayMetrics), text.textSize)

        tap(R.id.image_border)
        swatches.getChildAt(6).performClick()
        slide(detail, 1)
        // The border width is measured as the count of Blue pixels in the drawn text; width 20
        // must draw more of them than width 1.
        val thin = text.count(app.getColor(R.color.Blue))
        slide(detail, 20)
        assertTrue(text.count(app.getColor(R.color.Blue)) > thin)

        val filter = detail.findViewById<View>(R.id.quote_detail_alpha)
        tap(R.id.image_filter)
        slide(detail, 40)
        // Progress 40 is expected to give alpha 0.4, so the filter reads progress as a percent.
        assertEquals(0.4f, filter.alpha)
        swatches.getChildAt(17).performClick()
        assertEquals(app.getColor(R.color.Green), (filter.background as ColorDrawable).color)

        tap(R.id.edit_color_custom)
        val dialog = ShadowDialog.getLatestDialog() as ColorPickerDialog
        val field = dialog.findViewById<ColorPickerView>(R.id.colorPickerView)
        val t = SystemClock.uptimeMillis()
        // Down and up at the same point, 60% across and 30% down the field, pick a colour; the
        // field must already have a size.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, field.width * 0.6f, field.height * 0.3f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, field.width * 0.6f, field.height * 0.3f, 0))
        assertNotEquals(Color.TRANSPARENT, field.color)
        dialog.findViewById<View>(R.id.colorPickerConfirm).performClick()
        assertEquals(field.color, (filter.background as ColorDrawable).color)
    }

    /**
     * The first child of MySlider is expected to be its SeekBar; the accessibility set-progress
     * action moves it as a user would, then the UI idles.
     */
    private fun slide(detail: QuoteDetailActivity, progress: Int) {
        val bar = detail.findViewById<MySlider>(R.id.slider).getChildAt(0) as SeekBar
        bar.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, progress.toFloat()) })
        idleFor(100)
    }

    /**
     * Walks the tree depth-first in child order, collecting every boardGame view, and returns the
     * one at index; too few matches throws.
     */
    private fun View.cover(index: Int): View {
        val found = ArrayList<View>()
        fun walk(v: View) {
            if (v.id == R.id.boardGame) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return found[index]
    }

    private fun View.bitmap() = (background as BitmapDrawable).bitmap

    /**
     * Draws the view into a bitmap of its own size and counts pixels exactly equal to color; a
     * zero width or height makes createBitmap throw.
     */
    private fun View.count(color: Int): Int {
        val shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(shot))
        val pixels = IntArray(width * height).also { shot.getPixels(it, 0, width, 0, 0, width, height) }
        return pixels.count { it == color }
    }
}
