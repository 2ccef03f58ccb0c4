/*
 * Runs AppRepositoryImpl against proxy data sources to check how it handles a data-source Error.
 * The Room fake returns the same Error for every call and records what migration writes, while the
 * legacy fake returns fixed quote lists. The expected results show which calls pass the Error on,
 * which replace it with an empty or blank Success, and that migration ignores it.
 */
package com.cyrino.data

import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.data.repository.AppRepositoryImpl
import com.cyrino.domain.datasource.LegacyDbDataSource
import com.cyrino.domain.datasource.RoomDataSource
import com.cyrino.domain.model.Quote
import com.cyrino.fake
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    /** Reads turn a data-source Error into an empty Success; writes and lookups pass it on; migration goes on past it. */
    @Test
    fun mapsDataSourceErrors() = runBlocking {
        val error = Error(IllegalStateException("disk full"))
        val saved = mutableListOf<String>()
        val favourites = mutableListOf<Any?>()
        // Every call, whatever its name, answers the same Error. Saves and favourite updates also
        // record their quote text.
        val room = fake<RoomDataSource> { name, args ->
            if (name == "saveToMyQuotes") saved += (args[0] as Quote).text
            if (name == "updateFavoriteStatus") favourites += args[1]
            error
        }
        val legacy = fake<LegacyDbDataSource> { name, _ ->
            when (name) {
                "isDatabaseLoaded" -> true
                "getQuotesCreated" -> listOf(Quote("Own one.", 0L), Quote("Own two.", 0L))
                else -> listOf(Quote("Own two.", 0L), Quote("Bundled.", 0L))
            }
        }
        val repository = AppRepositoryImpl(room, legacy)

        // The eighth entry calls the fake directly, confirming it answers Error for
        // getRandomQuote. The next check then shows the repository replaces that Error.
        assertEquals(List(8) { error }, listOf(repository.checkDataBaseLoaded(), repository.loadDataBase(),
            repository.saveToMyQuotes(Quote("New.", 0L)), repository.updateQuote(1, "Text.", "Me"),
            repository.deleteQuote(1), repository.getAuthorWithQuotes(1), repository.updateFavoriteStatus(true, 1L),
            room.getRandomQuote()))
        assertEquals(List(4) { Success(emptyList<Any>()) }, listOf(repository.getAllAuthors(),
            repository.getFavoriteQuotes(), repository.getQuotesFromAuthor(2), repository.getQuotesByKey("life")))
        // A failed random read becomes a blank quote with id 0, empty text and author id 0.
        val random = (repository.getRandomQuote() as Success).data
        assertEquals(listOf(0L, "", 0L), listOf(random.id, random.text, random.authorId))

        // Both recording lists are cleared so they hold only what migration writes.
        saved.clear(); favourites.clear()
        // Migration reports Success even though each save failed. Both own quotes were attempted,
        // and both texts in the legacy favourite list, including "Own two.", were marked.
        assertEquals(Success(Unit), repository.migrateLegacyDatabase())
        assertEquals(listOf("Own one.", "Own two."), saved)
        assertEquals(listOf("Own two.", "Bundled."), favourites)
    }
}
