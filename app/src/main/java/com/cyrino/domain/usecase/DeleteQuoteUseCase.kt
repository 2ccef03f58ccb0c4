/*
 * Invoking the instance deletes the quote with the given id through the repository and returns its
 * Result.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.repository.AppRepository

class DeleteQuoteUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(quoteId: Long): Result<Unit> {
        return repository.deleteQuote(quoteId)
    }
}
