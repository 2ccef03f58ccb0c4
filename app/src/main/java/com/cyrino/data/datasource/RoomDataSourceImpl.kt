/*
 * Wraps Room DAO calls for authors and quotes behind the RoomDataSource interface, returning each
 * call's value as Success and turning any thrown Exception into Error, so callers branch on a
 * Result instead of catching. Seeding runs through loadDatabase, which reads author-and-quotes
 * bundles from FileHandler and inserts each author before its quotes so the generated author id
 * can be put on them. isDatabaseLoaded reports whether any author row exists. Quotes the user
 * saves are filed under the fixed author id in the companion object.
 */
package com.cyrino.data.datasource

import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Result
import com.cyrino.core.viewmodel.Success
import com.cyrino.data.datasource.file.FileHandler
import com.cyrino.data.room.dao.AuthorDao
import com.cyrino.data.room.dao.QuoteDao
import com.cyrino.data.room.entity.AuthorEntity
import com.cyrino.data.room.entity.AuthorWithQuotesEntity
import com.cyrino.data.room.entity.QuoteEntity
import com.cyrino.domain.datasource.RoomDataSource
import com.cyrino.domain.model.Quote

internal class RoomDataSourceImpl(
    private val quoteDao: QuoteDao,
    private val authorDao: AuthorDao,
    private val fileHandler: FileHandler,
    private val language: String
) : RoomDataSource {

    companion object {
        /**
         * Author row id that saveToMyQuotes files new quotes under and whose author-with-quotes it
         * returns; that author row must already be in the table.
         */
        private const val MY_QUOTE_AUTHOR_ID = 1L
    }

    override suspend fun isDatabaseLoaded(): Result<Boolean> {
        return try {
            // An empty author table gives false, which tells the caller that seeding through
            // loadDatabase has not run yet.
            Success(authorDao.getAuthors().isNotEmpty())
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun loadDatabase(): Result<Unit> {
        return try {
            // The author is inserted first because the row id returned by the insert becomes the
            // authorId of every quote in the same bundle. No transaction wraps the loop, so an
            // exception partway through returns Error while the bundles already inserted stay
            // stored.
            fileHandler.getDataBaseMap().forEach { comboAuthorQuotes ->
                val authorId = authorDao.insert(
                    AuthorEntity(
                        name = comboAuthorQuotes.author.name,
                        language = comboAuthorQuotes.author.lang,
                        icon = comboAuthorQuotes.author.iconName
                    )
                )
                // Seeded quotes always start as non-favorites.
                quoteDao.insertAll(
                    comboAuthorQuotes.quotes.map { quote ->
                        QuoteEntity(
                            text = quote.text,
                            authorId = authorId,
                            authorName = quote.authorName,
                            favorite = false
                        )
                    }
                )
            }
            Success(Unit)
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun getRandomQuote(): Result<QuoteEntity> {
        return try {
            // The !! turns a null from the DAO, such as when no quote row is found, into a
            // NullPointerException, which the catch returns as Error.
            Success(quoteDao.getRandomQuote()!!)
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun getAllAuthors(): Result<List<AuthorEntity>> {
        return try {
            Success(authorDao.getAuthors())
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun getFavoriteQuotes(): Result<List<QuoteEntity>> {
        return try {
            Success(quoteDao.getFavoriteQuotes())
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun getQuotesFromAuthor(authorId: Long): Result<List<QuoteEntity>> {
        return try {
            Success(quoteDao.getQuotesFromAuthor(authorId))
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun getQuotesByKey(searchKey: String): Result<List<QuoteEntity>> {
        return try {
            // Wraps the key in % wildcards so a LIKE match finds it anywhere in the text, for
            // example "love" becomes "%love%".
            Success(quoteDao.getQuotesByKey("%$searchKey%"))
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun saveToMyQuotes(quote: Quote): Result<AuthorWithQuotesEntity> {
        return try {
            val author = authorDao.getAuthorById(MY_QUOTE_AUTHOR_ID)
            // An empty authorName falls back to the stored author's name, so the quote still shows
            // an author.
            quoteDao.insert(
                QuoteEntity(
                    text = quote.text,
                    authorId = author.id,
                    authorName = quote.authorName.ifEmpty { author.name }
                )
            )
            // The author is read again after the insert, so the returned list includes the new
            // quote.
            Success(authorDao.getAuthorWithQuotes(MY_QUOTE_AUTHOR_ID))
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun updateQuote(
        quoteId: Long,
        newText: String,
        authorName: String
    ): Result<Unit> {
        return try {
            quoteDao.update(quoteId, newText, authorName)
            Success(Unit)
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun deleteQuote(quoteId: Long): Result<Unit> {
        return try {
            quoteDao.deleteById(quoteId)
            Success(Unit)
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun getAuthorWithQuotes(authorId: Long): Result<AuthorWithQuotesEntity> {
        return try {
            Success(authorDao.getAuthorWithQuotes(authorId))
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun updateFavoriteStatus(status: Boolean, quoteId: Long): Result<Unit> {
        return try {
            quoteDao.update(status, quoteId)
            Success(Unit)
        } catch (e: Exception) {
            Error(e)
        }
    }

    override suspend fun updateFavoriteStatus(status: Boolean, text: String): Result<Unit> {
        return try {
            // This overload finds the quote by its text instead of its id; Kotlin picks the
            // overload from the second argument's type.
            quoteDao.update(status, text)
            Success(Unit)
        } catch (e: Exception) {
            Error(e)
        }
    }
}
