/*
 * Reads authors, quotes and favorites from a three-table SQLite schema whose tables all key on
 * _id; favorites point at quotes by quoteId, and quotes point at authors by authorId. Each query
 * method opens a readable handle, reads its cursor into model objects, then closes the cursor and
 * the handle before returning. Language filters compare the author language column with Lang's
 * two-letter string.
 */
package com.cyrino.data.legacy

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.cyrino.data.enums.Lang
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.Quote

// Legacy SQLite storage for authors, quotes and favorites; upgrades drop and recreate all tables.
class MySQLiteHelper(context: Context) : SQLiteOpenHelper(context, QUOTE_DATABASE_NAME, /*factory*/null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_QUOTE_TABLE)
        db.execSQL(CREATE_AUTHOR_TABLE)
        db.execSQL(CREATE_FAVORITE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Tables are dropped first because onCreate's IF NOT EXISTS would otherwise keep the old
        // definitions.
        db.execSQL("DROP TABLE IF EXISTS $QUOTE_TABLE_NAME")
        db.execSQL("DROP TABLE IF EXISTS $AUTHOR_TABLE_NAME")
        db.execSQL("DROP TABLE IF EXISTS $FAVORITE_TABLE_NAME")
        onCreate(db)
    }

    /*######## Manager for Author ############*/

    fun getDefaultAuthor(language: Lang): Author {
        Log.d("Cleiton", "getDefaultAuthor")
        val db = this.readableDatabase

        // Ordered by _id with limit '1', so the default author is the lowest-id author of that
        // language; the reads below follow AUTHOR_COLUMNS order: id, name, language, icon.
        val cursor = db.query(AUTHOR_TABLE_NAME, AUTHOR_COLUMNS,
                "$columnLanguage = '$language'", null, null, null,
                columnID, "1")
        cursor.moveToFirst()
        val id = cursor.getLong(0)
        val name = cursor.getString(1)
        val authorLanguage = cursor.getString(2)
        val icon = cursor.getString(3)
        val result = Author(name, authorLanguage, icon, id)

        cursor.close()
        db.close()

        return result
    }

    fun getQuotesByAuthor(author: Author): List<Quote> {
        Log.d("Cleiton", "getQuotesByAuthor: $author")

        val result = mutableListOf<Quote>()

        val db = this.readableDatabase
        // Returns an empty list when the author has no quotes.
        val cursor = db.query(QUOTE_TABLE_NAME, QUOTE_COLUMNS,
                "$columnAuthorID = ${author.id}", null,
                null, null, null, null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val quote = Quote()
                // Columns follow QUOTE_COLUMNS order: _id, authorId, quote text; the integer
                // columns are read as strings and parsed to Long.
                quote.id = cursor.getString(0).toLong()
                quote.authorId = cursor.getString(1).toLong()
                quote.text = cursor.getString(2)
                result.add(quote)
            }
            cursor.close()
        }

        db.close()

        return result
    }

    fun getNumberOfAuthor(language: Lang): Int {
        Log.d("Cleiton", "getNumberOfAuthor: $language")
        val db = this.readableDatabase

        var count = 0

        val cursor = db.query(AUTHOR_TABLE_NAME, AUTHOR_COLUMNS,
                "$columnLanguage = '$language'", null, null, null, null, null)

        if (cursor != null) {
            // Counts matching rows from the cursor without reading them; zero means no author of
            // that language is stored.
            count = cursor.count
            cursor.close()
        }
        db.close()

        return count
    }
    /*######## End manager for author ############*/

    fun getAllFavorite(): MutableList<Quote> {
        Log.d("Cleiton", "getAllFavorite")
        val db = this.readableDatabase
        val result = mutableListOf<Quote>()

        val cursor = db.query(FAVORITE_TABLE_NAME, FAVORITE_COLUMNS, null, null, null, null, null, null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Favorites store only quote ids, so each row triggers a separate quote lookup
                // using column 1, quoteId.
                val quote = getQuote(cursor.getLong(1))
                result.add(quote)
            }
            cursor.close()
        }

        db.close()

        return result
    }

    private fun getQuote(id: Long): Quote {
        Log.d("Cleiton", "getQuote: $id")

        val result = Quote()

        val db = this.readableDatabase
        val cursor = db.query(QUOTE_TABLE_NAME, QUOTE_COLUMNS,
                "$columnID = $id", null,
                null, null, null, null)

        // If the query yields a null cursor, the untouched Quote() is returned.
        if (cursor != null) {
            cursor.moveToFirst()
            result.id = cursor.getString(0).toLong()
            result.authorId = cursor.getString(1).toLong()
            result.text = cursor.getString(2)
            cursor.close()
        }

        db.close()

        return result
    }

    companion object {
        private const val QUOTE_TABLE_NAME = "quote"
        private const val AUTHOR_TABLE_NAME = "author"
        private const val FAVORITE_TABLE_NAME = "favorite"
        private const val QUOTE_DATABASE_NAME = "frasesDB"
        /**
         * Raising this triggers onUpgrade, wiping all tables on existing installs.
         */
        private const val DATABASE_VERSION = 3

        private const val columnID = "_id"
        private const val columnAuthorID = "authorId"
        private const val columnQuote = "quote"

        private const val columnAuthorName = "author"
        private const val columnLanguage = "language"
        private const val columnIconName = "icon"

        private const val columnQuoteID = "quoteId"

        /**
         * Table definitions run in onCreate; IF NOT EXISTS makes a repeated run harmless.
         */
        const val CREATE_QUOTE_TABLE = "CREATE TABLE IF NOT EXISTS $QUOTE_TABLE_NAME ( " +
                "$columnID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$columnAuthorID INTEGER, " +
                "$columnQuote TEXT )"

        const val CREATE_AUTHOR_TABLE = "CREATE TABLE IF NOT EXISTS $AUTHOR_TABLE_NAME ( " +
                "$columnID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$columnAuthorName TEXT, " +
                "$columnLanguage TEXT, " +
                "$columnIconName TEXT )"

        /**
         * favorite holds only its own _id and the referenced quote's _id in quoteId.
         */
        const val CREATE_FAVORITE_TABLE = "CREATE TABLE IF NOT EXISTS " + FAVORITE_TABLE_NAME + " ( " +
                "$columnID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$columnQuoteID INTEGER )"


        /**
         * Column order here fixes the cursor indexes read above: 0 _id, 1 authorId, 2 quote.
         */
        private val QUOTE_COLUMNS =
                arrayOf(columnID, columnAuthorID, columnQuote)

        /**
         * Index 0 _id, 1 author, 2 language, 3 icon, matching getDefaultAuthor's reads.
         */
        private val AUTHOR_COLUMNS =
                arrayOf(columnID, columnAuthorName, columnLanguage, columnIconName)

        /**
         * getAllFavorite reads index 1, the quoteId.
         */
        private val FAVORITE_COLUMNS = arrayOf(columnID, columnQuoteID)
    }

}
