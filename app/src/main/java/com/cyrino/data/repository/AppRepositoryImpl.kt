/*
 * Adapts a Room-backed data source and a legacy database source into the domain repository,
 * converting Room entities into domain Quote, Author and AuthorWithQuotes objects. The list and
 * random-quote reads wrap whatever they convert in Success, so a non-Success result from the
 * source becomes an empty list or a default Quote. saveToMyQuotes and getAuthorWithQuotes instead
 * pass a source Error straight through. migrateLegacyDatabase reads created quotes and favorites
 * from the legacy source and writes them into Room through the same data source methods.
 */
package com.cyrino.data.repository

import android.util.Log
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Result
import com.cyrino.core.viewmodel.Success
import com.cyrino.data.room.entity.AuthorEntity
import com.cyrino.data.room.entity.QuoteEntity
import com.cyrino.domain.datasource.LegacyDbDataSource
import com.cyrino.domain.datasource.RoomDataSource
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.AuthorWithQuotes
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository

internal class AppRepositoryImpl(
    private val roomDataSource: RoomDataSource,
    private val legacyDbDataSource: LegacyDbDataSource
) : AppRepository {

    override suspend fun checkDataBaseLoaded(): Result<Boolean> =
        roomDataSource.isDatabaseLoaded()

    override suspend fun loadDataBase(): Result<Unit> =
        roomDataSource.loadDatabase()

    override suspend fun getRandomQuote(): Result<Quote> {
        // Starts as a default Quote(); when the source call is not a Success, this default is what
        // gets returned inside Success.
        val outputQuote = Quote()
        val result = roomDataSource.getRandomQuote()
        if (result is Success) {
            result.data.apply {
                outputQuote.id = this.id
                outputQuote.text = this.text
                outputQuote.authorId = this.authorId
                outputQuote.authorName = this.authorName
                outputQuote.favorite = this.favorite
            }
        }
        return Success(outputQuote)
    }

    override suspend fun getAllAuthors(): Result<List<Author>> {
        // Stays empty when the source call fails, so a failure and a database with no authors both
        // yield Success of an empty list.
        val outputAuthorList: MutableList<Author> = mutableListOf()

        val resultAllAuthors = roomDataSource.getAllAuthors()
        if (resultAllAuthors is Success) {
            val entityAuthorList = resultAllAuthors.data
            entityAuthorList.forEach {
                outputAuthorList.add(convertAuthorEntityToAuthor(it))
            }
        }

        return Success(outputAuthorList)
    }

    override suspend fun getFavoriteQuotes(): Result<List<Quote>> {
        // The same pattern as getAllAuthors: a failed query returns Success with an empty list
        // rather than an Error.
        val outputQuoteList: MutableList<Quote> = mutableListOf()

        val result = roomDataSource.getFavoriteQuotes()
        if (result is Success) {
            val entityQuoteList = result.data
            outputQuoteList.addAll(convertListQuoteEntityToQuotes(entityQuoteList))
        }

        return Success(outputQuoteList)
    }

    override suspend fun getQuotesFromAuthor(authorId: Long): Result<List<Quote>> {
        val outputQuoteList: MutableList<Quote> = mutableListOf()

        val result = roomDataSource.getQuotesFromAuthor(authorId)
        if (result is Success) {
            val entityQuoteList = result.data
            outputQuoteList.addAll(convertListQuoteEntityToQuotes(entityQuoteList))
        }

        return Success(outputQuoteList)
    }

    override suspend fun getQuotesByKey(searchKey: String): Result<List<Quote>> {
        val outputQuoteList: MutableList<Quote> = mutableListOf()

        val result = roomDataSource.getQuotesByKey(searchKey)
        if (result is Success) {
            val entityQuoteList = result.data
            outputQuoteList.addAll(convertListQuoteEntityToQuotes(entityQuoteList))
        }

        return Success(outputQuoteList)
    }

    override suspend fun saveToMyQuotes(quote: Quote): Result<AuthorWithQuotes> {
        val result = roomDataSource.saveToMyQuotes(quote)
        if (result is Success) {
            // Rebuilds the domain pair from the saved author entity and its quote entities,
            // preserving the quote order returned by the source.
            val authorWithQuotes = AuthorWithQuotes(
                convertAuthorEntityToAuthor(result.data.author),
                convertListQuoteEntityToQuotes(result.data.quotes)
            )
            return Success(authorWithQuotes)
        }
        // A source Error is returned as is, keeping its original throwable for the caller.
        if (result is Error) {
            return result
        }
        // Covers any Result that is neither Success nor Error, wrapping a bare Throwable with no
        // message.
        return Error(Throwable())
    }

    override suspend fun updateQuote(quoteId: Long, newText: String, authorName: String): Result<Unit> =
        roomDataSource.updateQuote(quoteId, newText, authorName)

    override suspend fun deleteQuote(quoteId: Long): Result<Unit> =
        roomDataSource.deleteQuote(quoteId)

    override suspend fun getAuthorWithQuotes(authorId: Long): Result<AuthorWithQuotes> {
        val result = roomDataSource.getAuthorWithQuotes(authorId)
        if (result is Success) {
            return Success(
                AuthorWithQuotes(
                    convertAuthorEntityToAuthor(result.data.author),
                    convertListQuoteEntityToQuotes(result.data.quotes)
                )
            )
        }
        if (result is Error) {
            return result
        }

        return Error(Throwable())
    }

    override suspend fun updateFavoriteStatus(status: Boolean, quoteId: Long): Result<Unit> =
        roomDataSource.updateFavoriteStatus(status, quoteId)

    override suspend fun migrateLegacyDatabase(): Result<Unit> {
        Log.d("AppRepository", "migrateLegacyDatabase start")
        // When the legacy database is not loaded, nothing is migrated and the method still returns
        // Success.
        if (legacyDbDataSource.isDatabaseLoaded()) {
            // migrate quotes created
            Log.d("AppRepository", "migrating quotes created")
            val createdQuotes = legacyDbDataSource.getQuotesCreated()
            // Each save result is ignored, so one failed save neither stops the loop nor changes
            // the final Success.
            createdQuotes.forEach { quote ->
                roomDataSource.saveToMyQuotes(quote)
            }

            // migrate favorites
            Log.d("AppRepository", "migrating favorites")
            val favoriteQuotes = legacyDbDataSource.getFavoriteQuotes()
            // Favorites are matched by quote text, not id; since this loop runs after the created
            // quotes are saved, a favorite whose text matches one of those migrated quotes can be
            // found.
            favoriteQuotes.forEach { favorite ->
                roomDataSource.updateFavoriteStatus(true, favorite.text)
            }

        }
        Log.d("AppRepository", "migrateLegacyDatabase end")
        return Success(Unit)
    }

    /**
     * Copies the entity's name, language, icon and id positionally into an Author.
     */
    private fun convertAuthorEntityToAuthor(authorEntity: AuthorEntity): Author =
        Author(
            authorEntity.name,
            authorEntity.language,
            authorEntity.icon,
            authorEntity.id
        )

    /**
     * Produces a new list in the same order as the input, one Quote per entity; an empty input
     * gives an empty list.
     */
    private fun convertListQuoteEntityToQuotes(listQuoteEntity: List<QuoteEntity>): List<Quote> {
        val outputQuotes = mutableListOf<Quote>()
        listQuoteEntity.forEach {
            outputQuotes.add(
                Quote(id = it.id,
                    text = it.text,
                    authorName = it.authorName,
                    authorId = it.authorId,
                    favorite = it.favorite)
            )
        }
        return outputQuotes
    }

}
