/*
 * Drives SearchActivity over the bundled quotes. A typed query runs only after a pause, and a
 * newer query restarts that pause. Each result row shows the quote, "- " plus the author, the
 * matched word highlighted and the author's icon, and a tap opens the detail screen. When the
 * authors use case returns no authors, rows fall back to the default icon. Timing depends on
 * idleFor advancing time between setQuery calls.
 */
package com.cyrino.presentation.lists

import androidx.recyclerview.widget.RecyclerView
import com.cyrino.frases.R
import com.cyrino.idleFor
import com.cyrino.idleUntil
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import com.cyrino.presentation.ui.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Stops Koin so modules replaced by authorsFailToLoad do not carry into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    /** Typed text searches all quotes after the pause (a word inside a quote finds it), rows show icon and highlight, tap opens detail. */
    @Test
    fun typedWordFindsQuoteAfterPause() {
        loadBundledQuotes()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_items_container)
        // Lets the activity settle before its search view is looked up.
        idleFor(100)
        val search = activity.window.decorView.searchView()!!
        // "post" is followed 500 ms later by "Postponing". No results 900 ms after that, 1400 ms
        // after "post", show that the earlier query was dropped and that the pause is longer than
        // 900 ms.
        search.setQuery("post", false)
        idleFor(500)
        search.setQuery("Postponing", false)
        idleFor(900)
        assertEquals(0, list.adapter?.itemCount ?: 0)

        // At 1000 ms after the last keystroke the search has run, and idleUntil allows any
        // remaining loading.
        idleFor(100)
        assertTrue(idleUntil { list.adapter?.itemCount == 1 })
        val row = list.rows().single()
        assertEquals("While we are postponing, life speeds by.", row.text())
        assertEquals("- Seneca", row.text(R.id.tv_author))
        // The query "Postponing" highlights "postponing" in the quote's own case, so matching
        // ignores case.
        assertEquals(listOf("postponing"), row.highlights())
        assertEquals(R.drawable.icon_seneca, row.icon())

        row.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(QuoteDetailActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getLongExtra("QUOTE_ID", 0) > 0)
        assertEquals(2L, detail.getLongExtra("AUTHOR_ID", 0))
    }

    /** Results show with the default icon when the authors did not load (the repository answers an empty list then). */
    @Test
    fun resultsShowWithoutAuthors() {
        loadBundledQuotes()
        // Runs before the activity is built, so its GetAuthorsUseCase comes from the empty-list
        // fake.
        authorsFailToLoad()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_items_container)
        idleFor(100)
        activity.window.decorView.searchView()!!.setQuery("Postponing", false)
        // Waits past the typing pause before the results are read.
        idleFor(1000)
        assertTrue(idleUntil { list.adapter?.itemCount == 1 })
        // With no authors loaded, rows use the icon_pen_new drawable instead of an author icon.
        assertEquals(R.drawable.icon_pen_new, list.rows().single().icon())
    }
}
