/*
 * Forwards the quote id, new text and author name to the repository's updateQuote and returns its
 * Result<Unit>.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.repository.AppRepository

class UpdateQuoteUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(quoteId: Long, newText: String, authorName: String): Result<Unit> {
        return repository.updateQuote(quoteId, newText, authorName)
    }
}
