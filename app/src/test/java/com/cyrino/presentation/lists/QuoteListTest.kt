/*
 * Drives QuoteListActivity opened for one author: the toolbar header, the rows, filtering through
 * the search view with highlights, opening a quote's detail, and deleting the user's own quotes
 * until the empty state shows. Each test loads the bundled quotes, then openList starts the
 * activity and waits until the adapter holds the expected count. Only then are rows read, because
 * loading finishes asynchronously. Koin is stopped after each test, so the next test starts its
 * modules afresh.
 */
package com.cyrino.presentation.lists

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.cyrino.domain.model.Quote
import com.cyrino.domain.usecase.CreateQuoteUseCase
import com.cyrino.frases.R
import com.cyrino.idleUntil
import com.cyrino.koinGet
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.dialogs.DefaultDialog
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import com.cyrino.presentation.ui.quotelist.QuoteListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall screen qualifier lets every expected row be laid out as a child, so rows() sees all of
 * them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class QuoteListTest {

    /**
     * Stopping Koin after each test keeps definitions loaded by one test, such as created quotes'
     * use cases, from leaking into the next.
     */
    @After
    fun tearDown() = stopKoin()

    /** Starts the list with the extras the authors tab passes and waits until it shows [count] quotes. */
    private fun openList(id: Long, name: String, icon: String, count: Int): Activity {
        // The extra keys must match those QuoteListActivity reads, or the screen opens for no
        // author.
        val intent = Intent(RuntimeEnvironment.getApplication(), QuoteListActivity::class.java)
            .putExtra("AUTHOR_ID", id).putExtra("AUTHOR_NAME", name).putExtra("ICON_NAME", icon)
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views and adapter exist before the wait.
        val activity = Robolectric.buildActivity(QuoteListActivity::class.java, intent).setup().get()
        // A null adapter counts as not loaded yet. The assertion fails if the count is never
        // reached within idleUntil's wait.
        assertTrue(idleUntil { activity.findViewById<RecyclerView>(R.id.list_items_container).adapter?.itemCount == count })
        return activity
    }

    /** An author's quotes without delete icons, filtered with highlight; tap opens the quote in detail. */
    @Test
    fun authorQuotesFilterAndOpenDetail() {
        loadBundledQuotes()
        // Author id 2 is expected to have six bundled quotes.
        val activity = openList(2, "Seneca", "icon_seneca", 6)
        val list = activity.findViewById<RecyclerView>(R.id.list_items_container)
        assertEquals("Seneca", activity.findViewById<TextView>(R.id.toolbar_title).text)
        // The icon extra is a drawable name, and the toolbar must resolve it to
        // R.drawable.icon_seneca. The decor view is searched because toolbar_icon lies in the
        // window's view tree.
        assertEquals(R.drawable.icon_seneca, activity.window.decorView.icon(R.id.toolbar_icon))
        // The toolbar's own title stays empty; the author name shows in the separate toolbar_title
        // view.
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar_container).title.isNullOrEmpty())
        val rows = list.rows()
        assertEquals("We suffer more often in imagination than in reality.", rows[0].text())
        // Quotes of an author other than the user's own show no delete icon.
        assertTrue(rows.all { it.findViewById<View>(R.id.image_view_delete).visibility == View.GONE })

        // Passing false filters as typed without submitting. The upper-case query still matches,
        // so filtering ignores case, and the highlight keeps the quote's own case.
        activity.window.decorView.searchView()!!.setQuery("MIND", false)
        val found = list.rows()
        assertEquals(1, found.size)
        assertTrue(found[0].text().startsWith("Difficulties strengthen the mind"))
        assertEquals(listOf("mind"), found[0].highlights())
        assertEquals(View.GONE, found[0].findViewById<View>(R.id.image_view_delete).visibility)

        // A tap starts QuoteDetailActivity. A QUOTE_ID above the default 0 shows that a real id
        // was passed.
        found[0].performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(QuoteDetailActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getLongExtra("QUOTE_ID", 0) > 0)
        assertEquals(2L, detail.getLongExtra("AUTHOR_ID", 0))
    }

    /** The user's own quotes (author 1) each delete through the confirm dialog and the list reloads; the empty list offers to create. */
    @Test
    fun ownQuotesDeleteAfterConfirmAndEmptyListOffersCreate() {
        loadBundledQuotes()
        // Two quotes are created for the user before the list opens, so openList waits for exactly
        // 2 rows in creation order.
        runBlocking { listOf("My first line", "My second line").forEach { koinGet<CreateQuoteUseCase>()(Quote(it, "")) } }
        val activity = openList(1, "My Quotes", "icon_pen_new", 2)
        val list = activity.findViewById<RecyclerView>(R.id.list_items_container)
        val empty = activity.findViewById<View>(R.id.empty_state_layout)
        assertEquals(listOf("My first line", "My second line"), list.rows().map { it.text() })

        // Each pass deletes the first row. left is what must remain: ["My second line"] after the
        // first pass, and nothing after the second.
        for (left in listOf(listOf("My second line"), emptyList())) {
            list.rows()[0].findViewById<View>(R.id.image_view_delete).performClick()
            // The cast fails the test if the latest dialog is not the app's confirm dialog.
            val dialog = ShadowDialog.getLatestDialog() as DefaultDialog
            assertEquals(activity.getString(R.string.delete_quote_message), dialog.findViewById<TextView>(R.id.dialog_default_desc).text)
            dialog.findViewById<View>(R.id.dialog_default_confirm).performClick()
            // Both conditions must hold together: the empty state is visible only once no rows are
            // left, and the list reloads to exactly the remaining quotes.
            assertTrue(idleUntil {
                empty.visibility == (if (left.isEmpty()) View.VISIBLE else View.GONE) && list.rows().map { it.text() } == left
            })
        }

        // An opaque background the same size as the list means the empty state fully covers it.
        assertEquals(PixelFormat.OPAQUE, empty.background.opacity)
        assertEquals(list.width to list.height, empty.width to empty.height)

        // Tapping the empty state opens the detail screen in CREATE_QUOTE mode to write a new
        // quote.
        empty.performClick()
        val create = shadowOf(activity).nextStartedActivity
        assertEquals(QuoteDetailActivity::class.java.name, create.component!!.className)
        assertEquals(QuoteDetailActivity.ActionType.CREATE_QUOTE.toString(), create.getStringExtra("ACTION"))
    }
}
