/*
 * Checks the share-target path end to end: the manifest routes an image/png SEND intent to
 * RedirectActivity, which forwards it to QuoteDetailActivity and finishes. The detail screen shows
 * the crop dialog, then the edit dialog, and the confirmed text is stored as the only quote of
 * author 1. Native graphics let the test read real pixels of the resulting background.
 */
package com.cyrino.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.usecase.GetAuthorWithQuotesUseCase
import com.cyrino.frases.R
import com.cyrino.idleUntil
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.dialogs.EditQuoteDialog
import com.cyrino.presentation.dialogs.ImageCropDialog
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import com.cyrino.presentation.ui.redirect.RedirectActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RedirectTest {

    @After
    fun tearDown() = stopKoin()

    /** A picture shared from another app is cropped and becomes the background of a new own quote. */
    @Test
    fun sharedPictureBecomesBackgroundOfNewQuote() {
        val app = RuntimeEnvironment.getApplication()
        loadBundledQuotes()
        val photo = File(app.cacheDir, "shared.png")
        // A solid colour makes the centre pixel match however the crop frames the photo.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 90)) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        // Asks the package manager which activity of this app handles the send, which checks the
        // manifest's intent filter.
        val target = app.packageManager.queryIntentActivities(send, 0).single { it.activityInfo.packageName == app.packageName }
        assertEquals(RedirectActivity::class.java.name, target.activityInfo.name)

        val redirect = Robolectric.buildActivity(RedirectActivity::class.java, send).setup().get()
        // The redirect is expected to start the detail screen at once and finish itself.
        val open = shadowOf(redirect).nextStartedActivity
        assertEquals(QuoteDetailActivity::class.java.name, open.component!!.className)
        assertTrue(redirect.isFinishing)

        // The forwarded intent carries what the detail screen needs to open the crop dialog first.
        val detail = Robolectric.buildActivity(QuoteDetailActivity::class.java, open).setup().get()
        (ShadowDialog.getLatestDialog() as ImageCropDialog).findViewById<View>(R.id.btn_ok).performClick()
        val background = (detail.findViewById<View>(R.id.quote_detail_container).background as BitmapDrawable).bitmap
        assertEquals(Color.rgb(200, 40, 90), background.getPixel(background.width / 2, background.height / 2))

        // After the crop, an edit dialog asks for the text of the new quote.
        val edit = ShadowDialog.getLatestDialog() as EditQuoteDialog
        edit.findViewById<EditText>(R.id.edit_quote).setText("Seen through my lens.")
        edit.findViewById<View>(R.id.dialog_confirm).performClick()
        assertTrue(idleUntil { detail.findViewById<TextView>(R.id.tv_quote_index).text == "1/1" })
        val own = runBlocking { GlobalContext.get().get<GetAuthorWithQuotesUseCase>()(1L) as Success }.data.quotes
        assertEquals(listOf("Seen through my lens."), own.map { it.text })
        // Saving the quote keeps the very same background bitmap object.
        assertSame(background, (detail.findViewById<View>(R.id.quote_detail_container).background as BitmapDrawable).bitmap)
    }
}
