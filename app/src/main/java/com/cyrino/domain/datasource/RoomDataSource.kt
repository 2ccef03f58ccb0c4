/*
 * Contract over the Room tables in which every operation returns a Result. Most operations deal in
 * entity types, while saveToMyQuotes takes the domain Quote.
 */
package com.cyrino.domain.datasource

import com.cyrino.core.viewmodel.Result
import com.cyrino.data.room.entity.AuthorEntity
import com.cyrino.data.room.entity.AuthorWithQuotesEntity
import com.cyrino.data.room.entity.QuoteEntity
import com.cyrino.domain.model.Quote

internal interface RoomDataSource {
    suspend fun getAllAuthors(): Result<List<AuthorEntity>>
    suspend fun getQuotesFromAuthor(authorId: Long): Result<List<QuoteEntity>>
    /**
     * The return type is non-nullable even though the underlying query returns nothing when no
     * quotes exist, so an empty table comes back as an Error.
     */
    suspend fun getRandomQuote(): Result<QuoteEntity>
    suspend fun getQuotesByKey(searchKey: String): Result<List<QuoteEntity>>
    suspend fun getFavoriteQuotes(): Result<List<QuoteEntity>>
    suspend fun getAuthorWithQuotes(authorId: Long): Result<AuthorWithQuotesEntity>
    /**
     * This overload and the one taking text flag a quote as favorite either by its id or by its
     * unique text.
     */
    suspend fun updateFavoriteStatus(status: Boolean, quoteId: Long): Result<Unit>
    suspend fun updateQuote(quoteId: Long, newText: String, authorName: String): Result<Unit>
    suspend fun deleteQuote(quoteId: Long): Result<Unit>
    suspend fun isDatabaseLoaded(): Result<Boolean>
    suspend fun updateFavoriteStatus(status: Boolean, text: String): Result<Unit>
    suspend fun loadDatabase(): Result<Unit>
    /**
     * Takes a domain Quote and returns an author together with that author's quotes.
     */
    suspend fun saveToMyQuotes(quote: Quote): Result<AuthorWithQuotesEntity>
}
