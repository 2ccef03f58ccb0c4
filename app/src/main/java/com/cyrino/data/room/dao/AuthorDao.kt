/*
 * Room DAO for the author table, with plain lookups and inserts. It also has transactional reads
 * that pair each author with its quotes through AuthorWithQuotesEntity.
 */
package com.cyrino.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cyrino.data.room.entity.AuthorEntity
import com.cyrino.data.room.entity.AuthorWithQuotesEntity

@Dao
internal interface AuthorDao {

    @Query("SELECT * FROM ${AuthorEntity.TABLE_NAME}")
    suspend fun getAuthors(): List<AuthorEntity>

    @Query("SELECT * FROM ${AuthorEntity.TABLE_NAME} WHERE id = :authorId")
    suspend fun getAuthorById(authorId: Long): AuthorEntity

    /**
     * Unlike its neighbours this is not a suspend function, so it blocks the calling thread. Names
     * are not unique, so when several rows match, only the first row is mapped.
     */
    @Query("SELECT * FROM ${AuthorEntity.TABLE_NAME} WHERE name = :name")
    fun getAuthorByName(name: String): AuthorEntity

    @Query("SELECT * FROM ${AuthorEntity.TABLE_NAME} WHERE language = :language")
    suspend fun getAuthorByLanguage(language: String): List<AuthorEntity>

    /**
     * Under IGNORE, an author whose id already exists is skipped and -1 is returned instead of a
     * row id. An author passed with id 0 always receives a freshly generated id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(author: AuthorEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(authors: List<AuthorEntity>)

    /**
     * The row is matched by primary key, and the CASCADE rule declared on QuoteEntity removes that
     * author's quotes along with it.
     */
    @Delete
    suspend fun delete(author: AuthorEntity)

    /**
     * Room runs the author query and then a second query for the related quotes, and the
     * transaction makes both read the same snapshot.
     */
    @Transaction
    @Query("SELECT * FROM ${AuthorEntity.TABLE_NAME}")
    suspend fun getAuthorsWithQuotes(): List<AuthorWithQuotesEntity>

    @Transaction
    @Query("SELECT * FROM ${AuthorEntity.TABLE_NAME} WHERE id = :authorId")
    suspend fun getAuthorWithQuotes(authorId: Long): AuthorWithQuotesEntity

}
