/*
 * Declares the Room database that holds the author and quote tables at schema version 1. Room
 * generates its implementation and the two DAO accessors.
 */
package com.cyrino.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.cyrino.data.room.dao.AuthorDao
import com.cyrino.data.room.dao.QuoteDao
import com.cyrino.data.room.entity.AuthorEntity
import com.cyrino.data.room.entity.QuoteEntity

@Database(
    entities = [
        AuthorEntity::class,
        QuoteEntity::class,
    ],
    version = AppDatabase.DATA_BASE_VERSION,
)
internal abstract class AppDatabase : RoomDatabase() {
    abstract fun authorDao(): AuthorDao
    abstract fun quoteDao(): QuoteDao

    companion object {
        /**
         * If either entity's columns change, this number must be raised and a migration supplied,
         * or Room rejects the stored schema when it opens the database.
         */
        const val DATA_BASE_VERSION = 1
    }
}
