/*
 * Adapts the legacy SQLite store to the LegacyDbDataSource contract, exposing its load check,
 * favorite quotes and created quotes as suspend calls that delegate straight to LegacyDatabase.
 */
package com.cyrino.data.datasource

import com.cyrino.data.legacy.LegacyDatabase
import com.cyrino.domain.datasource.LegacyDbDataSource
import com.cyrino.domain.model.Quote

internal class LegacyDbDataSourceImpl(
    private val legacyDatabase: LegacyDatabase,
) : LegacyDbDataSource {

    override suspend fun isDatabaseLoaded() = legacyDatabase.isDatabaseLoaded()

    override suspend fun getFavoriteQuotes(): List<Quote> = legacyDatabase.getFavorites()

    override suspend fun getQuotesCreated(): List<Quote> = legacyDatabase.getQuotesCreated()

}
