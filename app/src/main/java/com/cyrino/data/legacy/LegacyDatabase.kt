/*
 * Wraps MySQLiteHelper, created lazily on first use and then cached, and filters by the app's
 * language resource: PT selects Portuguese and any other value selects English.
 */
package com.cyrino.data.legacy

import android.content.Context
import com.cyrino.application.MyApplication
import com.cyrino.data.enums.Lang
import com.cyrino.frases.R

class LegacyDatabase(private val context: Context) {
    private lateinit var instanceDb: MySQLiteHelper

    fun isDatabaseLoaded(): Boolean = getDataBase().getNumberOfAuthor(getLanguage()) > 0

    fun getFavorites() = getDataBase().getAllFavorite()
    /**
     * Created quotes are those of the lowest-id author in the current language.
     */
    fun getQuotesCreated() = getDataBase().getQuotesByAuthor(getDataBase().getDefaultAuthor(getLanguage()))

    private fun getDataBase() = if (::instanceDb.isInitialized)
        instanceDb
    else
        MySQLiteHelper(context).also { instanceDb = it }

    private fun getLanguage() = MyApplication.appContext.getString(R.string.language).let {
        if (it == Lang.PORTUGUESE.toString()) Lang.PORTUGUESE else Lang.ENGLISH
    }

}
