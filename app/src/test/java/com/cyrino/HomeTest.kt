/*
 * Drives HomeActivity under Robolectric and checks what a user sees and what it starts. The checks
 * cover the drawer header, the tabs, author search, create, the rate dialog, the order of back
 * presses, the drawer items and the daily alarm. Each test runs in a fresh application whose
 * onCreate starts Koin, so tearDown must stop Koin before the next application is created. Data is
 * seeded through the real use case and through default shared preferences before Home starts.
 */
package com.cyrino

import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyrino.frases.R
import com.cyrino.presentation.settings.SettingsActivity
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import com.cyrino.presentation.ui.search.SearchActivity
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * A getter rather than a stored value, so each test reads the application Robolectric created
     * for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * setup() runs create, start and resume. The extra 500 ms of looper time lets delayed posts
     * and entry animations finish before any assertion.
     */
    private fun startHome(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleFor(500)
        return home
    }

    private fun searchView(home: HomeActivity) =
        home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView

    private fun dialogText(dialog: Dialog) = dialog.findViewById<TextView>(R.id.dialog_default_desc).text.toString()

    /** Home: drawer header with the daily quote, three tabs, search filter, create button, daily alarm. */
    @Test
    fun homeShowsDailyQuoteTabsSearchCreateAndSchedulesTheAlarm() {
        // Loads the bundled file first, since Home does not load it itself, and the author list
        // would otherwise be empty.
        loadBundledQuotes()
        // commit() writes synchronously, so the values are present before Home reads the drawer
        // header.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.quote), "He who is brave is free.")
            .putString(app.getString(R.string.author), "Seneca")
            .putLong(app.getString(R.string.pref_quote_id), 6).putLong(app.getString(R.string.pref_author_id), 2).commit()

        val home = startHome()

        assertEquals(app.getString(R.string.app_name), home.supportActionBar!!.title)
        val header = home.findViewById<NavigationView>(R.id.drawer_nav_view).getHeaderView(0)
        assertEquals("He who is brave is free.", header.findViewById<TextView>(R.id.nav_header_text).text.toString())
        assertEquals("- Seneca", header.findViewById<TextView>(R.id.nav_header_author).text.toString())
        // Clicking the header must open the detail screen with the quote and author ids stored
        // above, 6 and 2.
        header.findViewById<View>(R.id.nav_header_container).performClick()
        shadowOf(home).nextStartedActivity.let {
            assertEquals(QuoteDetailActivity::class.java.name, it.component!!.className)
            assertEquals(6L to 2L, it.getLongExtra("QUOTE_ID", 0) to it.getLongExtra("AUTHOR_ID", 0))
        }

        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf(R.string.tab_phrases, R.string.tab_favorites, R.string.tab_explore).map { app.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val authors = home.findViewById<RecyclerView>(R.id.list_items_container)
        // The bundled file yields eight authors, counting the user's own list. Room answers on
        // other threads, so the test polls instead of asserting at once.
        assertTrue(idleUntil { authors.adapter?.itemCount == 8 })
        // The query is not submitted. Typing alone filters the list, and "sene" matches only one
        // author.
        searchView(home).setQuery("sene", false)
        idleFor(100)
        assertEquals(1, authors.adapter!!.itemCount)
        assertEquals("Seneca", authors.getChildAt(0).findViewById<TextView>(R.id.tv_text).text.toString())

        val fab = home.findViewById<FloatingActionMenu>(R.id.fb_menu_create)
        (0 until fab.childCount).map { fab.getChildAt(it) }.first { it is FloatingActionButton }.performClick()
        shadowOf(home).nextStartedActivityForResult.let {
            assertEquals(QuoteDetailActivity::class.java.name, it.intent.component!!.className)
            assertEquals(QuoteDetailActivity.ActionType.CREATE_QUOTE.toString(), it.intent.getStringExtra("ACTION"))
        }

        // single() also checks that starting Home scheduled exactly one alarm.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // Subtracting one minute leaves room for the time elapsed between scheduling the alarm and
        // this assertion.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60_000)
        assertEquals("com.cyrino.frases.NOTIFICATION_ACTION", shadowOf(alarm.operation).savedIntent.action)
    }

    /** The rate dialog shows on the sixth start only, and its confirm button opens the store page. */
    @Test
    fun rateDialogShowsOnTheSixthStartOnly() {
        // Shown dialogs accumulate over the whole test, so the list records the running total
        // after each start. The jump at the sixth start, with no further change, means exactly one
        // dialog appeared, at that start.
        val shown = (1..8).map { startHome(); ShadowDialog.getShownDialogs().size }
        assertEquals(listOf(0, 0, 0, 0, 0, 1, 1, 1), shown)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.rate_dialog_msg), dialogText(dialog))
        dialog.findViewById<TextView>(R.id.dialog_default_confirm).performClick()
        // The store page is started through the application, so it is read from the application's
        // shadow.
        assertEquals(Uri.parse("market://details?id=com.cyrino.thinker"), shadowOf(app).nextStartedActivity.data)
    }

    /** Back closes the drawer, then the search field, then returns to the first tab, then asks to exit. */
    @Test
    fun backClosesDrawerThenSearchThenTabThenAsksToExit() {
        val home = startHome()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        val search = searchView(home)
        // Builds the deepest state first: second tab, open search and open drawer, with the drawer
        // opening without animation. The back presses then peel these layers off in order.
        pager.currentItem = 1
        search.isIconified = false
        drawer.openDrawer(GravityCompat.START, false)

        fun back() {
            home.onBackPressed()
            idleFor(500)
            // Robolectric draws no frames by itself: a draw lets the drawer's closing slide finish.
            home.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
            idleFor(500)
        }

        back()
        // The first back closes only the drawer, leaving the search open and the second tab
        // selected.
        assertEquals(listOf(false, false, 1), listOf(drawer.isDrawerOpen(GravityCompat.START), search.isIconified, pager.currentItem))
        back()
        assertEquals(listOf(true, 1), listOf(search.isIconified, pager.currentItem))
        back()
        assertEquals(0, pager.currentItem)
        // Returning to the first tab must not show the exit dialog yet.
        assertNull(ShadowDialog.getLatestDialog())

        back()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.exit_msg), dialogText(dialog))
        // The exit dialog alone does not finish Home. Only its confirm button does.
        assertFalse(home.isFinishing)
        dialog.findViewById<TextView>(R.id.dialog_default_confirm).performClick()
        assertTrue(home.isFinishing)
    }

    /** Each drawer item opens its screen or outside intent. */
    @Test
    fun drawerItemsOpenTheirScreens() {
        val home = startHome()
        val menu = home.findViewById<NavigationView>(R.id.drawer_nav_view).menu
        fun open(id: Int): Intent {
            // Runs the item's action as a tap would, and then reads the intent it started.
            menu.performIdentifierAction(id, 0)
            return shadowOf(home).nextStartedActivity
        }

        assertEquals(SearchActivity::class.java.name, open(R.id.nav_item_search).component!!.className)
        open(R.id.nav_item_create).let {
            assertEquals(QuoteDetailActivity::class.java.name, it.component!!.className)
            assertEquals(QuoteDetailActivity.ActionType.CREATE_QUOTE.toString(), it.getStringExtra("ACTION"))
        }
        assertEquals(SettingsActivity::class.java.name, open(R.id.nav_item_settings).component!!.className)
        assertEquals(Uri.parse("market://details?id=com.cyrino.thinker"), open(R.id.nav_item_rate).data)
        // The package id is read from resources, so this check follows whatever that resource
        // says.
        assertEquals(Uri.parse("market://details?id=${app.getString(R.string.new_app_id)}"), open(R.id.nav_new_app).data)
        open(R.id.nav_copyrights).let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals(listOf(app.getString(R.string.email)), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
    }
}
