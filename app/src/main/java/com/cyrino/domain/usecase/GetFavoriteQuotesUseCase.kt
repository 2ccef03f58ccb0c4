/*
 * Invoking the instance returns the repository's favorite quotes as a Result list, with no
 * filtering or mapping here.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository

class GetFavoriteQuotesUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(): Result<List<Quote>> {
        return repository.getFavoriteQuotes()
    }
}
