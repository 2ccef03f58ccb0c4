/*
 * Saves a quote through the repository's saveToMyQuotes and returns the resulting AuthorWithQuotes
 * Result; invoke lets callers call the instance directly.
 */
package com.cyrino.domain.usecase

import com.cyrino.core.viewmodel.Result
import com.cyrino.domain.model.AuthorWithQuotes
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository

class CreateQuoteUseCase(
    private val repository: AppRepository
) {
    suspend operator fun invoke(quote: Quote): Result<AuthorWithQuotes> {
        return repository.saveToMyQuotes(quote)
    }
}
