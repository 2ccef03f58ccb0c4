/*
 * Tests the three tabs of HomeActivity on the bundled quotes: Authors, Favourites and Explore. The
 * tabs are reached through the ViewPager and filtered through the toolbar search view. Data is
 * prepared or read back by blocking on Koin use cases, and each tap is checked by the intent
 * HomeActivity starts. Helpers open the activity after loading quotes and wait for the author list
 * to fill.
 */
package com.cyrino.presentation.lists

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.model.Quote
import com.cyrino.domain.usecase.GetFavoriteQuotesUseCase
import com.cyrino.domain.usecase.GetQuotesBySearchKeyUseCase
import com.cyrino.domain.usecase.UpdateFavoriteStatusUseCase
import com.cyrino.frases.R
import com.cyrino.idleFor
import com.cyrino.idleUntil
import com.cyrino.koinGet
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.ui.home.authors.AuthorsFragment
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import com.cyrino.presentation.ui.home.explore.ExploreFragment
import com.cyrino.presentation.ui.home.favorite.FavoritesFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class HomeTabsTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Waits until the authors adapter has rows; the wait's result is not asserted, so a load that
     * never finishes surfaces in later checks.
     */
    private fun openHome(): HomeActivity {
        loadBundledQuotes()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { (home.tab<AuthorsFragment>().list().adapter?.itemCount ?: 0) > 0 }
        return home
    }

    /**
     * Jumps without animation so the tab is current at once.
     */
    private fun HomeActivity.showTab(position: Int) =
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, false)

    /**
     * Sets the query without submitting it, so filtering follows text changes.
     */
    private fun HomeActivity.search(text: String) = window.decorView.searchView()!!.setQuery(text, false)

    /**
     * Blocks on the search use case; the cast throws if the result is not a Success.
     */
    private fun quotesWith(key: String): List<Quote> =
        runBlocking { (koinGet<GetQuotesBySearchKeyUseCase>()(key) as Success).data }

    private fun favouriteTexts() =
        runBlocking { (koinGet<GetFavoriteQuotesUseCase>()() as Success).data.map { it.text } }

    /** Authors tab: every author with its icon, toolbar filter with highlight, tap opens that author's quote list. */
    @Test
    fun authorsTabListsFiltersAndOpensQuoteList() {
        val home = openHome()
        val list = home.tab<AuthorsFragment>().list()
        val rows = list.rows()
        // "My Quotes", the user's own author, is expected first, followed by the bundled authors
        // in order.
        assertEquals(
            listOf("My Quotes", "Seneca", "Marcus Aurelius", "Confucius", "Lao Tzu", "Benjamin Franklin", "Mark Twain", "Oscar Wilde"),
            rows.map { it.text() })
        assertEquals(R.drawable.icon_seneca, rows[1].icon())

        // The search ignores case: "MAR" matches both authors, and the highlight keeps the name's
        // own casing, "Mar".
        home.search("MAR")
        val found = list.rows()
        assertEquals(listOf("Marcus Aurelius", "Mark Twain"), found.map { it.text() })
        assertEquals(listOf("Mar"), found[1].highlights())
        assertEquals(R.drawable.icon_mark_twain, found[1].icon())

        found[1].performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(QuoteListActivity::class.java.name, started.component!!.className)
        // Mark Twain is expected to carry author id 7, matching the AUTHOR_ID checked for his
        // quote below.
        assertEquals(7L, started.getLongExtra("AUTHOR_ID", 0))
        assertEquals("Mark Twain", started.getStringExtra("AUTHOR_NAME"))
        assertEquals("icon_mark_twain", started.getStringExtra("ICON_NAME"))
    }

    /** Favourites tab: empty state offers to create; favourites listed with author icon and name, filtered with highlight, tap opens detail. */
    @Test
    fun favouritesTabListsFiltersAndOpensDetail() {
        val home = openHome()
        val favourites = home.tab<FavoritesFragment>()
        val empty = favourites.requireView().findViewById<View>(R.id.empty_state_layout)
        // Gives the fragment's load time to run before polling for the empty state.
        idleFor(600)
        assertTrue(idleUntil { empty.visibility == View.VISIBLE })
        assertEquals(home.getString(R.string.empty_favorite_list), empty.findViewById<TextView>(R.id.empty_state_text).text)
        empty.performClick()
        val create = shadowOf(home).nextStartedActivity
        assertEquals(QuoteDetailActivity::class.java.name, create.component!!.className)
        assertEquals(QuoteDetailActivity.ActionType.CREATE_QUOTE.toString(), create.getStringExtra("ACTION"))

        val seneca = quotesWith("postponing").single()
        val twain = quotesWith("getting ahead").single()
        // Favourites are set through the use case, then showing the tab again is expected to list
        // both in that order.
        runBlocking { listOf(seneca, twain).forEach { koinGet<UpdateFavoriteStatusUseCase>()(true, it.id) } }
        home.showTab(1)
        idleFor(600)
        assertTrue(idleUntil { favourites.list().adapter?.itemCount == 2 })
        val rows = favourites.list().rows()
        assertEquals(listOf(seneca.text, twain.text), rows.map { it.text() })
        assertEquals("- Seneca", rows[0].text(R.id.tv_author))
        assertEquals(R.drawable.icon_seneca, rows[0].icon())

        home.search("twain")
        val found = favourites.list().rows()
        assertEquals(listOf(twain.text), found.map { it.text() })
        // An author-name match is highlighted in the author field, not in the quote text.
        assertEquals(listOf("Twain"), found[0].highlights(R.id.tv_author))
        assertEquals(R.drawable.icon_mark_twain, found[0].icon())

        found[0].performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(QuoteDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(twain.id, detail.getLongExtra("QUOTE_ID", 0))
        assertEquals(7L, detail.getLongExtra("AUTHOR_ID", 0))
    }

    /** Favourites still list, with the default icon, when the authors did not load. */
    @Test
    fun favouritesShowWithoutAuthors() {
        loadBundledQuotes()
        val seneca = quotesWith("postponing").single()
        runBlocking { koinGet<UpdateFavoriteStatusUseCase>()(true, seneca.id) }
        // Authors are made to fail before HomeActivity starts, so favourites must render with no
        // author data and fall back to icon_pen_new.
        authorsFailToLoad()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.showTab(1)
        idleFor(600)
        val favourites = home.tab<FavoritesFragment>().list()
        assertTrue(idleUntil { favourites.adapter?.itemCount == 1 })
        assertEquals(R.drawable.icon_pen_new, favourites.rows().single().icon())
        // "life" matches Seneca's quote text, so filtering works on text even without authors.
        home.search("life")
        assertEquals(listOf(seneca.text), favourites.rows().map { it.text() })
    }

    /** Explore tab: a drawn favourite shows as favourite, toggling twice restores icon and Room, refresh spins and loads another, tap opens detail. */
    @Test
    fun exploreTabTogglesFavouriteRefreshesAndOpensDetail() {
        val home = openHome()
        // An empty key is expected to return every quote, so favouriting all makes any quote
        // Explore draws a favourite, shown by a Red tint.
        runBlocking { quotesWith("").forEach { koinGet<UpdateFavoriteStatusUseCase>()(true, it.id) } }
        home.showTab(2)
        val explore = home.tab<ExploreFragment>().requireView()
        val text = explore.findViewById<TextView>(R.id.quote_detail_text)
        val star = explore.findViewById<ImageView>(R.id.explore_img_favorite)
        fun tint(color: Int) = PorterDuffColorFilter(home.getColor(color), PorterDuff.Mode.SRC_IN)
        assertTrue(idleUntil { text.text.isNotEmpty() })
        val shown = text.text.toString()
        assertEquals(tint(R.color.Red), star.colorFilter)

        star.performClick()
        // The first tap unfavourites the quote (white tint, gone from storage); the second
        // restores both.
        assertTrue(idleUntil { star.colorFilter == tint(R.color.white) })
        assertTrue(shown !in favouriteTexts())
        star.performClick()
        assertTrue(idleUntil { star.colorFilter == tint(R.color.Red) })
        assertTrue(shown in favouriteTexts())

        val refresh = explore.findViewById<View>(R.id.image_refresh)
        var clicks = 0
        // A refresh may draw the same quote again, so it is retried up to five times, each
        // expected to start a rotation animation.
        while (text.text.toString() == shown && clicks++ < 5) {
            refresh.performClick()
            assertTrue(refresh.animation is RotateAnimation)
            idleUntil { text.text.toString() != shown }
        }
        assertTrue(text.text.toString() != shown)

        text.performClick()
        val detail = shadowOf(home).nextStartedActivity
        // Searching for the shown text is expected to find exactly the quote it came from.
        val quote = quotesWith(text.text.toString()).single()
        assertEquals(QuoteDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(quote.id, detail.getLongExtra("QUOTE_ID", 0))
        assertEquals(quote.authorId, detail.getLongExtra("AUTHOR_ID", 0))
    }

    /** Explore refresh asks for the interstitial on every ninth tap, not before. */
    @Test
    fun exploreAsksForInterstitialEveryNinthRefresh() {
        val home = openHome()
        home.showTab(2)
        idleFor(100)
        val refresh = home.tab<ExploreFragment>().requireView().findViewById<View>(R.id.image_refresh)
        // Asking for the interstitial logs a failure under BaseActivity, so that log line counts
        // each request.
        fun asked() = ShadowLog.getLogsForTag("BaseActivity").count { it.msg == "FAIL to show InterstitialAd" }
        // 8 taps ask for none, the 9th asks once, and 9 more (the 18th) ask a second time.
        repeat(8) { refresh.performClick() }
        assertEquals(0, asked())
        refresh.performClick()
        assertEquals(1, asked())
        repeat(9) { refresh.performClick() }
        assertEquals(2, asked())
    }
}
