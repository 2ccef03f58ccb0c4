/*
 * Contract that returns favorite and created quotes as domain Quote values and reports whether the
 * database is loaded.
 */
package com.cyrino.domain.datasource

import com.cyrino.domain.model.Quote

internal interface LegacyDbDataSource {
    suspend fun getFavoriteQuotes(): List<Quote>
    suspend fun isDatabaseLoaded(): Boolean
    suspend fun getQuotesCreated(): List<Quote>
}
