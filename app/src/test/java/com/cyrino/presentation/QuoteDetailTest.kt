/*
 * Exercises QuoteDetailActivity on the bundled quotes: moving through one author's quotes with
 * buttons and swipes, favourites, copy, save with its permission flow, and the share buttons. It
 * also covers create mode and the edit dialog, checking through Koin use cases what got stored.
 * Each test opens the activity with QUOTE_ID and AUTHOR_ID extras and waits for the index label,
 * which fills only after loading. Swipes are built from raw motion events, and stored quotes are
 * read back by blocking on GetAuthorWithQuotesUseCase.
 */
package com.cyrino.presentation

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.model.Quote
import com.cyrino.domain.usecase.CreateQuoteUseCase
import com.cyrino.domain.usecase.GetAuthorWithQuotesUseCase
import com.cyrino.frases.R
import com.cyrino.idleUntil
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.lists.icon
import com.cyrino.presentation.dialogs.EditQuoteDialog
import com.cyrino.presentation.listeners.OnSwipeTouchListener
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuoteDetailTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each test starts from the bundled quotes in a fresh application.
     */
    @Before
    fun loadQuotes() { loadBundledQuotes() }

    @After
    fun tearDown() = stopKoin()

    /** Seneca (author 2, quotes 1..6) shown one at a time: buttons, swipe, favourite and every share option. */
    @Test
    fun showsAuthorQuotesWithFavouriteAndShareMenu() {
        // Quote 2 of Seneca opens at position 2 of 6.
        val detail = open(quoteId = 2L, authorId = 2L)
        assertEquals("While we are postponing, life speeds by.", detail.text(R.id.quote_detail_text))
        assertEquals("- Seneca", detail.text(R.id.quote_detail_author))
        assertEquals("Seneca", detail.text(R.id.toolbar_title))
        assertEquals(R.drawable.icon_seneca, detail.window.decorView.icon(R.id.toolbar_icon))
        // The title is shown in the custom toolbar_title view, so the Toolbar's own title is
        // expected to stay empty.
        assertTrue(detail.findViewById<Toolbar>(R.id.toolbar_layout).title.isNullOrEmpty())

        // Next moves to 3/6; a rightward swipe (100 to 400) goes back to 2/6, a leftward one
        // forward to quote 3.
        detail.findViewById<View>(R.id.img_quote_next).performClick()
        assertEquals("3/6", detail.text(R.id.tv_quote_index))
        swipe(detail.findViewById(R.id.quote_detail_container), 100f, 400f)
        assertEquals("2/6", detail.text(R.id.tv_quote_index))
        swipe(detail.findViewById(R.id.quote_detail_container), 400f, 100f)
        assertEquals("Difficulties strengthen the mind, as labor does the body.", detail.text(R.id.quote_detail_text))

        detail.findViewById<View>(R.id.img_favorite).performClick()
        // The favourite is written asynchronously, so storage is polled until quote 3 reads as
        // favourite.
        assertTrue(idleUntil { quotesOf(2).first { it.id == 3L }.favorite })

        // Destructures six buttons; component6 is supplied below because Kotlin lists only provide
        // component1 to component5.
        val (save, copy, whatsapp, instagram, facebook, any) = fabs(detail)
        copy.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.startsWith("Difficulties strengthen the mind"))

        // Without storage permission, save asks with request code 14; denying both shows the
        // explanation dialog, and after granting, save succeeds with a toast.
        save.performClick()
        assertEquals(14, shadowOf(detail).lastRequestedPermission.requestCode)
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        detail.onRequestPermissionsResult(14, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.permission_dialog_msg), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.msg_text).text)
        shadowOf(app).grantPermissions(*storage)
        save.performClick()
        assertEquals(app.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast())

        // Each app-specific button targets its package; the last one has no package and leaves the
        // choice open, and all send an EXTRA_STREAM.
        for ((fab, pkg) in listOf(whatsapp to "com.whatsapp", instagram to "com.instagram.android", facebook to "com.facebook.katana", any to null)) {
            fab.performClick()
            val share = shadowOf(detail).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals(pkg, share.`package`)
            assertTrue(share.hasExtra(Intent.EXTRA_STREAM))
        }
    }

    /** Next from the last quote goes to the first, back from the first to the last. */
    @Test
    fun navigationWrapsAround() {
        // From 6/6, next wraps to 1/6 and back returns to 6/6.
        val detail = open(quoteId = 6L, authorId = 2L)
        assertEquals("6/6", detail.text(R.id.tv_quote_index))
        detail.findViewById<View>(R.id.img_quote_next).performClick()
        assertEquals("1/6", detail.text(R.id.tv_quote_index))
        assertEquals("We suffer more often in imagination than in reality.", detail.text(R.id.quote_detail_text))
        detail.findViewById<View>(R.id.img_quote_back).performClick()
        assertEquals("6/6", detail.text(R.id.tv_quote_index))
        assertEquals("He who is brave is free.", detail.text(R.id.quote_detail_text))
    }

    /** The swipe listener of the quote picture takes a swipe for no tap, and a touch lifted in place for one. */
    @Test
    fun swipeIsNoTap() {
        var taps = 0
        // A bare view with the swipe listener isolates tap counting from the activity.
        val view = View(app).apply { setOnTouchListener(object : OnSwipeTouchListener(app) { override fun onTap() { taps++ } }) }
        swipe(view, 400f, 100f)
        assertEquals(0, taps)
        // Lifting at the x where the touch began counts as one tap.
        swipe(view, 100f, 100f)
        assertEquals(1, taps)
    }

    /** Create mode (as Home's drawer starts it) stores the new quote under the user's own author, id 1; a second edit there is stored too. */
    @Test
    fun createModeSavesToOwnAuthor() {
        // Create mode gets Int extras of 0, while the other tests pass Longs.
        val intent = Intent(app, QuoteDetailActivity::class.java)
            .putExtra("ACTION", QuoteDetailActivity.ActionType.CREATE_QUOTE.toString())
            .putExtra("QUOTE_ID", 0).putExtra("AUTHOR_ID", 0)
        val detail = Robolectric.buildActivity(QuoteDetailActivity::class.java, intent).setup().get()
        // Create mode opens the edit dialog at once; confirming stores the text and shows it as
        // 1/1.
        confirm(ShadowDialog.getLatestDialog() as EditQuoteDialog, "Stay curious.")
        assertTrue(idleUntil { detail.text(R.id.tv_quote_index) == "1/1" })
        assertEquals("Stay curious.", detail.text(R.id.quote_detail_text))
        assertEquals(listOf("Stay curious."), quotesOf(1).map { it.text })
        // A second edit in the same screen replaces the new quote rather than adding another.
        detail.findViewById<View>(R.id.edit_dialog).performClick()
        confirm(ShadowDialog.getLatestDialog() as EditQuoteDialog, "Stay kind.")
        assertTrue(idleUntil { quotesOf(1).map { it.text } == listOf("Stay kind.") })
    }

    /** The edit dialog refuses an empty text; an edit is stored only for the user's own quotes. */
    @Test
    fun editRefusesEmptyTextAndStoresOnlyOwnQuotes() {
        // Stores a quote through the use case with an empty author name; the test takes the last
        // quote of the returned author as the new one and expects it under author 1.
        val own = runBlocking { GlobalContext.get().get<CreateQuoteUseCase>()(Quote("Own words.", "")) as Success }.data.quotes.last()
        val detail = open(quoteId = own.id, authorId = 1L)
        detail.findViewById<View>(R.id.edit_dialog).performClick()
        val first = ShadowDialog.getLatestDialog() as EditQuoteDialog
        assertEquals("Own words.", first.getText())
        // An empty text brings an error toast and a new, showing dialog, while storage keeps the
        // old text.
        confirm(first, "")
        assertEquals(app.getString(R.string.empty_string_error), ShadowToast.getTextOfLatestToast())
        val again = ShadowDialog.getLatestDialog() as EditQuoteDialog
        assertNotSame(first, again)
        assertTrue(again.isShowing)
        assertEquals("Own words.", quotesOf(1).single().text)
        confirm(again, "Better words.")
        assertTrue(idleUntil { quotesOf(1).single().text == "Better words." })
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.edit_quote_message) })
        assertTrue(idleUntil { detail.text(R.id.quote_detail_text) == "Better words." && detail.text(R.id.tv_quote_index) == "1/1" })

        // Editing a quote of author 2 changes only what is shown; quote 1 in storage keeps its
        // text.
        val seneca = open(quoteId = 1L, authorId = 2L)
        seneca.findViewById<View>(R.id.edit_dialog).performClick()
        confirm(ShadowDialog.getLatestDialog() as EditQuoteDialog, "Not Seneca.")
        assertEquals("Not Seneca.", seneca.text(R.id.quote_detail_text))
        assertEquals("We suffer more often in imagination than in reality.", quotesOf(2).first { it.id == 1L }.text)
    }

    private fun open(quoteId: Long, authorId: Long): QuoteDetailActivity {
        val intent = Intent(app, QuoteDetailActivity::class.java).putExtra("QUOTE_ID", quoteId).putExtra("AUTHOR_ID", authorId)
        val detail = Robolectric.buildActivity(QuoteDetailActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { detail.text(R.id.tv_quote_index).isNotEmpty() })
        return detail
    }

    private fun QuoteDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Blocks on the use case from Koin; the cast throws if the result is not a Success.
     */
    private fun quotesOf(authorId: Long) =
        runBlocking { GlobalContext.get().get<GetAuthorWithQuotesUseCase>()(authorId) as Success }.data.quotes

    private fun confirm(dialog: EditQuoteDialog, text: String) {
        dialog.findViewById<EditText>(R.id.edit_quote).setText(text)
        dialog.findViewById<View>(R.id.dialog_confirm).performClick()
    }

    /**
     * Keeps only FloatingActionButton children of the menu, in layout order, and takes the first
     * six.
     */
    private fun fabs(detail: QuoteDetailActivity): List<FloatingActionButton> {
        val menu = detail.findViewById<FloatingActionMenu>(R.id.menu_share_layout)
        return (0 until menu.childCount).map { menu.getChildAt(it) }.filterIsInstance<FloatingActionButton>().take(6)
    }

    private operator fun <T> List<T>.component6() = this[5]

    /**
     * Down, a move at the midpoint and up along y = 300, 10 ms apart with one down time, so a
     * listener sees a single gesture.
     */
    private fun swipe(view: View, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300f, 0))
    }
}
