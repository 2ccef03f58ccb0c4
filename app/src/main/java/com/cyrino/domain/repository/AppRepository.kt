/*
 * Declares the data operations the use cases call: database setup checks, author and quote reads,
 * and quote writes. Every method is suspend and wraps its outcome in Result, so callers run it
 * inside a coroutine and handle success or failure through that type.
 */
package com.cyrino.domain.repository

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.AuthorWithQuotes
import com.cyrino.domain.model.Quote

interface AppRepository {

    // Database management
    suspend fun checkDataBaseLoaded(): Result<Boolean>

    suspend fun loadDataBase(): Result<Unit>

    suspend fun migrateLegacyDatabase(): Result<Unit>

    // Author operations
    suspend fun getAllAuthors(): Result<List<Author>>

    suspend fun getAuthorWithQuotes(authorId: Long): Result<AuthorWithQuotes>

    // Quote operations
    suspend fun getFavoriteQuotes(): Result<List<Quote>>

    suspend fun getQuotesByKey(searchKey: String): Result<List<Quote>>

    suspend fun getQuotesFromAuthor(authorId: Long): Result<List<Quote>>

    suspend fun getRandomQuote(): Result<Quote>

    /**
     * Unlike the other writes, this returns an AuthorWithQuotes rather than Unit.
     */
    suspend fun saveToMyQuotes(quote: Quote): Result<AuthorWithQuotes>

    suspend fun updateFavoriteStatus(status: Boolean, quoteId: Long): Result<Unit>

    suspend fun updateQuote(quoteId: Long, newText: String, authorName: String): Result<Unit>

    suspend fun deleteQuote(quoteId: Long): Result<Unit>
}
