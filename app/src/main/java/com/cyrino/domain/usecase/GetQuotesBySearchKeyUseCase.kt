/*
 * Passes the search key unchanged to the repository's getQuotesByKey and returns its Result; no
 * trimming or validation happens here.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository

class GetQuotesBySearchKeyUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(searchKey: String): Result<List<Quote>> {
        return repository.getQuotesByKey(searchKey)
    }
}
