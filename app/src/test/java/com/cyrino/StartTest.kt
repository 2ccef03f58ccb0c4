/*
 * Starts the app from its launcher entry under Robolectric and checks what the splash does before
 * Home opens. It covers the first load of the bundled quotes, a later start that skips that load,
 * and the migration of legacy own quotes and favourites. Results are read back through the
 * AppRepository that the app's own Koin graph holds. Koin is stopped after each test so the next
 * application can start it again.
 */
package com.cyrino

import android.content.Intent
import android.content.pm.ActivityInfo
import android.preference.PreferenceManager
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.cyrino.core.viewmodel.Success
import com.cyrino.data.legacy.MySQLiteHelper
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository
import com.cyrino.frases.R
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import com.cyrino.presentation.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved through the global Koin context, which exists only while the application's onCreate
     * has started Koin and tearDown has not yet stopped it.
     */
    private val repository get() = GlobalContext.get().get<AppRepository>()

    @After
    fun tearDown() = stopKoin()

    /** Starts the launcher activity as a device does and follows it until it opens the next screen. */
    private fun startApp(): Pair<SplashActivity, Intent> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // The launcher must be the splash screen, declared with noHistory so it drops out of the
        // back stack.
        assertTrue(app.packageManager.getActivityInfo(launch.component!!, 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        assertTrue(idleUntil { idleFor(100); next = shadowOf(splash).nextStartedActivity; next != null })
        return splash to next!!
    }

    /**
     * The cast checks only for Success, since generics are erased. An Error from the repository
     * fails here with a ClassCastException.
     */
    private fun authors() = (runBlocking { repository.getAllAuthors() } as Success<List<Author>>).data.map { it.name }
    private fun quotesOf(authorId: Long) = (runBlocking { repository.getQuotesFromAuthor(authorId) } as Success<List<Quote>>).data

    /** First start: the bundled file is loaded, a random quote is shown scaled and stored, Home opens. */
    @Test
    fun firstStartLoadsQuotesStoresDailyQuoteAndOpensHome() {
        val (splash, next) = startApp()

        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The authors appear in the order they were loaded, with the user's own list first.
        assertEquals(listOf("My Quotes", "Seneca", "Marcus Aurelius", "Confucius", "Lao Tzu",
            "Benjamin Franklin", "Mark Twain", "Oscar Wilde"), authors())
        // The splash must be running a scale animation on its layout when it hands over to Home.
        assertTrue(splash.findViewById<View>(R.id.layout_splash).animation is ScaleAnimation)

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val text = prefs.getString(app.getString(R.string.quote), "")!!
        val author = prefs.getString(app.getString(R.string.author), "")!!
        assertEquals(text, splash.findViewById<TextView>(R.id.tv_quote).text.toString())
        assertEquals(app.getString(R.string.author_with_prefix, author), splash.findViewById<TextView>(R.id.tv_author).text.toString())
        // The stored author and quote ids must point to a real quote whose text and author match
        // the stored preference strings.
        val stored = quotesOf(prefs.getLong(app.getString(R.string.pref_author_id), 0))
            .single { it.id == prefs.getLong(app.getString(R.string.pref_quote_id), 0) }
        assertEquals(text to author, stored.text to stored.authorName)
    }

    /** A later start finds the database loaded and does not load the file again. */
    @Test
    fun laterStartSkipsTheLoad() {
        startApp()

        // The database persists within the test, so this second start must find it loaded.
        val (_, next) = startApp()

        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // Still eight authors, not sixteen, because the file was not loaded a second time.
        assertEquals(8, authors().size)
    }

    /** The legacy database's own quotes (lowest-id author of the language) and favourites move into Room. */
    @Test
    fun firstStartMigratesLegacyQuotesAndFavourites() {
        // Legacy fixture: a Portuguese own-quotes author with id 3, an English one with id 5, and
        // Seneca with id 6. Favourites are quotes 2 and 3. The English own list is the lowest-id
        // author in the app's language, so quotes 1 and 2 count as own quotes, while quote 4
        // belongs to another language and is left behind.
        MySQLiteHelper(app).writableDatabase.use { db ->
            db.execSQL("INSERT INTO author (_id, author, language, icon) VALUES (3, 'Minhas Frases', 'PT', 'icon_pen'), " +
                "(5, 'My Quotes', 'EN', 'icon_pen'), (6, 'Seneca', 'EN', 'icon_seneca')")
            db.execSQL("INSERT INTO quote (_id, authorId, quote) VALUES (1, 5, 'My first own quote.'), " +
                "(2, 5, 'My second own quote.'), (3, 6, 'He who is brave is free.'), (4, 3, 'Uma frase minha.')")
            db.execSQL("INSERT INTO favorite (quoteId) VALUES (2), (3)")
        }

        startApp()

        // The own list is the first author in Room, id 1. Its quotes arrive in order, and quote 2
        // keeps its favourite mark.
        assertEquals(listOf("My first own quote." to false, "My second own quote." to true),
            quotesOf(1).map { it.text to it.favorite })
        val favourites = (runBlocking { repository.getFavoriteQuotes() } as Success<List<Quote>>).data
        // Quote 3 is a bundled quote, not an own one, yet its favourite state must still reach
        // Room.
        assertEquals(setOf("My second own quote.", "He who is brave is free."), favourites.map { it.text }.toSet())
    }
}
