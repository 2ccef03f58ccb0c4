/*
 * Room DAO for the quote table, covering inserts, favorite flags, text edits, searches and random
 * picks. The unique index on text lets text serve as a lookup key.
 */
package com.cyrino.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrino.data.room.entity.QuoteEntity

@Dao
internal interface QuoteDao {
    @Query("SELECT * FROM ${QuoteEntity.TABLE_NAME}")
    suspend fun getAll(): List<QuoteEntity>

    /**
     * A quote whose text already exists is silently skipped because of the unique text index.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(quote: QuoteEntity)

    @Delete
    suspend fun delete(quote: QuoteEntity)

    @Query("UPDATE ${QuoteEntity.TABLE_NAME} SET favorite = :favorite WHERE id = :quoteId")
    suspend fun update(favorite: Boolean, quoteId: Long)

    /**
     * The text must match exactly, and the unique index means at most one row changes.
     */
    @Query("UPDATE ${QuoteEntity.TABLE_NAME} SET favorite = :favorite WHERE text = :text")
    suspend fun update(favorite: Boolean, text: String)

    /**
     * If the new text is already used by another quote, the unique index is violated and the
     * update fails.
     */
    @Query("UPDATE ${QuoteEntity.TABLE_NAME} SET text = :newText, authorName = :authorName WHERE id = :quoteId")
    suspend fun update(quoteId: Long, newText: String, authorName: String)

    /**
     * Booleans are stored as 0 or 1, so favorites are selected by comparing with 1.
     */
    @Query("SELECT * FROM ${QuoteEntity.TABLE_NAME} WHERE favorite = 1")
    suspend fun getFavoriteQuotes(): List<QuoteEntity>

    /**
     * Callers supply their own wildcards; for example, "%love%" matches any text containing love.
     */
    @Query("SELECT * FROM ${QuoteEntity.TABLE_NAME} WHERE text LIKE :searchKey")
    suspend fun getQuotesByKey(searchKey: String): List<QuoteEntity>

    @Query("DELETE FROM ${QuoteEntity.TABLE_NAME} WHERE id = :quoteId")
    suspend fun deleteById(quoteId: Long)

    /**
     * Returns null when the table is empty. The RANDOM ordering reads every row in order to pick
     * one.
     */
    @Query("SELECT * FROM ${QuoteEntity.TABLE_NAME} ORDER BY RANDOM() LIMIT 1")
    suspend fun getRandomQuote(): QuoteEntity?

    @Query("SELECT * FROM ${QuoteEntity.TABLE_NAME} WHERE authorId = :authorId")
    suspend fun getQuotesFromAuthor(authorId: Long): List<QuoteEntity>

    /**
     * Each duplicate text is skipped on its own, while the remaining quotes are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(quotes: List<QuoteEntity>)
}
